/*
 * Builds, shows and returns a centred confirmation dialog from the cache-clear layout. The OK text
 * reports 1 to the ActionSheetSelected callback and then dismisses; the other text only dismisses,
 * so the callback never hears a cancel.
 */
package com.velvemex.maiba.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;

public class DialogViewSheet {

	/**
	 * 确认弹出菜单
	 */
	public static Dialog showLoginViewSheet(Context mContext,
			final ActionSheetSelected actionSheetSelected) {
		final Dialog dialog = new Dialog(mContext, R.style.ActionSheet);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_cache_clear_view, null);
		// A minimum width far larger than any screen makes the content stretch to the full width
		// of the dialog window.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		TextView noTextView = (TextView) layout.findViewById(R.id.cache_no);
		TextView okTextView = (TextView) layout.findViewById(R.id.cache_ok);

		okTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheetSelected.selectedView(1);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		noTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		// Touches outside do not close it, so only the two texts or the back key dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	/**
	 * 选项时按下回调
	 */
	public interface ActionSheetSelected {
		void selectedView(int value);
	}
}
