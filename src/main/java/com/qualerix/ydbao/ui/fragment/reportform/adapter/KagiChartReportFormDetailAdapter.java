/*
 * Fills one list row per KagiData entry, with labels and number formatting chosen by the global
 * BoltTags.whichChart rather than by anything held in the adapter. getView splits the entry's date
 * on "-" into a year line and a month-day line. For the stock and sales charts the row shows a
 * quantity and an amount; for the statistics chart it shows a profit and a profit rate. Row views
 * are recycled through a HandleView holder stored in each view's tag, and sendData swaps the whole
 * backing list and redraws.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.reportform.bean.KagiData;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.List;

public class KagiChartReportFormDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Read by position in getView; sendData replaces it outright rather than merging.
	 */
	private List<KagiData> list;
	private Context context;

	public KagiChartReportFormDetailAdapter(Context context, List<KagiData> list) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HandleView handle;
		// Only a fresh row is inflated and has its views looked up; a recycled convertView already
		// carries its HandleView in its tag.
		if (convertView == null) {
			handle = new HandleView();
			convertView = mInflater.inflate(R.layout.item_kagi_reprot_form_detail_listview1, null);
			handle.monthAndDate = (TextView) convertView.findViewById(R.id.monthAndDate);
			handle.year = (TextView) convertView.findViewById(R.id.year);
			handle.item1 = (TextView) convertView.findViewById(R.id.item1);
			handle.item11 = (TextView) convertView.findViewById(R.id.item11);
			handle.item2 = (TextView) convertView.findViewById(R.id.item2);
			handle.item22 = (TextView) convertView.findViewById(R.id.item22);
			handle.dividerView = convertView.findViewById(R.id.marginLeft12dp);
			convertView.setTag(handle);
		} else {
			handle = (HandleView) convertView.getTag();

		}
		KagiData kagiData = list.get(position);
		String appText = kagiData.getDate();
		// The date needs at least three "-" parts, or strings[2] throws
		// ArrayIndexOutOfBoundsException; "yyyy-MM-dd" puts "yyyy" in the year view and "MM-dd" in
		// monthAndDate.
		String[] strings = appText.split("-");
		String monthString = strings[0];
		String valueString = strings[1];
		String sencoudhand = strings[2];
		handle.year.setText(monthString);
		handle.monthAndDate.setText(valueString + "-" +sencoudhand);
		// If whichChart matches none of the three chart codes, neither branch runs and a recycled
		// row keeps the labels and figures from its previous use.
		if (BoltTags.whichChart == ChartEnum.STOCKCHART || BoltTags.whichChart == ChartEnum.SALESCHART) {
			setSubItemText(handle, 0);
			// ---------金额-----------
			handle.item22.setText(StringUtil.getPoint2("" + list.get(position).getMoney()));
			// --------- 数量-----------
			String number =list.get(position).getNumber()+"";
			// Plain notation without trailing zeros, so "12.0" shows as "12" and "1.5" as "1.5".
			handle.item11.setText(BarChartReportForm_GoodsDetailAdapter.plainNumber(number));
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			// ---------利润-----------
			setSubItemText(handle, 1);
			// For "12.5" the text after the point is ".5" (length 2), so it becomes "12.50";
			// "12.25" is left as it is.
			String sum = list.get(position).getMoney()+"";
			// pad a single decimal digit to two
			int pointIndex = sum.indexOf(".");
			// The substring starts at the point itself, so a length of 2 means exactly one digit
			// after it.
			String decimals = sum.substring(pointIndex, sum.length());
			if (decimals.length() == 2) {
				sum = sum + "0";
			}
			handle.item11.setText(sum);
			// --------- 利润率-----------
			double rate = list.get(position).getNumber();
			handle.item22.setText(StringUtil.getStringPointTwo(rate) + "%");
		}
		// Both branches are needed because views are recycled: a row hidden while it was last must
		// show its divider again when reused higher up.
		if (position == list.size() - 1) {
			handle.dividerView.setVisibility(View.GONE);
		}else{
			handle.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * byWhat is ignored, so this behaves the same as the one-argument overload.
	 */
	public void sendData(List<KagiData> list,int byWhat){
		this.list = list;
		 notifyDataSetChanged();
	}

	public void sendData(List<KagiData> list){
		this.list = list;
		 notifyDataSetChanged();
	}

	/**
	 * 0 gives the quantity/amount labels and 1 the profit/profit-rate labels; any other value
	 * leaves the labels unchanged.
	 */
	void setSubItemText(HandleView handle,int mowhichChart){
		switch (mowhichChart) {
			case 0:
				handle.item1.setText("总数量:");
				handle.item2.setText("总金额:");
				break;
			case 1:
				handle.item1.setText("利润:");
				handle.item2.setText("利润率:");
			break;
		}
	}

	class HandleView {
		TextView monthAndDate, item1, item11, item2, item22;
		TextView year;
		View dividerView;
	}
}
