/*
 * Message group screen: a ViewPager of three fragments under a scrolling tab bar whose titles come
 * from R.array.message_group_tabs. The pager adapter reads mFragments by position, so the title
 * array must follow the same order. Page changes move the tab marker through setCurDot. Replies on
 * Message_Activity_Group_Action reach the receiver that is registered from onCreate to onDestroy.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.controls.TabBatScrollTitleLayout;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Message;
import com.velvemex.maiba.receiver.Receiver_Message_Activity_Group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息分组: comment, dynamic and system tabs, in mFragments in that order.
 */
public class Message_Activity_Group extends BaseMainActivity {
	/**
	 * Index 0 is the comment tab, 1 dynamic and 2 system. The pager's getItem and getCount both
	 * read this list.
	 */
	public List<Fragment> mFragments = new ArrayList<Fragment>();
	CMDs_Message cmDs_message = CMDs_Message.getInstance(this);
	private Receiver_Message_Activity_Group receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity_group);
		setUpColorTopBar(R.string.str059);

		receiver = new Receiver_Message_Activity_Group();
		RegisterBroadCast(this, receiver, ActionConfig.Message_Activity_Group_Action);

		mFragments.add(new Message_Activity_GroupComment());
		mFragments.add(new Message_Activity_GroupDynamic());
		mFragments.add(new Message_Activity_GroupSystem());
		ViewPager viewPager = (ViewPager) findViewById(R.id.message_activity_group_pager);
		// All three stay alive, since replies may arrive for any of them.
		viewPager.setOffscreenPageLimit(2);
		// FragmentPagerAdapter asks getItem only for a position whose fragment the fragment
		// manager does not already hold.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});

		final TabBatScrollTitleLayout tabs = (TabBatScrollTitleLayout) findViewById(R.id.message_activity_group_tabs);
		tabs.setViewPager(viewPager);
		// The page count, the titles and the screen width in pixels all go to the tab bar before
		// initDos runs.
		tabs.setViewPagerSize(mFragments.size());
		tabs.setItemList(Arrays.asList(getResources().getStringArray(R.array.message_group_tabs)));
		tabs.setsWidth(getDeviceWidth());
		tabs.initDos();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab marker on the page the user swiped to.
				tabs.setCurDot(position);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnRegisterBroadCast(this, receiver);
	}
}
