/*
 * Shows the signed-in user's stocktake sheets in a pull-to-refresh list that can be paged and
 * filtered by status. Every list load sends the user's visit id, mStatus and mCurrentPage through
 * the shared request manager, and the replies arrive in onHttpResponse by tag. There the rows are
 * parsed into StockTakeModel objects and added to mDataLists, the same list the adapter displays.
 * mIsPullDown decides whether a reply replaces the rows or is added after them. The top bar
 * switches an edit mode that swaps its buttons, sets the adapter's static flag and holds back the
 * back key, and in that mode the adapter can start a delete request.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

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
import com.qualerix.ydbao.core.model.StockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.StockTakeAdapter;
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

/**
 * 盘点单主页
 */
public class StockTakeActivity extends BaseActivity implements HttpCommonListener, View.OnClickListener {

    private RelativeLayout rlAddStockTake;//添加盘点单
    private RelativeLayout rlTopMenu;//顶部菜单布局
    private ImageButton ivLeftStockBack;//返回
    private TextView tvLeftStockCancel;//取消
    private ImageButton ibRightStockFilter;//筛选
    private TextView tvRightStockEdit;//编辑
    private TextView tvRightStockComplete;//完成
    private PullToRefreshListView pullToRefreshListView;
    private ListView stockTakeListView;
    private StockTakeAdapter stockTakeAdapter;
    private MyListView stockTakeMyListView;
    private LinearLayout llStockTakeStatus;//盘点状态布局
    private TextView tvStockTakeStatus;//盘点状态
    /**
     * True outside edit mode; onKeyDown lets the back key through normally only while this is
     * true.
     */
    private boolean isSave = true;
    private ClearEditText searchEditText;
    private boolean mIsPullDown; //是否滚动到顶部,加载第一页
    /**
     * Page number, starting at 1: pull-down and every filter choice reset it to 1, and each
     * pull-up adds one.
     */
    private int mCurrentPage = 1;
    private User user;
    /**
     * This same instance is handed to the adapter and is never reassigned, so clearing or adding
     * here and then calling notifyDataSetChanged changes the rows on screen.
     */
    private ArrayList<StockTakeModel> mDataLists = new ArrayList<>();//盘点列表Model
    private StockTakeStatusMenuPopupWindow mSetupMenuPopupWindow;
    private ArrayList<String> mSetupLists;
    /**
     * Last id chosen in the status menu, given to each newly built popup as its selected index.
     */
    private int mSetupSelectIndex = 0;
    /**
     * Status filter sent with every list request; it is 0 at start and after select-all.
     */
    private int mStatus = 0;
    /**
     * Shared by two paths: the delete callback stores the sheet to delete here, and parsing a list
     * reply overwrites it with each parsed row, leaving the last one.
     */
    private StockTakeModel stockTakeModel;
    private int mPosition;//点击列表位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_take);
        initView();
        // First load uses page 1 and status 0; mIsPullDown is still false, so the rows are added
        // to the empty list.
        requestStockTakeListData();//请求盘点单列表数据
    }

    /**
     * method desc：初始化控件
     */
    private void initView() {
        // Must run first because it assigns stockTakeListView, which the next two lines use.
        initPullToRefreshExpandableListView(); // 初始化刷新控件
        stockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        stockTakeListView.setDividerHeight(1);
        rlAddStockTake = (RelativeLayout) findViewById(R.id.rl_add_stock_take);
        rlTopMenu = (RelativeLayout) findViewById(R.id.rl_top_menu);
        ivLeftStockBack = (ImageButton) findViewById(R.id.ib_left_stock_back);
        tvLeftStockCancel = (TextView) findViewById(R.id.tv_left_stock_cancel);
        ibRightStockFilter = (ImageButton) findViewById(R.id.ib_right_stock_filter);
        tvRightStockEdit = (TextView) findViewById(R.id.tv_right_stock_edit);
        tvRightStockComplete = (TextView) findViewById(R.id.tv_right_stock_complete);
        ivLeftStockBack.setOnClickListener(this);
        tvLeftStockCancel.setOnClickListener(this);
        ibRightStockFilter.setOnClickListener(this);
        tvRightStockEdit.setOnClickListener(this);
        tvRightStockComplete.setOnClickListener(this);
        rlAddStockTake.setOnClickListener(this);
        // The adapter gets mDataLists itself rather than a copy made here.
        stockTakeAdapter = new StockTakeAdapter(this, mDataLists);
        stockTakeAdapter.setListenerForAdapter(new StockTakeAdapter.stockTakeForAdapter() {
            @Override
            public void getDeleteData(StockTakeModel myData) {
                // requestDeleteStockTakeListData reads the id from this field, so it must be set
                // before the call.
                stockTakeModel = myData;
                requestDeleteStockTakeListData();
            }

            @Override
            public void setupByDeleteListener(int position) {
                // Records the row position passed by the adapter's delete setup callback.
                mPosition = position;
            }
        });
        stockTakeListView.setAdapter(stockTakeAdapter);
        stockTakeAdapter.notifyDataSetChanged();
    }

    /**
     * method desc： 初始化刷新控件
     */
    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.stock_take_ware_pull_view);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        stockTakeListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { //刷新
                // Pull-down restarts at page 1; mIsPullDown set to true makes the list reply clear
                // the old rows before adding the new ones.
                mCurrentPage = 1;
                requestStockTakeListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { //加载更多
                // Pull-up asks for the following page, so after two pull-ups from the start page 3
                // is requested, and with mIsPullDown false its rows are added after the existing
                // ones.
                mCurrentPage++;
                requestStockTakeListData();
                mIsPullDown = false;
            }
        });
    }

    /**
     * method desc：请求盘点单列表数据
     */
    private void requestStockTakeListData() {
        // Set on every request so replies are routed to this activity's onHttpResponse.
        getHttpRequestManager().setmListener(this);
        // The user is read again each time; when none is stored, no request is sent.
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getStockTakeList(user.getVisit_id(), mStatus, String.valueOf(mCurrentPage));
        }
    }

    /**
     * method desc：删除盘点单列表数据
     */
    private void requestDeleteStockTakeListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Sends the visit id together with the id of the sheet chosen in the adapter.
            getHttpRequestManager().getDeleteStockTake(user.getVisit_id(), stockTakeModel.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_stock_back:// 返回
                finish();
                break;
            case R.id.tv_left_stock_cancel:// 取消
                // Cancel and Complete run the same steps: they leave edit mode, clear the
                // adapter's static flag and restore the normal buttons, and neither sends
                // anything.
                isSave = true;
                StockTakeAdapter.flag = false;
                stockTakeAdapter.notifyDataSetChanged();
                ivLeftStockBack.setVisibility(View.VISIBLE);
                tvRightStockEdit.setVisibility(View.VISIBLE);
                tvLeftStockCancel.setVisibility(View.INVISIBLE);
                tvRightStockComplete.setVisibility(View.INVISIBLE);
                rlAddStockTake.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_right_stock_filter:// 筛选
                // The button toggles: the first tap builds and shows a popup; later taps show a
                // new one if none is visible, or dismiss the open one.
                if (mSetupMenuPopupWindow == null) {
                    showSetupMenuPopup();
                } else {
                    if (!mSetupMenuPopupWindow.isShowing()) {
                        showSetupMenuPopup();
                    } else {
                        mSetupMenuPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.tv_right_stock_edit:// 编辑
                isSave = false;
                // StockTakeAdapter.flag is static, so it is shared by every StockTakeAdapter
                // instance; here it is true only between Edit and Cancel or Complete.
                StockTakeAdapter.flag = true;
                stockTakeAdapter.notifyDataSetChanged();
                ivLeftStockBack.setVisibility(View.INVISIBLE);
                tvRightStockEdit.setVisibility(View.INVISIBLE);
                tvLeftStockCancel.setVisibility(View.VISIBLE);
                tvRightStockComplete.setVisibility(View.VISIBLE);
                rlAddStockTake.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_right_stock_complete:// 完成
                isSave = true;
                StockTakeAdapter.flag = false;
                stockTakeAdapter.notifyDataSetChanged();
                ivLeftStockBack.setVisibility(View.VISIBLE);
                tvRightStockEdit.setVisibility(View.VISIBLE);
                tvLeftStockCancel.setVisibility(View.INVISIBLE);
                tvRightStockComplete.setVisibility(View.INVISIBLE);
                rlAddStockTake.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_add_stock_take: // 添加盘点单
                // Opens ListStockTakeActivity with the extra "name" set to "new".
                Intent intent = new Intent(StockTakeActivity.this, ListStockTakeActivity.class);
                Bundle b = new Bundle();
                b.putString("name", "new");
                intent.putExtras(b);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key returns false without calling the base method, so the base
        // handling of that key is skipped and the page stays open; all other keys go to the base
        // class.
        if (isSave) {
            return super.onKeyDown(keyCode, event);
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHttpResponse(int tag, Object paramObject) {
        // Called for each reply, whatever its tag, before any parsing, so the pull indicator stops
        // even when parsing later fails.
        pullToRefreshListView.onRefreshComplete();
        JSONObject jsonObject = null;
        String state;
        switch (tag) {

            case 61: // 盘点单列表
                try {
                    // Only a reply after a pull-down replaces the rows; filter choices have
                    // already emptied the list themselves.
                    if (mIsPullDown) {
                        mDataLists.clear();
                        stockTakeAdapter.notifyDataSetChanged();
                    }
                    Log.i("getStockTakeList", paramObject.toString());
                    jsonObject = new JSONObject(paramObject.toString());
                    // The state is compared as text: "200" carries rows, "355" only shows a
                    // message, and any other state leaves the list unchanged.
                    state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        // getString returns the JSON text of the "data" value, which is parsed
                        // again here into an array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        JSONObject jsonData = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString and getInt throw when a key is missing, which jumps to the
                            // catch block; rows parsed before the failing one stay in mDataLists.
                            jsonData = jsonArray.getJSONObject(i);
                            stockTakeModel = new StockTakeModel();
                            stockTakeModel.setId(jsonData.getString("id"));//盘点单id
                            stockTakeModel.setVisit_id(jsonData.getString("visit_id"));//登录id
                            stockTakeModel.setAuthor(jsonData.getString("author"));
                            stockTakeModel.setStatus(jsonData.getInt("status"));
                            stockTakeModel.setNote(jsonData.getString("note"));
                            stockTakeModel.setGmtCreate(jsonData.getString("gmtCreate"));
                            stockTakeModel.setGmtModified(jsonData.getString("gmtModified"));
                            stockTakeModel.setItem_num(jsonData.getString("item_num"));
                            stockTakeModel.setSku_num(jsonData.getString("sku_num"));
                            mDataLists.add(stockTakeModel);
                        }
                        // After initView the adapter is never null here, so the notify branch is
                        // the one taken.
                        if (stockTakeAdapter != null) {
                            stockTakeAdapter.notifyDataSetChanged();
                        } else {
                            stockTakeAdapter = new StockTakeAdapter(this, mDataLists);
                            pullToRefreshListView.setAdapter(stockTakeAdapter);
                        }
                    } else if (state.equals("355")) {
                        Toast.makeText(this, "没有商品进行过进货操作", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Redraws so rows already added before the error are shown, then reports the
                    // parse failure.
                    stockTakeAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "盘点单数据解析失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 67: // 删除盘点记录
                try {
                    Log.i("getDeleteStockTake", paramObject.toString());
                    jsonObject = new JSONObject(paramObject.toString());
                    state = jsonObject.getString("state");
                    // Only state "300" counts as success, and it shows a message only: nothing is
                    // removed from mDataLists here, so the list changes on the next load.
                    if (state.equals("300")) {
                        //删除盘点记录成功
                        Toast.makeText(this, "删除盘点记录成功啦", Toast.LENGTH_LONG).show();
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

    }

    /**
     * method desc：盘点状态下拉
     */
    private void showSetupMenuPopup() {
        // The two menu labels are built once, at positions 0 and 1, and reused for every later
        // popup.
        if ((mSetupLists == null || mSetupLists.size() <= 0)) {
            mSetupLists = new ArrayList<>();
            mSetupLists.add(0, "盘点中");
            mSetupLists.add(1, "已盘点");
        }

        // A fresh popup is built on each show, opened with the last chosen index selected.
        mSetupMenuPopupWindow = new StockTakeStatusMenuPopupWindow(this, mSetupLists, mSetupSelectIndex);
        mSetupMenuPopupWindow.setCallback(new StockTakeStatusMenuPopupWindow.SelectMenuInterface() {

            @Override
            public void onSelectAllItems() {
                mStatus = 0;
                mCurrentPage = 1;
                // Selecting all resets the status filter to 0 and starts again at page 1.
                getHttpRequestManager().getStockTakeList(user.getVisit_id(), mStatus, String.valueOf(mCurrentPage));
                // The rows are cleared right after the request is sent and before its reply is
                // handled, so the reply fills an empty list whatever mIsPullDown holds.
                mDataLists.clear();
                stockTakeAdapter.notifyDataSetChanged();
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void onClearAllItems() {

            }

            @Override
            public void noSelectCallBack() {
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void callbackForResult(String str, int id) {
                // The menu id is sent as the status value unchanged, for example id 1 requests
                // status 1. A new filter starts at page 1.
                mSetupSelectIndex = id;
                mCurrentPage = 1;
                // An id other than 0, 1 or 2 keeps the previous mStatus and sends no request, yet
                // the list is still cleared below.
                if (id == 0) {
                    mStatus = 0;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(), mStatus, String.valueOf(mCurrentPage));
                } else if (id == 1) {
                    mStatus = 1;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(), mStatus, String.valueOf(mCurrentPage));
                } else if (id == 2) {
                    mStatus = 2;
                    getHttpRequestManager().getStockTakeList(user.getVisit_id(), mStatus, String.valueOf(mCurrentPage));
                }
                mDataLists.clear();
                stockTakeAdapter.notifyDataSetChanged();
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void choiceBack() {
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public int getTotalItemCount() {
                return 0;
            }

            @Override
            public int getCheckedItemCount() {
                return 0;
            }
        });

        // Drops down directly under the top bar with no offset.
        mSetupMenuPopupWindow.showAsDropDown(rlTopMenu, 0, 0);
    }

    /**
     * Runs when an event with tag "finishActivity" is posted on the event bus; the id argument is
     * not read, so any such event closes this page.
     */
    @Subcriber(tag = "finishActivity")
    public void finishCurrentActivity(String stockTakeId) {
        finish();
    }

}
