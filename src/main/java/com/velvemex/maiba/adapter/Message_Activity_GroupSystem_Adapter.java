/*
 * Backs a list of group system messages with the same HCMessageGroup list and the same dynamic-id
 * deduplicating append, prepend and clear as the dynamic adapter, but with a simpler row. Each
 * getView call fills the avatar, name, time and the message's lockey text. It then parses the
 * content string into an HCMessageGroupContent to show a cover, author and work name. Tapping the
 * cover area opens My_Activity_Video_Play with the cover URL through the hosting BaseMainActivity.
 */
package com.velvemex.maiba.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.My_Activity_Video_Play;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.body.HCMessageGroupContent;
import com.velvemex.maiba.parser.JsonObjectTools;
import com.velvemex.maiba.uility.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class Message_Activity_GroupSystem_Adapter extends BaseAdapter
{

	private LayoutInflater layoutInflater;
	private Context mContext;
	private LinkedList<HCMessageGroup> mList;
	private BaseMainActivity activity;

	/**
	 * The Activity must be a BaseMainActivity, or the cast throws; image loading and redirects go
	 * through that reference.
	 */
	public Message_Activity_GroupSystem_Adapter(Activity content)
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
		// Notifies even when nothing was removed, so the list view always refreshes.
		notifyDataSetChanged();
	}

	public void addItemLast(List<HCMessageGroup> datas)
	{
		// Items are checked against the growing list, so duplicates inside one batch are dropped
		// and the first one seen is kept.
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
		// pos keeps new items in batch order at the head; e.g. list [C] and batch [A, B] give [A,
		// B, C].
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
	 * Linear scan comparing dynamic ids with ==, run once per incoming item.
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
		// Positions double as ids, so they shift whenever items are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holderView;
		// Recycled rows reuse the holder from their tag, so each bind below must reset every view
		// it changes.
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.message_activity_groupsystem_item, null);
			holderView = new HolderView();
			holderView.headScaleImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupsystem_head);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.groupsystem_name);
			holderView.memoTextView = (TextView) convertView.findViewById(R.id.groupsystem_memo);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.groupsystem_time);
			holderView.coverLayout = (RelativeLayout) convertView
			        .findViewById(R.id.groupsystem_cover_layout);
			holderView.coverScaleImageView = (ScaleImageView) convertView
			        .findViewById(R.id.groupsystem_cover);
			holderView.authorTextView = (TextView) convertView
			        .findViewById(R.id.groupsystem_author);
			holderView.authorMemoTextView = (TextView) convertView
			        .findViewById(R.id.groupsystem_author_memo);
			convertView.setTag(holderView);
		} else
		{
			holderView = (HolderView) convertView.getTag();
		}
		// A null item leaves the recycled row exactly as it was.
		HCMessageGroup hc = mList.get(position);
		if (hc != null)
		{
			// 头像
			String headPortrait = hc.getHeadportrait();
			if (headPortrait != null && headPortrait.trim().length() > 0)
			{
				activity.IMWork.loadImage(headPortrait, holderView.headScaleImageView);
			} else
			{
				holderView.headScaleImageView.setImageResource(R.drawable.icon_avatar);
			}

			// 名字
			if (hc.getNickname() != null && hc.getNickname().trim().length() > 0)
			{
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
			// The memo line shows getLockey() as is, with no fallback text.
			holderView.memoTextView.setText(hc.getLockey());

			String content = hc.getContent();
			// Content of two or fewer characters after trimming hides the cover, as does content
			// that mapToObject turns into null.
			if (content != null && content.trim().length() > 2)
			{
				HCMessageGroupContent hcContent = (HCMessageGroupContent) JsonObjectTools
				        .mapToObject(content, HCMessageGroupContent.class);
				if (hcContent != null)
				{
					// Shown again on each successful parse because a recycled row may have hidden
					// it.
					holderView.coverLayout.setVisibility(View.VISIBLE);
					// 图片内容
					String objectLogo = hcContent.getObjectlogo();
					if (objectLogo != null && objectLogo.trim().length() > 0)
					{
						// CENTER_CROP is set only before loading, and the box placeholder keeps
						// the view's current scale type.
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

					// Here the whole cover layout takes the tap, not only the image, and opens the
					// video player with the cover.
					holderView.coverLayout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 进入小视频播放页面
							Bundle bundle = new Bundle();
							// objectLogo is sent even when it is null or blank.
							bundle.putString("cover", objectLogo);
							activity.RedirectActivity(activity, My_Activity_Video_Play.class, bundle);
						}
					});
				} else
				{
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
	 * Caches the row's sub-views so they are looked up once per inflated row.
	 */
	public class HolderView
	{
		ScaleImageView headScaleImageView;// 头像
		TextView nameTextView;// 名字
		TextView memoTextView;// 备注
		TextView timeTextView;// 时间
		RelativeLayout coverLayout;// 封面布局
		ScaleImageView coverScaleImageView;// 封面
		TextView authorTextView;// 发布者
		TextView authorMemoTextView;// 发布者备注
	}

}
