/*
 * Shared base for the settings sub-pages: it finds the back icon, the title and the right-hand
 * text in the title bar, and makes the back icon close the page. Subclasses set their layout
 * before calling super.onCreate so that these lookups find the views.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;

public class Set_Activity_Main extends BaseMainActivity {
	protected ImageView topImageView;
	protected TextView topTitleTextView, topRightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topImageView = (ImageView) findViewById(R.id.top_back_view);
		topTitleTextView = (TextView) findViewById(R.id.top_title_view);
		topRightTextView = (TextView) findViewById(R.id.top_right_text_view);
	
		topImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
