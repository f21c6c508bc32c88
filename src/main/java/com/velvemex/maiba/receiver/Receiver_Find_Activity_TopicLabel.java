/*
 * Shows the topic label list on its screen when the find_topiclabel_view reply parses with code 0
 * and holds at least one item. Any other outcome, including a failed parse or an empty list,
 * leaves the view untouched.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Find_Activity_TopicLabel;
import com.velvemex.maiba.body.AllResponseList;
import com.velvemex.maiba.body.HCFindTopTheme;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.List;

public class Receiver_Find_Activity_TopicLabel extends BaseMainReceiver {
    Find_Activity_TopicLabel activity;

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        activity = (Find_Activity_TopicLabel) context;

        String content = getContent();

        // The constant is the receiver of equals below, so a null data key is simply not matched.
        String datakey = getDatakey();


        //获取 话题标签数据列表
        if("find_topiclabel_view".equals(datakey)){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if(allResponseList !=null){
                if(allResponseList.getCode() == 0){
                    List<HCFindTopTheme> themelistData = (List<HCFindTopTheme>) allResponseList.getEData(HCFindTopTheme.class);
                    if(themelistData !=null && themelistData.size() > 0){
                        activity.showTopicLabelListDataView(themelistData);
                    }
                }
            }

        }



    }



}
