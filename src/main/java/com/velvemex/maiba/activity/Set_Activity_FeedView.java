package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvemex.maiba.R;

public class Set_Activity_FeedView extends Set_Activity_Main {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because Set_Activity_Main looks up the top bar
		// views in it.
		setContentView(R.layout.set_activity_feedview);
		super.onCreate(savedInstanceState);
		
		topTitleTextView.setText(getResources().getString(R.string.str040));
		topRightTextView.setText(getResources().getString(R.string.str041));
		editText = (EditText) findViewById(R.id.set_feedview_edittext);
		
		// The right button only closes the page. The text in editText is not read here.
		topRightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



}
