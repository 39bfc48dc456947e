/*
 * Feeds a ListView with purchase orders. Each Purase row shows its creation time, a stocked or
 * not-stocked label coloured by that state, and a line counting its goods and specs. The list is
 * held by reference and replaced through updateData, which triggers a redraw. getCount and getView
 * both read the current list, so it must not be null.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.buyer.model.Purase;

import java.util.List;

public class PurchaseOrdersListAdapter extends BaseAdapter{
    private LayoutInflater mInflater;

    private Context context;

    private List<Purase> lists;

    public PurchaseOrdersListAdapter(Context context,List<Purase> lists) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated, and its three text views cached in a
        // ViewHolder tag, only when no old row is offered; otherwise the cached holder is reused.
        // Every field below must therefore be set again on each call, or a reused row keeps old
        // text and colour.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_purchase_order_lsit, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.guige = (TextView) convertView.findViewById(R.id.guige);
            viewHolder.isTock = (TextView) convertView.findViewById(R.id.isStock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.time.setText(lists.get(position).getGmtProcurementCreate());

        // The stocked time is compared with the literal text "null", not with a null reference. A
        // time that arrives as that string shows the not-stocked label in the notStock colour. A
        // real null reference makes equals return false and goes to the else branch.
        if("null".equals(lists.get(position).getGmtStocked())){
            viewHolder.isTock.setText("未入库");
            viewHolder.isTock.setTextColor(context.getResources().getColor(R.color.notStock));
        }else{
            viewHolder.isTock.setText("已入库");
            viewHolder.isTock.setTextColor(context.getResources().getColor(R.color.stocked));
        }
        // Example: total_item_num "3" and total_sku_num "5" give a line saying 3 kinds of goods
        // and 5 specs. Both values are strings joined as they are, so a null value shows up as
        // "null" in the text.
        viewHolder.guige.setText("涉及  "+lists.get(position).getTotal_item_num()+"种商品, "+lists.get(position).getTotal_sku_num()+"种规格");

        return convertView;
    }

    /**
     * Stores the given list reference without copying it, then tells the attached view to redraw,
     * which calls getCount and getView again.
     */
    public void updateData(List<Purase> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView time, guige, isTock;
    }
}
