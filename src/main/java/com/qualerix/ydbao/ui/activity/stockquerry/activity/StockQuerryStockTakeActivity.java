/*
 * Shows the user's stock-take records in a paged pull-to-refresh list, with an edit mode in which
 * rows can be deleted. requestStockTakeListData sends page mCurrentPage with the status filter
 * mStatus. onHttpResponse tag 61 fills mDataLists, the list the adapter was built with, keeping
 * only records with status 1, and tag 67 handles the reply to a delete sent from the adapter's
 * callback. The edit, cancel and complete buttons set isSave and the adapter's static flag
 * together and swap the visible buttons. A status filter popup, a button that starts a new stock
 * take, and an EventBus-tagged method that closes the screen complete it.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.StockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.adapter.StockQuerryStockTakeAdapter;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTakeActivity;
import com.qualerix.ydbao.widget.popupwindow.common.StockTakeStatusMenuPopupWindow;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

public class StockQuerryStockTakeActivity extends BaseActivity implements HttpCommonListener, View.OnClickListener{
    /**
     * True outside edit mode; while it is false, onKeyDown holds back the back key.
     */
    private boolean isSave = true;
    private RelativeLayout rlTopMenu;
    private RelativeLayout rlAddStockTake;

    private ListView stockTakeListView;
    private MyListView stockTakeMyListView;
    // 下拉刷新
    private PullToRefreshListView pullToRefreshListView;
    private boolean mIsPullDown;
    /**
     * 1-based page number; pull up raises it and a failed list pull up lowers it again.
     */
    private int mCurrentPage = 1;
    private LinearLayout llStockTakeStatus;
    private TextView tvStockTakeStatus;
    private ClearEditText searchEditText;
    private StockQuerryStockTakeAdapter stockTakeAdapter;
    /**
     * Received as the parentList extra and handed to the adapter.
     */
    private ArrayList<ListStockTakeModel> mData;
    /**
     * Rows shown by the list; the adapter is constructed with this list and is then only notified
     * after it changes.
     */
    private ArrayList<StockTakeModel> mDataLists = new ArrayList<>();
    /**
     * Shared by two paths: the list parser assigns each parsed row here, and the adapter's delete
     * callback stores the record to delete, which requestDeleteStockTakeListData then reads.
     */
    private StockTakeModel stockTakeModel;
    /**
     * Position the adapter reported for the row being deleted.
     */
    private int mPosition;
    //用户
    private User user;

    private TextView tvLeftStockCancel;
    private ImageButton ivLeftStockBack, ibRightStockFilter;
    private TextView tvRightStockEdit, tvRightStockComplete;
    //筛选Popup
    private ArrayList<String> mSetupLists;
    /**
     * Index of the filter option shown as selected each time the popup is rebuilt.
     */
    private int mSetupSelectIndex = 0;
    private StockTakeStatusMenuPopupWindow mSetupMenuPopupWindow;
    /**
     * Status filter sent with each list request; 0 at start and after the all-items choice.
     */
    private int mStatus = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockquerry_take);
        mData = (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("parentList");
        initView();
        // The first load asks for page 1 with status 0; mIsPullDown is still false here, which is
        // harmless because mDataLists starts empty.
        requestStockTakeListData();
    }

    private void initView(){
        // Must run first: it sets stockTakeListView, which the next lines use.
        initPullToRefreshExpandableListView();
        stockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        stockTakeListView.setDividerHeight(1);
        rlAddStockTake = (RelativeLayout) findViewById(R.id.rl_add_stock_take);
        rlTopMenu = (RelativeLayout) findViewById(R.id.rl_top_menu);
        ivLeftStockBack = (ImageButton) findViewById(R.id.ib_left_stock_back);
        tvLeftStockCancel = (TextView) findViewById(R.id.tv_left_stock_cancel);
        ibRightStockFilter = (ImageButton) findViewById(R.id.ib_right_stock_filter);
        // The filter button is hidden, although its click handler is still attached below.
        ibRightStockFilter.setVisibility(View.GONE);
        tvRightStockEdit = (TextView) findViewById(R.id.tv_right_stock_edit);
        tvRightStockComplete = (TextView) findViewById(R.id.tv_right_stock_complete);
        ivLeftStockBack.setOnClickListener(this);
        tvLeftStockCancel.setOnClickListener(this);
        ibRightStockFilter.setOnClickListener(this);
        tvRightStockEdit.setOnClickListener(this);
        tvRightStockComplete.setOnClickListener(this);
        rlAddStockTake.setOnClickListener(this);
        stockTakeAdapter = new StockQuerryStockTakeAdapter(StockQuerryStockTakeActivity.this,mDataLists,mData);
        stockTakeAdapter.setListenerForAdapter(new StockQuerryStockTakeAdapter.stockTakeForAdapter() {
            @Override
            public void setupByDeleteListener(int position) {
                mPosition = position;
            }

            @Override
            public void getDeleteData(StockTakeModel myData) {
                stockTakeModel = myData;
                requestDeleteStockTakeListData();
            }
        });
        stockTakeListView.setAdapter(stockTakeAdapter);
        stockTakeAdapter.notifyDataSetChanged();
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.stock_take_ware_pull_view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        stockTakeListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                requestStockTakeListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = mCurrentPage + 1;
                requestStockTakeListData();
                mIsPullDown = false;
            }
        });
    }
    /**
     * 发起获取盘点列表请求
     */
    private void requestStockTakeListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // The filter and the page go with the visit id; nothing is sent when no user is
            // stored.
            getHttpRequestManager().getStockTakeList(user.getVisit_id(),mStatus,String.valueOf(mCurrentPage));
        }
    }
    /**
     * 发起删除请求
     */
    private void requestDeleteStockTakeListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Sends the id of the record last stored by the adapter's delete callback.
            getHttpRequestManager().getDeleteStockTake(user.getVisit_id(),stockTakeModel.getId());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left_stock_back:
                finish();
                break;
            case R.id.tv_left_stock_cancel:
                isSave = true;
                // flag is static on the adapter class, so it switches delete mode for every
                // instance of that adapter, not only this screen's.
                StockQuerryStockTakeAdapter.flag=false;
                stockTakeAdapter.notifyDataSetChanged();
                ivLeftStockBack.setVisibility(View.VISIBLE);
                tvRightStockEdit.setVisibility(View.VISIBLE);
                tvLeftStockCancel.setVisibility(View.INVISIBLE);
                tvRightStockComplete.setVisibility(View.INVISIBLE);
                rlAddStockTake.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_right_stock_filter:
                if (mSetupMenuPopupWindow == null) {
                    // The popup is rebuilt each time it opens; a tap while it is showing closes
                    // it.
                    showSetupMenuPopup();
                } else if (!mSetupMenuPopupWindow.isShowing()) {
                    showSetupMenuPopup();
                } else {
                    mSetupMenuPopupWindow.dismiss();
                }
                break;
            case R.id.tv_right_stock_edit:
                isSave = false;
                StockQuerryStockTakeAdapter.flag = true;
                stockTakeAdapter.notifyDataSetChanged();
                ivLeftStockBack.setVisibility(View.INVISIBLE);
                tvRightStockEdit.setVisibility(View.INVISIBLE);
                tvLeftStockCancel.setVisibility(View.VISIBLE);
                tvRightStockComplete.setVisibility(View.VISIBLE);
                rlAddStockTake.setVisibility(View.INVISIBLE);
                break;
            // Unlike cancel, complete also asks the server for the list again from page 1 with the
            // current filter.
            case R.id.tv_right_stock_complete:
                isSave = true;
                StockQuerryStockTakeAdapter.flag=false;
                mCurrentPage = 1;
                mIsPullDown = true;
                // The reload also brings in any deletions made while editing, since a delete reply
                // does not remove the row itself.
                requestStockTakeListData();
                ivLeftStockBack.setVisibility(View.VISIBLE);
                tvRightStockEdit.setVisibility(View.VISIBLE);
                tvLeftStockCancel.setVisibility(View.INVISIBLE);
                tvRightStockComplete.setVisibility(View.INVISIBLE);
                rlAddStockTake.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_add_stock_take:
                // Opens the stock-take screen with the extra name set to "new".
                Intent intent = new Intent(StockQuerryStockTakeActivity.this,ListStockTakeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name","new");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //编辑状态下屏蔽返回键
        if (!isSave
                && KeyEvent.KEYCODE_BACK == keyCode) {
            // Cancel and complete set isSave back to true, which lets the back key through again.
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onHttpResponse(int tag, Object obj) {
        // The spinner is ended for every reply, whether it is a list reply or a delete reply.
        pullToRefreshListView.onRefreshComplete();
        switch (tag){
            /*盘点列表接口请求返回结果*/
            case 61:
                try {
                    // mIsPullDown holds the direction of the last list request: a page-1 reload
                    // replaces the rows, a pull up appends to them.
                    if (mIsPullDown) {
                        mDataLists.clear();
                        stockTakeAdapter.notifyDataSetChanged();
                    }
                    Log.i("getStockTakeList", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            stockTakeModel = new StockTakeModel();
                            // getString and getInt throw when a key is missing; the catch then
                            // keeps the rows parsed before the bad one.
                            stockTakeModel.setId(jsonData.getString("id"));
                            stockTakeModel.setVisit_id(jsonData.getString("visit_id"));
                            stockTakeModel.setAuthor(jsonData.getString("author"));
                            stockTakeModel.setStatus(jsonData.getInt("status"));
                            stockTakeModel.setNote(jsonData.getString("note"));
                            stockTakeModel.setGmtCreate(jsonData.getString("gmtCreate"));
                            stockTakeModel.setGmtModified(jsonData.getString("gmtModified"));
                            stockTakeModel.setItem_num(jsonData.getString("item_num"));
                            stockTakeModel.setSku_num(jsonData.getString("sku_num"));
                            int status = stockTakeModel.getStatus();
                            // Only records with status 1 are kept, whatever mStatus the request
                            // used, so a page may add no rows.
                            if(status == 1){
                                mDataLists.add(stockTakeModel);
                            }
                        }
                        // stockTakeAdapter is created in initView, so this normally just refreshes
                        // the list.
                        if (stockTakeAdapter!=null){
                            stockTakeAdapter.notifyDataSetChanged();
                        }else {
                            stockTakeAdapter = new StockQuerryStockTakeAdapter(StockQuerryStockTakeActivity.this,mDataLists,mData);
                            pullToRefreshListView.setAdapter(stockTakeAdapter);
                        }
                    } else if (state.equals("355")) {
                        Toast.makeText(this, "没有商品进行过进货操作", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stockTakeAdapter.notifyDataSetChanged();
                }
                break;

            case 67:
                try {
                    Log.i("getDeleteStockTake", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    // A "300" state reports success; the row stays in mDataLists until the next
                    // reload, such as the one complete sends.
                    if (state.equals("300")) {
                        Toast.makeText(this, "删除盘点记录成功", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();
        // Only a failed list pull up rolls back: if page 4 fails, mCurrentPage returns to 3 and
        // the next pull up retries 4. The failure toast is shown for every tag.
        if (tag == 61 && !mIsPullDown && mCurrentPage > 1) {
            mCurrentPage = mCurrentPage - 1;
        }
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示设置Popup
     */
    private void showSetupMenuPopup(){

        // The labels are built once and reused; their order matches the selectedIndex values
        // handled below.
        if (mSetupLists == null || mSetupLists.size() <= 0) {
            mSetupLists= new ArrayList();
            mSetupLists.add(0,"盘点中");
            mSetupLists.add(1,"已盘点");
        }
        // A new popup is created on each opening, marked with the last chosen index.
        mSetupMenuPopupWindow =new StockTakeStatusMenuPopupWindow(StockQuerryStockTakeActivity.this,mSetupLists, mSetupSelectIndex);
        mSetupMenuPopupWindow.setCallback(new StockTakeStatusMenuPopupWindow.SelectMenuInterface() {
            @Override
            public void choiceBack() {
                mSetupMenuPopupWindow.dismiss();
            }
            @Override
            public void noSelectCallBack() {
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void onSelectAllItems() {
                mStatus = 0;
                mCurrentPage = 1;
                // Uses the user field loaded by an earlier requestStockTakeListData call.
                getHttpRequestManager().getStockTakeList(user.getVisit_id(),mStatus,String.valueOf(mCurrentPage));
                // The rows are cleared here rather than in the reply, because mIsPullDown may
                // still hold pull up from an earlier request, and then the reply would only
                // append.
                mDataLists.clear();
                stockTakeAdapter.notifyDataSetChanged();
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void onClearAllItems() {

            }

            @Override
            public int getTotalItemCount() {
                return 0;
            }

            @Override
            public int getCheckedItemCount() {
                return 0;
            }

            @Override
            public void callbackForResult(String data, int selectedIndex) {
                mSetupSelectIndex = selectedIndex;
                // A new filter starts at page 1.
                mCurrentPage = 1;
                // Each handled index is sent as the status filter itself; for any other index no
                // request is sent, yet the rows below are still cleared.
                if (selectedIndex == 0) {
                    mStatus = 0;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(),mStatus,String.valueOf(mCurrentPage));
                } else if (selectedIndex == 1) {
                    mStatus = 1;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(),mStatus,String.valueOf(mCurrentPage));
                } else if (selectedIndex == 2) {
                    mStatus = 2;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(),mStatus,String.valueOf(mCurrentPage));
                }
                mDataLists.clear();
                stockTakeAdapter.notifyDataSetChanged();
                mSetupMenuPopupWindow.dismiss();
            }
        });
        mSetupMenuPopupWindow.showAsDropDown(rlTopMenu, 0, 0);
    }

    public void doSomeThing() {

    }

    @Subcriber(tag = "finishActivity")
    public void finishCurrentActivity(String name) {
        finish();
    }
}
