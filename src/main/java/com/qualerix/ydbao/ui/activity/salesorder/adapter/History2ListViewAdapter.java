/*
 * Shows the text of each History2 record, in list order, as one row of the platform's simple
 * one-line list layout.
 */
package com.qualerix.ydbao.ui.activity.salesorder.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.history1.greendao.History2;

/**
 * 买家名称搜索历史列表
 */
public class History2ListViewAdapter extends ArrayAdapter<String> {

    public History2ListViewAdapter(Context context, List<History2> list) {
        super(context, android.R.layout.simple_list_item_1);
        // Texts are copied in once, so later changes to list are not shown.
        for (History2 history : list) {
            add(history.getText());
        }
    }
}
