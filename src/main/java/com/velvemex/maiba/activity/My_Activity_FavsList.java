/*
 * Builds the fans list tab of My_Activity_VideoFollowFans. The host hands showFavsListData a list
 * of HCFavs, and a background thread inflates and fills one row view for each non-null entry. Each
 * finished row is posted as a message with what 3 to favsHandler, which appends it to listLayout.
 * The host must be My_Activity_VideoFollowFans, whose IMWork loads avatars and whose resources
 * supply fallback text. onCreate and onCreateView must have run before rows arrive, because the
 * worker uses layoutInflater and the handler writes into listLayout.
 */
package com.velvemex.maiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCFavs;

import java.util.List;

public class My_Activity_FavsList extends Fragment {

    /**
     * Taken from the host in onCreate and then used by the worker thread; it stays null until
     * then.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Set in onCreate by casting the host, so attaching this fragment to any other activity throws
     * ClassCastException there.
     */
    private My_Activity_VideoFollowFans activity;
    /**
     * Null until onCreateView runs, so a row delivered before the view exists would fail in
     * addView.
     */
    private LinearLayout listLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (My_Activity_VideoFollowFans) getActivity();
        layoutInflater = LayoutInflater.from(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The fans tab uses the my_activity_fans layout; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.my_activity_fans, container, false);
        listLayout = (LinearLayout) view.findViewById(R.id.my_activity_favs_listlayout);
        return view;
    }

    /**
     * Created along with the fragment, so the Handler binds to the Looper of the constructing
     * thread and handleMessage runs there, not on the worker. All rows go through one queue in
     * send order, so they appear in the same order as favsList.
     */
    Handler favsHandler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 3 is handled and other codes are ignored; returning false also lets
            // Handler.handleMessage run, which does nothing by default.
            switch (msg.what) {
                case 3:
                    View view = (View) msg.obj;
                    listLayout.addView(view);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    
    /**
     * favsList must not be null, or the worker throws when the loop starts; null entries are
     * skipped. Each call appends rows and nothing here removes earlier ones, so two calls with the
     * same list show every entry twice.
     */
    public void showFavsListData(final List<HCFavs> favsList){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Gives the worker its own Looper and queue, which the quitSafely and loop calls
                // at the end act on.
                Looper.prepare();
                for (final HCFavs hcFavs : favsList) {
                    if(hcFavs !=null){
                        // Inflated with a null parent, so the layout attributes on the item XML's
                        // root are not applied when the row is later added to the list.
                        View view = layoutInflater.inflate(R.layout.my_activity_fans_item, null);
                        ScaleImageView scaleImageView = (ScaleImageView) view.findViewById(R.id.my_activity_favs_item_image);
                        TextView nameTextView = (TextView) view.findViewById(R.id.my_activity_favs_item_name);
                        TextView introductTextView = (TextView) view.findViewById(R.id.my_activity_favs_item_introduct);
                        final ImageView followImageView = (ImageView) view.findViewById(R.id.my_activity_favs_item_follow);
                        String HeadPortrait = hcFavs.getHeadportrait();
                        // The avatar is requested only for a non-empty URL; otherwise the image
                        // view keeps its layout default.
                        if (HeadPortrait != null
                                && HeadPortrait.length() > 0) {
                            scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            activity.IMWork.loadImage(HeadPortrait, scaleImageView, 2500);
                        }
                        // A blank or whitespace-only nickname leaves the layout's own text in
                        // place.
                        if(hcFavs.getNickname() !=null && hcFavs.getNickname().trim().length()>0){
                            nameTextView.setText(hcFavs.getNickname());
                        }
                        if(hcFavs.getIntroduction() !=null && hcFavs.getIntroduction().trim().length()>0){
                            introductTextView.setText(hcFavs.getIntroduction());
                        }else{
                            // The host's resources, which stay readable after the fragment
                            // is detached.
                            introductTextView.setText(activity.getResources().getString(R.string.str015));
                        }
                        // A user already flagged as followed (1) gets no follow button; any other
                        // value shows it, always with the my_follow icon.
                        if(hcFavs.getIsfollowed()==1){
                            followImageView.setVisibility(View.GONE);
                        }else{
                            followImageView.setVisibility(View.VISIBLE);
                        }
                        followImageView.setImageResource(R.mipmap.my_follow);
                        // The HCFavs object rides on the row as its tag.
                        view.setTag(hcFavs);
                        
                        
                        // Toggles only the icon and the object's isfollowed flag between 0 and 1;
                        // nothing else is called. Example: flag 0 becomes icon my_followed and
                        // flag 1, and a second tap gives my_follow and flag 0.
                        followImageView.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if(hcFavs.getIsfollowed()==1){
                                    //关注改用取消关注
                                    followImageView.setImageResource(R.mipmap.my_follow);
                                    hcFavs.setIsfollowed(0);
                                }else{
                                    followImageView.setImageResource(R.mipmap.my_followed);
                                    hcFavs.setIsfollowed(1);
                                }
                            }
                        });
                        // Tapping a row opens My_Activity_VideoFollowFans again for that user;
                        // with no videosfollowfans extra, the new screen starts on tab 0.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putInt("userid", hcFavs.getUserid());
                                intent.setClass(activity,
                                        My_Activity_VideoFollowFans.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        });
                        // Hands the finished row to favsHandler; the view joins the layout only
                        // when the handler's thread processes the message.
                        Message message = new Message();
                        message.what = 3;
                        message.obj = view;
                        favsHandler.sendMessage(message);
                    }
                }
                // Quit first, so loop() returns once the queue is empty and the thread ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
        
    }

}
