/*
 * Shows the goods of one stocktake sheet in a pull-to-refresh list and lets the user search goods,
 * add goods from another screen, and save the sheet as a draft or complete it. onCreate reads the
 * sheet id from the launch intent, and initView wires the search box, buttons and adapter. Every
 * request goes through the HttpRequestManager with this activity as listener, and onHttpResponse
 * rebuilds or reacts by tag. mData is the one list shared by the adapter, item clicks, the add
 * screen, the save requests and the event-bus subscribers. While a search is shown, mAddData keeps
 * the goods from before it. Saving turns mData into a JSON object keyed by item id whose values
 * map each SKU id to "check_num,num".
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeAdapter;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * The activity itself is the toolbar, click and HTTP listener, so all those callbacks run on this
 * one instance and share its fields.
 */
public class ListStockTakeActivityNew extends BaseActivity implements CommonToolbarListener, View.OnClickListener, HttpCommonListener {
    private ListView listStockTakeListView;
    private TextView tvCommName, tvCommCode, tvDraft, tvComplete;
    private ImageView imageView;
    private PullToRefreshListView pullToRefreshListView;
    private ClearEditText clearEditText;
    private RelativeLayout rlAddStockTakeCom;

    private String stockTakeID = "";
    /**
     * Read from the STOCK_TAKE_ID extra in onCreate; it is null when the extra is absent, and the
     * pull-up handler treats that as a new sheet.
     */
    private String stockID;//盘点单ID
    public static final String LIST_ENTER = "name";//入口
    public static final String FROM_ITEM = "item";//已有的盘点单
    public static final String FROM_NEW = "new";//新增的盘点单
    public static final String STOCK_TAKE_ID = "stockTakeID";//盘点单ID

    HttpRequestManager httpRequestManager;//网络请求
    private User user;

    private ListStockTakeAdapter listStockTakeAdapter;//adapter

    private boolean mIsPullDown;//下拉为true

    /**
     * Set by the adapter's getDeleteData callback in initView.
     */
    private ListStockTakeModel mModel;//listview的item
    private ListStockTakeDetailModel mSKUModel;//sku的数目
    /**
     * Set by the adapter's setupByDeleteListener callback in initView.
     */
    private int mPosition;//扩展listview下的listview的position

    private String mStatus;//“商品盘点”的状态
    /**
     * The same list instance is given to the adapter, so every clear or add here followed by
     * updateData keeps list and screen in step; it is also handed whole to the add screen and read
     * by the save requests.
     */
    private ArrayList<ListStockTakeModel> mData = new ArrayList<>();//listview上层的list 放置商品数据
    /**
     * Replaced with a fresh list for each parsed item, so no two goods share one SKU list.
     */
    private ArrayList<ListStockTakeDetailModel> mSKUMata = new ArrayList<>();//listview下层的list放置SKUlist的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar is set up and before initView looks up views.
        setContentView(R.layout.activity_list_stock_take);
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);

        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        // Routes toolbar taps to onLeftTextListener, onRightTextListener and the image handlers
        // below.
        setCommListener(this);
        // No load request is sent here; mData fills from a pull-up, a search reply or the add
        // screen.
        stockID = getIntent().getStringExtra(STOCK_TAKE_ID);
        initView();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Must run first: it assigns listStockTakeListView, which the divider lines and setAdapter
        // below dereference.
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.list_stock_take_filter_edit);
        imageView = (ImageView) findViewById(R.id.list_stock_take_circle_img);//未同步商品
        tvCommName = (TextView) findViewById(R.id.list_stock_take_comm_name);//列表标题 商品名称
        tvCommCode = (TextView) findViewById(R.id.list_stock_take_comm_code);//列表标题 商品编码
        tvDraft = (TextView) findViewById(R.id.list_stock_take_draft);//存草稿
        tvComplete = (TextView) findViewById(R.id.list_stock_take_complete);//同步
        rlAddStockTakeCom = (RelativeLayout) findViewById(R.id.rl_list_add_stock_take);//新增盘点商品

        //配置listview
        listStockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));//添加分割线
        // Comes after setDivider because ListView.setDivider resets the height to the drawable's
        // intrinsic height.
        listStockTakeListView.setDividerHeight(1);//添加分割线

        //点击事件
        tvDraft.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        rlAddStockTakeCom.setOnClickListener(this);

        //搜索框
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                // Clearing the keyword goes back to page 1 and brings back the goods chosen before
                // the search: a new sheet has nothing on the server to reload.
                mCurrentPage = 1;
                if (mAddData != null) {
                    mData.clear();
                    mData.addAll(mAddData);
                    mAddData = null;
                }
                listStockTakeAdapter.updateData(mData);
                mIsPullDown = true;
            }
        });

        //搜索框监听键盘事件
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Either the keyboard's search action or a hardware Enter key-down (key-ups were
                // returned above) starts the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 先隐藏键盘
                    ((InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //其他操作
                    Toast.makeText(ListStockTakeActivityNew.this, "开始搜索啦", Toast.LENGTH_LONG).show();
                    // A blank search returns before mData is touched and sends no request.
                    // The goods chosen before the first search are kept in mAddData until the
                    // keyword is cleared.
                    if (!StringUtil.isNotBlank(clearEditText.getText().toString())) {
                        return true;
                    }
                    if (mAddData == null) {
                        // The copy is taken only on the first search. With 3 goods on the sheet,
                        // searching "a" and then "b" still leaves those 3 goods in mAddData, not
                        // the results for "a".
                        mAddData = new ArrayList<>(mData);
                    }
                    // The shown list is emptied before the request goes out, and paging restarts
                    // at 1 for the new keyword.
                    mData.clear();
                    listStockTakeAdapter.updateData(mData);
                    mCurrentPage = 1;
                    //网络请求 获取数据
                    requestSearchList2StockTakeDetailList();
                    return true;
                }
                return false;
            }
        });


        listStockTakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(ListStockTakeActivityNew.this, ListStockTakeDetailActivityNew.class);
                Bundle bundle = new Bundle();
                // The code takes list position p as mData index p - 1, so tapping position 1 opens
                // mData.get(0); the chosen item travels as a Serializable under "obj".
                bundle.putSerializable("obj", mData.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter gets mData itself, not a copy; its delete callbacks only record which row
        // and model were picked.
        listStockTakeAdapter = new ListStockTakeAdapter(this, mData);
        listStockTakeAdapter.setListenerForAdapter(new ListStockTakeAdapter.listStockTakeForAdapter() {

            @Override
            public void setupByDeleteListener(int position) {
                mPosition = position;
            }

            /**
             * 得到删除的item
             */
            @Override
            public void getDeleteData(ListStockTakeModel myData) {
                mModel = myData;
            }
        });
        listStockTakeListView.setAdapter(listStockTakeAdapter);
    }

    /**
     * 根据搜索框的搜索值获取相关的数据列表
     */
    private void requestSearchList2StockTakeDetailList() {
        // Each request method first registers this activity, so the reply reaches onHttpResponse.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // The blank check is repeated here, so a blank box sends no request; the page goes as a
        // decimal string.
        if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(), clearEditText.getText().toString(), String.valueOf(mCurrentPage));
        }
    }

    /**
     * Reset to 1 on each new search and when the keyword is cleared, and raised by one on every
     * pull-up before its request; only the search request sends it.
     */
    private int mCurrentPage = 1;

    /**
     * 网络请求     获取商品列表
     */
    private void requestList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // With no stored user nothing is sent and the spinner stays until some other reply or
        // failure closes it.
        if (user != null) {
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(), stockID);
        }
    }

    /**
     * 同步&草稿网络请求
     */
    private void requestCheckSaveListStockTake(String status) {
        // Sends the status, the goods JSON and stockID, so it updates the sheet that was opened.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ListStockTakeActivityNew.this).getUser();
        if (user != null) {
            getHttpRequestManager().getCheckSaveListStockTake(user.getVisit_id(), status, getGoodsJsonStirng(), stockID);
        }
    }

    /**
     * Same as above but without stockID; both the draft ("1") and complete ("2") buttons use this
     * one.
     */
    private void requestNewSaveListStockTake(String status) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ListStockTakeActivityNew.this).getUser();
        if (user != null) {
            getHttpRequestManager().getNewSaveListStockTake(user.getVisit_id(), status, getGoodsJsonStirng());
        }
    }


    /**
     * 初始化listview 在这里进行刷新的处理
     */
    private void initPullToRefreshExpandableListView() {
        // Mode BOTH lets the user pull down and pull up; the inner ListView is taken from
        // getRefreshableView for dividers, clicks and the adapter.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_take_ware_pull_view);
        // 设置下拉或者上拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listStockTakeListView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down sends no request: it only closes the spinner after 1000 ms and
                        // sets the flag.
                        pullToRefreshListView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        mIsPullDown = true;
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page counter moves on before the request is sent. A new sheet (no
                        // stock id) has nothing on the server to reload, so only the spinner closes.
                        mCurrentPage++;
                        if (stockID != null) {
                            requestList2StockTakeDetailList();
                        } else {
                            pullToRefreshListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    pullToRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                        }
                        mIsPullDown = false;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The activity's own launch intent is retargeted with setClass, so the extras it arrived
        // with go to the add screen as well.
        Intent intent = getIntent();
        switch (v.getId()) {
            //添加盘点商品
            case R.id.rl_list_add_stock_take:
                // A search shown is cleared first, so the chosen goods join the sheet's own.
                if (mAddData != null) clearEditText.setText("");
                intent.setClass(ListStockTakeActivityNew.this, AddStockTakeComActivityNew.class);
                Bundle b = new Bundle();
                // The add screen gets the current goods under "mList"; request code 5 is sent, but
                // onActivityResult switches on the result code only.
                b.putSerializable("mList", mData);
                intent.putExtras(b);
                startActivityForResult(intent, 5);
                break;

            case R.id.list_stock_take_draft://存草稿
                // A search shown is cleared first, so the sheet's own goods are saved.
                if (mAddData != null) clearEditText.setText("");
                // An empty sheet sends nothing, and the goods JSON builder below needs at least
                // one item.
                if (mData.size() != 0) {
                    requestNewSaveListStockTake("1");
                }
                break;

            case R.id.list_stock_take_complete://同步
                if (mAddData != null) clearEditText.setText("");
                if (mData.size() != 0) {
                    requestNewSaveListStockTake("2");

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 is handled; any other result, including a cancel, leaves the list as
        // it was. For code 4 the data intent must be present.
        switch (resultCode) {
            case 4:
                // Items sent back from the add screen under "addStockData" are added to the unsaved list.
                modifMainList((ArrayList<ListStockTakeModel>) data.getSerializableExtra("addStockData"));
                break;
        }
    }

    /**
     * Null means no search is shown; non-null holds the goods from before the first search and
     * also marks tag-62 replies as still wanted.
     */
    private ArrayList<ListStockTakeModel> mAddData;


    @Override
    public void onHttpResponse(int tag, Object resp) {
        // The spinner is closed for every reply, whatever its tag.
        pullToRefreshListView.onRefreshComplete();
        switch (tag) {
            case 62://搜索, the same fields as 64
            case 64:
                // a search reply that comes after the box was cleared is stale
                if (tag == 62 && mAddData == null) break;


                try {
                    // mData is cleared before parsing, so every tag-62 or tag-64 reply replaces
                    // the whole list; on a non-200 state the list is shown empty.
                    mData.clear();
                    Log.i("getList2StockDetail", resp.toString());
                    JSONObject jsonObject = new JSONObject(resp.toString());
                    // The state is compared as the string "200", and "data" is read as a string
                    // and parsed again as an array.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            ListStockTakeModel listStockTakeModel = new ListStockTakeModel();
                            // getString throws if a key is missing, which ends the loop; goods
                            // added before that stay. If the third item lacks "title", the first
                            // two are shown with the failure toast.
                            listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));//id
                            listStockTakeModel.setTitle(jsonData.getString("title"));//名字
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));//图片
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));//商家编码

                            // Goods without a "sku_list" array get no SKU list set.
                            if (jsonData.optJSONArray("sku_list") != null) {
                                JSONArray jsonArraySKUList = jsonData.optJSONArray("sku_list");

                                //每个商品使用自己的SKU列表
                                mSKUMata = new ArrayList<>();
                                for (int j = 0; j < jsonArraySKUList.length(); j++) {
                                    JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);
                                    ListStockTakeDetailModel skuListModel = new ListStockTakeDetailModel();
                                    skuListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                    skuListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                    skuListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                    skuListModel.setNum(jsonDataSKUList.getString("num"));
                                    // yk starts at "0" and check_num starts equal to the server's
                                    // num for every SKU.
                                    skuListModel.setYk("0");
                                    skuListModel.setCheck_num(jsonDataSKUList.optString("num"));
                                    mSKUMata.add(skuListModel);
                                }
                                listStockTakeModel.setSku_list(mSKUMata);
                            }
                            mData.add(listStockTakeModel);
                        }
                        // The adapter normally already exists from initView; only when it is null
                        // is it built here and the list height set from its children.
                        if (listStockTakeAdapter == null) {
                            listStockTakeAdapter = new ListStockTakeAdapter(this, mData);
                            listStockTakeListView.setAdapter(listStockTakeAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
                        } else {
                            listStockTakeAdapter.updateData(mData);
                        }

                    } else {
                        listStockTakeAdapter.updateData(mData);
                        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listStockTakeAdapter.updateData(mData);
                    Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 65://保持草稿&同步数据

                try {
                    Log.i("getCheckSaveListStock", resp.toString());
                    JSONObject jsonObject = new JSONObject(resp.toString());
                    // Here "300" is the success state, unlike the "200" of list replies; any other
                    // state shows nothing.
                    if (jsonObject.getString("state").equals("300")) {
                        Toast.makeText(this, "盘点完成", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 66://新-保持草稿&同步数据
                try {
                    Log.i("getNewSaveListStock", resp.toString());
                    JSONObject jsonObject = new JSONObject(resp.toString());
                    // On "300" the screen opens StockTakeActivity and finishes itself; the toast
                    // is still shown with this activity's context.
                    if (jsonObject.getString("state").equals("300")) {
                        Intent intent=new Intent(this,StockTakeActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(this, "操作完成", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // A failed request closes the spinner and leaves mData and the adapter untouched.
        pullToRefreshListView.onRefreshComplete();
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onLeftImageListener() {
        // The back image closes the screen.
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }


    //非编辑状态为true
    private boolean isSave = true;

    /**
     * 左侧文字监听事件      编辑切换
     */
    @Override
    public boolean onLeftTextListener() {
        // Edit mode is entered only when isSave is true and the adapter flag is false; any other
        // state leaves it. The two values always change together, and the left text shows "取消"
        // only in edit mode.
        if (isSave && !listStockTakeAdapter.flag) {
            isSave = false;
            listStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
        } else {
            isSave = true;
            listStockTakeAdapter.flag = false;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().setLeftTitle("");
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        // Same toggle as the left text, but entering edit mode also blanks the right "编辑" text,
        // which leaving restores.
        if (isSave && !listStockTakeAdapter.flag) {
            isSave = false;
            listStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            listStockTakeAdapter.flag = false;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().setLeftTitle("");
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the left text reads "取消" (edit mode), Back returns false without calling super, so
        // it does not close the screen; all other keys go to super.
        String str = getCommonToolBar().getLeftTextValue();
        if (str.equals("取消")) {
            if (event.KEYCODE_BACK == keyCode) {
                return false;
            }
        } else if (str.equals("编辑")) {

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event-bus handler: copies the incoming SKU list onto the first mData item with the same
     * num_iid; a model with no match changes nothing.
     */
    @Subcriber(tag = "listStockTakeModel")
    private void updateCurrentSkuList(ListStockTakeModel model) {
        String num_iid = model.getNum_iid();
        for (int i = 0; i < mData.size(); i++) {
            if (num_iid.equals(mData.get(i).getNum_iid())) {
                mData.get(i).setSku_list(model.getSku_list());
                break;
            }
        }
        getGoodsJsonStirng();
    }

    /**
     * Built by string joining: each item adds "id":{...}, then the last comma is cut. Goods 11 and
     * 12 give {"11":{...},"12":{...}}. It expects at least one item, since the cut always removes
     * the last character.
     */
    private String getGoodsJsonStirng() {
        String str = "";
        for (int i = 0; i < mData.size(); i++) {
            String numiid = mData.get(i).getNum_iid();
            String key2 = parseListToJson(mData.get(i).getSku_list());
            str += "\"" + numiid + "\":" + key2 + ",";
        }
        str = str.substring(0, str.length() - 1);
        return "{" + str + "}";
    }

    private String parseListToJson(ArrayList<ListStockTakeDetailModel> sku_list) {
        // One entry per SKU id, value "check_num,num": SKU 501 counted 8 against 10 gives
        // "501":"8,10". A repeated SKU id keeps the last value, and HashMap order sets no key
        // order.
        Map<String, Object> map = new HashMap();
        for (int i = 0; i < sku_list.size(); i++) {
            ListStockTakeDetailModel lm = sku_list.get(i);
            map.put(lm.getSku_id(), lm.getCheck_num() + "," + lm.getNum());
        }
        String str = JsonUtils.toJson(map);
        return str;

    }

    /**
     * Event-bus handler and onActivityResult target: appends the chosen goods with no duplicate
     * check, so goods already on the sheet are added a second time rather than merged.
     */
    @Subcriber(tag = "AddStockTakeComActivityNew")
    private void modifMainList(List<ListStockTakeModel> checkedList) {
        mData.addAll(checkedList);
        listStockTakeAdapter.updateData(mData);
    }
}
