/*
 * Shows the buyer name search history kept in the History2 table and lets the user reopen or clear
 * it. onStart hides the history block when the table is empty; otherwise setAdapterBySelf reads
 * the rows, puts the last ones first, drops repeated texts and shows at most 15. The delete button
 * removes every row and hides the block. Tapping a row starts NewSalesOrder_BoltToActivity with
 * that row's text, read from the list field that setAdapterBySelf filled, so the click handler
 * depends on onStart having run first.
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
import com.qualerix.ydbao.ui.activity.salesorder.adapter.History2ListViewAdapter;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.history1.greendao.History2;
import me.history1.greendao.History2Dao;

public class BuyerNameFragment extends BaseFragment {

    private LinearLayout salesOrdersHistoryLL;
    private ListView listView;
    private LinearLayout delImageView;
    private Cursor cursor;
    /**
     * Holds the rows the adapter shows, or more than it shows: when more than 15 remain, the
     * adapter gets the first 15, so positions 0 to 14 match here.
     */
    private List<History2> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_number, container, false);
        initView(view);
        //删除 按钮 点击事件
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the block is hidden; the list field and the adapter keep their rows until
                // the next onStart.
                getHistory().deleteAll();
                salesOrdersHistoryLL.setVisibility(View.GONE);
            }
        });
        //listView的 item 点击事件 listView是搜索历史条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts in the list setAdapterBySelf showed, duplicates removed.
                Intent intent = new Intent(getActivity(), NewSalesOrder_BoltToActivity.class);
                Bundle args = new Bundle();
                args.putString("key", list.get(position).getText());
                args.putString("hint", "查询买家名称");
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The local list declared below shadows this field and only decides visibility; the field
        // is refilled in setAdapterBySelf.
        list.clear();

        //获取数据库数据
        List<History2> list = getHistory().queryBuilder().build().list();
        //执行 数据重新筛选 逻辑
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

    private History2Dao getHistory() {
        // Requires an attached fragment whose application object is App.
        App app = (App) getActivity().getApplicationContext();
        return app.getDaoSession().getHistory2Dao();
    }

    private SQLiteDatabase getDb() {
        App app = (App) getActivity().getApplicationContext();
        SQLiteDatabase db = app.getDb();
        return db;
    }

    /*
     * 适配器
     */
    private void setAdapterBySelf() {
        list = getHistory().queryBuilder().build().list();
        Collections.reverse(list);
        //把重复的去掉
        for (int i = 0; i < list.size(); i++) {
            // Walks j downward so that each remove(j) only shifts entries already checked. The
            // newest occurrence of each text is kept. A null text throws.
            for (int j = list.size() - 1; j > i; j--) {
                // Example: query texts a, b, a, c reverse to c, a, b, a; at i = 1 the last a is
                // removed, leaving c, a, b.
                if (list.get(i).getText().equals(list.get(j).getText())) {
                    list.remove(j);
                }
            }
        }
        // Reversed before duplicates are removed, so the newest entry comes first.
        //大于15个就取前15个
        if (list.size() > 15) {
            // Copies the first 15 entries, which are the 15 most recent distinct texts; the field
            // keeps the full list.
            List<History2> ll = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                ll.add(list.get(i));
            }
            History2ListViewAdapter adapter = new History2ListViewAdapter(getActivity(), ll);
            listView.setAdapter(adapter);
        } else {
            History2ListViewAdapter adapter = new History2ListViewAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }
    }

}
