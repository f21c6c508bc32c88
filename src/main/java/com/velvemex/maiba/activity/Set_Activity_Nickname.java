/*
 * Edits the nickname and self-introduction, which are prefilled from stored values. Both are saved
 * through submitMe when the right-hand button is tapped or back is pressed, after which the page
 * closes.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velvemex.maiba.R;
import com.velvemex.maiba.core.ConfigInfor;

/**
 * 昵称
 */
public class Set_Activity_Nickname extends Set_Activity_Main {
	private EditText  nameEditText, introductEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that Set_Activity_Main finds the title-bar views.
		setContentView(R.layout.set_activity_nickname);
		super.onCreate(savedInstanceState);

		nameEditText = (EditText) findViewById(R.id.set_nickname_name_text);
		introductEditText = (EditText) findViewById(R.id.set_nickname_introduct_text);

		topTitleTextView.setText(getResources().getString(R.string.str024));
		topRightTextView.setText(getResources().getString(R.string.str025));
		topRightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NickNameDataProcessing();
				finish();
			}
		});

		nameEditText.setText(Me.getNickname());
		introductEditText.setText(Me.getSelfintroduct());
	}

	/**
	 * nickname  数据数据处理
	 */
	public void NickNameDataProcessing(){
		// Both fields are stored as typed, whether changed or not, including empty text.
		String nickName = nameEditText.getText().toString();
		String indroductStr = introductEditText.getText().toString();

		submitMe(ConfigInfor.Nick_Name, nickName);
		submitMe(ConfigInfor.Self_Introduct, indroductStr);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
//		false继续传播
//		true消耗这个事件，阻止其传播。
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			// Only the key-down of back is handled here: it saves and finishes, and the event
			// still goes on to the base dispatch.
			switch (event.getKeyCode()){
				case KeyEvent.KEYCODE_BACK:
					NickNameDataProcessing();
					finish();
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
