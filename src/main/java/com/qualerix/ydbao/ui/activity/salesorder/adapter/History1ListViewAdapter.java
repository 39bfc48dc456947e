/*
 * Shows the text of each History1 record, in list order, as one row of the platform's simple
 * one-line list layout.
 */
package com.qualerix.ydbao.ui.activity.salesorder.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.history1.greendao.History1;

/**
 * 订单编号搜索历史列表
 */
public class History1ListViewAdapter extends ArrayAdapter<String> {

    public History1ListViewAdapter(Context context, List<History1> list) {
        super(context, android.R.layout.simple_list_item_1);
        // Texts are copied in once, so later changes to list are not shown.
        for (History1 history : list) {
            add(history.getText());
        }
    }
}
