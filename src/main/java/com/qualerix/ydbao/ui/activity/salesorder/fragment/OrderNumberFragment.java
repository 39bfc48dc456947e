/*
 * Shows the order number search history kept in the History1 table and lets the user reopen or
 * clear it. onStart hides the history block when the table is empty; otherwise setAdapterBySelf
 * reads the rows, reverses them and shows at most 15, keeping repeated texts. The delete button
 * removes every row and hides the block. A tapped row is looked up in a fresh query reversed the
 * same way, so its position matches the shown list only while the table has not changed since the
 * last onStart.
 */
package com.qualerix.ydbao.ui.activity.salesorder.fragment;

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
import com.qualerix.ydbao.ui.activity.salesorder.activity.NewSalesOrder_BoltToActivity;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.History1ListViewAdapter;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.history1.greendao.History1;
import me.history1.greendao.History1Dao;

public class OrderNumberFragment extends BaseFragment {

    private LinearLayout salesOrdersHistoryLL;
    private ListView listView;
    private LinearLayout delImageView;
    private Cursor cursor;
    /**
     * Holds the reversed rows from the last setAdapterBySelf call; the click handler does not read
     * it and queries the table itself.
     */
    List<History1> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_number, container, false);
        initView(view);
        //删除 按钮 点击事件
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHistory().deleteAll();
                salesOrdersHistoryLL.setVisibility(View.GONE);
            }
        });
        //listView的 item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeats the query and reversal of setAdapterBySelf so that position maps to the
                // same row the adapter shows; this works because no duplicates are removed in this
                // fragment.
                List<History1> list1 = getHistory().queryBuilder().build().list();
                Collections.reverse(list1);

                Intent intent = new Intent(getActivity(), NewSalesOrder_BoltToActivity.class);
                Bundle args = new Bundle();
                args.putString("key", list1.get(position).getText());
                args.putString("hint", "查询订单编号");
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the field; the local list below shadows it and only decides whether the block is
        // shown.
        list.clear();

        //获取数据库数据
        List<History1> list = getHistory().queryBuilder().build().list();

        if (list.size() == 0) {
            salesOrdersHistoryLL.setVisibility(View.GONE);
        } else {
            salesOrdersHistoryLL.setVisibility(View.VISIBLE);
            setAdapterBySelf();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        salesOrdersHistoryLL = (LinearLayout) view.findViewById(R.id.salesOrdersHistoryLL);
        delImageView = (LinearLayout) view.findViewById(R.id.delImageView);
    }

    private History1Dao getHistory() {
        // Requires an attached fragment whose application object is App.
        App app = (App) getActivity().getApplicationContext();
        return app.getDaoSession().getHistory1Dao();
    }

    private SQLiteDatabase getDb() {
        App app = (App) getActivity().getApplicationContext();
        SQLiteDatabase db = app.getDb();
        return db;
    }

    private Cursor getCursor() {
        int id = History1Dao.Properties.Text.ordinal;
        String SQL = id + " DESC";
        return getDb().query(getHistory().getTablename(), getHistory().getAllColumns(), null, null, null, null, SQL);
    }

    private void setAdapterBySelf() {
        list = getHistory().queryBuilder().build().list();
        Collections.reverse(list);

        //大于15个就取前15个
        if (list.size() > 15) {
            // Past 15 rows, only the first 15 of the reversed list are shown; e.g. with 20 rows,
            // the last 15 the query returned are shown.
            List<History1> ll = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                ll.add(list.get(i));
            }
            History1ListViewAdapter adapter = new History1ListViewAdapter(getActivity(), ll);
            listView.setAdapter(adapter);
        } else {
            History1ListViewAdapter adapter = new History1ListViewAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }
    }


}
