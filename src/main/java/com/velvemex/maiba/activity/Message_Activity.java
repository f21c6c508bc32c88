/*
 * Main message screen: it shows the bottom bar with page 4 selected and a list backed by
 * Message_Activity_Adapter, and it asks the server for message counts on creation. The count reply
 * arrives on Message_Activity_Action at the receiver that is registered for the screen's life.
 * showMessageCount replaces the list with that one count object. Back asks whether to exit instead
 * of closing the screen.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.adapter.Message_Activity_Adapter;
import com.velvemex.maiba.body.HCMessageCount;
import com.velvemex.maiba.controls.BottomBarView;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Message;
import com.velvemex.maiba.receiver.Receiver_Message_Activity;
import com.velvemex.maiba.uility.AppUtil;

import java.util.Collections;

/**
 * 消息主界面
 */
public class Message_Activity extends BaseMainActivity {
	private Receiver_Message_Activity receiver;
	/**
	 * Created with the activity object, before onCreate.
	 */
	private CMDs_Message cmDs_message = CMDs_Message.getInstance(this);
	private Message_Activity_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		((BottomBarView) findViewById(R.id.message_bottombar)).showPageView(this, 4);
		adapter = new Message_Activity_Adapter(this);
		((ListView) findViewById(R.id.message_activity_list)).setAdapter(adapter);

		receiver = new Receiver_Message_Activity();
		// Registered before the request is sent, so the reply always has a receiver to arrive at.
		RegisterBroadCast(this, receiver, ActionConfig.Message_Activity_Action);
		try {
			// type 0 asks for the counts of every message type.
			cmDs_message.MessageGroupCountDataCommand(ActionConfig.Message_Activity_Action,
					Me.getUserid(), 0, Me.getAppversion(), "message_group_count");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMessageCount(HCMessageCount hcMessageCount) {
		// Clearing first means repeated replies leave one row rather than a growing list.
		adapter.deleteAllData();
		adapter.addItemTop(Collections.singletonList(hcMessageCount));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring repeat count 0 makes a held back key open the exit dialog only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AppUtil.showExitDialogView(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnRegisterBroadCast(this, receiver);
	}
}
