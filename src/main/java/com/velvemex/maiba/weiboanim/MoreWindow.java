/*
 * Full-screen popup that inflates more_window, tints its backdrop with more_window_bg and
 * dismisses itself when more_window_close is tapped; showMoreWindow places it at the bottom of the
 * anchor's window.
 */
package com.velvemex.maiba.weiboanim;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velvemex.maiba.R;

/**
 * The "+" menu: a full-screen popup over the activity that closes on its close button.
 */
public class MoreWindow extends PopupWindow {
	public MoreWindow(Activity activity) {
		// Inflated without a parent; the last argument makes the popup focusable so it takes key
		// input.
		super(LayoutInflater.from(activity).inflate(R.layout.more_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.more_window_bg)));
		getContentView().findViewById(R.id.more_window_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showMoreWindow(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
