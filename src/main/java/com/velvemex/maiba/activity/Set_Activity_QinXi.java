/*
 * Lets the user pick one of three video clarity options and stores the choice under the
 * VideoClarity preference key. onCreate reads any stored value into indext and shows the matching
 * mark through viewDataSet. Taps on the three rows only switch which of the three line images is
 * visible, so the current selection lives in view visibility rather than in a field.
 * getDataProcessing turns that visibility back into 1, 2 or 3 and commits it. It runs both when
 * the top-right text is tapped and when Back is pressed, each time followed by finish.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvemex.maiba.R;
import com.velvemex.maiba.local.LocalSharedPreferences;

public class Set_Activity_QinXi extends Set_Activity_Main {

    private LinearLayout zhinengLayout, gaoqingLayout, liuchangLayout;
    private ImageView zhinengLine, gaoqingLine, liuchangLine;

    /**
     * Used when nothing is stored; onCreate overwrites it from preferences, and row taps do not
     * update it.
     */
    private int indext = 1;                   // 1=智能, 2=高清, 3=流畅
    /**
     * Shared by the top-right text and all three rows. Each row case shows exactly one of the
     * three line images, so getDataProcessing can read back a single choice.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_right_text_view:
                    // Saving comes before finishing so the marked row is stored as the screen
                    // closes.
                    getDataProcessing();
                    finish();
                    break;
                case R.id.set_qingxi_layout1:
                    zhinengLine.setVisibility(View.VISIBLE);
                    gaoqingLine.setVisibility(View.GONE);
                    liuchangLine.setVisibility(View.GONE);
                    break;
                case R.id.set_qingxi_layout2:
                    zhinengLine.setVisibility(View.GONE);
                    gaoqingLine.setVisibility(View.VISIBLE);
                    liuchangLine.setVisibility(View.GONE);
                    break;
                case R.id.set_qingxi_layout3:
                    zhinengLine.setVisibility(View.GONE);
                    gaoqingLine.setVisibility(View.GONE);
                    liuchangLine.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; topTitleTextView and topRightTextView, used
        // below, are fields of Set_Activity_Main.
        setContentView(R.layout.set_activity_qingxi);
        super.onCreate(savedInstanceState);

        zhinengLayout = (LinearLayout) findViewById(R.id.set_qingxi_layout1);
        gaoqingLayout = (LinearLayout) findViewById(R.id.set_qingxi_layout2);
        liuchangLayout = (LinearLayout) findViewById(R.id.set_qingxi_layout3);
        zhinengLine = (ImageView) findViewById(R.id.set_qingxi_line1);
        gaoqingLine = (ImageView) findViewById(R.id.set_qingxi_line2);
        liuchangLine = (ImageView) findViewById(R.id.set_qingxi_line3);
        topTitleTextView.setText(getResources().getString(R.string.str005));
        topRightTextView.setText(getResources().getString(R.string.str025));
        topRightTextView.setOnClickListener(listener);
        zhinengLayout.setOnClickListener(listener);
        gaoqingLayout.setOnClickListener(listener);
        liuchangLayout.setOnClickListener(listener);
        LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(this);
        // Only a stored value replaces the default 1. getDataProcessing writes only 1, 2 or 3 as
        // text, which parseInt turns back into the same number.
        if (lsp.isContains("VideoClarity")) {
            indext = Integer.parseInt(lsp.getInformation("VideoClarity"));
        }
        viewDataSet(indext);

    }

    // 视图数据设置
    private void viewDataSet(int indext) {
        // For 1, 2 or 3 this shows that mark and hides the other two. Any other value falls to
        // default and leaves the visibilities as the layout set them.
        switch (indext) {
            case 1:
                zhinengLine.setVisibility(View.VISIBLE);
                gaoqingLine.setVisibility(View.GONE);
                liuchangLine.setVisibility(View.GONE);
                break;
            case 2:
                zhinengLine.setVisibility(View.GONE);
                gaoqingLine.setVisibility(View.VISIBLE);
                liuchangLine.setVisibility(View.GONE);
                break;
            case 3:
                zhinengLine.setVisibility(View.GONE);
                gaoqingLine.setVisibility(View.GONE);
                liuchangLine.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }


    // 保存标记的选项
    private void getDataProcessing() {
        // The visible line decides the value: the second line visible gives 2, else the third
        // gives 3, else 1, so even a state with no line visible saves 1. Example: after tapping
        // the third row, liuchangLine is VISIBLE and 3 is committed.
        int marked = gaoqingLine.getVisibility() == View.VISIBLE ? 2
                : liuchangLine.getVisibility() == View.VISIBLE ? 3 : 1;
        LocalSharedPreferences.getInstance(this).commitInformation("VideoClarity", String.valueOf(marked));
    }

    // 返回键事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Back saves and finishes, and the event is still passed to
        // super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getDataProcessing();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

}
