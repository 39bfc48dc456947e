/*
 * Shows refund orders as rows with platform name, title, SKU text, refund fee, refund id, time and
 * picture, plus a check button that appears only in editing mode. Check state is kept on each
 * RefundOrderModel through isState and setState, so it survives row recycling and is read back
 * whenever a row is bound. A click flips that state, then the listener is told whether any item in
 * the list is checked, found by scanning all items with hasCheckedItem.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.RefundOrderModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RefundOrderListAdapter
 * @Description: 退款列表适配器
 */
public class RefundOrderListAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater mInflater;
	private List<RefundOrderModel> mDatalists = new ArrayList<RefundOrderModel>();
	/**
	 * Read on each bind; setEditting does not refresh the list, so rows already on screen change
	 * only when they are next bound, for example after notifyDataSetChanged.
	 */
	private boolean isEditting = false;
	private RefundOrderCheckListener mlistener;
	/**
	 * Number of rows checked by clicks since construction. It starts at 0 whatever state the items
	 * already have; the listener is told from the items' own states instead.
	 */
	private int count = 0;
	
	public RefundOrderListAdapter(Context context,List<RefundOrderModel> list) {
		this.context = context;
		// Keeps the caller's list, so states set by clicks are seen by the caller through the same
		// model objects.
		this.mDatalists = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @return
	 */
	public boolean isEditting() {
		return isEditting;
	}

	/**
	 * @param isEditting
	 */
	public void setEditting(boolean isEditting) {
		this.isEditting = isEditting;
	}

	/**
	  * @Fields mlistener : 监听器
	  */
	public RefundOrderCheckListener getMlistener() {
		return mlistener;
	}

	/**
	  * @Fields mlistener : 设置监听器
	  */
	public void setMlistener(RefundOrderCheckListener mlistener) {
		this.mlistener = mlistener;
	}

	/**
	 * Stops at the first checked item and skips null entries; an empty list gives false.
	 */
	private boolean hasCheckedItem(){
		for(RefundOrderModel item : mDatalists){
			if(item != null && item.isState()){
				return true;
			}
		}
		return false;
	}

	public interface RefundOrderCheckListener{
		/**
		  * @Description: 选中或取消后通知页面当前是否有选中项，用于页面底部删除按钮的样式显示 
		  */		
		public void onCheckLisenter(boolean hasChecked);
	}

	@Override
	public int getCount() {
		return mDatalists.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatalists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Builds the holder only for a new view; a recycled view gives back the holder stored in
		// its tag.
		if(convertView==null){
	    	convertView = mInflater.inflate(R.layout.list_item_refund_order, null);
			holder = new ViewHolder(convertView);
	    	convertView.setTag(holder);
	    }else{
	    	holder = (ViewHolder) convertView.getTag();
	    }
		setInformation(holder,position,mDatalists.get(position));
		return convertView;
	}

	private void setInformation(final ViewHolder viewHolder,final int position,final RefundOrderModel data){
		// A null item leaves the row as the recycled view had it, including its old texts and
		// click handler.
		if(data != null){
			// 编辑状态下显示多选框
			if(isEditting){
				viewHolder.mCheckBox.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mCheckBox.setVisibility(View.GONE);
			}
			// 此处判断多选框的状态
			if(data.isState()){
				viewHolder.mCheckBox.setActivated(true);
			}else{
				viewHolder.mCheckBox.setActivated(false);
			}
			// A new handler replaces the recycled view's old one; it reads the item through
			// mDatalists.get(position) at click time.
			viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If item 2 is checked, a click clears it and lowers count; with no other item
					// checked the listener then gets false.
					if(mDatalists.get(position).isState()){
						mDatalists.get(position).setState(false);
						viewHolder.mCheckBox.setActivated(false);
						count--;
					}else{
						viewHolder.mCheckBox.setActivated(true);
						mDatalists.get(position).setState(true);
						count++;
					}
					// Called after every click with whether any item is currently checked.
					if(mlistener != null){
						if(hasCheckedItem()){
							// 给父级页面按钮使用
							mlistener.onCheckLisenter(true);
						}else{
							mlistener.onCheckLisenter(false);
						}
					}
				}
			});
			// Blank fields clear the view, so a recycled row does not keep the previous row's text.
			if(StringUtil.isNotBlank(data.getPlat_from())){
				viewHolder.mPlantFormNameTv.setText(LogoEnum.getPlatName(data.getPlat_from()));
			}else{
				viewHolder.mPlantFormNameTv.setText("");
			}
			if(StringUtil.isNotBlank(data.getTitle())){
				viewHolder.mOrderNameTV.setText(data.getTitle());
			}else{
				viewHolder.mOrderNameTV.setText("");
			}
			if(StringUtil.isNotBlank(data.getProperties_name())){
				viewHolder.mSkuDetailTV.setText(data.getProperties_name());
			}else{
				viewHolder.mSkuDetailTV.setText("");
			}
			if(StringUtil.isNotBlank(data.getRefund_fee())){
				viewHolder.mPriceTV.setText(data.getRefund_fee());
			}else{
				viewHolder.mPriceTV.setText("");
			}
			if(StringUtil.isNotBlank(data.getRefund_id())){
				viewHolder.mOrderNumberTV.setText(data.getRefund_id());
			}else{
				viewHolder.mOrderNumberTV.setText("");
			}
			if(StringUtil.isNotBlank(data.getTime())){
				viewHolder.mRefundTime.setText(data.getTime());
			}else{
				viewHolder.mRefundTime.setText("");
			}
			// 用于展示商品的图片
			ImageLoader.getInstance().displayImage(data.getPic_url(), viewHolder.mOrderIcon,ImageLoaderUtils.WARE_ICON_OPTIONS);
		}
	}
	
	/**
	 * Holds the row's views, found once when the row is inflated and reused from the view tag
	 * afterwards.
	 */
	class ViewHolder{
		// 多选框
		private ImageButton mCheckBox;
		// 订单icon
		private ImageView mOrderIcon;
		// 平台名称
		private TextView mPlantFormNameTv;
		// 订单名称
		private TextView mOrderNameTV;
		// SKU详情
		private TextView mSkuDetailTV;
		// 退货金额
		private TextView mPriceTV;
		// 订单号
		private TextView mOrderNumberTV;
		// 退款时间
		private TextView mRefundTime;
		public ViewHolder(View view){
			mCheckBox = (ImageButton) view.findViewById(R.id.refund_orders_check);
			mOrderIcon = (ImageView) view.findViewById(R.id.refund_orders_circle_img);
			mPlantFormNameTv = (TextView) view.findViewById(R.id.refund_orders_plant_name);
			mOrderNameTV = (TextView) view.findViewById(R.id.refund_orders_name);
			mSkuDetailTV = (TextView) view.findViewById(R.id.refund_orders_sku_detail);
			mPriceTV = (TextView) view.findViewById(R.id.refund_order_price);
			mOrderNumberTV = (TextView) view.findViewById(R.id.refund_orders_order_numbers);
			mRefundTime = (TextView) view.findViewById(R.id.refund_orders_time);
		}
	}
}
