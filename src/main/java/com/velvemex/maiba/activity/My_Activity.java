/*
 * Shows the user's profile screen, with avatar, nickname and self-introduction taken from the
 * cached Me object, and rows that open videos, favs, fans, drafts and settings. onCreate registers
 * a broadcast receiver for My_Activity_Action and builds the views. onResume calls refreshMe and
 * repaints the profile fields when logged in. Login is checked by comparing Me's login value with
 * ConfigInfor.LoginUserValue, and every row except settings sends a logged-out user to the login
 * dialog instead. A back press opens an exit dialog rather than closing the screen.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.controls.BottomBarView;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.dal.CMDs_User;
import com.velvemex.maiba.receiver.Receiver_My_Activity;
import com.velvemex.maiba.uility.AppUtil;

/**
 * 我的主界面
 * 
 * 
 */
public class My_Activity extends BaseMainActivity {
	/**
	 * Obtained from CMDs_User.getIntance with this activity during field initialisation, before
	 * onCreate runs.
	 */
	protected CMDs_User cmDs_user = CMDs_User.getIntance(this);
	/**
	 * Stays null until onCreate, which creates and registers it once.
	 */
	private Receiver_My_Activity receiver = null;
	private ScaleImageView headImageView;
	private TextView nicknameTextView;
	private TextView introductSelfTextView;
	private String headImageString = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);
		// 注册广播接收器
		if (receiver == null) {
			receiver = new Receiver_My_Activity();
			// Registered under My_Activity_Action through the base class's RegisterBroadCast.
			RegisterBroadCast(this, receiver,
					ActionConfig.My_Activity_Action);
		}
		initViewSetUp();
	}

	/**
	 * 
	 * 布局效果设置
	 */
	private void initViewSetUp() {
		BottomBarView bottomBarView = (BottomBarView) this
				.findViewById(R.id.my_bottombar);
		bottomBarView.showPageView(this, 5);

		RelativeLayout headLayout = (RelativeLayout) this
				.findViewById(R.id.my_head_layout);
		RelativeLayout setLayout = (RelativeLayout) this
				.findViewById(R.id.my_set_layout);
		RelativeLayout fansLayout = (RelativeLayout) this
				.findViewById(R.id.my_fans_layout);
		RelativeLayout favsLayout = (RelativeLayout) this
				.findViewById(R.id.my_favs_layout);
		RelativeLayout draftsLayout = (RelativeLayout) this
				.findViewById(R.id.my_drafts_layout);
		RelativeLayout videosLayout = (RelativeLayout) this
				.findViewById(R.id.my_videos_layout);

		headImageView = (ScaleImageView) this.findViewById(R.id.my_head_image);
		nicknameTextView = (TextView) this.findViewById(R.id.my_nickname_text);
		introductSelfTextView = (TextView) this
				.findViewById(R.id.my_nickname_introduct);

		headLayout.setOnClickListener(listener);
		setLayout.setOnClickListener(listener);
		fansLayout.setOnClickListener(listener);
		favsLayout.setOnClickListener(listener);
		draftsLayout.setOnClickListener(listener);
		videosLayout.setOnClickListener(listener);

		headImageString = Me.getHeadimage();
		// The avatar is loaded only for a non-blank path; otherwise the image view is left as it
		// is.
		if (headImageString != null && headImageString.trim().length() > 0) {
			IMWork.loadImage(headImageString, headImageView, 1000);
		}
		// Nickname and introduction are filled in before the login check, so they are set even
		// when the user is then sent to the login dialog.
		nicknameTextView.setText(Me.getNickname());// 昵称
		if (Me.getSelfintroduct() != null && Me.getSelfintroduct().length() > 0) {// 个人介绍
			introductSelfTextView.setText(Me.getSelfintroduct());
		}

		// 判断是否登录
		if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
			// When logged in, the fields are set again, this time skipping whitespace-only values.
			if (Me.getNickname() != null && Me.getNickname().trim().length() > 0) {
				nicknameTextView.setText(Me.getNickname());// 昵称
			}
			if (Me.getSelfintroduct() != null
					&& Me.getSelfintroduct().trim().length() > 0) {// 个人介绍
				introductSelfTextView.setText(Me.getSelfintroduct());
			}
		} else { // 未登录
			// A logged-out user is redirected to the login dialog right after the views are built.
			RedirectActivity(My_Activity.this, Login_Dialog_Activity.class);
		}
	}

	/**
	 * Shared by all six rows, with the clicked view's id choosing the target.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.my_head_layout:
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
					Bundle headbundle = new Bundle();
					// The head and videos rows both pass 0, favs passes 1 and fans passes 2 as
					// videosfollowfans, each with the current user id, to the same activity.
					headbundle.putInt("videosfollowfans", 0);
					headbundle.putInt("userid", Me.getUserid());
					RedirectActivity(My_Activity.this,
							My_Activity_VideoFollowFans.class, headbundle);
				} else { // 未登录
					RedirectActivity(My_Activity.this,
							Login_Dialog_Activity.class);
				}
				break;

			case R.id.my_videos_layout:
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
					Bundle videobundle = new Bundle();
					videobundle.putInt("videosfollowfans", 0);
					videobundle.putInt("userid", Me.getUserid());
					RedirectActivity(My_Activity.this,
							My_Activity_VideoFollowFans.class, videobundle);
				} else { // 未登录
					RedirectActivity(My_Activity.this,
							Login_Dialog_Activity.class);
				}

				break;

			case R.id.my_favs_layout:
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
					Bundle favbundle = new Bundle();
					favbundle.putInt("videosfollowfans", 1);
					favbundle.putInt("userid", Me.getUserid());
					RedirectActivity(My_Activity.this,
							My_Activity_VideoFollowFans.class, favbundle);
				} else { // 未登录
					RedirectActivity(My_Activity.this,
							Login_Dialog_Activity.class);
				}

				break;

			case R.id.my_fans_layout:
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
					Bundle fansbundle = new Bundle();
					fansbundle.putInt("videosfollowfans", 2);
					fansbundle.putInt("userid", Me.getUserid());
					RedirectActivity(My_Activity.this,
							My_Activity_VideoFollowFans.class, fansbundle);
				} else { // 未登录
					RedirectActivity(My_Activity.this,
							Login_Dialog_Activity.class);
				}

				break;

			case R.id.my_drafts_layout:
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {// 已经登录
					// Drafts needs login but passes no bundle.
					RedirectActivity(My_Activity.this, My_Activity_Drafts.class);
				} else { // 未登录
					RedirectActivity(My_Activity.this,
							Login_Dialog_Activity.class);
				}

				break;

			case R.id.my_set_layout:
				// Settings opens without a login check.
				RedirectActivity(My_Activity.this, Set_Activity.class);

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Me is reloaded before it is read, and the repaint happens only when logged in, so a
		// logged-out user keeps whatever was shown before. On first start this repeats what
		// initViewSetUp just set, including a second avatar load.
		refreshMe();// 重新更新缓存中的用户数据
		// 判断是否登录
		if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {
			// Shows the user stored meanwhile, as after a login.
			nicknameTextView.setText(Me.getNickname());
			if (Me.getSelfintroduct().trim().length() > 0) {
				introductSelfTextView.setText(Me.getSelfintroduct());
			}
			if (Me.getHeadimage().trim().length() > 0) {
				IMWork.loadImage(Me.getHeadimage(), headImageView, 1000);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键时弹出退出对话框
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only a back event with repeat count 0 opens the exit dialog and is consumed; repeats
			// from a held key go to the default handling.
			AppUtil.showExitDialogView(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
