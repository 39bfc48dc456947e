/*
 * Shows the goods of one stocktake as a pull-to-refresh list and opens a detail screen for a
 * tapped entry. onCreate reads the stocktake id from the launching intent and asks the shared HTTP
 * request manager for its items. Because this activity registers itself as the listener, replies
 * arrive in onHttpResponse, which rebuilds mData from the JSON and passes it to the adapter.
 * Pulling the list, clearing the filter box and submitting a search all go back through the two
 * request helpers and the same response handler. mData is the single list shared by the parser,
 * the adapter and the click handler.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeAdapter;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点单
 */
public class ListStockTokeActivity  extends BaseActivity implements HttpCommonListener, CommonToolbarListener {

    private ListStockTakeAdapter listStockTakeAdapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Rebuilt from scratch on every tag 62 or 64 reply. List rows map to it with an offset of one;
     * see the click handler.
     */
    private ArrayList<ListStockTakeModel> mData = new ArrayList<ListStockTakeModel>();
    /**
     * After parsing, this points to the SKU list of the last item read. Each item receives its own
     * list object.
     */
    private ArrayList<ListStockTakeDetailModel> mSKUMata = new ArrayList<ListStockTakeDetailModel>();
    private boolean isSave = true;
    /**
     * Stocktake id from the "id" extra, sent with every detail-list request. It stays null if the
     * activity was started without extras.
     */
    private String stockID;
    private User user;
    private boolean mIsPullDown;
    /**
     * Entries appended after the server items on each successful parse, but only when this list is
     * non-null.
     */
    private ArrayList<ListStockTakeModel> mAddData;
    private ClearEditText clearEditText;
    /**
     * Page number for the search request. It starts at 1, is reset to 1 by pull-down, filter
     * clearing and search, and is incremented by pull-up. Only the search call sends it.
     */
    private int mCurrentPage = 1;
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_toke);
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null) {
            stockID = mBundle.getString("id");
            mStatus = mBundle.getString("status");

        }
        initView();

        requestList2StockTakeDetailList();
    }

    private void initView() {
        // This must come first because it assigns listView, and the item-click listener below is
        // attached to it.
        initPullToRefreshExpandableListView();

        clearEditText = (ClearEditText) findViewById(R.id.list_stock_toke_filter_edit);

        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {


            @Override
            public void deleteKeyWordListening() {

                // Clearing the filter returns to the unfiltered list, so it uses page 1 and a
                // fresh detail-list request rather than a search.
                mCurrentPage = 1;

                requestList2StockTakeDetailList();

                mIsPullDown = true;
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // For example, the soft keyboard's search key arrives as IME_ACTION_SEARCH. A
                // hardware Enter passes too, once the key-up filter above has let its key-down
                // event through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm =
                            (InputMethodManager) clearEditText.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The list is emptied and shown empty straight away, so old rows are not
                    // visible while the search is in flight. The reply then refills mData.
                    mData.clear();
                    if (listStockTakeAdapter != null) {
                        listStockTakeAdapter.updateData(mData);
                    }
                    mCurrentPage = 1;
                    requestSearchList2StockTakeDetailList();
                    return true;
                } else {
                    return false;
                }

            }
        });

        // 监听ListView的OnItemClick事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ListStockTokeActivity.this,
                        ListStockTakeDetailActivity2.class);
                // The row index is position minus one because the pull-to-refresh list counts its
                // loading header as row 0; tapping the first item (position 1) reads mData index
                // 0. Items without a num_iid take all four extras from the add_* getters instead,
                // so the detail screen always receives the same four keys.
                if (mData.get(position-1).getNum_iid()==null){

                    intent.putExtra("num_ids", mData.get(position-1).getAdd_num_iid().toString());
                    intent.putExtra("pic_url", mData.get(position-1).getAdd_pic_url().toString());
                    intent.putExtra("title", mData.get(position-1).getAdd_title().toString());
                    intent.putExtra("outer_id",mData.get(position-1).getAdd_outer_id().toString());
                    Log.e("lls",mData.get(position-1).getAdd_num_iid().toString());
                }else {
                    intent.putExtra("num_ids", mData.get(position-1).getNum_iid().toString());
                    intent.putExtra("pic_url", mData.get(position-1).getPic_url().toString());
                    intent.putExtra("title", mData.get(position-1).getTitle().toString());
                    intent.putExtra("outer_id",mData.get(position-1).getOuter_id().toString());

                    Log.e("lls",mData.get(position-1).getNum_iid().toString());
                }


                startActivity(intent);
            }
        });
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_toke_ware_pull_view);
        // BOTH allows pulling down at the top and up at the bottom, which feed the two callbacks
        // below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and reloads the full list for this stocktake.
                mCurrentPage = 1;

                requestList2StockTakeDetailList();

                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page counter before requesting. The detail-list call does
                // not send the counter, so the same list is fetched again.
                mCurrentPage++;

                requestList2StockTakeDetailList();

                mIsPullDown = false;
            }
        });
    }

    private void requestSearchList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();

        // A blank filter sends nothing, so the list stays empty after the editor handler has
        // cleared it.
        if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(), clearEditText.getText().toString(), String.valueOf(mCurrentPage));
        }
    }

    private void requestList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // Without a stored user no request is made, and the list keeps its current content.
        if (user != null) {
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(), stockID);
        }
    }

    /**
     * HTTP 响应
     *
     * @param tag  该值对应调用者自定义的Code
     * @param data 请求成功后响应的数据
     */
    @Override
    public void onHttpResponse(int tag, Object data) {

        // This runs before the tag is checked, so the pull indicator stops for every successful
        // reply, whatever its tag.
        pullToRefreshListView.onRefreshComplete();

        JSONArray jsonArray;
        JSONObject jsonData;
        ListStockTakeModel listStockTakeModel;
        ListStockTakeDetailModel skuListModel;
        switch (tag) {

            // A search (tag 62) answers with the same fields as tag 64; every other tag is ignored.
            case 62:
            case 64:
                try {
                    // mData is cleared before parsing. A reply whose state is not "200" therefore
                    // leaves the list empty, and a JSON error leaves only the items parsed before
                    // it.
                    mData.clear();
                    Log.i("getList2StockDetail", data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());

                    // state is compared as a string. data and each sku_list are strings that hold
                    // JSON arrays, so they are parsed a second time.
                    if (jsonObject.getString("state").equals("200")) {
                        jsonArray = new JSONArray(jsonObject.getString("data"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonData = jsonArray.getJSONObject(i);
                            listStockTakeModel = new ListStockTakeModel();
                            listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));
                            listStockTakeModel.setTitle(jsonData.getString("title"));
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));
                            // A fresh list is created before each item's SKU array is read.
                            mSKUMata = new ArrayList<ListStockTakeDetailModel>();
                            JSONArray jsonArraySKUList = new JSONArray(jsonData.getString("sku_list"));
                            for (int j = 0; j < jsonArraySKUList.length(); j++) {
                                JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);
                                skuListModel = new ListStockTakeDetailModel();
                                skuListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                skuListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                skuListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                skuListModel.setNum(jsonDataSKUList.getString("num"));
                                // Every SKU starts with a yk of "0"; no server value is read for
                                // it.
                                skuListModel.setYk("0");
                                mSKUMata.add(skuListModel);
                            }
                            listStockTakeModel.setSku_list(mSKUMata);

                            mData.add(listStockTakeModel);
                        }

                        // Locally held entries are placed after the server items, so they appear
                        // at the end of the list.
                        if (mAddData!=null){
                            for (int k=0;k<mAddData.size();k++){
                                mData.add(mAddData.get(k));
                            }

                        }
                        // The adapter is created on the first successful parse and bound to
                        // listView. Later replies only pass it the rebuilt list.
                        if (listStockTakeAdapter == null ) {
                            listStockTakeAdapter = new ListStockTakeAdapter(this, mData);

                            listView.setAdapter(listStockTakeAdapter);
                        } else{
                            listStockTakeAdapter.updateData(mData);
                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both success and JSONException, so the adapter shows whatever
                // mData holds, even when parsing stopped part way.
                if (listStockTakeAdapter != null) {
                    listStockTakeAdapter.updateData(mData);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    @Override
    public boolean onLeftImageListener() {
        // The back icon closes the screen. The other three toolbar handlers do nothing and return
        // false.
        this.finish();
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
}
