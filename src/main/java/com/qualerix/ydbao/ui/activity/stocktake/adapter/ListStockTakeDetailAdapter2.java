/*
 * Shows a read-only list of SKUs, each row with its properties_name and stock_num passed through
 * StringUtil.textIsNull with "..." as the second argument. It sets no listeners and never changes
 * the list.
 */
package com.qualerix.ydbao.ui.activity.stocktake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 替换单的每个item布局
 */
public class ListStockTakeDetailAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, not copied; getCount and getView read it again on each call.
	 */
	private List<ListStockTakeDetailModel> list = new ArrayList<ListStockTakeDetailModel>();

	public ListStockTakeDetailAdapter2(Context context, List<ListStockTakeDetailModel> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, not stable item ids.
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		final HandleView handleView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_list_detail_stock_take2, null);
			handleView = new HandleView();
			view.setTag(handleView);
			//商品名称
			handleView.skuDetailCommName = (TextView) view.findViewById(R.id.list_detail_stock_take_comm_name2);
			//库存
			handleView.inventDetailCount = (TextView) view.findViewById(R.id.list_detail_stock_take_invent_count2);
		} else {
			handleView = (HandleView) view.getTag();
		}

		handleView.skuDetailCommName.setText(StringUtil.textIsNull(list.get(i).getProperties_name(), "..."));
		// The count shown here is stock_num, whereas ListStockTakeDetailAdapter shows num.
		handleView.inventDetailCount.setText(StringUtil.textIsNull(list.get(i).getStock_num(), "..."));

		return view;
	}


	private class HandleView {
		//商品名称
		TextView skuDetailCommName;
		//库存
		TextView inventDetailCount;
	}

}
