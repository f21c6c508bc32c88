/*
 * Shows one user's profile screen with three tabs, each backed by a fragment declared in the
 * layout. onCreate reads the user id and starting tab from the intent extras and registers a
 * receiver under an action string unique to this instance. It then sends four requests (profile,
 * videos, following list, fans list) through the CMDs_ singletons, shows the starting fragment and
 * finally a progress view. getUserInformationView hides the progress view, fills the header and
 * sets up the tab bar, whose selection callback swaps the visible fragment. mFragments keeps the
 * order video, follow, fans, and both viewIndex and the tab bar's whichIndex index into it.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCUserInformation;
import com.velvemex.maiba.controls.TabBarTitleLayout;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Follow;
import com.velvemex.maiba.dal.CMDs_User;
import com.velvemex.maiba.dal.CMDs_Video;
import com.velvemex.maiba.receiver.Receiver_My_Activity_VideoFollowFans;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class My_Activity_VideoFollowFans extends BaseMainActivity {
    
    private Receiver_My_Activity_VideoFollowFans receiver;
    /**
     * These request singletons are obtained while the activity instance is being constructed,
     * before onCreate runs.
     */
    private CMDs_User cmDs_user = CMDs_User.getIntance(this);
    private CMDs_Video cmDs_video = CMDs_Video.getInstance(this);
    private CMDs_Follow cmDs_follow = CMDs_Follow.getInstance(this);
    public List<String> PagerTitle = new ArrayList<String>();
    private FragmentManager fragmentManager;
    /**
     * Reassigned for every tab switch, and each transaction is committed once.
     */
    private FragmentTransaction fragmentTransaction;
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    protected TabBarTitleLayout tabBarTitleLayout;
    /**
     * The device width handed to the tab bar; it is 0 until onCreate runs.
     */
    protected int sWidth = 0;
    /**
     * The starting tab, 0 unless the intent carries videosfollowfans; it must be 0, 1 or 2, or
     * initSetViewUp throws IndexOutOfBoundsException.
     */
    protected int viewIndex = 0;
    protected TextView topTitleTextView;
    protected ImageView topBackImageView;
    protected ImageView topCommentImageView;
    protected TextView nicknameText;
    protected TextView introudctTextView;
    protected ScaleImageView headImageView;
    
    /**
     * Stays 0 when the intent has no userid extra, and that 0 is then sent in every request.
     */
    private int UserID = 0;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_videosfollowfans);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are optional, and a missing key keeps the field's default of 0.
            if (bundle.containsKey("videosfollowfans")) {
                viewIndex = bundle.getInt("videosfollowfans");
            }
            if(bundle.containsKey("userid")){
                UserID = bundle.getInt("userid");
            }
        }
        
        topBackImageView = (ImageView) findViewById(R.id.color_top_back_view);
        topTitleTextView = (TextView) findViewById(R.id.color_top_title_view);
        topCommentImageView = (ImageView) findViewById(R.id.color_top_right_image_view);
        
        topBackImageView.setOnClickListener(listener);
        
        topTitleTextView.setText("");
        
        topCommentImageView.setOnClickListener(listener);
        
        headImageView = (ScaleImageView) findViewById(R.id.my_videosfollow_head_image);
        nicknameText = (TextView) findViewById(R.id.my_videosfollow_nickname_text);
        introudctTextView = (TextView) findViewById(R.id.my_videosfollow_introduct);
        
        tabBarTitleLayout = (TabBarTitleLayout) findViewById(R.id.my_activity_tabbar);
        PagerTitle.add(getResources().getString(R.string.str056));
        PagerTitle.add(getResources().getString(R.string.str017));
        PagerTitle.add(getResources().getString(R.string.str016));
        // The int cast truncates the width toward zero.
        sWidth = (int) getDeviceWidth();
        
        // The action is ActionConfig.My_Activity_VideoFollowFans_Action plus this instance's
        // hashCode, so two copies of this screen, such as one opened from a row tap, listen on
        // different actions. The same string is the first argument of all four requests below.
        if (receiver == null) {
            receiver = new Receiver_My_Activity_VideoFollowFans();
            RegisterBroadCast(this, receiver,
                    ActionConfig.My_Activity_VideoFollowFans_Action + hashCode());
        }
        
        // Example for UserID 42: [{"value":"42","code":"1001"}], which the one-argument
        // URLEncoder.encode turns into
        // %5B%7B%22value%22%3A%2242%22%2C%22code%22%3A%221001%22%7D%5D using the platform default
        // charset.
        String filtercondition = "[{\"value\":\"" + UserID + "\",\"code\":\"1001\"}]"; 
        try {
            filtercondition = URLEncoder.encode(filtercondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One try covers all four calls, so an exception from an earlier request skips the ones
        // after it, while the fragments are still set up below.
        try {
            cmDs_user.getUserInformation(ActionConfig.My_Activity_VideoFollowFans_Action
                    + hashCode(), UserID, UserID,
                    "videofollowfans_user_information");
            cmDs_video.getUserVideosList(ActionConfig.My_Activity_VideoFollowFans_Action
                    + hashCode(), UserID,
                    filtercondition, "1.1.12", 100, 0, "", "", "", "",
                    "videofollowfans_user_videos");
            cmDs_follow.getUserFollowListData(ActionConfig.My_Activity_VideoFollowFans_Action
                    + hashCode(), UserID,
                    UserID, 0, 100, "videofollowfans_user_follow");
            cmDs_follow.getUserFansListData(ActionConfig.My_Activity_VideoFollowFans_Action
                    + hashCode(), UserID,
                    UserID, 100, 0, "videofollowfans_user_favs");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The fragments are shown first and then the progress view, which getUserInformationView
        // hides again.
        initSetViewUp();
        
        showProgressView();
    }
    
    /**
     * Collects the three layout fragments in video, follow, fans order, then in a single
     * transaction hides all three and shows the one at viewIndex.
     */
    private void initSetViewUp() {
        fragmentManager = getSupportFragmentManager();
        mFragments.add(fragmentManager
                .findFragmentById(R.id.my_activity_video));
        mFragments.add(fragmentManager
                .findFragmentById(R.id.my_activity_follow));
        mFragments.add(fragmentManager
                .findFragmentById(R.id.my_activity_fans));
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(mFragments.get(0)).hide(mFragments.get(1))
                .hide(mFragments.get(2));

        fragmentTransaction
                .show(mFragments.get(viewIndex)).commit();
    }
    
    /**
     * hcUserInformation must not be null. The progress view started in onCreate is hidden first.
     * Only here is the tab bar configured with width, size, titles, starting index and the video,
     * following and fans counts, before initDos attaches the selection callback.
     */
    public void getUserInformationView(HCUserInformation hcUserInformation){
        hideProgressView();
        String HeadPortrait = hcUserInformation.getHeadportrait();
        if (HeadPortrait != null && HeadPortrait.trim().length() > 0) {
            IMWork.loadImage(HeadPortrait,
                    headImageView, 1000);
        }
        // The nickname is set even when null or blank, unlike the introduction, which keeps its
        // layout text when empty.
        nicknameText.setText(hcUserInformation.getNickname());
        String Introduction = hcUserInformation.getIntroduction(); 
        if (Introduction != null && Introduction.trim()
                .length() > 0) {
            introudctTextView.setText(Introduction);
        }
        
        tabBarTitleLayout.setsWidth(sWidth);
        tabBarTitleLayout.setViewPagerSize(3);
        tabBarTitleLayout.setStringList(PagerTitle);
        tabBarTitleLayout.setViewIndex(viewIndex);
        tabBarTitleLayout.setMtvCount(hcUserInformation.getMtvcount());
        tabBarTitleLayout.setFollowingCount(hcUserInformation.getFollowingcount());
        tabBarTitleLayout.setFansCount(hcUserInformation.getFanscount());
        tabBarTitleLayout.initDos(new TabBarTitleLayout.OnSelectedTextView() {

            // Every selection hides all three fragments and shows only whichIndex in a new
            // transaction, so exactly one tab is visible afterwards; whichIndex must be 0 to 2.
            @Override
            public void onSelected(int whichIndex) {
                fragmentTransaction = fragmentManager
                        .beginTransaction()
                        .hide(mFragments.get(0))
                        .hide(mFragments.get(1))
                        .hide(mFragments.get(2));
                fragmentTransaction
                        .show(mFragments.get(whichIndex)).commit();
            }
        });
    
    }
    
    
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        UnRegisterBroadCast(this, receiver);
    }
    
    /**
     * Shared by the back arrow, which closes the screen, and the right-hand image, which opens
     * Set_Activity.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.color_top_back_view:
                    finish();
                    break;
                case R.id.color_top_right_image_view:
                    RedirectActivity(My_Activity_VideoFollowFans.this,
                            Set_Activity.class);
                    break;
                default:
                    break;
            }
        }
    };
    
}
