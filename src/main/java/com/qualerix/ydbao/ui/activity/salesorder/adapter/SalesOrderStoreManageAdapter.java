/*
 * Shows MyStoreBean stores as checkable rows with a platform logo, a name and a check mark. A
 * divider sits above every row except the first, and a bottom divider follows the last row.
 * Tapping a row flips that store's checked flag and updates the mark in place without calling any
 * listener. setAllChecked marks every store and redraws. The static OnTestListening slot is shared
 * by all instances.
 */
package com.qualerix.ydbao.ui.activity.salesorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.MyStoreBean;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderStoreManageAdapter extends BaseAdapter {

	private Context context;
	private List<MyStoreBean> list = new ArrayList<>();
	private LayoutInflater mInflater;
	static OnTestListening mOnTestListening = null;
	public interface OnTestListening {

		// 单击事件-接口
		void TestListening();
	}
	public SalesOrderStoreManageAdapter(Context context, List<MyStoreBean> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		HandleView hodle = null;
		// The click handler captures this final copy, and each bind installs a new handler, so a
		// recycled row toggles the store it currently shows.
		final int position = i;
		if (convertView == null) {
			hodle = new HandleView();
			convertView = mInflater.inflate(R.layout.sales_order_shop_item, null);
			hodle.rightImage = (ImageView) convertView.findViewById(R.id.qbztImage);
			hodle.leftImage = (ImageView) convertView.findViewById(R.id.shopItemHeadImage);
			hodle.leftTextView = (TextView) convertView.findViewById(R.id.qbzt);
			hodle.fl = (FrameLayout) convertView.findViewById(R.id.qbzt_fl);
			hodle.line = convertView.findViewById(R.id.divider_line);
			hodle.bottomDivider = convertView.findViewById(R.id.adsfdsf);
			convertView.setTag(hodle);
		}else{
			hodle = (HandleView) convertView.getTag();
		}
		hodle.leftImage.setImageResource(LogoEnum.getLogoForCorner(list.get(i).getPlat_from()));
		hodle.leftTextView.setText((list.get(i).getShop_name())+"");
		// Both branches run so a recycled row never keeps the previous store's mark.
		if (list.get(i).isChecked()) {
			hodle.rightImage.setVisibility(View.VISIBLE);
		}else{
			hodle.rightImage.setVisibility(View.GONE);
		}


		final HandleView  view = hodle;
		hodle.fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag lives in the bean, so it survives scrolling and is what the next bind
				// reads. Only this row's image changes; there is no full redraw.
				if(list.get(position).isChecked()){
					view.rightImage.setVisibility(View.GONE);
					list.get(position).setChecked(false);
				}else{
					view.rightImage.setVisibility(View.VISIBLE);
					list.get(position).setChecked(true);
				}
			}
		});


		// With three stores, row 0 has no top line and rows 1 and 2 have one.
		if (i == 0) {
			hodle.line.setVisibility(View.GONE);
		}else{
			hodle.line.setVisibility(View.VISIBLE);
		}

		// Only the last row shows the bottom divider, so with three stores only row 2 shows it. A
		// single-store list shows the bottom divider and no top line.
		if (i == list.size()-1){
			hodle.bottomDivider.setVisibility(View.VISIBLE);
		}else{
			hodle.bottomDivider.setVisibility(View.GONE);
		}

		return convertView;
	}


	private class HandleView {
		LinearLayout container;
		TextView sure;
		TextView selectAll;
		ImageView rightImage;
		ImageView leftImage;
		TextView leftTextView;
		FrameLayout fl;
		View line;
		View bottomDivider;
	}


	public void updateData(List<MyStoreBean> list) {
		this.list = list;
		notifyDataSetChanged();

	}
	/**
	 * Sets every store's flag and then redraws so the visible marks match. An empty list only
	 * triggers the redraw.
	 */
	public void setAllChecked(){
		for(int i=0;i<list.size();i++){
			list.get(i).setChecked(true);
		}
		notifyDataSetChanged();
	}
	/**
	 * 单击事件-设置接口
	 */
	static public void setOnTestListening(OnTestListening e) {
		mOnTestListening = e;
	}
}
