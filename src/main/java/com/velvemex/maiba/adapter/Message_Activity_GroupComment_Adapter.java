/*
 * Backs a list of group comment messages. Each row shows the sender, a time, the sender's own
 * comment, an optional parent comment it answers, and the cover, author and title of the commented
 * object. The owning screen fills the list through addItemTop, addItemLast and deleteAllData, each
 * of which refreshes the list view; the list view then calls getView for each visible row. getView
 * parses the row's JSON content string into comment objects and, by comment type, shows a text,
 * picture, voice or MTV view for each comment part. Row clicks either open the video play screen
 * with a cover URL or hand a prepared reply model back to the owning screen's comment box.
 */
package com.velvemex.maiba.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.Message_Activity_GroupComment;
import com.velvemex.maiba.activity.My_Activity_Video_Play;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.body.HCMessageGroupContent;
import com.velvemex.maiba.body.HCMessageGroupContentComment;
import com.velvemex.maiba.body.HCWriteCommentModel;
import com.velvemex.maiba.enums.CommentType;
import com.velvemex.maiba.parser.JsonObjectTools;
import com.velvemex.maiba.parser.JsonString;
import com.velvemex.maiba.uility.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Items are kept in mList in list order, and the list position doubles as the row id. Image
 * loading through IMWork and screen changes through RedirectActivity both go through the activity
 * given to the constructor.
 */
public class Message_Activity_GroupComment_Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created once in the constructor and never reassigned. Items added through addItemLast and
	 * addItemTop are distinct by dynamicid.
	 */
	private LinkedList<HCMessageGroup> mList;
	private LayoutInflater layoutInflater;
	/**
	 * The same object as mContext, cast once so getView can reach IMWork and RedirectActivity.
	 */
	private BaseMainActivity activity;
	/**
	 * Receives reply models from the comment click listener through commentViewSetUp.
	 */
	private Message_Activity_GroupComment fragment;

	public Message_Activity_GroupComment_Adapter(Activity content,
			Message_Activity_GroupComment f) {
		mContext = content;
		mList = new LinkedList<HCMessageGroup>();
		// The cast throws ClassCastException unless the given Activity is a BaseMainActivity, so
		// only such activities can host this adapter.
		activity = (BaseMainActivity) content;
		fragment = f;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Empties the list and always notifies, even when it was already empty, so the view redraws
	 * with zero rows.
	 */
	public void deleteAllData() {
		if (mList != null) {
			if (mList.size() > 0) {
				mList.clear();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends in the given order and skips any item whose dynamicid is already present. Each item
	 * is checked against the growing list, so repeats inside datas are dropped too: mList [A] with
	 * datas [A, B, B] gives [A, B]. An empty datas still triggers a refresh, and a null datas
	 * throws.
	 */
	public void addItemLast(List<HCMessageGroup> datas) {
		for (HCMessageGroup hc : datas) {
			if (!this.contains(hc)) {
				mList.add(hc);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Inserts the new items at the head and keeps their order, because pos advances only when an
	 * item is actually added. For example, mList [C] with datas [A, C, B] becomes [A, B, C]: A
	 * goes to 0, C is skipped as present, and B goes to 1.
	 */
	public void addItemTop(List<HCMessageGroup> datas) {
		int pos = 0;
		for (HCMessageGroup hc : datas) {
			if (!this.contains(hc)) {
				mList.add(pos, hc);
				pos++;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Scans the whole list, comparing dynamicid with ==, and stops at the first match. Each call
	 * costs time in proportion to the list size, and the add methods call it once per incoming
	 * item.
	 */
	private boolean contains(HCMessageGroup h) {
		boolean result = false;
		for (HCMessageGroup hc : mList) {
			if (hc.getDynamicid() == h.getDynamicid()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever addItemTop shifts the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (null == convertView) {
			// Inflated without a parent, so the layout params of the row's root element are not
			// resolved against the list at this point.
			convertView = layoutInflater.inflate(
					R.layout.message_activity_groupcomment_item, null);

			holderView = new HolderView();

			holderView.headScaleImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_head);// 头像

			holderView.nameTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_name);// 用户名称

			holderView.memoTextLayout = (LinearLayout) convertView
					.findViewById(R.id.groupcomment_memolinear);// 备注信息

			holderView.memoSymbolTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_memosymbol);// GROUP备注信息

			holderView.memoTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_memo);// GROUP备注信息

			holderView.memoSpeakImageView = (LinearLayout) convertView
					.findViewById(R.id.groupcomment_memospeak);// GROUP备注信息语音

			holderView.memoSpeakTimeTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_memospeaktime);// GROUP备注信息语音时间

			holderView.memoPictureImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_memopicture);// GROUP备注信息图片

			holderView.memoMtvImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_memomtv);// GROUPMTV

			holderView.timeTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_time);// 聊天界面显示时间

			// 封面信息
			holderView.coverMemoLayout = (LinearLayout) convertView
					.findViewById(R.id.groupcomment_cover_memolayout);// 父类信息
			holderView.coverMemoTextLayout = (LinearLayout) convertView
					.findViewById(R.id.groupcomment_cover_memolinear);// 类型:文字
			holderView.coverMemoSymbolTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_cover_memosymbol);// 回复名字
			holderView.coverMemoTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_cover_memo);// 内容
			holderView.coverSpeakImageView = (LinearLayout) convertView
					.findViewById(R.id.groupcomment_cover_memospeak);// 类型：语音
			holderView.coverSpeakTimeTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_cover_memospeaktime);// 语音时间
			holderView.coverPictureImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_cover_memopicture);// 类型：图片
			holderView.coverMtvImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_cover_memomtv);// 类型：MTV

			holderView.coverScaleImageView = (ScaleImageView) convertView
					.findViewById(R.id.groupcomment_cover);// 封面图像

			holderView.authorTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_author);// 发布人
			holderView.authorMemoTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_author_memo);// 作品名字

			holderView.commentTextView = (TextView) convertView
					.findViewById(R.id.groupcomment_comment);// 评论

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Reads the LinkedList by index, which walks the list up to position on every bind.
		final HCMessageGroup hc = mList.get(position);

		if (hc != null) {
			String HeadPortrait;

			// 头像信息
			HeadPortrait = hc.getHeadportrait();
			// A null or blank avatar URL shows the default avatar, so a recycled row drops the
			// one it showed before.
			if (HeadPortrait != null && HeadPortrait.trim().length() > 0) {
				activity.IMWork.loadImage(HeadPortrait,
						holderView.headScaleImageView, 1500);
			} else {
				holderView.headScaleImageView.setImageResource(R.drawable.icon_avatar);
			}
			// 用户名字
			if (hc.getNickname() != null && hc.getNickname().trim().length() > 0) {
				holderView.nameTextView.setText(hc.getNickname());
			} else {
				holderView.nameTextView.setText(mContext.getResources()
						.getString(R.string.str065));
			}
			String DateCreated = hc.getDatecreated();
			holderView.timeTextView.setText(StringUtil
					.changeLongTimeToShort(DateCreated));

			// 评论信息
			String Content = hc.getContent();
			if (Content != null) {

				// Only strings longer than two characters after trimming reach the JSON mapping. A
				// blank value, or one such as "{}", leaves the comment, parent and cover views as
				// a recycled row had them.
				if (Content.trim().length() > 2) {

					// mapToObject turns the JSON text into an HCMessageGroupContent. A null result
					// skips every content-based view update for this row.
					HCMessageGroupContent hcContent = (HCMessageGroupContent) JsonObjectTools
							.mapToObject(Content, HCMessageGroupContent.class);

					if (hcContent != null) {

						// 用户评论信息
						if (hcContent.getComment() != null) {

							final HCMessageGroupContentComment model = hcContent
									.getComment();
							if (model != null) {
								// Case labels are the CommentType constants. Any other type falls
								// into default and leaves the four comment views with the
								// visibility a recycled row had.
								switch (model.getType()) {
								// Each case makes exactly one of the four comment views visible
								// and hides the other three, so a recycled row switching between
								// types needs no extra reset.
								case CommentType.TypeText:
									// 文本评论
									holderView.memoTextLayout
											.setVisibility(View.VISIBLE);
									holderView.memoSpeakImageView
											.setVisibility(View.GONE);
									holderView.memoMtvImageView
											.setVisibility(View.GONE);
									holderView.memoPictureImageView
											.setVisibility(View.GONE);

									String ParentUserName = model
											.getParentusername();

									// The reply marker line appears only when the comment answers
									// a named user. Otherwise it is hidden and the content text
									// stands alone.
									if (ParentUserName != null
											&& ParentUserName.trim().length() > 0) {
										holderView.memoSymbolTextView
												.setVisibility(View.VISIBLE);

										String username = activity
												.getResources()
												.getString(R.string.str070,
														ParentUserName);

										SpannableStringBuilder builder = new SpannableStringBuilder(
												username);

										ForegroundColorSpan normalSpan = new ForegroundColorSpan(
												activity.getResources()
														.getColor(
																R.color.color_ch));
										// Colors from index 2 up to, but not including, the last
										// character of the formatted str070 text; a 12-character
										// string gets indices 2 through 10 colored. setSpan throws
										// if the formatted text has fewer than three characters.
										builder.setSpan(normalSpan, 2,
												username.length() - 1,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

										holderView.memoSymbolTextView
												.setText(builder);
									} else {
										holderView.memoSymbolTextView
												.setVisibility(View.GONE);
									}
									// 内容

									holderView.memoTextView.setText(model
											.getContent());

									break;
								case CommentType.TypePicture:
									// 图片评论
									holderView.memoTextLayout
											.setVisibility(View.GONE);
									holderView.memoSpeakImageView
											.setVisibility(View.GONE);
									holderView.memoPictureImageView
											.setVisibility(View.VISIBLE);
									holderView.memoMtvImageView
											.setVisibility(View.GONE);
									// 图片Url
									String ImgURL = model.getImgurl();
									// A null or blank URL hides the picture view again right after
									// it was shown, so no comment body is visible for this row.
									if (ImgURL != null) {
										if (ImgURL.trim().length() > 0) {
											activity.IMWork
													.loadImage(
															ImgURL,
															holderView.memoPictureImageView);
										} else {
											holderView.memoPictureImageView
													.setVisibility(View.GONE);
										}
									} else {
										holderView.memoPictureImageView
												.setVisibility(View.GONE);
									}
									break;
								case CommentType.TypeVoice:
									// 语音评论
									holderView.memoTextLayout
											.setVisibility(View.GONE);
									holderView.memoSpeakImageView
											.setVisibility(View.VISIBLE);
									holderView.memoMtvImageView
											.setVisibility(View.GONE);
									holderView.memoPictureImageView
											.setVisibility(View.GONE);

									// Attributes
									String Attributes = model.getAttributes();

									// 语音信息：取时间（3"）
									holderView.memoSpeakTimeTextView.setText("");
									// The duration comes from the "duration" key of the Attributes
									// JSON and is shown with a trailing double quote, so a value
									// of 3 appears as 3". The label stays empty when Attributes is
									// null or blank, parses to a null map, or lacks the key. The
									// label was cleared just above so a recycled row does not show
									// an earlier comment's duration.
									if (Attributes != null) {
										if (Attributes.trim().length() > 0) {
											Map<String, String> map = (Map<String, String>) JsonString
													.objectWithString(Attributes);
											if (map != null
													&& map.containsKey("duration")) {
												String duration = map
														.get("duration");

												holderView.memoSpeakTimeTextView
														.setText(duration + "\"");
											}
										}
									}

									holderView.memoSpeakImageView
											.setOnClickListener(new View.OnClickListener() {

												public void onClick(View v) {
													Toast.makeText(
															activity,
															"播放音频效果没有弄",
															Toast.LENGTH_SHORT)
															.show();
												}
											});

									break;
								case CommentType.TypeMTV:
									// MTV显示信息：
									holderView.memoTextLayout
											.setVisibility(View.GONE);
									holderView.memoSpeakImageView
											.setVisibility(View.GONE);
									holderView.memoPictureImageView
											.setVisibility(View.GONE);
									holderView.memoMtvImageView
											.setVisibility(View.VISIBLE);

									String MTVCover = model.getMtvcover();

									// The play-screen listener is attached only when the cover URL
									// is non-blank. Its Bundle carries that URL under "cover" for
									// My_Activity_Video_Play.
									if (MTVCover != null) {
										if (MTVCover.trim().length() > 0) {
											activity.IMWork
													.loadImage(MTVCover,
															holderView.memoMtvImageView);
											holderView.memoMtvImageView
													.setOnClickListener(new View.OnClickListener() {

														public void onClick(
																View v) {
															Bundle bundle = new Bundle();
															bundle.putString("cover", MTVCover);
															activity.RedirectActivity(
																	activity,
																	My_Activity_Video_Play.class, bundle);
														}
													});

										} else {
											holderView.memoMtvImageView
													.setVisibility(View.GONE);
										}
									} else {
										holderView.memoMtvImageView
												.setVisibility(View.GONE);
									}

									break;
								default:
									break;
								}

								// 评论信息点击事件

								holderView.commentTextView
										.setOnClickListener(new View.OnClickListener() {

											// Builds a reply to the clicked comment and passes it
											// to the screen's comment box. The reply target is the
											// comment's author, and its qaid becomes the reply's
											// parent id.
											public void onClick(View arg0) {

												// Builds a fresh model on each click from the
												// clicked comment's avatar, user name, object name,
												// object type, durance and object id.
												HCWriteCommentModel commentModel = new HCWriteCommentModel();
												commentModel
														.setHeadportrait(model
																.getHeadportrait());
												commentModel
														.setUsername(model
																.getUsername());
												commentModel
														.setObjectname(model
																.getObjectname());
												commentModel
														.setObjecttype(model
																.getObjecttype());

												commentModel
														.setDuranceforwhen(model
																.getDuranceforwhen());
												commentModel
														.setObjectid(model
																.getObjectid());
												// Every reply built here gets this same fixed
												// question type.
												commentModel
														.setQuestiontype(332);
												commentModel
														.setParentqaid(model
																.getQaid());
												// The screen takes over from here, and the adapter
												// keeps no reference to commentModel.
												fragment.commentViewSetUp(commentModel);

											}
										});

							}

							// 父评论信息
							if (hcContent.getParentcomment() != null) {
								final HCMessageGroupContentComment parentComment = hcContent
										.getParentcomment();
								if (parentComment != null) {
									// The parent block becomes visible only here, and the else
									// below hides it when the content has no parent. Both steps
									// sit inside the check for a comment, so content without a
									// comment leaves the block as it was.
									holderView.coverMemoLayout
											.setVisibility(View.VISIBLE);

									// Repeats the comment switch above for the cover-prefixed
									// views, with the same rule that each case shows one of the
									// four views and hides the rest.
									switch (parentComment.getType()) {
									case CommentType.TypeText:
										// 文本评论
										holderView.coverMemoTextLayout
												.setVisibility(View.VISIBLE);
										holderView.coverSpeakImageView
												.setVisibility(View.GONE);
										holderView.coverPictureImageView
												.setVisibility(View.GONE);
										holderView.coverMtvImageView
												.setVisibility(View.GONE);

										// The parent comment's own answered user name drives its
										// marker line, in the same way as for the row's comment.
										String pParentUserName = parentComment
												.getParentusername();

										if (pParentUserName != null
												&& pParentUserName.trim().length() > 0) {
											holderView.coverMemoSymbolTextView
													.setVisibility(View.VISIBLE);

											String pusername = activity
													.getResources()
													.getString(R.string.str070,
															pParentUserName);

											SpannableStringBuilder pbuilder = new SpannableStringBuilder(
													pusername);

											ForegroundColorSpan pnormalSpan = new ForegroundColorSpan(
													activity.getResources()
															.getColor(
																	R.color.color_ch));
											// Same span range as for the comment: from index 2 to
											// just before the last character. It throws on
											// formatted text shorter than three characters.
											pbuilder.setSpan(pnormalSpan, 2,
													pusername.length() - 1,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

											holderView.coverMemoSymbolTextView
													.setText(pbuilder);
										} else {
											holderView.coverMemoSymbolTextView
													.setVisibility(View.GONE);
										}
										// 内容

										holderView.coverMemoTextView
												.setText(parentComment.getContent());

										break;
									case CommentType.TypePicture:
										// 图片评论
										holderView.coverMemoTextLayout
												.setVisibility(View.GONE);
										holderView.coverSpeakImageView
												.setVisibility(View.GONE);
										holderView.coverPictureImageView
												.setVisibility(View.VISIBLE);
										holderView.coverMtvImageView
												.setVisibility(View.GONE);
										// 图片Url
										String pImgURL = parentComment.getImgurl();
										// A null or blank parent image URL hides the parent
										// picture view just after showing it.
										if (pImgURL != null) {
											if (pImgURL.trim().length() > 0) {
												activity.IMWork
														.loadImage(
																pImgURL,
																holderView.coverPictureImageView);
											} else {
												holderView.coverPictureImageView
														.setVisibility(View.GONE);
											}
										} else {
											holderView.coverPictureImageView
													.setVisibility(View.GONE);
										}
										break;
									case CommentType.TypeVoice:
										// 语音评论
										holderView.coverMemoTextLayout
												.setVisibility(View.GONE);
										holderView.coverSpeakImageView
												.setVisibility(View.VISIBLE);
										holderView.coverPictureImageView
												.setVisibility(View.GONE);
										holderView.coverMtvImageView
												.setVisibility(View.GONE);
										// Attributes
										String pAttributes = parentComment
												.getAttributes();
										// 语音信息：取时间（3"）
										holderView.coverSpeakTimeTextView.setText("");
										// Parses the parent's Attributes for a "duration" value
										// exactly as for the comment. The label was cleared just
										// above, so it stays empty when any step finds nothing.
										if (pAttributes != null) {
											if (pAttributes.trim().length() > 0) {
												Map<String, String> map = (Map<String, String>) JsonString
														.objectWithString(pAttributes);
												if (map != null
														&& map.containsKey("duration")) {
													String duration = map
															.get("duration");

													holderView.coverSpeakTimeTextView
															.setText(duration + "\"");
												}
											}
										}

										holderView.coverSpeakImageView
												.setOnClickListener(new View.OnClickListener() {

													public void onClick(View v) {
														Toast.makeText(
																activity,
																"xiaoyuyin",
																Toast.LENGTH_SHORT)
																.show();
													}
												});

										break;
									case CommentType.TypeMTV:
										// MTV显示信息：
										holderView.coverMemoTextLayout
												.setVisibility(View.GONE);
										holderView.coverSpeakImageView
												.setVisibility(View.GONE);
										holderView.coverPictureImageView
												.setVisibility(View.GONE);
										holderView.coverMtvImageView
												.setVisibility(View.VISIBLE);

										String pMTVCover = parentComment
												.getMtvcover();

										// As for the comment, the play listener is attached only
										// when the parent's MTV cover is non-blank, and it passes
										// that URL under "cover".
										if (pMTVCover != null) {
											if (pMTVCover.trim().length() > 0) {
												activity.IMWork
														.loadImage(pMTVCover,
																holderView.coverMtvImageView);
												holderView.coverMtvImageView
														.setOnClickListener(new View.OnClickListener() {

															public void onClick(
																	View v) {
																Bundle bundle = new Bundle();
																bundle.putString("cover", pMTVCover);
																activity.RedirectActivity(
																		activity,
																		My_Activity_Video_Play.class, bundle);
															}
														});

											} else {
												holderView.coverMtvImageView
														.setVisibility(View.GONE);
											}
										} else {
											holderView.coverMtvImageView
													.setVisibility(View.GONE);
										}

										break;
									default:
										break;
									}

								}
							} else {
								holderView.coverMemoLayout
										.setVisibility(View.GONE);
							}

						}

						// 封面信息
						String ObjectLogo = hcContent.getObjectlogo();

						// A null or blank object logo falls back to the box placeholder.
						// CENTER_CROP is set only on the URL path, so when the placeholder is used
						// a recycled row keeps whatever scale type it had.
						if (ObjectLogo != null) {

							if (ObjectLogo.trim().length() > 0) {

								holderView.coverScaleImageView
										.setScaleType(ImageView.ScaleType.CENTER_CROP);

								// 图片
								activity.IMWork.loadImage(ObjectLogo,
										holderView.coverScaleImageView);

							} else {
								holderView.coverScaleImageView.setImageResource(R.mipmap.box);
							}

						} else {
							holderView.coverScaleImageView.setImageResource(R.mipmap.box);
						}

						// 发布人
						holderView.authorTextView.setText(hcContent
								.getObjectusername());
						// MTV标题
						holderView.authorMemoTextView.setText(hcContent
								.getObjectname());

						// 封面点击事件
						holderView.coverScaleImageView
								.setOnClickListener(new View.OnClickListener() {

									// Set for every parsed content, so tapping the cover opens the
									// play screen even when the placeholder is shown. In that case
									// the Bundle carries the null or blank logo value under
									// "cover".
									public void onClick(View v) {
										Bundle bundle = new Bundle();
										bundle.putString("cover", ObjectLogo);
										activity.RedirectActivity(activity,
												My_Activity_Video_Play.class, bundle);
									}
								});

					}
				}

			}
		}
		// Returned whether or not hc and its content were usable, so the list always receives a
		// row view.
		return convertView;

	}

	/**
	 * Holds the row's views, found once at inflation and stored as the row's tag. The memo fields
	 * serve the row's own comment and the cover memo fields its parent comment; each group has
	 * four alternative views, and getView shows at most one of them.
	 */
	public class HolderView {
		ScaleImageView headScaleImageView;// 头像
		TextView nameTextView;// 用户名称
		LinearLayout memoTextLayout;// 备注类型为：文字
		TextView memoSymbolTextView;// group备注回复
		TextView memoTextView;// group备注内容
		LinearLayout memoSpeakImageView;// group备注语音
		TextView memoSpeakTimeTextView;// group备注语音时间
		ScaleImageView memoPictureImageView;// group备注图片
		ScaleImageView memoMtvImageView;// group的MTV封面
		TextView timeTextView;// 聊天界面显示时间

		// 封面
		LinearLayout coverMemoLayout;// 父评论总体
		LinearLayout coverMemoTextLayout;// 父评论文字
		TextView coverMemoSymbolTextView;// 父评论文字标记
		TextView coverMemoTextView;// 父评论文字
		LinearLayout coverSpeakImageView;// 父评论语音
		TextView coverSpeakTimeTextView;// 父评论语音时间
		ScaleImageView coverPictureImageView;// 父评论图片
		ScaleImageView coverMtvImageView;// 父评论MTV

		ScaleImageView coverScaleImageView;// 封面图像
		TextView authorTextView;// 作者
		TextView authorMemoTextView;// 作品名字

		TextView commentTextView;// 评论
	}
}
