/*
 * Feeds the profile screen. One reply fills the user information header, and three list replies go
 * to fragments held at fixed indexes of the activity's fragment list (videos 0, follows 1,
 * favorites 2). Each reply is parsed, and only a code of 0 with non-empty data reaches the view,
 * so failures and empty lists leave the screen unchanged. Unlike the other list receivers here, no
 * page index or footer handling is done.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvemex.maiba.activity.My_Activity_FavsList;
import com.velvemex.maiba.activity.My_Activity_FollowList;
import com.velvemex.maiba.activity.My_Activity_VideoFollowFans;
import com.velvemex.maiba.activity.My_Activity_VideoList;
import com.velvemex.maiba.body.AllResponse;
import com.velvemex.maiba.body.AllResponseList;
import com.velvemex.maiba.body.HCFavs;
import com.velvemex.maiba.body.HCFollow;
import com.velvemex.maiba.body.HCUserInformation;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.List;

public class Receiver_My_Activity_VideoFollowFans extends BaseMainReceiver {
    My_Activity_VideoFollowFans activity;

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        // The receiver must be registered on My_Activity_VideoFollowFans, or this cast throws.
        activity  = (My_Activity_VideoFollowFans) context;
        String content = getContent();
        // Each key is compared with the constant first, so a null key matches nothing.
        String datakey = getDatakey();

        if("videofollowfans_user_information".equals(datakey)){
            // The header reply is a single object, so it is parsed with AllResponse rather than
            // the list wrapper.
            AllResponse allResponse = (AllResponse) JsonObjectTools.mapToObject(content,AllResponse.class);
            if (allResponse != null) {
                if(allResponse.getCode() == 0){
                    HCUserInformation hcUserInformation = (HCUserInformation) allResponse.getEData(HCUserInformation.class);
                    if(hcUserInformation !=null){
                        //刷新显示用户的信息
                        activity.getUserInformationView(hcUserInformation);
                    }
                }
            }
        }

        if("videofollowfans_user_videos".equals(datakey)){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if (allResponseList!= null) {
                if(allResponseList.getCode() == 0){
                    List<HCVideos> videosList = (List<HCVideos>) allResponseList.getEData(HCVideos.class);
                    if (videosList != null && videosList.size() > 0) {
                        // Index 0 must hold a My_Activity_VideoList, or the cast throws
                        // ClassCastException.
                        Fragment visibleFragment = activity.mFragments.get(0);
                        ((My_Activity_VideoList) visibleFragment).showVideoListView(videosList);
                    }
                }

            }

        }


        if("videofollowfans_user_follow".equals(datakey)){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if (allResponseList!= null) {
                if(allResponseList.getCode() == 0){
                    List<HCFollow> followsList = (List<HCFollow>) allResponseList.getEData(HCFollow.class);
                    if (followsList != null && followsList.size() > 0) {
                        // Index 1 must hold a My_Activity_FollowList for this cast.
                        Fragment visibleFragment = activity.mFragments.get(1);
                        ((My_Activity_FollowList) visibleFragment).showFollowListData(followsList);
                    }
                }
            }

        }
        if("videofollowfans_user_favs".equals(datakey)){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if (allResponseList!= null) {
                if(allResponseList.getCode() == 0){
                    List<HCFavs> favsList = (List<HCFavs>) allResponseList.getEData(HCFavs.class);
                    if (favsList != null && favsList.size() > 0) {
                        // Index 2 must hold a My_Activity_FavsList for this cast.
                        Fragment visibleFragment = activity.mFragments.get(2);
                        ((My_Activity_FavsList) visibleFragment).showFavsListData(favsList);
                    }
                }

            }

        }


    }

}
