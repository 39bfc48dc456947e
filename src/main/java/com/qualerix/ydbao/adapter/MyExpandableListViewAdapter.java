/*
 * Shows a two-level list of ware details, where each group row is an InventWareDetailModel and its
 * child rows come from that model's getChild() list. Group and child rows are inflated from the
 * same row layout and filled with the same fields: shop name, input string, platform name, title
 * and picture. They differ only in background color, white for groups and my_store_bg for
 * children. Each row caches its views in a holder stored as the view tag, so a reused view skips
 * the id lookups. The list passed to the constructor is kept by reference and read on each call.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

	/**
	 * Replaced by the constructor's list. Group positions index into it, and child positions index
	 * into each group's getChild() list, which must be non-null for getChildrenCount and getChild
	 * to work.
	 */
	List<InventWareDetailModel> mDataList = new ArrayList<InventWareDetailModel>();
	private Context context;
	
	public MyExpandableListViewAdapter(Context context,
			ArrayList<InventWareDetailModel> mDatalist) {
		this.context = context;
		this.mDataList = mDatalist;
	}
	
	@Override
	public int getGroupCount() {
		return mDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mDataList.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDataList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDataList.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions: a group's id is its index in mDataList, and a child's id is its
		// index within its own group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		// The row is inflated with a null parent, so the root layout params of the layout file are
		// not applied. Later calls take the holder back from the tag instead of searching for the
		// views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_ware_incent_detail, null);

			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Only the group's own model is read here; its children are bound separately in
		// getChildView.
		setGroupInformtion(holder, groupPosition, mDataList.get(groupPosition));

		// The color is set on every bind, after the fields are filled, so the group background is
		// reapplied whatever the view last showed.
		convertView.setBackgroundColor(context.getResources().getColor(
				R.color.white));

		return convertView;
	}

	/**
	 * Caches the five row views found by id in the shared row layout; ItemHolder looks up the same
	 * ids for child rows.
	 */
	class GroupHolder {
		/** 商品平台 */
		public TextView mPlantFormTV;
		/** 商品图标 */
		public ImageView mWareIconIV;
		/** 商品名称 */
		public TextView mNameTV;
		/** 商品店铺名 */
		public TextView mStoreTV;
		/** 商品货号 */
		public TextView mWareNumberTV;

		public GroupHolder(View view) {
			mPlantFormTV = (TextView) view.findViewById(R.id.plat_name);
			mWareIconIV = (ImageView) view.findViewById(R.id.circle_img_my_comm);
			mNameTV = (TextView) view.findViewById(R.id.invent_detail_ware_name);
			mStoreTV = (TextView) view.findViewById(R.id.could_shop_name);
			mWareNumberTV = (TextView) view.findViewById(R.id.my_comm_number);
		}
	};
	/**
	 * 设置group详情
	 * 
	 * @param holder
	 * @param groupPosition
	 * @param model
	 */
	private void setGroupInformtion(GroupHolder holder, int groupPosition,
			InventWareDetailModel model) {
		// A blank shop name, input string or title is written as an empty string, so a reused view
		// never keeps text from an earlier model. The platform text comes from
		// LogoEnum.getPlatName with the model's plat_from value, and the shared ImageLoader loads
		// the picture asynchronously with WARE_ICON_OPTIONS.
		if (StringUtil.isNotBlank(model.getShop_name())) {
			holder.mStoreTV.setText(model.getShop_name());
		} else {
			holder.mStoreTV.setText("");
		}
		if (StringUtil.isNotBlank(model.getInput_str())) {
			holder.mWareNumberTV.setText(model.getInput_str());
		} else {
			holder.mWareNumberTV.setText("");
		}
		holder.mPlantFormTV.setText(LogoEnum.getPlatName(model.getPlat_from()));
		if (StringUtil.isNotBlank(model.getTitle())) {
			holder.mNameTV.setText(model.getTitle());
		} else {
			holder.mNameTV.setText("");
		}
		ImageLoader.getInstance().displayImage(model.getPic_url(),
				holder.mWareIconIV, ImageLoaderUtils.WARE_ICON_OPTIONS);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_ware_incent_detail, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The child model is taken from the group's getChild() list, so childPosition must be
		// below getChildrenCount(groupPosition).
		setChildInformtion(holder, childPosition, mDataList.get(groupPosition).getChild().get(childPosition));

		// Child rows use my_store_bg to set them apart from the white group rows built from the
		// same layout.
		convertView.setBackgroundColor(context.getResources().getColor(
				R.color.my_store_bg));
		return convertView;
	}

	/**
	 * Fills a child row the same way setGroupInformtion fills a group row; the position argument
	 * is not read.
	 */
	private void setChildInformtion(ItemHolder holder, int childPosition,
			InventWareDetailModel model) {
		if (StringUtil.isNotBlank(model.getShop_name())) {
			holder.mStoreTV.setText(model.getShop_name());
		} else {
			holder.mStoreTV.setText("");
		}
		if (StringUtil.isNotBlank(model.getInput_str())) {
			holder.mWareNumberTV.setText(model.getInput_str());
		} else {
			holder.mWareNumberTV.setText("");
		}
		holder.mPlantFormTV.setText(LogoEnum.getPlatName(model.getPlat_from()));
		if (StringUtil.isNotBlank(model.getTitle())) {
			holder.mNameTV.setText(model.getTitle());
		} else {
			holder.mNameTV.setText("");
		}
		ImageLoader.getInstance().displayImage(model.getPic_url(),
				holder.mWareIconIV, ImageLoaderUtils.WARE_ICON_OPTIONS);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts selection, so child clicks reach the list's click listener.
		return true;
	}
	
	class ItemHolder {
		/** 商品平台 */
		public TextView mPlantFormTV;
		/** 商品图标 */
		public ImageView mWareIconIV;
		/** 商品名称 */
		public TextView mNameTV;
		/** 商品店铺名 */
		public TextView mStoreTV;
		/** 商品货号 */
		public TextView mWareNumberTV;

		public ItemHolder(View view) {
			mPlantFormTV = (TextView) view.findViewById(R.id.plat_name);
			mWareIconIV = (ImageView) view.findViewById(R.id.circle_img_my_comm);
			mNameTV = (TextView) view.findViewById(R.id.invent_detail_ware_name);
			mStoreTV = (TextView) view.findViewById(R.id.could_shop_name);
			mWareNumberTV = (TextView) view.findViewById(R.id.my_comm_number);
		}
	};
}
