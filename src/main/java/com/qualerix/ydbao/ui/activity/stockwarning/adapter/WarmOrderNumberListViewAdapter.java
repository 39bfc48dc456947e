/*
 * Shows the text of each StockNameHistory record, in list order, as one row of the platform's
 * simple one-line list layout.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.history1.greendao.StockNameHistory;

/**
 * 货号搜索历史列表
 */
public class WarmOrderNumberListViewAdapter extends ArrayAdapter<String> {

    public WarmOrderNumberListViewAdapter(Context context, List<StockNameHistory> list) {
        super(context, android.R.layout.simple_list_item_1);
        // Texts are copied in once, so later changes to list are not shown.
        for (StockNameHistory history : list) {
            add(history.getText());
        }
    }
}
