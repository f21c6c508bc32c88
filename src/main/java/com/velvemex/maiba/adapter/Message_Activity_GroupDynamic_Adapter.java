/*
 * Backs a list of group activity messages: it holds HCMessageGroup items in a linked list, and
 * each getView call binds one item into a row built from message_activity_groupdynamic_item.
 * Callers fill the list with addItemLast or addItemTop. Both skip any item whose dynamic id is
 * already held and then call notifyDataSetChanged, while deleteAllData empties the list. A row's
 * content string is parsed into an HCMessageGroupContent that drives a cover area, and its
 * optional comment picks a text, picture, voice or video sub-view. Images load through the hosting
 * BaseMainActivity's IMWork, and cover taps open My_Activity_Video_Play through the activity's
 * RedirectActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.My_Activity_Video_Play;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.body.HCMessageGroupContent;
import com.velvemex.maiba.body.HCMessageGroupContentComment;
import com.velvemex.maiba.enums.CommentType;
import com.velvemex.maiba.parser.JsonObjectTools;
import com.velvemex.maiba.parser.JsonString;
import com.velvemex.maiba.uility.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Message_Activity_GroupDynamic_Adapter extends BaseAdapter
{

	private LayoutInflater layoutInflater;
	/**
	 * Same object as activity; it is kept as a Context only to inflate rows and read string
	 * resources.
	 */
	private Context mContext;
	/**
	 * Created empty in the constructor and changed only by deleteAllData, addItemLast and
	 * addItemTop.
	 */
	private LinkedList<HCMessageGroup> mList;
	private BaseMainActivity activity;

	/**
	 * The Activity passed in must be a BaseMainActivity, or the cast below throws; IMWork and
	 * RedirectActivity are reached only through that cast reference.
	 */
	public Message_Activity_GroupDynamic_Adapter(Activity content)
	{
		mContext = content;
		mList = new LinkedList<HCMessageGroup>();
		this.activity = (BaseMainActivity) content;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public void deleteAllData()
	{
		if (mList != null && mList.size() > 0)
		{
			mList.clear();
		}
		// Notifies even when the list was already empty, so the list view always refreshes after a
		// clear.
		notifyDataSetChanged();
	}

	public void addItemLast(List<HCMessageGroup> datas)
	{
		// Each incoming item is checked against the list as it grows, so a duplicate inside the
		// same batch is also dropped and the first one wins.
		for (HCMessageGroup hc : datas)
		{
			if (!contains(hc))
			{
				mList.add(hc);
			}
		}
		notifyDataSetChanged();
	}

	public void addItemTop(List<HCMessageGroup> datas)
	{
		// pos is the next free slot at the head, so new items keep their batch order; e.g. list
		// [C] with batch [A, B] becomes [A, B, C], and an A already held is skipped without using
		// a slot.
		int pos = 0;
		for (HCMessageGroup hc : datas)
		{
			if (!contains(hc))
			{
				mList.add(pos, hc);
				pos++;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Linear scan that compares getDynamicid() values with ==; adding n items to a list of m costs
	 * about n times m comparisons.
	 */
	private boolean contains(HCMessageGroup h)
	{
		boolean result = false;
		for (HCMessageGroup hc : mList)
		{
			if (hc.getDynamicid() == h.getDynamicid())
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public int getCount()
	{
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so they shift whenever addItemTop inserts rows at the head.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holderView;
		// A new row is inflated and its sub-views looked up once, while a recycled row reuses the
		// holder in its tag; every branch below must therefore set each view it touches, or the
		// previous item's state stays on screen.
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.message_activity_groupdynamic_item, null);
			holderView = new HolderView();
			holderView.headScaleImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupdynamic_head);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.groupdynamic_name);
			holderView.memoTextView = (TextView) convertView.findViewById(R.id.groupdynamic_memo);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.groupdynamic_time);
			holderView.coverLayout = (RelativeLayout) convertView
			        .findViewById(R.id.groupdynamic_cover_layout);
			holderView.coverMemoLayout = (LinearLayout) convertView
			        .findViewById(R.id.groupdynamic_cover_memolayoutbackground);
			holderView.coverMemoTextLayout = (LinearLayout) convertView
			        .findViewById(R.id.groupdynamic_cover_memolinear);
			holderView.coverMemoSymbolTextView = (TextView) convertView
			        .findViewById(R.id.groupdynamic_cover_memosymbol);
			holderView.coverMemoTextView = (TextView) convertView
			        .findViewById(R.id.groupdynamic_cover_memo);
			holderView.coverMemoSpeakImageView = (LinearLayout) convertView
			        .findViewById(R.id.groupdynamic_cover_memospeak);
			holderView.coverMemoSpeakTimeTextView = (TextView) convertView
			        .findViewById(R.id.groupdynamic_cover_memospeaktime);
			holderView.coverMemoPictureImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupdynamic_cover_memopicture);
			holderView.coverMemoMtvImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupdynamic_cover_memomtv);
			holderView.coverScaleImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupdynamic_cover);
			holderView.authorTextView = (TextView) convertView
			        .findViewById(R.id.groupdynamic_author);
			holderView.authorMemoTextView = (TextView) convertView
			        .findViewById(R.id.groupdynamic_author_memo);
			convertView.setTag(holderView);
		} else
		{
			holderView = (HolderView) convertView.getTag();
		}
		// position comes from the list view within getCount, so there is no bounds check; a null
		// item returns the row unchanged, still showing what the recycled row held.
		HCMessageGroup hc = mList.get(position);
		if (hc != null)
		{
			// 头像
			String headPortrait = hc.getHeadportrait();
			// A blank or whitespace-only avatar URL shows the default avatar drawable instead of
			// calling the loader.
			if (headPortrait != null && headPortrait.trim().length() > 0)
			{
				activity.IMWork.loadImage(headPortrait, holderView.headScaleImageView, 1500);
			} else
			{
				holderView.headScaleImageView.setImageResource(R.drawable.icon_avatar);
			}

			// 名字
			if (hc.getNickname() != null && hc.getNickname().trim().length() > 0)
			{
				// A nickname that is null or only whitespace falls back to the str065 string.
				holderView.nameTextView.setText(hc.getNickname());
			} else
			{
				holderView
				        .nameTextView
				        .setText(mContext.getResources().getString(R.string.str065));
			}
			// 内容
			String dateCreated = hc.getDatecreated();
			holderView.timeTextView.setText(StringUtil.changeLongTimeToShort(dateCreated));
			// Each of the four known type codes picks its own label, and any other code falls back
			// to str075.
			switch (hc.getType())
			{
			case 304:
				holderView.memoTextView.setText(activity.getResources().getString(R.string.str071));
				break;
			case 401:
				holderView.memoTextView.setText(activity.getResources().getString(R.string.str072));
				break;
			case 402:
				holderView.memoTextView.setText(activity.getResources().getString(R.string.str073));
				break;
			case 404:
				holderView.memoTextView.setText(activity.getResources().getString(R.string.str074));
				break;
			default:
				holderView.memoTextView.setText(activity.getResources().getString(R.string.str075));
				break;
			}

			String content = hc.getContent();
			// Content of two or fewer characters after trimming hides the whole cover, and so does
			// content that mapToObject turns into null.
			if (content != null && content.trim().length() > 2)
			{
				HCMessageGroupContent hcContent = (HCMessageGroupContent) JsonObjectTools
				        .mapToObject(content, HCMessageGroupContent.class);
				if (hcContent != null)
				{
					// The cover and its comment panel are shown or hidden on every bind, so a
					// recycled row never keeps the previous item's visibility.
					holderView.coverLayout.setVisibility(View.VISIBLE);
					HCMessageGroupContentComment model = hcContent.getComment();
					if (model != null)
					{
						holderView.coverMemoLayout.setVisibility(View.VISIBLE);
						// Each case shows one of the four comment sub-views and hides the other
						// three; a type matching no case changes none of them, so they keep the
						// visibility of the reused row.
						switch (model.getType())
						{
						case CommentType.TypeText:
							// 文本类型
							holderView.coverMemoTextLayout.setVisibility(View.VISIBLE);
							holderView.coverMemoSpeakImageView.setVisibility(View.GONE);
							holderView.coverMemoMtvImageView.setVisibility(View.GONE);
							holderView.coverMemoPictureImageView.setVisibility(View.GONE);

							String parentUserName = model.getParentusername();
							// The reply-target line appears only when a parent user name exists;
							// otherwise it is hidden so only the comment text shows.
							if (parentUserName != null && parentUserName.trim().length() > 0)
							{
								String username = activity.getResources().getString(
								        R.string.str070, parentUserName);
								SpannableStringBuilder builder = new SpannableStringBuilder(username);
								ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
								        activity.getResources().getColor(R.color.color_ch));
								// Colours from index 2 up to but not including the last character
								// of the formatted str070 text; for a 10-character result that is
								// indices 2 through 8.
								builder.setSpan(foregroundColorSpan, 2, username.length() - 1,
								        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								holderView.coverMemoSymbolTextView.setVisibility(View.VISIBLE);
								holderView.coverMemoSymbolTextView.setText(builder);
							} else
							{
								holderView.coverMemoSymbolTextView.setVisibility(View.GONE);
							}
							holderView.coverMemoTextView.setText(model.getContent());
							break;
						case CommentType.TypePicture:
							// 图片类型
							holderView.coverMemoTextLayout.setVisibility(View.GONE);
							holderView.coverMemoSpeakImageView.setVisibility(View.GONE);
							holderView.coverMemoPictureImageView.setVisibility(View.VISIBLE);
							holderView.coverMemoMtvImageView.setVisibility(View.GONE);

							String imgUrl = model.getImgurl();
							if (imgUrl != null && imgUrl.trim().length() > 0)
							{
								activity.IMWork.loadImage(imgUrl, holderView.coverMemoPictureImageView);
							} else
							{
								// An empty picture URL hides the picture view that this case has
								// just made visible.
								holderView.coverMemoPictureImageView.setVisibility(View.GONE);
							}
							break;
						case CommentType.TypeVoice:
							// 语音类型
							holderView.coverMemoTextLayout.setVisibility(View.GONE);
							holderView.coverMemoSpeakImageView.setVisibility(View.VISIBLE);
							holderView.coverMemoMtvImageView.setVisibility(View.GONE);
							holderView.coverMemoPictureImageView.setVisibility(View.GONE);

							String attributes = model.getAttributes();
							// Cleared first so a recycled row never keeps an old duration; a
							// parsed duration of 12 is shown as 12 followed by a double quote.
							holderView.coverMemoSpeakTimeTextView.setText("");
							if (attributes != null && attributes.trim().length() > 0)
							{
								// attributes is parsed as a JSON object and read as a string map,
								// and only its duration key is used.
								Map<String, String> map = (Map<String, String>) JsonString
								        .objectWithString(attributes);
								if (map != null && map.containsKey("duration"))
								{
									holderView.coverMemoSpeakTimeTextView.setText(map.get("duration")
									        + "\"");
								}
							}
							holderView.coverMemoSpeakImageView
							        .setOnClickListener(new View.OnClickListener()
							        {
								        @Override
								        public void onClick(View v)
								        {
									        Toast.makeText(activity, "播放音频效果没有弄", Toast.LENGTH_SHORT)
									                .show();
								        }
							        });

							break;
						case CommentType.TypeMTV:
							// 视频类型
							holderView.coverMemoTextLayout.setVisibility(View.GONE);
							holderView.coverMemoSpeakImageView.setVisibility(View.GONE);
							holderView.coverMemoPictureImageView.setVisibility(View.GONE);
							holderView.coverMemoMtvImageView.setVisibility(View.VISIBLE);

							String mtvCover = model.getMtvcover();
							if (mtvCover != null && mtvCover.trim().length() > 0)
							{
								activity.IMWork.loadImage(mtvCover, holderView.coverMemoMtvImageView);
								// The video tap listener is attached only when a cover URL exists,
								// and it sends that URL under the cover key.
								holderView.coverMemoMtvImageView
								        .setOnClickListener(new View.OnClickListener()
								        {
									        @Override
									        public void onClick(View v)
									        {
										        Bundle bundle = new Bundle();
										        bundle.putString("cover", mtvCover);
										        activity.RedirectActivity(activity,
										                My_Activity_Video_Play.class, bundle);
									        }
								        });
							} else
							{
								holderView.coverMemoMtvImageView.setVisibility(View.GONE);
							}
							break;
						}
					} else
					{
						// With no comment, only the comment panel is hidden; the cover image,
						// author and work name below still show.
						holderView.coverMemoLayout.setVisibility(View.GONE);
					}

					// 图片内容
					String objectLogo = hcContent.getObjectlogo();
					if (objectLogo != null && objectLogo.trim().length() > 0)
					{
						// CENTER_CROP is set only on the loading path, so the box placeholder
						// keeps whatever scale type the view already had.
						holderView.coverScaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						activity.IMWork.loadImage(objectLogo, holderView.coverScaleImageView);
					} else
					{
						holderView.coverScaleImageView.setImageResource(R.mipmap.box);
					}

					// 作者
					holderView.authorTextView.setText(hcContent.getObjectusername());

					// 作品名称
					holderView.authorMemoTextView.setText(hcContent.getObjectname());

					// Any row with parsed content opens My_Activity_Video_Play with its cover
					// when its cover image is tapped.
					holderView.coverScaleImageView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 进入小视频播放页面
							Bundle bundle = new Bundle();
							// objectLogo is captured per row and passed along even when it is null
							// or blank, in which case the placeholder is the image on screen.
							bundle.putString("cover", objectLogo);
							activity.RedirectActivity(activity, My_Activity_Video_Play.class, bundle);
						}
					});
				} else
				{
					// Content that does not map to an object hides the cover just like content
					// that is too short.
					holderView.coverLayout.setVisibility(View.GONE);
				}
			} else
			{
				holderView.coverLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's sub-views so findViewById runs once per inflated row; its fields are
	 * written only in getView.
	 */
	public class HolderView
	{
		ScaleImageView headScaleImageView;// 头像
		TextView nameTextView;// 名字
		TextView memoTextView;// 备注
		TextView timeTextView;// 时间
		RelativeLayout coverLayout;// 封面布局
		LinearLayout coverMemoLayout;// 封面备注布局
		LinearLayout coverMemoTextLayout;// 封面备注的文字布局
		TextView coverMemoSymbolTextView;// 封面备注回复对象
		TextView coverMemoTextView;// 封面备注内容
		LinearLayout coverMemoSpeakImageView;// 封面备注语音
		TextView coverMemoSpeakTimeTextView;// 封面备注语音时长
		ScaleImageView coverMemoPictureImageView;// 封面备注图片
		ScaleImageView coverMemoMtvImageView;// 封面备注视频
		ScaleImageView coverScaleImageView;// 封面
		TextView authorTextView;// 发布者
		TextView authorMemoTextView;// 发布者备注
	}

}
