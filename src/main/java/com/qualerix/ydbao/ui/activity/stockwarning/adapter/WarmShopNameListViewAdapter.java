/*
 * Shows the text of each ShopNameHistory record, in list order, as one row of the platform's
 * simple one-line list layout.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.history1.greendao.ShopNameHistory;

/**
 * 商品名称搜索历史列表
 */
public class WarmShopNameListViewAdapter extends ArrayAdapter<String> {

    public WarmShopNameListViewAdapter(Context context, List<ShopNameHistory> list) {
        super(context, android.R.layout.simple_list_item_1);
        // Texts are copied in once, so later changes to list are not shown.
        for (ShopNameHistory history : list) {
            add(history.getText());
        }
    }
}
