/*
 * Shows a header with a back arrow and a title passed in the launching intent's extras, and reads
 * an optional column id from the same extras.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;

public class Home_Activity_FeedList extends BaseMainActivity {
    private ImageView backImageView, rightImageView;
    private TextView topTitleTextView;
    private String titleString = "";
    /**
     * Stays 0 when the extras have no "columnid" key.
     */
    private int columnid=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_feedlist);

        Bundle bundle = getIntent().getExtras();
        // When there are no extras, or a key is missing, the title stays empty and the column id
        // stays 0.
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                titleString = bundle.getString("title");
            }

            if (bundle.containsKey("columnid")) {
                columnid = bundle.getInt("columnid");
            }
        }

        backImageView = (ImageView) findViewById(R.id.color_top_back_view);
        topTitleTextView = (TextView) findViewById(R.id.color_top_title_view);
        rightImageView = (ImageView) findViewById(R.id.color_top_right_image_view);

        // The right header icon is hidden, so the header shows only the back arrow and the title.
        rightImageView.setVisibility(View.GONE);
        topTitleTextView.setText(titleString);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home_Activity_FeedList.this.finish();
            }
        });
    }
}
