/*
 * Builds the video tab of My_Activity_VideoFollowFans. showVideoListView starts a worker that
 * makes one row for each non-null HCVideos, filling in cover, memo, tag, join count and creation
 * time. Each row is posted with what 1 to handler, which appends it to dataList. A row tap opens
 * My_Activity_Video_Play with that video's cover URL. The host must be
 * My_Activity_VideoFollowFans, and onCreate and onCreateView must have run so that layoutInflater
 * and dataList exist.
 */
package com.velvemex.maiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.uility.StringUtil;

import java.util.List;

public class My_Activity_VideoList extends Fragment {

    private LayoutInflater layoutInflater = null;
    /**
     * Set by casting the host in onCreate; any other host activity throws ClassCastException
     * there.
     */
    private My_Activity_VideoFollowFans activity;
    /**
     * Set in onCreateView, and rows are appended to it only through handler.
     */
    private LinearLayout dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (My_Activity_VideoFollowFans) getActivity();
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_activity_video, container,
                false);
        dataList = (LinearLayout) view.findViewById(R.id.my_activity_video_list);
        return view;
    }
    
    /**
     * Bound to the Looper of the thread that constructs the fragment, so addView happens there;
     * rows keep list order because one queue delivers them in send order.
     */
    Handler handler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only code 1 is used by this tab.
                case 1:
                    View view = (View) msg.obj;
                    dataList.addView(view);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * videosList must not be null, and null items are skipped. Rows are appended on each call and
     * never cleared here.
     */
    public void showVideoListView(final List<HCVideos> videosList) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Gives the worker a Looper so that the quitSafely and loop pair at the end can
                // run.
                Looper.prepare();
                for (final HCVideos hcVideos : videosList) {
                    if (hcVideos != null) {
                        // With a null parent, the item root's XML layout parameters are not kept.
                        View view = layoutInflater.inflate(R.layout.my_activity_video_item, null);
                        ScaleImageView scaleImageView = (ScaleImageView) view.findViewById(R.id.my_video_item_image);
                        TextView introductTextView = (TextView) view.findViewById(R.id.my_video_item_introduct);
                        TextView styleTextView = (TextView) view.findViewById(R.id.my_video_item_style);
                        TextView joinTextView = (TextView) view.findViewById(R.id.my_video_item_jointime);
                        TextView timeTextView = (TextView) view.findViewById(R.id.my_video_item_create);
                        // Final so the click listener below can pass it on.
                        final String cover = hcVideos.getCover();
                        if (cover != null && cover.length() > 0) {
                            scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Uses the two-argument overload, unlike the avatar loads in the other
                            // tabs.
                            activity.IMWork.loadImage(cover, scaleImageView);
                        }
                        // A blank memo keeps the layout's text.
                        if(hcVideos.getMemo()!=null && hcVideos.getMemo().trim().length()>0){
                            introductTextView.setText(hcVideos.getMemo());
                        }
                        // With a tag, str052 is formatted with it; without one, the style line is
                        // removed from the layout entirely (GONE, not INVISIBLE).
                        if(hcVideos.getTag() !=null && hcVideos.getTag().trim().length()>0){
                            styleTextView.setText(activity.getResources().getString(R.string.str052, hcVideos.getTag()));
                        }else{
                            styleTextView.setVisibility(View.GONE);
                        }
                        // A join count of zero or below is shown as 1. Example: 0 or -3 formats
                        // str053 with 1, while 7 formats it with 7.
                        if(hcVideos.getJoincount()<=0){
                            joinTextView.setText(activity.getResources().getString(R.string.str053, 1));
                        }else{
                            joinTextView.setText(activity.getResources().getString(R.string.str053, hcVideos.getJoincount()));
                        }
                        // The host's resources, which stay readable after the fragment is
                        // detached.
                        timeTextView.setText(activity.getResources().getString(R.string.str054, StringUtil.changeLongTimeToShort(activity, hcVideos.getDatecreated())));
                        // Each row carries its HCVideos as its tag.
                        view.setTag(hcVideos);
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Only the cover URL is passed, and an empty or null cover is
                                // passed as it is.
                                bundle.putString("cover", cover);
                                intent.setClass(activity,
                                        My_Activity_Video_Play.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        });
                        // The row is added only when handler processes this message.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = view;
                        handler.sendMessage(message);
                    }
                    
                }
                // Quit first, so loop() returns once the queue is empty and the thread ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

}
