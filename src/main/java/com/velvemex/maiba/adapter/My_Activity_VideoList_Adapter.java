/*
 * Binds a caller-supplied list of HCVideos to rows built from my_activity_video_item, showing each
 * video's cover, memo, optional style tag, participant count and creation time. The adapter keeps
 * the list reference it is given, so changes the caller makes to that list show once
 * notifyDataSetChanged is called. Cover images load through the My_Activity_VideoFollowFans
 * activity's IMWork.
 */
package com.velvemex.maiba.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.My_Activity_VideoFollowFans;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.uility.StringUtil;

import java.util.List;

public class My_Activity_VideoList_Adapter extends BaseAdapter
{

	LayoutInflater layoutInflater = null;
	Context mContext;
	List<HCVideos> videosList;
	My_Activity_VideoFollowFans activity;

	/**
	 * context supplies the inflater and string resources, and act is used only for image loading.
	 */
	public My_Activity_VideoList_Adapter(My_Activity_VideoFollowFans act, Context context,
	        List<HCVideos> list)
	{
		mContext = context;
		videosList = list;
		activity = act;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		// A null list gives an empty adapter.
		return videosList != null ? videosList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return videosList != null ? videosList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the position, or 0 when no list was given.
		return videosList != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HoldView holdView;
		// A fresh row is inflated and its views looked up once; a recycled row takes its holder
		// from the tag, so each field below must be reset on every bind.
		if (convertView == null)
		{

			convertView = layoutInflater.inflate(R.layout.my_activity_video_item, null);
			holdView = new HoldView();
			holdView.scaleImageView = (ScaleImageView) convertView
			        .findViewById(R.id.my_video_item_image);
			holdView.introductTextView = (TextView) convertView
			        .findViewById(R.id.my_video_item_introduct);
			holdView.styleTextView = (TextView) convertView.findViewById(R.id.my_video_item_style);
			holdView.joinTextView = (TextView) convertView.findViewById(R.id.my_video_item_jointime);
			holdView.timeTextView = (TextView) convertView.findViewById(R.id.my_video_item_create);
			convertView.setTag(holdView);
		} else
		{
			holdView = (HoldView) convertView.getTag();
		}
		// No bounds check is made because position comes from within getCount; a null item leaves
		// the recycled row as it was.
		HCVideos hcVideos = videosList.get(position);
		if (hcVideos != null)
		{
			// 封面
			String cover = hcVideos.getCover();
			// Unlike the text fields, the cover URL is not trimmed, so a whitespace-only value
			// still goes to the loader; FIT_XY is set only on this path, and the placeholder keeps
			// the view's current scale type.
			if (cover != null && cover.length() > 0)
			{
				holdView.scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				activity.IMWork.loadImage(cover, holdView.scaleImageView);
			} else
			{
				holdView.scaleImageView.setImageResource(R.mipmap.box);
			}

			// 宣言

			if (hcVideos.getMemo() != null && hcVideos.getMemo().trim().length() > 0)
			{
				holdView.introductTextView.setText(hcVideos.getMemo());
			} else
			{
				// A blank memo clears the text that the recycled row had.
				holdView.introductTextView.setText("");
			}

			// 风格

			if (hcVideos.getTag() != null && hcVideos.getTag().trim().length() > 0)
			{
				// The style line is shown or hidden on every bind, so a recycled row never keeps a
				// previous tag.
				holdView.styleTextView.setVisibility(View.VISIBLE);
				holdView.styleTextView.setText(mContext.getResources().getString(R.string.str052,
				        hcVideos.getTag()));
			} else
			{
				holdView.styleTextView.setVisibility(View.GONE);
			}

			// 参与人数
			if (hcVideos.getJoincount() <= 0)
			{
				// A count of zero or below is shown as 1; e.g. counts of -3 and 0 both show 1, and
				// 5 shows 5.
				holdView.joinTextView.setText(mContext.getResources().getString(R.string.str053, 1));
			} else
			{
				holdView.joinTextView.setText(mContext.getResources().getString(R.string.str053,
				        hcVideos.getJoincount()));
			}

			// 视频创建时间
			holdView.timeTextView.setText(mContext.getResources().getString(
			        R.string.str054,
			        StringUtil.changeLongTimeToShort(mContext, hcVideos.getDatecreated())));

		}
		return convertView;
	}

	/**
	 * Caches the five row views so findViewById runs once per inflated row.
	 */
	public class HoldView
	{
		ScaleImageView scaleImageView;
		TextView introductTextView;
		TextView styleTextView;
		TextView joinTextView;
		TextView timeTextView;
	}

}
