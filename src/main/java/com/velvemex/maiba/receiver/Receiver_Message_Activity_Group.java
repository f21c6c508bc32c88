/*
 * Delivers replies for the message group screen to its fragments, chosen by data key after the
 * base receiver extracts the content and key. The three list keys map to fixed indexes of the
 * activity's fragment list (comment 0, dynamic 1, system 2), and each is cast to its fragment
 * type, so the list's order must match those indexes. A list reply with code 0 is shown with its
 * page index, then either paged or has its footer hidden. The write-comment reply reports success
 * or failure to the comment fragment. Every key is checked in turn.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvemex.maiba.activity.Message_Activity_Group;
import com.velvemex.maiba.activity.Message_Activity_GroupComment;
import com.velvemex.maiba.activity.Message_Activity_GroupDynamic;
import com.velvemex.maiba.activity.Message_Activity_GroupSystem;
import com.velvemex.maiba.body.AllResponseList;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.body.HCWriteCommentReturn;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.List;

public class Receiver_Message_Activity_Group extends BaseMainReceiver {

    Message_Activity_Group activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The receiver must be registered on Message_Activity_Group, or this cast throws.
        activity = (Message_Activity_Group) context;

        final String content = getContent();
        // Used with equals in every branch, so it must not be null.
        String datakey = getDatakey();



        // 获取评论 Fragment


        if(datakey.equals("message_activity_group_comment")){

            // Fragment 0 must be a Message_Activity_GroupComment, or the casts below throw
            // ClassCastException.
            final Fragment mFragment = activity.mFragments.get(0);

            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            // A failed parse or a nonzero code does nothing here, unlike the write-comment branch,
            // which reports failure.
            if(allResponseList !=null){
                int code = allResponseList.getCode();
                if(code == 0){
                    //解析MessageGroupData
                    List<HCMessageGroup> messageCommentList = (List<HCMessageGroup>) allResponseList.getEData(HCMessageGroup.class);
                    // An empty list shows the no-data view only on page 0; an empty later page
                    // leaves the loaded rows and the footer as they are.
                    if(messageCommentList !=null && messageCommentList.size() > 0){
                        //现在的页码
                        final int current_page = allResponseList.getPageindex();
                        //显示
                        ((Message_Activity_GroupComment)mFragment).showCommentDataListView(messageCommentList,current_page);
                        //判断list的大小，是否小于pagesize，设置hideFootView
                        int pagesize = allResponseList.getPagesize();
                        // A short page ends paging. With pagesize 15, 6 items hide the footer,
                        // while 15 items pass totalcount to doPage for the next load.
                        if(messageCommentList.size() < pagesize){
                            //隐藏滑动刷新
                            ((Message_Activity_GroupComment)mFragment).hideFooterView();
                        }else{
                            int totalcount = allResponseList.getTotalcount();
                            ((Message_Activity_GroupComment)mFragment).doPage(totalcount);
                        }
                    }else{
                        //当list返回为空时，按照返回的起示页码判断是否显示"没有更多数据"
                        if(allResponseList.getPageindex() == 0){
                            //没有数据显示
                            ((Message_Activity_GroupComment)mFragment).commentNoDataList();
                        }
                    }
                }

            }

        }

        //获取动态 Fragment

        if(datakey.equals("message_activity_group_dynamic")){
            // Fragment 1 must be the dynamic fragment; it follows the same paging and empty-list
            // rules as the comment branch.
            final Fragment mFragment = activity.mFragments.get(1);
            //POST返回数据处理
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if(allResponseList !=null){
                int code = allResponseList.getCode();
                if(code == 0){
                    //解析MessageGroupData
                    List<HCMessageGroup> messageDynamicList = (List<HCMessageGroup>) allResponseList.getEData(HCMessageGroup.class);
                    if(messageDynamicList !=null && messageDynamicList.size() > 0){
                        //现在的页码
                        final int current_page = allResponseList.getPageindex();
                        //显示
                        ((Message_Activity_GroupDynamic)mFragment).showDynamicDataListView(messageDynamicList,current_page);
                        //判断list的大小，是否小于pagesize，设置hideFootView
                        int pagesize = allResponseList.getPagesize();
                        if(messageDynamicList.size() < pagesize){
                            //隐藏滑动刷新
                            ((Message_Activity_GroupDynamic)mFragment).hideFooterView();
                        }else{
                            int totalcount = allResponseList.getTotalcount();
                            ((Message_Activity_GroupDynamic)mFragment).doPage(totalcount);
                        }
                    }else{
                        //当list返回为空时，按照返回的起示页码判断是否显示"没有更多数据"
                        if(allResponseList.getPageindex() == 0){
                            //开启没有本列表的默认显示页面
                            ((Message_Activity_GroupDynamic)mFragment).dynamicNoDataList();
                        }
                    }
                }
            }

        }

        //获取系统 Fragment

        if(datakey.equals("message_activity_group_system")){
            // Fragment 2 must be the system fragment; it is handled by the same rules.
            final Fragment mFragment = activity.mFragments.get(2);
            //POST返回数据处理
            AllResponseList allResponseList = (AllResponseList) JsonObjectTools.mapToObject(content,AllResponseList.class);
            if(allResponseList !=null){
                int code = allResponseList.getCode();
                if(code == 0){
                    //解析MessageGroupData
                    List<HCMessageGroup> messageSystemList = (List<HCMessageGroup>) allResponseList.getEData(HCMessageGroup.class);
                    if(messageSystemList !=null && messageSystemList.size() > 0){
                        //现在的页码
                        final int current_page = allResponseList.getPageindex();
                        //显示"系统"通知栏
                        ((Message_Activity_GroupSystem)mFragment).showSystemDataListView(messageSystemList,current_page);
                        //判断list的大小，是否小于pagesize，设置hideFootView
                        int pagesize = allResponseList.getPagesize();
                        if(messageSystemList.size() < pagesize){
                            ((Message_Activity_GroupSystem)mFragment).hideFooterView();
                        }else{
                            int totalcount = allResponseList.getTotalcount();
                            ((Message_Activity_GroupSystem)mFragment).doPage(totalcount);
                        }
                    }else{
                        //当list返回为空时，按照返回的起示页码判断是否显示"没有更多数据"
                        if(allResponseList.getPageindex() == 0){
                            //开启本列表的列表数据为空的显示处理
                            ((Message_Activity_GroupSystem)mFragment).systemNoDataList();
                        }
                    }
                }
            }

        }


        //特殊处理 评论发表返回对象

        if(datakey.equals("message_groupcomment_writecomment")){

            // Reuses fragment 0, so the comment fragment receives both its list and the result of
            // posting a comment.
            final Fragment mFragment = activity.mFragments.get(0);

            HCWriteCommentReturn hcWriteCommentReturn = (HCWriteCommentReturn) JsonObjectTools.mapToObject(content,HCWriteCommentReturn.class);
            // Code 0 counts as success. A nonzero code and a failed parse both report failure, so
            // the fragment gets one of the two callbacks for this key.
            if(hcWriteCommentReturn !=null){
                int code = hcWriteCommentReturn.getCode();
                if(code == 0){
                    ((Message_Activity_GroupComment)mFragment).writeCommentRetrunBackSuccess();
                }else{
                    ((Message_Activity_GroupComment)mFragment).writeCommentRetrunBackFail();
                }
            }else{
                ((Message_Activity_GroupComment)mFragment).writeCommentRetrunBackFail();
            }

        }





    }

}
