package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;

/**
 * 草稿箱: the app keeps no drafts, so it shows the no-data view.
 */
public class My_Activity_Drafts extends BaseMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_drafts);
		((TextView) findViewById(R.id.color_top_title_view)).setText(R.string.my_drafts);
		findViewById(R.id.color_top_right_image_view).setVisibility(View.GONE);
		findViewById(R.id.color_top_back_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showNoDataView(0, R.string.my_drafts_empty);
	}
}
