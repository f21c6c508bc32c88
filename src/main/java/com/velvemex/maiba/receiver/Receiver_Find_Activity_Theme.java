/*
 * Handles the video list for the theme screen after the base receiver extracts the content and
 * key. A non-empty page is shown with its page index. The footer is then hidden or paging
 * continues, depending on whether the page came back short. A failed parse or a nonzero code shows
 * the no-data view.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Find_Activity_Theme;
import com.velvemex.maiba.body.AllResponseList;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.List;

public class Receiver_Find_Activity_Theme extends BaseMainReceiver {
    Find_Activity_Theme activity;

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        // The receiver must be registered on Find_Activity_Theme, or this cast throws.
        activity = (Find_Activity_Theme) context;

        String content = getContent();

        // Compared with equals below, so this key must not be null.
        String dataKey = getDatakey();

        //Theme Body列表广播接收器
        if(dataKey.equals("find_activity_theme_listdata")){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            //获取返回数据
            if(allResponseList !=null){
                if(allResponseList.getCode() == 0){
                    List<HCVideos> hcVideosList = (List<HCVideos>) allResponseList.getEData(HCVideos.class);
                    // A full page keeps paging and a short one ends it. With pagesize 10, 10 items
                    // call doPage with totalcount, while 4 items hide the footer.
                    if(hcVideosList !=null && hcVideosList.size() > 0){
                        //当前的页码
                        int current_page = allResponseList.getPageindex();
                        //调用 显示HCVideos
                        activity.showThemeVidoesListData(hcVideosList, current_page);

                        //数据总数
                        int totalcount = allResponseList.getTotalcount();
                        //每页的数量
                        int pagesize = allResponseList.getPagesize();
                        //判断返回的hcVideos的数量是否小于每页的数量，若小于，则判定数据取完，隐藏Footer滚动底部加载
                        if(hcVideosList.size() < pagesize){
                            //隐藏滚动监听
                            activity.hideFootViewSetUp();
                        }else{
                            //没有取完设置滚动监听
                            activity.doPage(totalcount);
                        }

                    }else{
                        //第一次检索内容为空上传刷新的页面显示
                        if(allResponseList.getPageindex() == 0){
                            // Pageindex 0 is the first request, so an empty reply there means
                            // there is nothing to show. An empty later page changes nothing and
                            // leaves the loaded rows as they are.
                            activity.noDataViewUpSet();//数据为空时的上传刷新页面显示
                        }

                    }

                }else{
                    //当返回Code 不为0时的 上传刷新页面显示 处理
                    activity.noDataViewUpSet();//数据为空时的上传刷新页面显示
                }

            }else{
                //解析失败时的 上传刷新页面显示 处理
                activity.noDataViewUpSet();//数据为空时的上传刷新页面显示

            }
        }


    }


}
