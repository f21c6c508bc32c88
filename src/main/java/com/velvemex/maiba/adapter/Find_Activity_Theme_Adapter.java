/*
 * Backs a list of theme video cards with a LinkedList of HCVideos, using the same add, dedupe and
 * binding flow as Find_Activity_Adapter but with the theme item layout. New data enters through
 * addItemLast or addItemTop, which skip items whose object id is already listed, and every change
 * ends in notifyDataSetChanged. getView reuses rows via HolderView and forces the cover height
 * given to the constructor. For a non-null item it binds the images, texts and join count, and
 * wires the row to open My_Activity_Video_Play with that item's cover.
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
import com.velvemex.maiba.body.HCVideos;

import java.util.LinkedList;
import java.util.List;

public class Find_Activity_Theme_Adapter extends BaseAdapter{
	
	private Context mContext;
	private BaseMainActivity activity;
	private LayoutInflater layoutInflater;
	private LinkedList<HCVideos> mList;
	private int CellHeight = 0;

	public Find_Activity_Theme_Adapter(Activity content, int celHeight) {
		this.mContext = content;
		this.mList = new LinkedList<HCVideos>();
		// Requires a BaseMainActivity: the cast fails otherwise, and getView uses IMWork and
		// RedirectActivity from it.
		activity = (BaseMainActivity) content;
		layoutInflater = LayoutInflater.from(mContext);
		this.CellHeight = celHeight;
	}
	
	public void deleteAllData() {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Skipped items leave the order of the rest unchanged. An id repeated within datas is added
	 * only once, because contains sees each add at once.
	 */
	public void addItemLast(List<HCVideos> datas) {
		for (HCVideos hc : datas) {
			if (!contains(hc)) {
				mList.add(hc);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Prepends while keeping the order of datas; for example, the list [X] plus datas [Y, Z] gives
	 * [Y, Z, X].
	 */
	public void addItemTop(List<HCVideos> datas) {
		int pos = 0;
		for (HCVideos hc : datas) {
			if (!contains(hc)) {
				mList.add(pos, hc);
				pos++;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Ids are compared with ==, and the scan stops at the first match, so its cost grows with the
	 * list size.
	 */
	private boolean contains(HCVideos h) {
		boolean result = false;
		for (HCVideos hc : mList) {
			if (hc.getObjectid() == h.getObjectid()) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.find_activity_theme_item, null);
			holderView = new HolderView();
			holderView.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.find_activity_theme_item_layout);
			holderView.coverScaleImageView = (ScaleImageView)convertView.findViewById(R.id.find_activity_theme_item_cover);	
			holderView.headScaleImageView = (ScaleImageView)convertView.findViewById(R.id.find_activity_theme_item_head);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.find_activity_theme_item_name);
			holderView.memoTextView = (TextView) convertView.findViewById(R.id.find_activity_theme_item_memo);
			holderView.countTextView = (TextView) convertView.findViewById(R.id.find_activity_theme_item_count);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Applied on every bind so reused rows keep the configured cover height.
		ViewGroup.LayoutParams params = holderView.coverScaleImageView.getLayoutParams();
		params.height = CellHeight;
		holderView.coverScaleImageView.setLayoutParams(params);

		HCVideos hc = mList.get(position);
		// For a null entry no field is bound, and the row keeps its previous content and listener.
		if(hc!=null){
			// A null or blank cover shows the box image instead of loading anything.
			if (hc.getCover() != null && hc.getCover().trim().length()>0) {
				holderView.coverScaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				activity.IMWork.loadImage(hc.getCover(), holderView.coverScaleImageView); 
			} else {
				holderView.coverScaleImageView.setImageResource(R.mipmap.box);
			}
			// Empty avatar paths skip the load and show the default avatar.
			if (hc.getHeadportrait() != null && hc.getHeadportrait().trim().length()>0) {
				holderView.headScaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				activity.IMWork.loadImage(hc.getHeadportrait(), holderView.headScaleImageView, 1500); 
			} else {
				holderView.headScaleImageView.setImageResource(R.drawable.icon_avatar);
			}
			holderView.nameTextView.setText(hc.getNickname());
			holderView.memoTextView.setText(hc.getMemo());
			// A join count of 0 displays as 1; other counts are shown as their number.
			if(hc.getJoincount()==0){
				holderView.countTextView.setText("1");
			}else{
				holderView.countTextView.setText(""+hc.getJoincount());
			}
			// Each item opens the player with its own cover.
			holderView.relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("cover", hc.getCover());
					activity.RedirectActivity(mContext, My_Activity_Video_Play.class, bundle);
				}
			});
			
		}
		return convertView;
	}

	/**
	 * Held in each row's tag so repeated findViewById calls are avoided.
	 */
	public class HolderView {
		RelativeLayout relativeLayout;
		ScaleImageView coverScaleImageView;
		ScaleImageView headScaleImageView;
		TextView nameTextView;
		TextView memoTextView;
		TextView countTextView;
	}

}
