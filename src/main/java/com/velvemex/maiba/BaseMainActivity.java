package com.velvemex.maiba;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvemex.maiba.bitmap.ImageManager;
import com.velvemex.maiba.local.DeviceLocalInformation;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.uility.UIHelper;

/**
 * Base of every screen: the stored user (Me), the image loader (IMWork) and shared helpers.
 */
public class BaseMainActivity extends BaseActivity {
	public DeviceLocalInformation Me;
	public ImageManager IMWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshMe();
		IMWork = new ImageManager(this, true);
	}

	public void refreshMe() {
		Me = LocalSharedPreferences.getInstance(this).getDeviceInfomation();
	}

	/**
	 * Stores the value as text (null removes the key) and reloads Me.
	 */
	public void submitMe(String key, String value) {
		LocalSharedPreferences.getInstance(this).commitInformation(key, value);
		refreshMe();
	}

	public void submitMe(String key, int value) {
		submitMe(key, String.valueOf(value));
	}

	public void RedirectActivity(Context from, Class<?> target) {
		from.startActivity(new Intent(from, target));
	}

	public void RedirectActivity(Context from, Class<?> target, Bundle extras) {
		from.startActivity(new Intent(from, target).putExtras(extras));
	}

	protected void RegisterBroadCast(Context ctx, BroadcastReceiver receiver, String action) {
		UIHelper.RegistBroadCast(ctx, receiver, action);
	}

	protected void UnRegisterBroadCast(Context ctx, BroadcastReceiver receiver) {
		UIHelper.UnRegistBroadCast(ctx, receiver);
	}

	/**
	 * The colour title bar of a screen of its own: the given title (0 for none), no right icon,
	 * and back closes the screen.
	 */
	protected void setUpColorTopBar(int titleId) {
		if (titleId != 0) {
			((TextView) findViewById(R.id.color_top_title_view)).setText(titleId);
		}
		findViewById(R.id.color_top_right_image_view).setVisibility(View.GONE);
		findViewById(R.id.color_top_back_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public float getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public float getDeviceHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
