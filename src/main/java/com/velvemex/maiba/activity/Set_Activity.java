/*
 * Runs the settings screen: it shows profile rows, two switches and a login/logout button, and
 * sends each row tap to its sub-screen through one shared listener. Changing the avatar is a chain
 * of activity results: a popup offers the camera or the gallery, onActivityResult passes the
 * picture to a crop activity that writes a fixed file in the external cache, and a second result
 * hands that file to UpdateUI, which uploads it on a new thread. When the upload returns a URL,
 * UpdateUI stores it, shows it and sets this screen's result for the caller. The login look is set
 * in initSetViewUp, set again on every onResume, and reset to logged out in getHttpData.
 */
package com.velvemex.maiba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.controls.SlidButton;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.dal.CMDs_User;
import com.velvemex.maiba.receiver.Receiver_Set_Activity;
import com.velvemex.maiba.uility.AppUtil;
import com.velvemex.maiba.uility.Global;
import com.velvemex.maiba.upload.ImageUpLoadHelper;

import java.io.File;

/**
 * 设置界面
 */
public class Set_Activity extends BaseMainActivity {

	private RelativeLayout headViewLayout,nickViewLayout;
	private RelativeLayout selfIntroducViewLayout,qingXiLayout;
	private RelativeLayout huanCunLayout;
	private	TextView  aboutTextView, feedTextView, loginTextView;
	private Receiver_Set_Activity receiver;
	private ScaleImageView headImageView;
	private ImageView topBackImageView;
	private SlidButton liuliangSlidButton, wifiSlidButton;

	private	TextView  nickTextView, qingxiTextView, huancunTextView;
	private LinearLayout  haveLoginLayout;

	private	CMDs_User  cmDs_user = CMDs_User.getIntance(this);

	private LayoutInflater layoutInflater = null;
	private PopupWindow popupWindow = null;

	private File mFile1,  mFile2;
	/**
	 * Request codes are kept distinct so onActivityResult can tell the stages apart: PHOTO and
	 * CAMERA return the source picture, and CUTPIC and HEAD_CUTPIC return the crop made from a
	 * gallery picture or a camera picture.
	 */
	private static final int CUTPIC = 22;
	private static final int PHOTO = 0;
	private static final int CAMERA = 11;
	private static final int HEAD_CUTPIC = 33;

	private boolean isDataChange = false;
	//回传结果时带的标记
	private int DATA_CHANGE_4 = 444;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);

		// The receiver is created and registered once, in onCreate; the same action string is the
		// first argument of UserLoginOutCommand in the logout branch.
		if (null==receiver) {
			receiver = new Receiver_Set_Activity();
			RegisterBroadCast(this,receiver, ActionConfig.Set_Activity_Action);
		}

		// Kept for setHeadImageViewDialog, which inflates the popup with it on each call.
		layoutInflater = LayoutInflater.from(this);

		initSetViewUp();
	}

	private void initSetViewUp() {
		topBackImageView = (ImageView) findViewById(R.id.top_back);
		haveLoginLayout = (LinearLayout) findViewById(R.id.set_have_login);

		headViewLayout = (RelativeLayout) findViewById(R.id.set_head_view_layout);
		nickViewLayout = (RelativeLayout) findViewById(R.id.set_nick_name_layout);
		selfIntroducViewLayout = (RelativeLayout) findViewById(R.id.set_self_introduct_layout);
		qingXiLayout = (RelativeLayout) findViewById(R.id.set_qingxi_layout);
		huanCunLayout = (RelativeLayout) findViewById(R.id.set_huancun_layout);
		aboutTextView = (TextView) findViewById(R.id.set_about_layout);
		feedTextView = (TextView) findViewById(R.id.set_feed_layout);
		loginTextView = (TextView) findViewById(R.id.set_exit_login);
		headImageView = (ScaleImageView) findViewById(R.id.set_nick_head_image);
		nickTextView = (TextView) findViewById(R.id.set_nick_name_text);
		qingxiTextView = (TextView) findViewById(R.id.set_qingxi);
		huancunTextView = (TextView) findViewById(R.id.set_huancun);
		liuliangSlidButton = (SlidButton) findViewById(R.id.set_liuliang_image);
		wifiSlidButton = (SlidButton) findViewById(R.id.set_wifi_image);
		// The two switches and the two value labels start from fixed values here; nothing in this
		// class loads them from stored settings.
		liuliangSlidButton.setIsOn(true);
		wifiSlidButton.setIsOn(false);
		qingxiTextView.setText("智能");
		huancunTextView.setText("0.4M");
		topBackImageView.setOnClickListener(listener);
		headViewLayout.setOnClickListener(listener);
		nickViewLayout.setOnClickListener(listener);
		selfIntroducViewLayout.setOnClickListener(listener);
		qingXiLayout.setOnClickListener(listener);
		huanCunLayout.setOnClickListener(listener);
		aboutTextView.setOnClickListener(listener);
		feedTextView.setOnClickListener(listener);
		loginTextView.setOnClickListener(listener);
		// When logged in, the profile block is shown and the button has the logout style;
		// otherwise the block is hidden and the button reads as login. onResume and getHttpData
		// set the same look.
		if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {
			haveLoginLayout.setVisibility(View.VISIBLE);
			loginTextView.setTextColor(getResources().getColor(R.color.white));
			loginTextView.setText(getResources().getString(R.string.str014));
			loginTextView.setBackgroundResource(R.drawable.background_login_out);
		}else {
			haveLoginLayout.setVisibility(View.GONE);
			loginTextView.setTextColor(getResources().getColor(R.color.black));
			loginTextView.setText(getResources().getString(R.string.str013));
			loginTextView.setBackgroundResource(R.drawable.background_login_in);
		}
	}


	/**
	 * One listener serves both the page rows and the three popup items, which are told apart by
	 * view id; the popup items exist only after setHeadImageViewDialog has inflated them.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		switch (v.getId()) {
			//照相机
	case R.id.llTakePhoto:
		// Each popup item closes the popup first; popupWindow stays null until the avatar row has
		// been tapped once.
		if (null!=popupWindow) {
			popupWindow.dismiss();
		}
	
		//系统常量， 启动相机的关键
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		// 指定调用相机拍照后照片的储存路径
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(getExternalCacheDir(),"Camera_.jpg"))); 
		// The camera writes to Camera_.jpg in the external cache. The CAMERA branch of
		// onActivityResult reads that same name back.
		startActivityForResult(intentCamera, CAMERA);

		break;
			//相册中选择
	case R.id.llChoice:
		if (null!=popupWindow) {
			popupWindow.dismiss();
		}
		// The picked image's uri comes back in the PHOTO result and is handed to the crop step.
		Intent choiceIntent = new Intent(Intent.ACTION_PICK, null);
		choiceIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		choiceIntent.setType("image/*");
		startActivityForResult(choiceIntent, PHOTO);
	
		break;
			//取消
	case R.id.llCancle:
	
		if (null!=popupWindow) {
			popupWindow.dismiss();
		}
		break;

			case R.id.top_back:
				finish();
				break;

			case R.id.set_head_view_layout :
					setHeadImageViewDialog();
				break;

			// Both the nickname row and the self-introduction row open the same screen, which
			// edits both fields.
			case R.id.set_nick_name_layout:
				RedirectActivity(Set_Activity.this, Set_Activity_Nickname.class);
				break;
			case R.id.set_self_introduct_layout:
				RedirectActivity(Set_Activity.this, Set_Activity_Nickname.class);
				break;
			case R.id.set_qingxi_layout:
				RedirectActivity(Set_Activity.this, Set_Activity_QinXi.class);
				break;
			case R.id.set_huancun_layout:
				RedirectActivity(Set_Activity.this, Set_Activity_VideoCache.class);
				break;
			case R.id.set_about_layout:
				// Top_Name and URL_String are the keys Set_Activity_AboutUs reads for its title
				// and page address.
				Bundle usBundle = new Bundle();
				usBundle.putString("Top_Name",getResources().getString(R.string.str039));
				usBundle.putString("URL_String", "http://h5.sample.example/about");
				RedirectActivity(Set_Activity.this, Set_Activity_AboutUs.class,usBundle);
				break;
			case R.id.set_feed_layout:
				RedirectActivity(Set_Activity.this, Set_Activity_FeedView.class);
				break;

			case R.id.set_exit_login:
				// refreshMe runs before the login test, as it does in onResume. When logged in,
				// the logout command is sent, and an exception is only printed, which leaves the
				// page unchanged; otherwise the login dialog activity opens.
				refreshMe();
				if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {
					try {
						cmDs_user.UserLoginOutCommand(ActionConfig.Set_Activity_Action, Me.getClientid(),
								Me.getUserid(), Me.getLogintype(), Me.getLoginid(),
								Me.getClientip(), "set_activity_login_out");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					RedirectActivity(Set_Activity.this, Login_Dialog_Activity.class);
				}
				break;
			default:
				break;
		}
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first show and on every return, so a nickname, avatar or login change made
		// on another screen shows here. The avatar is loaded only for a non-empty address;
		// otherwise the view keeps what it had.
		refreshMe();
		nickTextView.setText(Me.getNickname());
		if (null!=Me.getHeadimage() && Me.getHeadimage().length()>0) {
			IMWork.loadImage( Me.getHeadimage(),headImageView, 1000);
		}
		if (ConfigInfor.LoginUserValue.equals(Me.getLoginuser())) {
			haveLoginLayout.setVisibility(View.VISIBLE);
			loginTextView.setTextColor(getResources().getColor(R.color.white));
			loginTextView.setText(getResources().getString(R.string.str014));
			loginTextView.setBackgroundResource(R.drawable.background_login_out);
		}else {
			haveLoginLayout.setVisibility(View.GONE);
			loginTextView.setTextColor(getResources().getColor(R.color.black));
			loginTextView.setText(getResources().getString(R.string.str013));
			loginTextView.setBackgroundResource(R.drawable.background_login_in);
		}
	}


	private void setHeadImageViewDialog() {
		// A new popup is built on each call and stored in popupWindow so the listener can dismiss
		// it. The last PopupWindow argument makes it focusable. It is centered over the page root,
		// 10 pixels up, and its inner layout plays the entry animation.
		ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.layout_dialog_avator_view, null, true);
		LinearLayout date_linearlayout = (LinearLayout)viewGroup.findViewById(R.id.date_linearlayout);
		TextView llTakePhoto = (TextView)viewGroup.findViewById(R.id.llTakePhoto);
		TextView llChoice = (TextView)viewGroup.findViewById(R.id.llChoice);
		TextView llCancle = (TextView)viewGroup.findViewById(R.id.llCancle);
	
		llTakePhoto.setOnClickListener(listener);
		llChoice.setOnClickListener(listener);
		llCancle.setOnClickListener(listener);
		popupWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) findViewById(R.id.set_activity_layout), Gravity.CENTER, 0, -10);
		popupWindow.update();
		Animation animation =AnimationUtils.loadAnimation(this, R.anim.dialog_avator_in);
		date_linearlayout.startAnimation(animation);
	}



   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	// Any result but RESULT_CANCELED, including RESULT_OK, is handled.
	if (resultCode!=RESULT_CANCELED) {
		switch (requestCode) {
			// For a gallery pick, the chosen uri is cropped into p_phote.jpg under request CUTPIC,
			// and the CUTPIC branch reads that same file. A null intent skips this step.
			case PHOTO://从相册取到返回值
				if (null!=data) {
					File f1 = new File(getExternalCacheDir(), "p_phote.jpg");
					CropImageUri(data.getData(), Uri.fromFile(f1), CUTPIC);
				}
				break;
			case CAMERA://从相机拍照返回值
				File f_camera= new File(getExternalCacheDir(), "Camera_.jpg");
				// File.length() is 0 for a missing file, so a camera that saved nothing skips the
				// crop. Otherwise, for example, mFile1 Camera_.jpg gives mFile2 cCamera_.jpg,
				// which is the name the HEAD_CUTPIC branch rebuilds.
				if (f_camera.length()>0) {
					mFile1 = f_camera;
					mFile2=new File(getExternalCacheDir(), "c"+mFile1.getName());
					CropImageUri(Uri.fromFile(mFile1), Uri.fromFile(mFile2), HEAD_CUTPIC); //截圖
				}
				break;
	
	
	 
			case CUTPIC://截图返回值
				// The result is read from p_phote.jpg: a missing file shows the str023 toast, an
				// empty file is passed over without a message, and a non-empty file goes to
				// UpdateUI.
				if (null!=data) {
			
				try {
					File cropFile = new File(getExternalCacheDir(), "p_phote.jpg");
					if (cropFile.exists()) {
						if (cropFile.length()>0) {
							UpdateUI(cropFile);
						}
					}else{
						Toast.makeText(this, R.string.str023, Toast.LENGTH_SHORT).show();
					}
				
				} catch (Exception e) {
					e.getMessage();
				}
			}
			break;
			case HEAD_CUTPIC://相机截图
				if (null!=data) {
					try {
						// The crop output that the CAMERA branch named, rebuilt from the fixed
						// name, as mFile1 is gone if this screen was recreated meanwhile.
						mFile2=new File(getExternalCacheDir(), "cCamera_.jpg");
						// These are the same three checks as in the CUTPIC branch, applied to the
						// camera crop.
						if (mFile2.exists()) {
							if (mFile2.length()>0) {
								UpdateUI(mFile2);
							}
						}else{
							Toast.makeText(this, R.string.str023, Toast.LENGTH_SHORT).show();
						}
				
					} catch (Exception e) {
						e.getMessage();
					}
				}
				break;
			default:
				break;
		}
	}
	// The base class gets every result, including cancelled ones and codes this switch does not
	// handle.
	super.onActivityResult(requestCode, resultCode, data);
}


	   

	
	   
	   /**
	    * 调用图库截图
	    * @param uri
	    * @param outuri
	    * @param requestCode
	    */

	private void CropImageUri(Uri uri, Uri outuri,int requestCode) {
		// Asks a crop activity for a 1:1 image of 300x300. The result is written to outuri rather
		// than returned in the intent, so callers read it from that file. requestCode routes the
		// result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
}


	/**
	 *上传头像，并保存返回的url
	 */
	private void UpdateUI(File f) {
		// A null file, or a name that Global.isImageFile rejects, ends here with no upload and no
		// message.
		if (null!= f) {
			
			if (Global.isImageFile(f.getName()) ) {
			
				// The file is kept in mFile2, which the new thread reads for its path.
				mFile2 = f;

				// The network check and the upload run on a new thread, not on the thread that
				// delivered the activity result. With no available network, nothing is uploaded
				// and no message is shown.
				new Thread(new Runnable() {
				
					@Override
					public void run() {

						String  pathImage = mFile2.getPath();

							if (AppUtil.networkIsAvailable(Set_Activity.this)) {

								// 图片上传
								ImageUpLoadHelper.HttpClientUpLoadFile(pathImage, new ImageUpLoadHelper.UpLoadImageResult() {
									@Override
									public void resultString(String resultUrl) {
										// A non-empty URL is stored under Head_Image, shown in the
										// avatar view and put in this screen's result with marker
										// DATA_CHANGE_4, so the caller receives it when this
										// screen finishes. A null or empty URL shows the str023
										// toast instead.
										if (resultUrl != null && resultUrl.length() > 0) {
											Log.e("*********9999999----",resultUrl);
											submitMe(ConfigInfor.Head_Image, resultUrl);
											IMWork.loadImage(
													resultUrl, headImageView, 1000);
											isDataChange = true;
											Intent intent1 = new Intent();
											intent1.putExtra("marker", DATA_CHANGE_4);
											intent1.putExtra("headimage", resultUrl);
											setResult(RESULT_OK, intent1);
										} else {
											Toast.makeText(Set_Activity.this, R.string.str023, Toast.LENGTH_SHORT).show();
										}
									}
								});
							}

					}
				}).start();
				
			
			}
		}
		
	}

	/**
	 * Clears the stored login user, nickname and self-introduction, sets the user id to 0, and
	 * switches the page to the logged-out look. The result argument is not read.
	 */
	public void getHttpData(String result) {

		submitMe(ConfigInfor.Login_User, "");
		submitMe(ConfigInfor.Nick_Name, "");
		submitMe(ConfigInfor.Self_Introduct, "");
		submitMe(ConfigInfor.User_ID, 0);
		haveLoginLayout.setVisibility(View.GONE);
		loginTextView.setTextColor(getResources().getColor(R.color.black));
		loginTextView.setText(getResources().getString(R.string.str013));
		loginTextView.setBackgroundResource(R.drawable.background_login_in);
	};

}
