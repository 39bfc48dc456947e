/*
 * Lists products that can be added to a stock take and hands the user's checked ones back to the
 * caller over EventBus. Both load methods send a paged request carrying the search text. The
 * tag-62 response is parsed into ListStockTakeModel items with optional SKU lists. filterList then
 * drops any product whose num_iid already appears in the "mList" extra, and the result is bound to
 * the adapter. mCurrentPage and mIsPullDown decide whether a response replaces the list or appends
 * a page. Edit mode is tracked by isSave together with the shared static Utils.isEdit. The adapter
 * reports check changes through UpdateDataListening, and the complete button posts the resulting
 * checkedList.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.AddStockTakeComAdapter1;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.widget.view.ClearEditText;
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
 * 添加盘点商品
 */
public class AddStockTakeComActivityNew extends BaseActivity implements CommonToolbarListener, HttpCommonListener,
        View.OnClickListener ,AddStockTakeComAdapter1.OnGetDialogCheckedListListening{

    private ClearEditText searchEditText;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private AddStockTakeComAdapter1 addStockTakeAdapter;
    /**
     * Accumulates loaded pages. filterList replaces this reference with a new filtered list, so
     * code must not keep an older reference to it.
     */
    private ArrayList<ListStockTakeModel> mDataList = new ArrayList<>();
    /**
     * One-based page number, sent to the server as a string.
     */
    private int mCurrentPage = 1;
    /**
     * When true, the next tag-62 response clears mDataList before parsing. When false, the new
     * page is appended to the rows already loaded.
     */
    private boolean mIsPullDown;
    private ListStockTakeModel addStockTakeModel;
    private User user;
    private TextView tvComplete;
    /**
     * True while not in edit mode. The toolbar handlers check it together with Utils.isEdit to
     * decide whether a tap enters or leaves edit mode.
     */
    private boolean isSave = true;
    /**
     * Products already in the caller's stock take. filterList reads it only to exclude matching
     * num_iid values.
     */
    private ArrayList<ListStockTakeModel> sendList;
    /**
     * Stays null until the adapter first calls UpdateDataListening. The complete button posts
     * whatever it holds at that moment.
     */
    private List<ListStockTakeModel> checkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {//重写的创建方法
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stock_take);
        initCommonToolBar();//对添加库存商品toolbar的设置的方法。
        getCommonToolBar().setTitle("添加盘点商品");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        setCommListener(this);
        // Utils.isEdit is shared static state, so it is reset here to start out of edit mode,
        // matching isSave being true.
        Utils.isEdit = false;
        sendList = (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("mList");

        initView();//初始化view的方法
        requestAddStockTakeListData();
    }

    private void initView() {//初始化view的方法
        initPullToRefreshExpandableListView();//初始化列表的方法
        tvComplete = (TextView) findViewById(R.id.tv_add_stock_take_complete);//找到完成的按钮
        searchEditText = (ClearEditText) findViewById(R.id.add_stock_take_filter_edit);//找到搜索框
        listView.setDivider(getResources().getDrawable(R.drawable.divider_all));//设置盘点商品下的分割线的背景
        listView.setDividerHeight(1);//设置盘点商品下的分割线的高度
        searchEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {//搜索框的删除的监听
            @Override
            public void deleteKeyWordListening() {
                // Clearing the search reloads page 1 with the now-empty search text. Setting
                // mIsPullDown makes that response replace the list rather than append to it.
                mCurrentPage = 1;
                //当前的页数设置为1
                requestAddStockTakeListData();//添加盘点商品的列表的方法
                mIsPullDown = true;
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Runs on the keyboard's search action, or on an Enter key-down that passed the
                // guard above.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext()//获取输入法管理器的方法
                            .getSystemService(Context.INPUT_METHOD_SERVICE);//获得用户输入法的服务
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    Toast.makeText(AddStockTakeComActivityNew.this, "开始搜索啦",Toast.LENGTH_LONG).show();
                    mCurrentPage = 1;
                    // mIsPullDown is left unchanged here. Because the list is emptied first, a
                    // response that appends still shows only the first page of search results.
                    mDataList.clear();
                    requestSearchAddStockTakeListData();
                    return true;
                }
                return false;
            }
        });
        tvComplete.setOnClickListener(this);
    }

    private void initPullToRefreshExpandableListView() {//初始化列表的方法
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.add_stock_take_ware_pull_view);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mCurrentPage = 1;
                        requestAddStockTakeListData();
                        mIsPullDown = true;
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page number advances before the request is sent. If the request
                        // fails, onHttpResponseFail steps it back: a failed page 3 returns the
                        // counter to 2, so the next pull-up asks for page 3 again.
                        mCurrentPage++;
                        requestAddStockTakeListData();
                        mIsPullDown = false;
                    }
                });
    }


    @Override
    public void onClick(final View v) {//重写的点击监听方法
        switch (v.getId()) {
            case R.id.tv_add_stock_take_complete:
                // Posts the checked products under this string tag, so only subscribers registered
                // for that tag receive them.
                EventBus.getDefault().post(checkedList,"AddStockTakeComActivityNew");
                finish();
                // finish() does not end this method, so this reset still runs and clears the
                // shared edit flag for later screens.
                Utils.isEdit = false;
                break;
        }
    }

    private void requestSearchAddStockTakeListData() {//搜索商品的方法
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // Sends nothing when the search text is blank. Otherwise it calls the same endpoint with
        // the same arguments as the plain load.
        if (StringUtil.isNotBlank(searchEditText.getText().toString()))
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(),
                    searchEditText.getText().toString(),
                    String.valueOf(mCurrentPage));
    }

    private void requestAddStockTakeListData() {//加载列表数据的方法
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // Requests only when a user is stored, because the request needs the user's visit id.
        if (user != null)
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(),
                    searchEditText.getText().toString(),
                    String.valueOf(mCurrentPage));
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {//重写的请求成功的方法
        // Stops the pull indicator for every tag, before the response is inspected.
        pullToRefreshListView.onRefreshComplete();//请求结束，listView刷新完毕
        switch (tag) {
            case 62:
                try {
                    // Old rows are dropped only for pull-down and search-clear reloads. Page loads
                    // keep earlier pages and add the new ones after them.
                    if (mIsPullDown)
                        mDataList.clear();
                    Log.i("getAddListStockTake", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    // "200" fills the list and "355" shows a notice. Any other state leaves the
                    // adapter untouched.
                    if (state.equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            addStockTakeModel = new ListStockTakeModel();
                            addStockTakeModel.setNum_iid(jsonData.getString("num_iid"));//商品编号
                            addStockTakeModel.setPic_url(jsonData.getString("pic_url"));//商品图片地址
                            addStockTakeModel.setTitle(jsonData.getString("title"));//商品名称
                            addStockTakeModel.setOuter_id(jsonData.getString("outer_id"));//编码
                            // The server's stock_num field becomes the model's add_stock_num.
                            addStockTakeModel.setAdd_stock_num(jsonData.getString("stock_num"));//库存数量

                            // optJSONArray returns null when sku_list is missing or is not an
                            // array, so such products get no SKU list set.
                            JSONArray sku_list = jsonData.optJSONArray("sku_list");
                            if (sku_list != null) {//sku列表
                                ArrayList<ListStockTakeDetailModel> skuModelList = new ArrayList<>();
                                JSONObject skuObject;
                                ListStockTakeDetailModel detailModel;
                                int length = sku_list.length();
                                for (int j = 0; j < length; j++) {
                                    detailModel = new ListStockTakeDetailModel();
                                    skuObject = sku_list.optJSONObject(j);
                                    detailModel.setProperties_name(skuObject.optString("properties_name"));
                                    detailModel.setSku_id(skuObject.optString("sku_id"));
                                    detailModel.setNum_iid(skuObject.optString("num_iid"));
                                    detailModel.setNum(skuObject.optString("num"));
                                    // check_num starts equal to the system quantity "num", so an
                                    // unedited SKU counts as matching its stock.
                                    detailModel.setCheck_num(skuObject.optString("num"));
                                    skuModelList.add(detailModel);
                                }
                                addStockTakeModel.setSku_list(skuModelList);
                            }
                            mDataList.add(addStockTakeModel);
                        }
//                        去除重复添加的
                        filterList();

                        // The adapter exists only after the first response with state 200. The
                        // edit toggle ignores taps until it exists.
                        if (addStockTakeAdapter == null) {
                            addStockTakeAdapter = new AddStockTakeComAdapter1(this, mDataList);
                            listView.setAdapter(addStockTakeAdapter);
                            addStockTakeAdapter.setOnGetDialogDataListening(this);
                        } else {
                            // filterList has just swapped mDataList for a new list, so the adapter
                            // is handed that new reference.
                            addStockTakeAdapter.updateListData(mDataList);
                        }
                    } else if (state.equals("355")) {
                        Toast.makeText(this, "没有商品进行过进货操作", Toast.LENGTH_LONG).show();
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
    public void onHttpResponseFail(int tag, VolleyError error) {//重写的请求失败的方法
        pullToRefreshListView.onRefreshComplete();
        // Only a failed page load rolls the counter back. A failed pull-down stays on page 1, and
        // the page never drops below 1.
        if (!mIsPullDown && mCurrentPage > 1)
            mCurrentPage--;
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onLeftImageListener() {//点击左边图片的监听方法
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {//重写的右边图片的监听方法
        return false;
    }

    @Override
    public boolean onLeftTextListener() {//重写的左边文本的监听方法
        // The first tap enters edit mode, just as the right-hand text does. While in edit mode,
        // the left text reads "全选", and tapping it selects every row.
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            addStockTakeAdapter.notifyDataSetChanged();
            tvComplete.setVisibility(View.VISIBLE);
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("全选");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("取消");
            getCommonToolBar().showRightTextView();
        } else {
            addStockTakeAdapter.setSelectAll(true);
        }
        return false;
    }

    @Override
    public boolean onRightTextListener() {//点击右边按钮的方法
        if (addStockTakeAdapter == null)
            return false;
        // Toggles edit mode. Entering it shows the complete button, "全选" and "取消". Leaving it
        // hides the button, unchecks all rows, and restores the back icon and "编辑".
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            addStockTakeAdapter.notifyDataSetChanged();
            tvComplete.setVisibility(View.VISIBLE);
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("全选");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("取消");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            tvComplete.setVisibility(View.INVISIBLE);
            addStockTakeAdapter.setSelectAll(false);
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    ArrayList<ListStockTakeModel> mDataList1;

    /**
     * Keeps only the products whose num_iid matches no entry in sendList, comparing every pair.
     * For example, num_iid values A, B, C against a sendList holding B leave A and C.
     */
    void filterList() {
        mDataList1 = new ArrayList<>();

        for (int i = 0; i < mDataList.size(); i++) {
            ListStockTakeModel listStockTakeModel = mDataList.get(i);
            boolean temp = false;
            for (int j = 0; j < sendList.size(); j++) {
                if (listStockTakeModel.getNum_iid().equals(sendList.get(j).getNum_iid())) {
                    temp = true;
                }
            }
            if (!temp)
                mDataList1.add(listStockTakeModel);
        }
        // Later pages are appended to this filtered list, and the next response filters the whole
        // list again.
        mDataList = mDataList1;
    }


    @Override
    public void UpdateDataListening(List<ListStockTakeModel> list) {
        // Rebuilt on every callback from the adapter's list, so it holds exactly the items with
        // isChecked set at the latest report.
        checkedList = new ArrayList<>();

        for(int i=0,size=list.size();i<size;i++){
            if(list.get(i).isChecked())
                checkedList.add(list.get(i));
        }
    }
}
