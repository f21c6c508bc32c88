/*
 * Shows the cover image named by the "cover" extra under a colour title bar with no title. An
 * absent or empty extra shows the box placeholder instead, with the progress indicator turned off.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.controls.AsyncImageView;

/**
 * 视频播放: shows the cover it is given in extra "cover".
 */
public class My_Activity_Video_Play extends BaseMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_video_play);
		setUpColorTopBar(0);
		AsyncImageView coverView = (AsyncImageView) findViewById(R.id.video_play_cover);
		String cover = getIntent().getStringExtra("cover");
		if (cover != null && cover.length() > 0) {
			coverView.SetImage(cover);
		} else {
			coverView.setShowProgress(false);
			coverView.setImageResource(R.mipmap.box);
		}
	}
}
