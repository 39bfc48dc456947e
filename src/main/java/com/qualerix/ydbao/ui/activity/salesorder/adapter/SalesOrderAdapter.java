/*
 * Lists SalesOrder records as cards showing buyer, status label, shop name, order id, creation
 * time, payment, profit and item count. The adapter also holds the caller's Shop list, which only
 * getShopNameBySpecialId reads. Tapping a card opens SalesOrderDetailActivity with the order's tid
 * in a Bundle under the key "tid". Rows are recycled through a HandleView kept in each view's tag,
 * and updateData replaces the order list and redraws.
 */
package com.qualerix.ydbao.ui.activity.salesorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.salesorder.activity.SalesOrderDetailActivity;
import com.qualerix.ydbao.ui.activity.salesorder.bean.SalesOrder;
import com.qualerix.ydbao.ui.activity.salesorder.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderAdapter extends BaseAdapter {

	private Context context;
	private List<SalesOrder> list = new ArrayList<>();
	private LayoutInflater mInflater;
    /**
     * The Shop list supplied at construction. updateData never replaces it.
     */
    private ArrayList<Shop> mDataList;
	public SalesOrderAdapter(Context context, List<SalesOrder> list,ArrayList<Shop> mDataList) {
		this.context = context;
		this.list = list;
        this.mDataList=mDataList;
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
	public View getView(final int i, View convertView, ViewGroup parent) {
		HandleView hodle = null;
		// With no view to recycle, the row layout is inflated and its children are stored once in
		// a HandleView tag. Recycled rows read that tag back.
		if (convertView == null) {
			hodle = new HandleView();
            convertView = mInflater.inflate(R.layout.sales_order_list_item, null);
			hodle.buyerName=(TextView)convertView.findViewById(R.id.shopName);
			hodle.name=(TextView)convertView.findViewById(R.id.name);
			hodle.spName=(TextView)convertView.findViewById(R.id.dpName);
			hodle.ddh=(TextView)convertView.findViewById(R.id.ddh);
			hodle.sj=(TextView)convertView.findViewById(R.id.rq);
			hodle.sf_value=(TextView)convertView.findViewById(R.id.shifu_value);
			hodle.lr_value=(TextView)convertView.findViewById(R.id.lirun_value);
			hodle.nums=(TextView)convertView.findViewById(R.id.nums);
			hodle.specialImageView=(ImageView)convertView.findViewById(R.id.specialImageView);
			hodle.saleOrderItem=(LinearLayout)convertView.findViewById(R.id.saleOrderItem);
			hodle.cardView=(LinearLayout)convertView.findViewById(R.id.card_view);
			convertView.setTag(hodle);
		} else {
			hodle = (HandleView) convertView.getTag();
		}
		hodle.buyerName.setText(list.get(i).getBuyer_nick());
		// setState chooses the status label from the order's status code.
		setState(hodle,list.get(i).getStatus());
		hodle.spName.setText(getShopNameBySpecialId(list.get(i).getSpecial_id()));
		// Only the exact text "0" hides the marker. Any other value, null included, shows it, and
		// both branches run so recycled rows are reset.
		if("0".equals(list.get(i).getSelf_tag())){
			hodle.specialImageView.setVisibility(View.GONE);
		}else{
			hodle.specialImageView.setVisibility(View.VISIBLE);
		}
		hodle.ddh.setText(list.get(i).getTid());
		hodle.sj.setText(list.get(i).getCreated());
		hodle.sf_value.setText(list.get(i).getPayment());
		hodle.lr_value.setText(list.get(i).getProfit());
		// A total_num of 3 shows as "x3件".
		hodle.nums.setText("x"+list.get(i).getTotal_num()+"件");
		list.get(i).getSpecial_id();
		// The order's own shop name is written last, so it replaces the lookup result set above
		// and is what the row shows.
		hodle.spName.setText(list.get(i).getShop_name());
		// A fresh listener is attached on every bind, so a recycled card opens the order at its
		// current index. The order is read from the list at tap time.
		hodle.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context,SalesOrderDetailActivity.class);
				Bundle b =new Bundle();
				b.putString("tid",list.get(i).getTid());
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		return convertView;
	}


	private class HandleView {
		TextView buyerName;
		TextView name;
		TextView spName;
		TextView ddh;
		TextView sj;
		TextView sf_value;
		TextView lr_value;
		TextView nums;
		LinearLayout saleOrderItem;
		LinearLayout cardView;
		ImageView specialImageView;
	}



	public void updateData(List<SalesOrder> list) {
		// Only the order list is replaced; the Shop list passed to the constructor stays.
		this.list=list;
		notifyDataSetChanged();
	}

	/**
	 * Maps status code strings to labels, and "1" and "2" share one label. Codes not listed, such
	 * as "3" or "6", match no case and leave the text as it was.
	 */
	private void setState(HandleView hold, String state) {
		switch (state) {
			case "0":
				hold.name.setText("全部");
				break;
			case "1":
				hold.name.setText("待付款");
				break;
			case "2":
				hold.name.setText("待付款");
				break;
			case "4":
				hold.name.setText("待发货");
				break;
			case "5":
				hold.name.setText("已发货");
				break;
			case "7":
				hold.name.setText("交易成功");
				break;
			case "8":
				hold.name.setText("退款成功");
				break;
			case "9":
				hold.name.setText("交易关闭");
				break;
		}

	}
	/**
	 * Scans mDataList in order and returns the shop_name of the first Shop whose name equals the
	 * argument. With shops "A" and "B" and argument "B" it returns "B"; with no match it returns
	 * "".
	 */
	private String getShopNameBySpecialId(String specialId){
		String shop_name="";
		for (int i=0;i<mDataList.size();i++){
			if(specialId.equals(mDataList.get(i).getShop_name())){
				shop_name=mDataList.get(i).getShop_name();
				break;
			}
		}
		return shop_name;
	}

}
