/*
 * Routes responses for the find screen by data key, after the base receiver extracts the content
 * and key. The top-theme reply fills the theme list; a failed parse, a nonzero code or an empty
 * list shows the top refresh view instead. The center reply shows one page of videos and then
 * decides whether more pages remain. Both keys are checked in turn, so a key matching neither does
 * nothing.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Find_Activity;
import com.velvemex.maiba.body.AllResponseList;
import com.velvemex.maiba.body.HCFindTopTheme;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.List;

public class Receiver_Find_Activity extends BaseMainReceiver {
    Find_Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        // The cast requires this receiver to be registered on Find_Activity.
        activity = (Find_Activity) context;

        String content = getContent();

        // The key is dereferenced with equals below, so a broadcast without a data key throws
        // NullPointerException.
        String dataKey = getDatakey();

        //发现页面 TopTheme View

        if(dataKey.equals("find_activity_toptheme")){
            // A null result means the content could not be parsed; that case and a nonzero code
            // both end in the same top refresh view.
            AllResponseList allResponseList  = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);

            if(allResponseList !=null){
                if(allResponseList.getCode() == 0){
                    List<HCFindTopTheme> hcFindTopThemeList = (List<HCFindTopTheme>) allResponseList.getEData(HCFindTopTheme.class);
                    if(hcFindTopThemeList !=null && hcFindTopThemeList.size() > 0){
                        activity.getFindTopThemeListData(hcFindTopThemeList);

                    }else{
                        //列表为空 则显示 Top 的上传 刷新
                        activity.onTopDataView();
                    }
                }else{
                    //返回code不等于0 则显示 Top 的上传 刷新
                    activity.onTopDataView();
                }

            }else{
                //解析失败 则显示 Top 的上传 刷新
                activity.onTopDataView();
            }

        }

        //发现页面 下方 刷新 单独刷新
        if(dataKey.equals("find_activity_center_data")){
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);

            if(allResponseList !=null){
                if(allResponseList.getCode() == 0){
                    //获取HCVideos
                    List<HCVideos> hcVideoses = (List<HCVideos>) allResponseList.getEData(HCVideos.class);
                    // Unlike the top-theme branch, an empty but non-null list is still shown, and
                    // only a null list shows the no-data view. Paging then follows page size. With
                    // pagesize 20, a page of 7 items hides the footer as the last page, while 20
                    // items call DoPage with totalcount so scrolling keeps loading. An empty list
                    // has size 0, below any positive pagesize, so it also hides the footer.
                    if(hcVideoses !=null){
                        //当前的页码
                        int current_page = allResponseList.getPageindex();
                        //调用 显示HCVideos
                        activity.showCenterViewDataProcessing(hcVideoses, current_page);
                        //数据总数
                        int totalcount = allResponseList.getTotalcount();
                        //每页的数量
                        int pagesize = allResponseList.getPagesize();
                        //判断返回的hcVideos的数量是否小于每页的数量，若小于，则判定数据取完，隐藏Footer滚动底部加载
                        if(hcVideoses.size() < pagesize){
                            //隐藏滚动监听
                            activity.hidingFootView();
                        }else{
                            //没有取完设置滚动监听
                            activity.DoPage(totalcount);
                        }

                    }else{
                        //解析不出HCVideos 则显示 No Data View
                        activity.noCenterDataView();
                    }

                }else{
                    //返回code不等于0 则显示 No Data View
                    activity.noCenterDataView();
                }

            }else{
                //解析失败 则显示 No Data View
                activity.noCenterDataView();
            }


        }


    }

}
