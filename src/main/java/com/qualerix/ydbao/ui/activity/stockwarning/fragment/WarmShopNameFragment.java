/*
 * Lists the saved product-name search texts from the ShopNameHistory table, newest first, with
 * duplicate texts removed and at most 15 shown, and opens WarmStockWarming_BoltToActivity with a
 * tapped text. onCreateView wires the clear button and row taps, and onStart re-queries the table
 * to decide whether to show the block and rebuild the adapter. The tap handler reads the field
 * list filled by setAdapterBySelf instead of querying again. Because that list is already
 * de-duplicated, a tapped position indexes the same text the row shows.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualerix.ydbao.App;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.WarmStockWarming_BoltToActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.adapter.WarmShopNameListViewAdapter;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.history1.greendao.ShopNameHistory;
import me.history1.greendao.ShopNameHistoryDao;

public class WarmShopNameFragment extends BaseFragment {
    private LinearLayout salesOrdersHistoryLL;
    private Cursor cursor;
    private ListView listView;
    private LinearLayout delImageView;
    /**
     * Holds the reversed, de-duplicated rows from the last setAdapterBySelf call; its first
     * entries are exactly the adapter's rows, which the tap handler depends on.
     */
    private List<ShopNameHistory> list = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_order_number, container, false);
        initView(inflate);
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored product-name row and hides the block.
                getHistory().deleteAll();
                salesOrdersHistoryLL.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WarmStockWarming_BoltToActivity.class);
                Bundle b = new Bundle();
                // The position indexes the field list, whose first 15 entries are the rows the
                // adapter shows.
                b.putString("key", list.get(position).getText());
                b.putString("hint", "查询商品名称关键字");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        list.clear();
        List<ShopNameHistory> list = getHistory().queryBuilder().build().list();
        // The local result only decides visibility; setAdapterBySelf runs its own query and
        // replaces the field.
        if (list.size() == 0) {
            salesOrdersHistoryLL.setVisibility(View.GONE);
        } else {
            salesOrdersHistoryLL.setVisibility(View.VISIBLE);
            setAdapterBySelf();
        }
    }

    void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        salesOrdersHistoryLL = (LinearLayout) view.findViewById(R.id.salesOrdersHistoryLL);
        delImageView = (LinearLayout) view.findViewById(R.id.delImageView);
    }

    private ShopNameHistoryDao getHistory() {
        return ((App) getActivity().getApplicationContext()).getDaoSession().getShopNameHistoryDao();
    }

    private SQLiteDatabase getDb() {
        return ((App) getActivity().getApplicationContext()).getDb();
    }

    private void setAdapterBySelf() {
        list = getHistory().queryBuilder().build().list();
        Collections.reverse(list);
        //去重
        for (int i = 0; i < list.size(); i++) {
            // The inner loop runs from the end down, so removing index j never shifts an entry
            // still to be checked. For each i it drops every later entry with equal text, taking
            // time quadratic in the row count. A row with null text at position i throws
            // NullPointerException.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(i).getText().equals(list.get(j).getText())) {
                    list.remove(j);
                }
            }
        }
        // Reversing before de-duplication puts the newest entry first and keeps the newest copy of
        // each text: [a,b,a] is shown as a, b.
        // At most the first 15 entries of the reversed list are shown, so the newest distinct
        // texts are the ones kept.
        if (list.size() > 15) {
            // Copies the first 15 entries into a new list for the adapter, while the field keeps
            // every entry.
            List<ShopNameHistory> ll = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                ll.add(list.get(i));
                WarmShopNameListViewAdapter adapter = new WarmShopNameListViewAdapter(getActivity(), ll);
                listView.setAdapter(adapter);
            }
        } else {
            // With 15 or fewer distinct texts, the field list itself backs the adapter.
            WarmShopNameListViewAdapter adapter = new WarmShopNameListViewAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }
    }
}
