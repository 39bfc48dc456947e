/*
 * Shows each order as two text lines: the shop and order id on top, and below it the pay time,
 * item count, total and one line per goods item.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.core.bean.SaleOrdersFirst;
import com.qualerix.ydbao.core.bean.SaleOrdersSecond;

import java.util.ArrayList;

/**
 * 订单列表：首行店铺与订单号，其下时间、件数、金额与各商品
 */
public class SaleOrdersFirstAdapter extends ArrayAdapter<SaleOrdersFirst> {

    public SaleOrdersFirstAdapter(Context context, ArrayList<SaleOrdersFirst> list) {
        // text1 is the view ArrayAdapter fills from the item; getView then overwrites both lines
        // itself.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent adapter inflates or reuses the row, so convertView recycling works as usual.
        View view = super.getView(position, convertView, parent);
        SaleOrdersFirst order = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(order.getShop_name() + "  " + order.getTid());
        // For example, all_num "3" and all_price "59.00" give "<pay_time>  共3件  ¥59.00".
        StringBuilder text = new StringBuilder(order.getPay_time() + "  共" + order.getAll_num() + "件  ¥" + order.getAll_price());
        for (SaleOrdersSecond item : order.getSecondList()) {
            // Each goods item adds a line such as "\n<title> <properties_name> x2" when num is
            // "2".
            text.append("\n").append(item.getTitle()).append(" ").append(item.getProperties_name()).append(" x").append(item.getNum());
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(text);
        return view;
    }
}
