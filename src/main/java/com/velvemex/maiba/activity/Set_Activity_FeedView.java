/*
 * Feedback page: a text box plus a send button in the title bar inherited from Set_Activity_Main.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvemex.maiba.R;
import com.velvemex.maiba.dal.CMDs_UserFeedback;

public class Set_Activity_FeedView extends Set_Activity_Main {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because Set_Activity_Main.onCreate looks
		// up the title-bar views in it.
		setContentView(R.layout.set_activity_feedview);
		super.onCreate(savedInstanceState);
		
		topTitleTextView.setText(getResources().getString(R.string.str040));
		topRightTextView.setText(getResources().getString(R.string.str041));
		editText = (EditText) findViewById(R.id.set_feedview_edittext);
		
		// The right button sends the text in editText for the stored user, then closes the page.
		topRightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is sent as typed, with no check for an empty box. A failure is only
				// printed, and the page closes either way.
				try {
					CMDs_UserFeedback.getInstance(Set_Activity_FeedView.this).UserFeedback(
							"com.velvemex.maiba.activity.Set_Activity_FeedView", Me.getUserid(),
							editText.getText().toString(), "set_activity_feedview");
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
	}



}
