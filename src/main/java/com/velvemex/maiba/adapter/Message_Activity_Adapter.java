/*
 * Supplies rows for a message list from a LinkedList of HCMessageCount. addItemLast and addItemTop
 * add every given entry without checking for duplicates, and deleteAllData clears the list; each
 * ends with notifyDataSetChanged. In getView every row shows the same notice icon, title and text
 * from resources. Only the last-message time comes from the entry, shortened by
 * StringUtil.changeLongTimeToShort. Tapping any row starts Message_Activity_Group.
 */
package com.velvemex.maiba.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.Message_Activity_Group;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCMessageCount;
import com.velvemex.maiba.uility.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class Message_Activity_Adapter extends BaseAdapter {

	private Context mContext;
	private BaseMainActivity activity;
	private LayoutInflater layoutInflater;
	private LinkedList<HCMessageCount> mList;
	
	public Message_Activity_Adapter(Activity content) {
		this.mContext = content;
		this.mList=new LinkedList<HCMessageCount>();
		// The context must be a BaseMainActivity: the cast fails otherwise, and startActivity is
		// later called on it.
		activity = (BaseMainActivity) content;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public void deleteAllData() {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 从最后面增加数据
	 */
	public void addItemLast(List<HCMessageCount> datas) {
		// There is no duplicate check here, so the same entry given twice appears twice.
		for (HCMessageCount hcMessageModel : datas) {
			mList.add(hcMessageModel);
		}
		notifyDataSetChanged();
	}

	/**
	 * 从最顶部增加数据
	 */
	public void addItemTop(List<HCMessageCount> datas) {
		// pos keeps the incoming order at the top, so the list [M] plus [A, B] becomes [A, B, M].
		int pos = 0;
		for (HCMessageCount hcMessageModel : datas) {
			mList.add(pos, hcMessageModel);
			pos++;
		}
		notifyDataSetChanged();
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
		// Positions double as row ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView=null;
		
		if (convertView == null) {
			convertView=layoutInflater.inflate(R.layout.message_layout_item, null);
			
			holderView = new HolderView();
			holderView.layout = (RelativeLayout) convertView.findViewById(R.id.message_layout_item_layout);
			holderView.imageScaleImageView = (ScaleImageView)convertView.findViewById(R.id.message_layout_item_image);
			holderView.nameTextView=(TextView) convertView.findViewById(R.id.message_layout_item_name);
			holderView.memoTextView=(TextView)convertView.findViewById(R.id.message_layout_item_memoe);		
			holderView.timeTextView=(TextView) convertView.findViewById(R.id.message_layout_item_time);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		
		HCMessageCount hcMessageCount = mList.get(position);	
		// A null entry binds nothing, so the row keeps whatever it last showed.
		if(hcMessageCount!=null){
			holderView.imageScaleImageView.setImageResource(R.mipmap.notice_icon);
			// Name and memo are fixed resource strings, the same on every row.
			holderView.nameTextView.setText(mContext.getResources().getText(R.string.str059));
			holderView.memoTextView.setText(mContext.getResources().getText(R.string.str060));
			String timeStr = StringUtil.changeLongTimeToShort(hcMessageCount.getLastmessagetime());
			holderView.timeTextView.setText(timeStr);
			
			// The listener does not depend on the row, so every row opens the same group screen.
			holderView.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, Message_Activity_Group.class);
					activity.startActivity(intent);
					
				}
			});

		}
		
		return convertView;
	}
	
	/**
	 * Stored as the row tag so recycled rows reuse their child views.
	 */
	public class HolderView{
		RelativeLayout layout;
		ScaleImageView imageScaleImageView;
		TextView nameTextView;
		TextView memoTextView;
		TextView timeTextView;
	}

}
