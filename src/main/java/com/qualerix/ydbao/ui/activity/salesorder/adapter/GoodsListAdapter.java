/*
 * Binds GoodsList items to goods_info_list_item rows, one row per item. getView inflates a row
 * only when the list offers no recycled view, keeps its child views in a HandleView stored as the
 * row's tag, then fills the text fields and loads the picture through the shared ImageLoader.
 * updateData swaps the whole backing list and redraws.
 */
package com.qualerix.ydbao.ui.activity.salesorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.salesorder.bean.GoodsList;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsList> list = new ArrayList<>();
	private LayoutInflater mInflater;

	public GoodsListAdapter(Context context, List<GoodsList> list) {
		this.context = context;
		// The caller's list is kept by reference, so outside changes show up only after
		// notifyDataSetChanged or updateData.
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
		// Ids are positions, so they change whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandleView hodle = null;
		// With no view to recycle, the layout is inflated and its children looked up once;
		// recycled rows reuse the HandleView from the tag and skip findViewById.
		if (convertView == null) {
			hodle = new HandleView();
            convertView = mInflater.inflate(R.layout.goods_info_list_item, null);
            hodle.title = (TextView) convertView.findViewById(R.id.title);
			hodle.huohao = (TextView) convertView.findViewById(R.id.huohao);
			hodle.yanse = (TextView) convertView.findViewById(R.id.yanse);
			hodle.fukuan = (TextView) convertView.findViewById(R.id.fukuan);
			hodle.payment = (TextView) convertView.findViewById(R.id.payMent);
			hodle.imageView = (ImageView) convertView.findViewById(R.id.iamgeView);
			convertView.setTag(hodle);
		} else {
			hodle = (HandleView) convertView.getTag();
		}
		hodle.title.setText(list.get(position).getTitle());
        hodle.huohao.setText("货号 :"+StringUtil.stringIsNull(list.get(position).getInput_str(), ""));
        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier item. The yanse view hides only when input_str is the literal text "null";
        // properties_name plays no part in that choice.
        if ("null".equals(list.get(position).getInput_str())) {
         hodle.yanse.setVisibility(View.GONE);
        }else{
        	 hodle.yanse.setVisibility(View.VISIBLE);
        	 hodle.yanse.setText(StringUtil.stringIsNull(list.get(position).getProperties_name(), ""));
        }
        // The count and unit are joined before the call, so a num of 2 gives "x2件".
        hodle.fukuan.setText("x"+StringUtil.stringIsNull(list.get(position).getNum()+"件",""));
        hodle.payment.setText("付款: ¥"+StringUtil.stringIsNull(list.get(position).getPayment(), ""));
        // The picture loads through the app-wide ImageLoader with the shared WARE_ICON_OPTIONS.
        ImageLoader.getInstance().displayImage(list.get(position).getPic_url(), hodle.imageView,ImageLoaderUtils.WARE_ICON_OPTIONS);
		return convertView;
	}


	private class HandleView {
   TextView title;
   TextView huohao;
   TextView yanse;
   TextView fukuan;
   TextView payment;
   ImageView imageView;
	}


	public void updateData(List<GoodsList> list) {
		// The list reference is replaced, not copied into, and the redraw then calls getCount and
		// getView again.
		this.list = list;
		notifyDataSetChanged();

	}


}
