/*
 * Integer request codes, named like the string codes in BisinessCmd, plus codes for notifications,
 * forced logout, billing, check-in and cache refresh. The values come from unrelated ranges:
 * single digits, the 600 block, two-digit numbers, four- and five-digit numbers, and a few written
 * in hex. Each name has its own value except DeleteFeedItem_CMD and DeleteComment_CMD, which share
 * 5411.
 */
package com.velvemex.maiba.core;

public class CMD {

	/**
	 * 请求码
	 */
	public static final int HEART_BEAT = 2; // 心跳
	
	/**
	 * The low values 1, 2 and 3 (COMPEL_LOGOUT) are taken, as are 9, 16 and 17, so a new code must
	 * avoid them.
	 */
	public static final int Register_Device_CMD = 1; // 激活/登录 
	
	/**
	 * 600 to 611 form one consecutive block; the next free value in it is 612.
	 */
	public static final int Music_Recommendation_List_CMD = 600; // 音乐推荐列表（分页）
	
	public static final int FromDevice_KnowUserID_CMD = 601; // 已知UserID激活设备和登录(第一次)
	
	public static final int UserLoginIn_CMD = 602; // 行为：用户登录
	
	public static final int UserLoginOut_CMD = 603; // 行为：用户登出
	
	public static final int UserUpData_CMD = 604; // 上传用户数据
	
	public static final int UserBinding_CMD = 605; // 账号绑定
	
	public static final int ClientSendToken_CMD = 606; // 注册七牛Token
	
	public static final int UserInformation_CMD = 607; // 获取用户信息
	
	public static final int UserVideosList_CMD = 608; // 获取用户视频列表
	
	public static final int UserFollowList_CMD = 609; // 获取用户关注列表
	
	public static final int UserFavsList_CMD = 610; // 获取用户喜欢的视频列表
	
	public static final int FindTopTheme_CMD = 611; // 发现页 热门主题
	
	/**
	 * 9, 16 and 17 are decimal, unlike the hex literals further down.
	 */
	public static final int CreateMTV_CMD = 9; // 行为：创建MBMTV
	
	public static final int Comment_CMD = 16; // 评论以及赞
	
	public static final int GetMtvComments_CMD = 17; // 行为：拉取评论列表
	
	public static final int GetActivitylist_CMD = 2761; // 活动列表
	public static final int GetCoverStorylist_CMD = 2781; // 封面故事列表
	public static final int GetCategorylist_CMD = 2811; // 获取该用户 与 推荐分类
	public static final int GetTaglist_CMD = 2831; // 获取推荐音乐 Tag
	public static final int GetDiscoverCatelist_CMD = 2821; // 发现页  热门标签
		
	public static final int GetSingleOnCertainSample_CMD = 12821; // 获取音乐原声视频//推荐页视频信息
	
	public static final int UploadMBMTV_CMD = 12831; // 上传本地视频作品
	public static final int DeleteMBMTV_CMD  = 12841; // 删除本地MTV视频作品
	public static final int GetMBMTVRank_CMD = 12851; // 获取视频列表空间使用量
	public static final int AddSingleUserMaterial_CMD = 12861; // 视频加入推荐
	public static final int DeleteSingerUserMaterial_CMD = 12871; // 视频移除推荐
	public static final int UserFeedback_CMD = 12881; // 投诉反馈
	public static final int GetSampleInfo_CMD = 12911;//获取MTV信息
	
	public static final int GetFeedItemsRecommend_CMD = 10510;//拉取推荐里面数据
	public static final int GetFeedItemsAll_CMD = 10512;//拉取所有里面数据
	public static final int ClearUnreadNotification_CMD=10027;//清空未读消息
	
	public static final int GetGgmlist_CMD = 12931; // BannerList 列表
	public static final int DeleteFeedItem_CMD = 5411; // 删除MTV
	/**
	 * Same value 5411 as DeleteFeedItem_CMD, so code that compares only the number cannot tell
	 * these two requests apart.
	 */
	public static final int DeleteComment_CMD = 5411;//删除MTV一级评论
	public static final int uploadException_CMD = 5311;//上传异常签名

	
	public static final int ReportItem_CMD = 5421;//举报内容
	public static final int ReportPerson_CMD = 5431;//举报人
	public static final int SearchFilter_CMD = 20581;
	public static final int SearchBgm_CMD = 20501;

	/**
	 * 消息通知
	 */

	public final static int MESSAGE_NOTIFICATION = 170; // 消息通知

	/**
	 * 修改用户头像
	 */
	public static final int ChangeUserAvatar_CMD = 37;

	/**
	 * 修改用户自我介绍
	 */
	public static final int ChangeUserIntro_CMD = 38;

	/**
	 * 获取下载文件Token
	 */
	public static final int GetDownloadToken_CMD = 51;

	/**
	 * 获取关注列表
	 */
	public static final int GetConcerns_CMD = 40;

	/**
	 * 获取视频的详细信息
	 */
	public static final int GetMtvInfo_CMD = 42;
	
	/**
	 * 右边群组消息数量
	 */
	public static final int MessageGroupCount_CMD = 0x011D;
	
	/**
	 * Close to MessageGroupCount_CMD, whose hex 0x011D is 285, not 299.
	 */
	public final static int MessageGroup_CommentDynamicSystem_CMD = 299; // 群组消息获取
	
	/**
	 * 0X9A is 154; the upper-case X is a valid hex prefix in Java.
	 */
	public final static int SEND_MESSAGE=0X9A;

	/**
	 * 用户来此计费
	 */
	public static final int CHECKOUT_CALLBACK = 993;

	/**
	 * 用户查看单据
	 */

	public static final int BILL_CHECKED = 994;

	/**
	 * 刷新缓存
	 */
	public static final int REFRESH_CACHE = 992;

	/**
	 * 用户签到
	 */
	public static final int CHECKIN_CALLBACK = 991;

	/**
	 * 系统强制退出
	 */
	public static final int COMPEL_LOGOUT = 3;

	/**
	 * 
	 * 获取我的动态
	 */
	public static final int GetMyDynamics_CMD = 31231;

	/**
	 * 
	 * 获取用户MTV
	 */
	public static final int GetUserMTV_CMD = 34342;

}
