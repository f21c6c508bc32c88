/*
 * Feeds a list view with video cards held in a LinkedList of HCVideos. addItemLast and addItemTop
 * append or prepend new items, skipping any whose object id is already listed, and deleteAllData
 * empties the list. Each of the three calls notifyDataSetChanged so the list redraws. getView
 * recycles rows through HolderView, sizes the cover to the height given at construction, loads
 * cover and avatar through the activity's IMWork, and makes the row open My_Activity_Video_Play
 * with the cover address. The context must be a BaseMainActivity, since the constructor casts it.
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

public class Find_Activity_Adapter extends BaseAdapter {

	private Context mContext;
	private BaseMainActivity activity;
	private LayoutInflater layoutInflater;
	private LinkedList<HCVideos> mList;
	/**
	 * Cover height in pixels, applied to every bound row and set once by the constructor.
	 */
	private int CellHeight = 0;

	public Find_Activity_Adapter(Activity content, int celHeight) {
		this.mContext = content;
		this.mList = new LinkedList<HCVideos>();
		// The cast throws ClassCastException for an Activity that is not a BaseMainActivity;
		// getView uses IMWork and RedirectActivity from that class.
		activity = (BaseMainActivity) content;
		layoutInflater = LayoutInflater.from(mContext);
		this.CellHeight = celHeight;
	}

	public void deleteAllData() {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		// Notifies even when the list was already empty.
		notifyDataSetChanged();
	}

	/**
	 * 从最后面增加数据
	 * 
	 * @param datas
	 */
	public void addItemLast(List<HCVideos> datas) {
		// Each added item enters mList at once, so an id repeated inside datas is also added only
		// once.
		for (HCVideos hc : datas) {
             if(!contains(hc)){
                 mList.add(hc);
             }
		}
		notifyDataSetChanged();
	}

	/**
	 * 从最顶部增加数据
	 * 
	 * @param datas
	 */
	public void addItemTop(List<HCVideos> datas) {
		// pos keeps the incoming order at the top: with the list [C] and datas [A, B], the result
		// is [A, B, C]. An already-listed id is skipped without advancing pos.
		int pos = 0;
		for (HCVideos hc : datas) {
			if(!contains(hc)){
				mList.add(pos, hc);
				pos++;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Linear scan comparing getObjectid() with ==; the first match ends the scan.
	 */
	private boolean contains(HCVideos h){
		boolean result = false;
		for (HCVideos hc : mList) {
			if(hc.getObjectid()==h.getObjectid()){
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
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.find_activity_center_layout_item, null);

			holderView = new HolderView();
			holderView.layout = (RelativeLayout) convertView.findViewById(R.id.center_layout_item_layout);
			holderView.cScaleImageView = (ScaleImageView)convertView.findViewById(R.id.center_layout_item_image);	
			holderView.headScaleImageView = (ScaleImageView)convertView.findViewById(R.id.center_layout_item_head);
			holderView.countTextView = (TextView) convertView.findViewById(R.id.center_layout_item_count);
			holderView.nameTextView = (TextView) convertView.findViewById(R.id.center_layout_item_name);
			holderView.memoTextView = (TextView) convertView.findViewById(R.id.center_layout_item_memo);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// The height is set on every bind, not only on inflate, so a recycled row always takes
		// CellHeight.
		ViewGroup.LayoutParams params = holderView.cScaleImageView.getLayoutParams();
		params.height = CellHeight;
		holderView.cScaleImageView.setLayoutParams(params);

		HCVideos h = mList.get(position);
		
		//  设置视频封面。
		String CoverString = h.getCover();
        // A blank or null cover skips the load and shows the default cover instead.
        if (CoverString != null && CoverString.trim().length()>0) {
			holderView.cScaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.IMWork.loadImage(CoverString, holderView.cScaleImageView); 
		} else {
			holderView.cScaleImageView.setImageResource(R.mipmap.box);
		}
        
      //	设置头像视图
		String HeadPortraitStr = h.getHeadportrait();
        if (HeadPortraitStr != null && HeadPortraitStr.trim().length()>0) {
        	holderView.headScaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.IMWork.loadImage(HeadPortraitStr, holderView.headScaleImageView, 1500); 
		} else {
			holderView.headScaleImageView.setImageResource(R.drawable.icon_avatar);
		}
        holderView.nameTextView.setText(h.getNickname());
        holderView.memoTextView.setText(h.getMemo());
        // A join count of 0 is shown as 1, and any other count is shown as its number.
        if(h.getJoincount()==0){
        	holderView.countTextView.setText("1");
        }else{
        	holderView.countTextView.setText(""+h.getJoincount());
        }
        
      //   播放事件
        holderView.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("cover", CoverString);
				activity.RedirectActivity(mContext, My_Activity_Video_Play.class, bundle);
			}
		});
         
		return convertView;
	}

	/**
	 * Kept in the row's tag so getView finds the child views without searching again.
	 */
	public class HolderView {

		RelativeLayout layout;
		ScaleImageView cScaleImageView;
		ScaleImageView headScaleImageView;
		TextView countTextView;
		TextView nameTextView;
		TextView memoTextView;

	}
	
	
}
