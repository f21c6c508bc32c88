/*
 * Version-style string codes, each three numbers joined by dots, that name business requests. They
 * are loosely grouped by leading number: 1, 2, 3, 5 and 8. Several codes share one value, so a
 * code alone does not always identify a single request, and anything that maps a value back to a
 * name must allow for that.
 */
package com.velvemex.maiba.core;

public class BisinessCmd {
	
	public static final String Music_Recommendation_List_Code="1.7.0";//音乐推荐列表（分页）
	/**
	 * Same value "1.13.0" as Comment_Code further down.
	 */
	public static final String HEART_BEAT_CODE="1.13.0";//心跳
	public static final String Registr_Device_Code="1.1.0";//设备激活和登录，并注册
	public static final String FromDevice_KnowUserID_Code="1.3.0";//已知UserID通知服务器激活设备和登录
	public static final String ClientSendToken_Code="1.16.0";//注册七牛ｔｏｋｅｎ
	public static final String FindTopTheme_Code="1.27.0";//发现页 热门主题
	
	public static final String CreateMTV_Code="1.9.0";//发布视频信息
	/**
	 * Shares "1.13.0" with HEART_BEAT_CODE, so these two cannot be told apart by value.
	 */
	public static final String Comment_Code="1.13.0";//评论或赞
	
	public static final String GetActivitylist_Code="1.20.0";//活动
	public static final String GetCoverStorylist_Code="1.22.0";//封面故事
	public static final String GetCategorylist_Code="1.25.0";//分类列表
	public static final String GetDiscoverCatelist_Code="1.26.0";//发现页 热门标签
	
	/**
	 * Shares "2.10.0" with UserFollowList_Code just below.
	 */
	public static final String GetConcerns_Code="2.10.0";//发现页 推荐关注
	public static final String UserFollowList_Code="2.10.0";//关注列表
	public static final String UserFavsList_Code="2.9.0";//喜欢的视频列表
	public static final String GetMtvInfo="2.15.0";//获取视频信息
	public static final String MessageGroup_CommentDynamicSystem_Code="2.25.0";//分组方式获取Feed Item_Bar
	public static final String MessageGroupCount_Code="2.26.0";//获取分组组数
	public static final String UserInformation_Code="2.28.0";//获取用户信息
	
	public static final String GetFeedItemsRecommend_Code="5.10.0";//拉取推荐里面数据
	public static final String GetFeedItemsAll_Code="5.12.0";//拉取所有内容数据
	
	public static final String ChangeUserAvatar_Code="2.7.0";//修改用户头像
	public static final String ChangUserIntro_Code="2.8.0";//修改用户自我介绍
		
	public static final String UserBinding_Code="2.18.0";//账号绑定
	public static final String UserUpData_Code="2.20.0";//上传用户数据
	
	public static final String UserLoginOut_Code="2.14.0";//用户登出
	public static final String UserLoginIn_Code="2.13.0";//用户登录
	public static final String ClearUnReadNotification_Code="2.27.0";//清空未读消息
	
	public static final String uploadException_Code="2.19.0";//上传异常签名
	/**
	 * The only code whose leading number is 3.
	 */
	public static final String GetDownloadToken_Code="3.2.0";//获取下载Token
	
	public static final String GetSingleOnCertainSample_Code="5.2.0";//获取原声视频
	public static final String UploadMBMTV_Code="5.3.0";
	public static final String DeleteMBMTV_Code="5.4.0";
	public static final String GetMVMTVRank_Code="5.5.0";//空间视频数量排行
	public static final String AddSingleUserMaterial_Code="5.6.0";//视频增加素材
	public static final String DeleteSingleUserMaterial_Code="5.7.0";//视频删除素材
	public static final String UserFeedback_Code="5.8.0";//投诉功能
	public static final String GetGgmlist_Code="5.13.0";//BannerList

	/**
	 * "8.1.0" is also the value of UserVideosList_Code.
	 */
	public static final String SearchFilter_Code="8.1.0";
	public static final String SearchBgm_Code="8.2.0";
	public static final String UserVideosList_Code="8.1.0";//获取指定用户在音乐下作品列表
		
	public static final String GetMyDynamics_Code="2.22.0";//我的动态
	public static final String GetUserMTV_Code="2.23.0";//个人主页
	
	public static final String GetMtvComments="1.10.0";//获取评论列表
	
	public static final String GetSampleInfo="5.11.0";
	/**
	 * "2.29.0" is also the value of DeleteComment_Code at the end of the class.
	 */
	public static final String DeleteFeedItem_Code="2.29.0";//删除MTV
	
	public static final String ReportItem_Code="2.30.0";//举报内容
	public static final String ReportPerson_Code="2.31.0";//举报人
	
	/**
	 * Same value as DeleteFeedItem_Code, so a server reply carrying "2.29.0" does not say which of
	 * the two requests it answers.
	 */
	public static final String DeleteComment_Code="2.29.0";//删除MTV一级评论

}
