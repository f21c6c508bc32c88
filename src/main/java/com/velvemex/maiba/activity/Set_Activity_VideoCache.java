/*
 * Shows a video-cache screen whose top-right text and set_videocache_qita row both open the same
 * action sheet through showCleanCacheDialog. Any choice in that sheet only produces a short toast.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvemex.maiba.R;
import com.velvemex.maiba.controls.DialogViewSheet;

public class Set_Activity_VideoCache extends Set_Activity_Main {


    /**
     * Both handled ids lead to the same dialog, so either control can start it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_right_text_view:
                    showCleanCacheDialog();
                    break;
                case R.id.set_videocache_qita:
                    showCleanCacheDialog();
                    break;
                default:break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_activity_videocache);
        super.onCreate(savedInstanceState);

        topTitleTextView.setText(getResources().getString(R.string.str037));
        topRightTextView.setText(getResources().getString(R.string.str038));
        topRightTextView.setOnClickListener(listener);

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.set_videocache_qita);
        linearLayout.setOnClickListener(listener);

     }

    // 清除视频缓存
    public void showCleanCacheDialog() {

        // The callback does not read which, so every option of the sheet gives the same toast.
        DialogViewSheet.showLoginViewSheet(this, new DialogViewSheet.ActionSheetSelected() {
            @Override
            public void selectedView(int which) {

                Toast.makeText(Set_Activity_VideoCache.this, "清除视频缓存", Toast.LENGTH_SHORT).show();

            }
        });

    }

}
