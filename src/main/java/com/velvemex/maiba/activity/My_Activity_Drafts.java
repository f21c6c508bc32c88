package com.velvemex.maiba.activity;

import android.os.Bundle;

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
		setUpColorTopBar(R.string.my_drafts);
		showNoDataView(0, R.string.my_drafts_empty);
	}
}
