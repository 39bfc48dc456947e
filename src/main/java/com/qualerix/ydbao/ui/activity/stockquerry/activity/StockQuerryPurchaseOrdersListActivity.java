/*
 * Shows a paged list of purchase orders that are not yet stocked, loaded from the server and
 * refreshed by pulling. getStockListData asks for page mCurrentPage, and onHttpResponse (tag 70)
 * parses the JSON reply into mList, which the adapter is built on. It keeps only rows whose
 * gmtStocked is the text "null". The first load, onStart and pull down ask for page 1, which
 * clears mList; pull up asks for the next page and appends to it. Tapping a row opens a detail
 * screen with the order id and the parentList extra received at creation, and that screen can
 * close this one through TestListening.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.AleradyStockedActiviry;
import com.qualerix.ydbao.ui.activity.buyer.adapter.PurchaseOrdersListAdapter;
import com.qualerix.ydbao.ui.activity.buyer.model.Purase;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Implements the toolbar callbacks, the HTTP reply callbacks, and the listener that
 * StockQuerryNotStockedActivity calls.
 */
public class StockQuerryPurchaseOrdersListActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener, StockQuerryNotStockedActivity.OnTestListening{


    private PullToRefreshListView   pullToRefreshListView;
    private ListView                listView;
    private CommonToolBar           mToolBar;
    /**
     * 1-based page number sent with each request; pull up raises it and a failed pull up lowers it
     * again.
     */
    private int                     mCurrentPage = 1;
    /**
     * Set right after each request is issued: true for a page-1 reload, false for a pull up.
     * onHttpResponseFail reads it to decide whether to roll back the page.
     */
    private boolean                 mIsPullDown;
    private PurchaseOrdersListAdapter adapter;
    /**
     * Rows shown by the list; the adapter is given this list at creation and again in each
     * updateData call.
     */
    private List<Purase> mList = new ArrayList<>();
    private User user;
    /**
     * Received as the parentList extra and passed on unchanged to whichever detail screen a row
     * opens.
     */
    private ArrayList<Parent1>      mFirstData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_orders_list);
        EventBus.getDefault().register(this);
        initCommonToolBar();
        getCommonToolBar().setTitle("进货单列表");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        mFirstData = (ArrayList<Parent1>) getIntent().getSerializableExtra("parentList");
        setCommListener(this);
        initView();
        // Registers this screen as the static listener of StockQuerryNotStockedActivity, so that
        // screen can call TestListening to finish this one.
        StockQuerryNotStockedActivity.setOnTestListening(this);
    }

    /**
     * Runs on first show and on every return to this screen, such as coming back from a detail
     * screen. Each time, page 1 is reloaded; the list is replaced when it arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mCurrentPage = 1;
        getStockListData();
        mIsPullDown = true;
    }

    void initView(){
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.purchase_orders_list_pulltorefresh);
        initPullToRefreshExpandableListView();
    }
    /**
     * Pull down reloads page 1, which replaces mList when it arrives. Pull up asks for the next
     * page and appends its rows to mList.
     */
    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.purchase_orders_list_pulltorefresh);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setBackgroundColor(Color.WHITE);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                getStockListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = mCurrentPage + 1;
                getStockListData();
                mIsPullDown = false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // position counts the pull-to-refresh header at index 0, so position 1 is
                // mList.get(0). A gmtStocked of the text "null" opens the not-stocked screen; any
                // other value opens the already-stocked screen.
                if("null".equals(mList.get(position-1).getGmtStocked())){
                    intent = new Intent(StockQuerryPurchaseOrdersListActivity.this, StockQuerryNotStockedActivity.class);
                }else{
                    intent = new Intent(StockQuerryPurchaseOrdersListActivity.this, AleradyStockedActiviry.class);
                }
                Bundle b = new Bundle();
                b.putString("order_id", mList.get(position - 1).getId());
                b.putSerializable("parentList", mFirstData);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onLeftImageListener() {
        // The toolbar back arrow closes this screen.
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    void getStockListData(){
        getHttpRequestManager().setmListener(this);
        // The user is read on every call; with no stored user no request is sent, so nothing ends
        // a running pull-to-refresh spinner.
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getPurchaseListData(user.getVisit_id(),String.valueOf(mCurrentPage));
        }
    }
    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 70:
                try {
                    Log.e("==采购单列表==", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Any state other than "200" is treated as no more data: after 500 ms the
                    // spinner stops and a toast is shown.
                    if(jsonObject.getString("state").equals("200")){
                        // A page-1 response replaces the rows, so two reloads do not double them.
                        if (mCurrentPage == 1) {
                            mList.clear();
                        }
                        JSONArray data = jsonObject.optJSONArray("data");
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            Purase p = new Purase();
                            JSONObject jsonObject1 = data.optJSONObject(i);
                            p.setId(jsonObject1.optString("id"));
                            p.setGmtProcurementCreate(jsonObject1.optString("gmtProcurementCreate"));
                            p.setGmtStocked(jsonObject1.optString("gmtStocked"));
                            p.setTotal_item_num(jsonObject1.optString("total_item_num"));
                            p.setTotal_sku_num(jsonObject1.optString("total_sku_num"));
                            // Only orders still not stocked are kept, so a page may add fewer rows
                            // than the server sent, or none.
                            if("null".equals(p.getGmtStocked())){
                                mList.add(p);
                            }
                        }

                        // The adapter is created on the first successful reply and reused
                        // afterwards.
                        if (adapter == null) {
                            adapter = new PurchaseOrdersListAdapter(this, mList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(mList);
                        }
                        pullToRefreshListView.onRefreshComplete();
                    }else{
                        pullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshListView.onRefreshComplete();
                                Toast.makeText(StockQuerryPurchaseOrdersListActivity.this, "没有更多商品",
                                        Toast.LENGTH_LONG).show();
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    // Bad JSON is only logged; on this path onRefreshComplete is not called.
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        if (tag == 70) {
            // Only a failed pull up rolls back: if page 3 fails, mCurrentPage returns to 2 and the
            // next pull up asks for page 3 again.
            if (!mIsPullDown && mCurrentPage > 1) {
                mCurrentPage--;
            }
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void TestListening() {
        // Called by StockQuerryNotStockedActivity through the listener set in onCreate.
        finish();
    }
}
