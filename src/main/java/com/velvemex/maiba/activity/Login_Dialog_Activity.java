/*
 * Signs the user in through Weixin. The Weixin button runs WXSignIn, and its callback sends the
 * login command tagged with Login_Dialog_Activity_Action and datakey "my_activity_third_login".
 * getThirdLoginBackData takes the answered user, stores each field through submitMe and closes the
 * screen. The receiver for the reply is registered in onCreate and unregistered in onDestroy.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.body.HCUserLogin_Data;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.dal.CMDs_User;
import com.velvemex.maiba.enums.HCLoginType;
import com.velvemex.maiba.receiver.Login_Dialog_Activity_Receiver;
import com.velvemex.maiba.wxapi.WXSignIn;

/**
 * 第三方登录: Weixin sign-in, then the login command; the answered user is stored.
 */
public class Login_Dialog_Activity extends BaseMainActivity {
	private Login_Dialog_Activity_Receiver receiver;
	/**
	 * Created when the activity object is built, so it exists before onCreate runs.
	 */
	private CMDs_User cmDs_user = CMDs_User.getIntance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog_activity);
		receiver = new Login_Dialog_Activity_Receiver();
		RegisterBroadCast(this, receiver, ActionConfig.Login_Dialog_Activity_Action);

		findViewById(R.id.login_dialog_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXSignIn.signIn(Login_Dialog_Activity.this, new WXSignIn.OnSignInListener() {
					@Override
					public void onSignIn(String openId, String nickname) {
						try {
							// The Weixin openId goes as the login id together with the nickname,
							// and the client id, ip, UA and app version come from Me. The datakey
							// tags the reply. A failure to send is only printed, and the screen
							// stays open.
							cmDs_user.UserLoginInCommand(ActionConfig.Login_Dialog_Activity_Action,
									Me.getClientid(), openId, HCLoginType.LoginTypeWeixin, Me.getClientip(),
									nickname, Me.getUa(), 1, 0, Me.getAppversion(), "my_activity_third_login");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		findViewById(R.id.login_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each submitMe writes one key and then reloads Me, so these seven writes re-read the stored
	 * user seven times before the screen closes.
	 */
	public void getThirdLoginBackData(HCUserLogin_Data data) {
		submitMe(ConfigInfor.User_ID, data.getUserid());
		submitMe(ConfigInfor.Nick_Name, data.getNickname());
		submitMe(ConfigInfor.Head_Image, data.getHeadportrait());
		submitMe(ConfigInfor.Self_Introduct, data.getIntroduction());
		submitMe(ConfigInfor.Login_ID, data.getThirdloginid());
		submitMe(ConfigInfor.Login_Type, data.getLogintype());
		submitMe(ConfigInfor.Login_User, ConfigInfor.LoginUserValue);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once this runs, a late login reply no longer reaches the screen.
		UnRegisterBroadCast(this, receiver);
	}
}
