/*
 * Shows the most recent search texts saved in the StockNameHistory table and opens
 * WarmStockWarming_BoltToActivity with a tapped text. onCreateView inflates the layout and wires
 * two listeners: the clear button deletes every history row and hides the history block, and a row
 * tap re-reads the table in the same reversed order to find the tapped text. onStart re-queries
 * the table each time the fragment starts, then either hides the block when the table is empty or
 * rebuilds the adapter through setAdapterBySelf, which shows at most 15 entries. getHistory and
 * getDb reach the database through the App instance.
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
import com.qualerix.ydbao.ui.activity.stockwarning.adapter.WarmOrderNumberListViewAdapter;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.history1.greendao.History1Dao;
import me.history1.greendao.StockNameHistory;
import me.history1.greendao.StockNameHistoryDao;

public class WarmOrderNumberFragment extends BaseFragment {

    private LinearLayout salesOrdersHistoryLL;
    private Cursor cursor;
    private ListView listView;
    private LinearLayout delImageView;
    List<StockNameHistory> list = new ArrayList<>();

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
                // Clears the whole table, not just the rows on screen, then hides the block.
                getHistory().deleteAll();
                salesOrdersHistoryLL.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This index matches the list rows because setAdapterBySelf builds them from the
                // same query, reversed the same way, and takes its first 15 entries with no
                // de-duplication.
                List<StockNameHistory> list = getHistory().queryBuilder().build().list();
                Collections.reverse(list);
                Intent intent = new Intent(getActivity(), WarmStockWarming_BoltToActivity.class);
                Bundle b = new Bundle();
                b.putString("key", list.get(position).getText());
                // The target activity receives the chosen text under "key" and a hint string under
                // "hint".
                b.putString("hint", "查询货号名称关键字");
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
        List<StockNameHistory> list = getHistory().queryBuilder().build().list();
        // The block is hidden when the table is empty; otherwise setAdapterBySelf runs its own
        // query and builds a fresh adapter, so rows added while the fragment was away appear on
        // return.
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

    private StockNameHistoryDao getHistory() {
        // getActivity() returns null once the fragment is detached, so these helpers work only
        // while it is attached.
        return ((App) getActivity().getApplicationContext()).getDaoSession().getStockNameHistoryDao();
    }

    private SQLiteDatabase getDb() {
        return ((App) getActivity().getApplicationContext()).getDb();
    }

    private Cursor getCursor() {
        Cursor cursor = getDb().query(getHistory().getTablename(), getHistory().getAllColumns(), null, null, null, null, History1Dao.Properties.Text.ordinal + " DESC");
        return cursor;
    }

   private void setAdapterBySelf(){
       list = getHistory().queryBuilder().build().list();
       // The list is reversed so that the row the query returns last is shown first.
       Collections.reverse(list);
       // With 20 rows, entries 0 to 14 of the reversed list, the 15 returned last, are shown; with
       // 15 or fewer, all of them are.
       if (list.size() > 15) {
           List<StockNameHistory> ll=new ArrayList<>();
           for (int i = 0; i < 15; i++) {
               ll.add(list.get(i));
           }
           WarmOrderNumberListViewAdapter adapter = new WarmOrderNumberListViewAdapter(getActivity(), ll);
           listView.setAdapter(adapter);
       } else {
           WarmOrderNumberListViewAdapter adapter = new WarmOrderNumberListViewAdapter(getActivity(), list);
           listView.setAdapter(adapter);
       }
   }
}
