/*
 * Binds each first-level category (a Parent) to a row that shows its picture, its title and a
 * nested list of its children. getView reuses rows through a ViewHolder kept as the view tag. For
 * each row it builds a fresh ListBuyerSecondAdapterNewAlerady over that parent's child list, then
 * sizes the nested list once the adapter is set. updateData swaps in a whole new list and redraws.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加物品类别界面一级分类adapter
 */
public class ListBuyerFirstAdapterNewAlerady extends BaseAdapter {
	/**
	 * Held by reference, so the caller's list backs getCount and getItem until updateData replaces
	 * it.
	 */
	private List<Parent> parentData;
	private Context context;

	private LayoutInflater mInflater;
	/**
	 * Overwritten on every getView call, so it refers only to the adapter of the row bound last.
	 */
	private ListBuyerSecondAdapterNewAlerady secondAdapter;

	private List<SupplierModel> mSupplierModelArrayList; // 供应商
	private OptionsPopupWindow pwOptions; // 自定义弹出

	private ArrayList<String> supplierDatas = new ArrayList<String>();

	// 构造函数
	public ListBuyerFirstAdapterNewAlerady(Context context,
			List<Parent> parentData) {
		this.context = context;
		this.parentData = parentData;
		mSupplierModelArrayList = new ArrayList<SupplierModel>();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return parentData.size();
	}

	@Override
	public Object getItem(int position) {
		return parentData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run once per inflated row and not on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_buyer_first,
					null);

			viewHolder.headImage = (ImageView) convertView
					.findViewById(R.id.first_item_buyer_left_image);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.first_item_buyer_title);
			viewHolder.selectPeople = (TextView) convertView
					.findViewById(R.id.first_item_buyer_select_supplier);
			viewHolder.secondListView = (ListView) convertView
					.findViewById(R.id.first_item_buyer_second_listView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(parentData.get(position).getPic_url(),
				viewHolder.headImage, ImageLoaderUtils.WARE_ICON_OPTIONS);
		viewHolder.title.setText(parentData.get(position).getTitle());
		List<Children> childList = parentData.get(position).getChildList();

		// A new child adapter is built on every bind, so a recycled row never keeps the children
		// of the parent it showed before. The row position is passed on as that adapter's parent
		// index.
		secondAdapter = new ListBuyerSecondAdapterNewAlerady(context, childList,
				position);
		// The supplier selector is hidden on every bind, so no row in this list ever shows it.
		viewHolder.selectPeople.setVisibility(View.GONE);

		viewHolder.secondListView.setAdapter(secondAdapter);

		// 动态计算listView的高度
		ListViewUtils.setListViewHeightBasedOnChildren(viewHolder.secondListView);
		return convertView;
	}

	/**
	 * Keeps the given reference without copying it, so later changes the caller makes to
	 * _groupData appear on the next redraw.
	 */
	public void updateData(List<Parent> _groupData) {
		this.parentData = _groupData;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView headImage;
		TextView title;
		TextView selectPeople;
		ListView secondListView;
	}

}
