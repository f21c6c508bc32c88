/*
 * Builds the following-list tab of My_Activity_VideoFollowFans the same way as the fans tab.
 * showFollowListData starts a worker that turns each non-null HCFollow into a filled row view.
 * Each row is posted with what 2 to followHandler, which appends it to listLinearLayout on the
 * handler's thread. The host must be My_Activity_VideoFollowFans, whose IMWork loads avatars.
 * layoutInflater is set in onCreate and listLinearLayout in onCreateView, and both must exist
 * before rows are posted.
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
import com.velvemex.maiba.body.HCFollow;

import java.util.List;

public class My_Activity_FollowList extends Fragment {

    private LayoutInflater layoutInflater = null;
    /**
     * Set by casting the host in onCreate; any other host activity makes that cast throw
     * ClassCastException.
     */
    private My_Activity_VideoFollowFans activity;
    /**
     * Null until onCreateView runs; the handler appends every row here.
     */
    private LinearLayout listLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (My_Activity_VideoFollowFans) getActivity();
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.my_activity_follow, container, false);
        listLinearLayout = (LinearLayout) view.findViewById(R.id.my_activity_follow_list);
        return view;
    }
    
    /**
     * Bound at construction to the Looper of the thread creating the fragment, so addView runs on
     * that thread, and messages are handled in send order, which keeps the list order.
     */
    Handler followHandler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 2 marks a finished follow row; other codes fall through untouched.
                case 2:
                    View view = (View) msg.obj;
                    listLinearLayout.addView(view);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    
    /**
     * followListData must be non-null, and null items are skipped. Rows accumulate across calls,
     * since nothing here clears listLinearLayout.
     */
    public void showFollowListData(
            final List<HCFollow> followListData) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Prepares a Looper on the worker so that the quitSafely and loop calls at the end
                // have one to act on.
                Looper.prepare();
                for (final HCFollow hcFollow : followListData) {
                    if(hcFollow !=null){
                        // With a null parent, the item root's layout parameters from XML are
                        // dropped, and the LinearLayout supplies defaults on addView.
                        View view = layoutInflater.inflate(R.layout.my_activity_follow_item, null);
                        ScaleImageView scaleImageView = (ScaleImageView) view.findViewById(R.id.my_activity_follow_item_image);
                        TextView nameTextView = (TextView) view.findViewById(R.id.my_activity_follow_item_name);
                        TextView introductTextView = (TextView) view.findViewById(R.id.my_activity_follow_item_introduct);
                        final ImageView followImageView = (ImageView) view.findViewById(R.id.my_activity_follow_item_follow);
                        String HeadPortrait = hcFollow.getHeadportrait();
                        if (HeadPortrait != null
                                && HeadPortrait.length() > 0) {
                            scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            activity.IMWork.loadImage(HeadPortrait, scaleImageView, 2500);
                        }
                        // A blank nickname keeps the layout's default text.
                        if(hcFollow.getNickname() !=null && hcFollow.getNickname().trim().length()>0){
                            nameTextView.setText(hcFollow.getNickname());
                        }
                        if(hcFollow.getIntroduction() !=null && hcFollow.getIntroduction().trim().length()>0){
                            introductTextView.setText(hcFollow.getIntroduction());
                        }else{
                            // The host's resources, which stay readable after the fragment
                            // is detached.
                            introductTextView.setText(activity.getResources().getString(R.string.str015));
                        }
                        // Unlike the fans tab, every row starts with the my_followed icon and the
                        // button is never hidden, whatever getIsfollowed returns.
                        followImageView.setImageResource(R.mipmap.my_followed);
                        view.setTag(hcFollow);
                        
                        
                        followImageView.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // Flips only the icon and the in-memory flag. Example: a row whose
                                // flag is 1 shows my_follow with flag 0 after one tap, then
                                // my_followed with 1 after the next; when the flag starts at 0,
                                // the first tap sets my_followed, the icon the row already shows.
                                if(hcFollow.getIsfollowed()==1){
                                    followImageView.setImageResource(R.mipmap.my_follow);
                                    hcFollow.setIsfollowed(0);
                                }else{
                                    followImageView.setImageResource(R.mipmap.my_followed);
                                    hcFollow.setIsfollowed(1);
                                }
                            }
                        });
                        // A row tap opens My_Activity_VideoFollowFans for the listed user, which
                        // starts on tab 0 because no videosfollowfans extra is set.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putInt("userid", hcFollow.getUserid());
                                intent.setClass(activity,
                                        My_Activity_VideoFollowFans.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        });
                        // The row is inserted only when followHandler processes this message on
                        // its own thread.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = view;
                        followHandler.sendMessage(message);
                    }
                }
                // Quit first, so loop() returns once the queue is empty and the thread ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }
}
