/*
 * Shows Shop entries as selectable rows with a platform logo, a name and a check mark. Tapping a
 * row flips that Shop's checked flag and updates the mark in place. It then reports through the
 * static OnSelectListening whether every shop is now checked (1) or not (0), as isSelected
 * computes. Both listener slots are static, so all instances share them. The select listener has
 * to be registered through setOnTestListening(OnSelectListening) before any row is tapped.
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
import com.qualerix.ydbao.ui.activity.salesorder.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class NewSalesOrderStoreManageAdapter extends BaseAdapter {

	private Context context;
	private List<Shop> list = new ArrayList<>();
	private LayoutInflater mInflater;

	/**
	 * Static: a listener set here is seen by every instance of this adapter and outlives any one
	 * of them.
	 */
	static OnTestListening mOnTestListening = null;
	static OnSelectListening mOnSelectListening = null;
	public interface OnTestListening {

		// 单击事件-接口
		void TestListening();
	}
	public interface OnSelectListening{

		void SelectListening(int i);
	}
	public NewSalesOrderStoreManageAdapter(Context context, List<Shop> list) {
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
		// The click handler captures this final copy. Each bind installs a new handler, so a
		// recycled row acts on the item it shows now.
		final int position = i;
		if (convertView == null) {
			hodle = new HandleView();
			convertView = mInflater.inflate(R.layout.sales_order_shop_item, null);
			hodle.rightImage = (ImageView) convertView.findViewById(R.id.qbztImage);
			hodle.leftImage = (ImageView) convertView.findViewById(R.id.shopItemHeadImage);
			hodle.leftTextView = (TextView) convertView.findViewById(R.id.qbzt);
			hodle.fl = (FrameLayout) convertView.findViewById(R.id.qbzt_fl);
			hodle.line = convertView.findViewById(R.id.divider_line);
			convertView.setTag(hodle);
		}else{
			hodle = (HandleView) convertView.getTag();
		}
		hodle.leftImage.setImageResource(LogoEnum.getLogoForCorner(list.get(i).getPlat_from()));
		hodle.leftTextView.setText((list.get(i).getShop_name())+"");
		// Both branches run so that a recycled row never keeps the mark of the item it showed
		// before.
		if (list.get(i).isChecked()) {
			hodle.rightImage.setVisibility(View.VISIBLE);
		}else{
			hodle.rightImage.setVisibility(View.GONE);
		}

		final HandleView  view = hodle;
		hodle.fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The mark changes directly on the cached view, with no notifyDataSetChanged, so
				// only this row redraws. The flag in the Shop is what later binds read.
				if(list.get(position).isChecked()){
					view.rightImage.setVisibility(View.GONE);
					list.get(position).setChecked(false);
				}else{
					view.rightImage.setVisibility(View.VISIBLE);
					list.get(position).setChecked(true);
				}
				// The check runs after the toggle, so the callback sees the new state. If two of
				// two shops are checked it reports 1; unchecking one then reports 0.
				if (isSelected()) {
					mOnSelectListening.SelectListening(1);
				}else{
					mOnSelectListening.SelectListening(0);
				}
			}
		});


		// Only the first row hides its divider, so lines fall between rows but not above the list.
		if (i == 0) {
			hodle.line.setVisibility(View.GONE);
		}else{
			hodle.line.setVisibility(View.VISIBLE);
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
	}


	public void updateData(List<Shop> list) {
		this.list = list;
		notifyDataSetChanged();

	}

	/**
	 * 单击事件-设置接口
	 */
	static public void setOnTestListening(OnTestListening e) {
		mOnTestListening = e;
	}
	/**
	 * It shares its name with the setter above but sets the select listener. Java picks between
	 * the two by argument type.
	 */
	static public void setOnTestListening(OnSelectListening e) {
		mOnSelectListening = e;
	}
	/**
	 * Returns true only when every Shop is checked and stops at the first unchecked one. An empty
	 * list gives true because the loop never runs.
	 */
	public boolean isSelected(){
		boolean isChecked=true;
		for (int i=0;i<list.size();i++){
			if(!list.get(i).isChecked()){
				isChecked=false;
				break;
			}
		}
		return isChecked;
	}
}
