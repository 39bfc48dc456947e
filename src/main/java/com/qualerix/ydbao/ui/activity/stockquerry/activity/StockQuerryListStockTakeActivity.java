/*
 * Shows the goods of one stock-take sheet in a pull-to-refresh list, takes updated SKU data for
 * them, and submits them as a draft ("1") or as complete ("2"). The launching intent picks the
 * source. With "name" equal to FROM_ITEM, the goods are fetched from the server by stock ID and
 * the tag-64 reply is parsed into mData; with FROM_NEW, the "addStockData" list is copied into
 * mData directly. mData is the one list shared by the adapter, the merge in doChange, the
 * event-bus subscribers and the save payload built by getGoodsJsonStirng. Edit mode is held
 * jointly by isSave and the static ListStockTakeAdapter.flag, which the toolbar text buttons
 * toggle and onKeyDown checks.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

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
import com.qualerix.ydbao.ui.activity.stocktake.AddStockTakeComActivityNew;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTakeDetailActivityNew;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeAdapter;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * @description 盘点单详情
 */
public class StockQuerryListStockTakeActivity extends BaseActivity implements CommonToolbarListener, View.OnClickListener, HttpCommonListener {

    /**
     * Values of the "name" extra (key LIST_ENTER) that decide how the screen is filled and which
     * save request the draft and complete buttons send.
     */
    public static final String FROM_ITEM = "item"; //列表进入
    public static final String FROM_NEW = "new";   //新增商品进入

    public static final String STOCK_TAKE_ID = "stockTakeID";
    public static final String LIST_ENTER = "name";

    HttpRequestManager httpRequestManager;
    private String stockTakeID = "";
    private ListStockTakeModel mModel;//第一层商品列表对象
    private ListStockTakeDetailModel mSKUModel;  //第二层商品对象
    private User user;
    private String stockID;
    private String mStatus;

    private TextView tvCommName;
    private TextView tvCommCode;

    private RelativeLayout rlAddStockTakeCom;
    //新增构成单菜单
    private TextView tvDraft;
    private TextView tvComplete;
    private ClearEditText clearEditText;
    private ImageView imageView;

    private PullToRefreshListView pullToRefreshListView;
    private ListView listStockTakeListView; //列表
    /**
     * Together with the static ListStockTakeAdapter.flag this tracks edit mode; true means not
     * editing, and the toolbar handlers flip both together.
     */
    private boolean isSave = true;
    private int mPosition;

    private ListStockTakeAdapter listStockTakeAdapter;

    /**
     * Page number sent with keyword searches; it is reset to 1 when a search starts or the keyword
     * is cleared, and raised by each pull-up.
     */
    private int mCurrentPage=1;
    /**
     * Goods handed in through the "addStockData" extra; on a FROM_NEW entry they are copied one by
     * one into mData.
     */
    private ArrayList<ListStockTakeModel> mAddData; //新增数据的列表
    /**
     * Backing list for the adapter, merge target of doChange and source of every save payload; the
     * code clears and refills this one instance instead of assigning a new list.
     */
    private ArrayList<ListStockTakeModel> mData=new ArrayList<ListStockTakeModel>();//主数据的列表
    private boolean mIsPullDown;

    /**
     * Goods from the "parentList" extra; doChange merges only its first item into the first loaded
     * result, and its no-match branch also appends mData into this list.
     */
    private ArrayList<ListStockTakeModel> data;  //上个页面数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take);

        // The unchecked cast relies on the caller passing an ArrayList of ListStockTakeModel.
        data= (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("parentList");

        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单dfds");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        // Routes toolbar taps to the on...Listener methods of this class.
        setCommListener(this);


        mAddData = (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("addStockData");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            stockID = bundle.getString("id");
            // getInt yields 0 when the extra is absent, so mStatus then reads "0".
            mStatus = bundle.getInt("status")+"";

            String name = bundle.getString("name");
            // From the list, the goods come from the server and the adapter is built in the tag-64
            // reply; from the new-goods screen they are copied in now, so the adapter exists
            // before initView runs.
            if (name.equals(FROM_ITEM)) {
                requestList2StockTakeDetailList();//加载数据
            } else if (name.equals(FROM_NEW) && mAddData != null) {
                for (int i = 0; i < mAddData.size(); i++) {
                        mData.add(mAddData.get(i));
                }
                listStockTakeAdapter = new ListStockTakeAdapter(StockQuerryListStockTakeActivity.this, mData);
            }

        }

        // initView must run first because it assigns listStockTakeListView; the adapter is
        // attached here only on the FROM_NEW path, since on FROM_ITEM it stays null until the
        // reply arrives.
        initView();
        if (listStockTakeAdapter != null) {
            listStockTakeListView.setAdapter(listStockTakeAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
        }

    }

    private void initView() {
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.list_stock_take_filter_edit);
        imageView = (ImageView) findViewById(R.id.list_stock_take_circle_img);
        tvCommName = (TextView) findViewById(R.id.list_stock_take_comm_name);
        tvCommCode = (TextView) findViewById(R.id.list_stock_take_comm_code);
        tvDraft = (TextView) findViewById(R.id.list_stock_take_draft);
        tvComplete = (TextView) findViewById(R.id.list_stock_take_complete);
        rlAddStockTakeCom = (RelativeLayout) findViewById(R.id.rl_list_add_stock_take);
        //默认隐藏新增菜单
        rlAddStockTakeCom.setVisibility(View.GONE);

        listStockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        listStockTakeListView.setDividerHeight(1);

        tvDraft.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        rlAddStockTakeCom.setOnClickListener(this);
        // Clearing the keyword drops the search and reloads the whole sheet rather than a search
        // page.
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                //清空搜索关键字后重新加载第一页
                mCurrentPage = 1;
                requestList2StockTakeDetailList();
                mIsPullDown=true;
            }
        });

        //监听键盘的搜索按键,并实现搜索功能
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Either the IME search action or a key-down Enter starts the search; anything
                // else returns false so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(StockQuerryListStockTakeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    Toast.makeText(StockQuerryListStockTakeActivity.this, "开始搜索啦", Toast.LENGTH_LONG).show();
                    // The list is cleared before searching. A blank keyword sends no request and
                    // leaves the list as it is.
                    if (!StringUtil.isNotBlank(clearEditText.getText().toString())) {
                        return true;
                    }
                    // mData is emptied and pushed to the adapter before the request, so the list
                    // is blank while the search runs.
                    mData.clear();
                    if (listStockTakeAdapter != null) {
                        listStockTakeAdapter.updateData(mData);
                    }
                    mCurrentPage = 1;
                    requestSearchList2StockTakeDetailList();
                    return true;
                }
                return false;
            }
        });

        listStockTakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StockQuerryListStockTakeActivity.this, ListStockTakeDetailActivityNew.class);
                Bundle bundle = new Bundle();
                // The refreshable ListView carries the pull-to-refresh header at position 0, so
                // item rows start at 1 and map to mData at position - 1.
                bundle.putSerializable("obj",(Serializable)mData.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //按关键字搜索商品
    private void requestSearchList2StockTakeDetailList() {
        // Setting the listener first makes the reply arrive at this activity's onHttpResponse.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
            // Sends the visit id, the keyword and the current page; a blank keyword sends nothing.
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(),clearEditText.getText().toString(),
                    String.valueOf(mCurrentPage));
        }
    }

    //加载盘点单详情
    private void requestList2StockTakeDetailList(){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // The sheet is fetched by stockID alone, with no page number. Nothing is sent when no
            // user is stored.
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(), stockID);
        }

    }

    /**
     * 轻按保存
     */
    private void requestCheckSaveListStockTake(String isFinish){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Sends the full mData payload from getGoodsJsonStirng together with stockID, so the
            // existing sheet is addressed; onClick passes "1" for draft and "2" for complete.
            getHttpRequestManager().getCheckSaveListStockTake(user.getVisit_id(), isFinish,
                    getGoodsJsonStirng(), stockID);
        }
    }

    /**
     * 新增保存
     * @param isFinish 暂存是1，完成是2
     */
    private void requestNewSaveListStockTake(String isFinish){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // No stockID is sent here, only the visit id, the finish flag and the goods payload.
            getHttpRequestManager().getNewSaveListStockTake(user.getVisit_id(), isFinish,getGoodsJsonStirng());
        }
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_take_ware_pull_view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView is the one the adapter, divider and item clicks are set on.
        listStockTakeListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sends no request; the indicator is simply dismissed after 1000 ms.
                pullToRefreshListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
                //刷新列表
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                mCurrentPage++;
                requestList2StockTakeDetailList();
                mIsPullDown = false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The activity's own launch intent is reused, so the add screen receives every extra this
        // screen was started with, plus mList.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        switch (v.getId()) {
            // 新增构成单
            case R.id.rl_list_add_stock_take:
                intent.setClass(StockQuerryListStockTakeActivity.this, AddStockTakeComActivityNew.class);
                Bundle b = new Bundle();
                b.putSerializable("mList", mData);
                intent.putExtras(b);
                // Request code 5; onActivityResult ignores it and acts on result code 4 instead.
                startActivityForResult(intent, 5);
                break;
            // 盘点单暂存
            case R.id.list_stock_take_draft:
                // The "name" extra from entry picks the request: FROM_ITEM updates the existing
                // sheet by stockID, FROM_NEW submits the new goods; "1" marks a draft.
                if (bundle != null) {
                    String name = bundle.getString("name");
                    if (name.equals(FROM_ITEM)) {
                        requestCheckSaveListStockTake("1");
                    } else if (name.equals(FROM_NEW)) {
                        requestNewSaveListStockTake("1");
                    }
                }
                break;
            // 盘点单完成
            case R.id.list_stock_take_complete:
                // Same dispatch with "2", which marks the sheet complete.
                if (bundle != null) {
                    String name = bundle.getString("name");
                    if (name.equals(FROM_ITEM)) {
                        requestCheckSaveListStockTake("2");
                    } else if (name.equals(FROM_NEW)) {
                        requestNewSaveListStockTake("2");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; a result of 4 must carry the
        // "addStockData" extra, whose goods are appended to mData.
        switch (resultCode){
            case 4:
                modifMainList((ArrayList<ListStockTakeModel>) data.getSerializableExtra("addStockData"));
                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, final Object obj) {
        // Stops the refresh indicator for every reply, whatever the tag.
        pullToRefreshListView.onRefreshComplete();
        switch (tag) {
            //进入盘点单
            case 64:
                try {
                    //更新数据之前先做个清空处理。
                    mData.clear();
                    Log.i("getList2StockDetail", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only state "200" is parsed; any other state leaves mData empty, and the
                    // update after the catch then shows an empty list.
                    if (jsonObject.getString("state").equals("200")) {
                        //解析请求结果并保存数据
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ListStockTakeModel listStockTakeModel = new ListStockTakeModel();
                                // getString throws JSONException when a key is missing, which ends
                                // parsing; goods parsed before that stay in mData and are shown by
                                // the update after the catch.
                                listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));
                            listStockTakeModel.setTitle(jsonData.getString("title"));
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));

                            //json数据里面的Sku_list为空在这里做处理
                            if (jsonData.optJSONArray("sku_list")!=null){
                                JSONArray jsonArraySKUList = jsonData.optJSONArray("sku_list");
                                ArrayList<ListStockTakeDetailModel> mSKUMata = new ArrayList<>();
                                for (int j = 0; j < jsonArraySKUList.length(); j++) {
                                    JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);

                                    ListStockTakeDetailModel skuListModel = new ListStockTakeDetailModel();
                                    skuListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                    skuListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                    skuListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                    skuListModel.setNum(jsonDataSKUList.getString("num"));
                                    skuListModel.setYk("0");  //默认为0
                                    skuListModel.setCheck_num(jsonDataSKUList.optString("num"));//初始化赋值为 num值
                                    mSKUMata.add(skuListModel);
                                }
                                listStockTakeModel.setSku_list(mSKUMata);
                            }

                            mData.add(listStockTakeModel);
                        }// mData数据处理完成

                        // doChange runs only when the adapter is first created, on the first
                        // successful load of a FROM_ITEM entry, so the parentList goods are merged
                        // once; later reloads just refresh the adapter.
                        if (listStockTakeAdapter == null){
                            doChange();
                            listStockTakeAdapter = new ListStockTakeAdapter(StockQuerryListStockTakeActivity.this, mData);
                            listStockTakeListView.setAdapter(listStockTakeAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
                        }else {
                            listStockTakeAdapter.updateData(mData);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure or a non-200 state, so an existing adapter
                // always reflects the current mData.
                if (listStockTakeAdapter != null) {
                    listStockTakeAdapter.updateData(mData);
                }
                break;

            //保存按钮，暂存goodData
            case 65:
                try {
                    Log.i("getCheckSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // State "300" is the only reply that closes the screen; any other state keeps
                    // it open with no message.
                    if (jsonObject.getString("state").equals("300"))
                        finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            //新增的商品提交数据
            case 66:
                try {
                    Log.i("getNewSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Same rule as tag 65: only state "300" finishes the activity.
                    if (jsonObject.getString("state").equals("300"))
                        finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();
        // Only save failures show a toast; a failed load just stops the indicator.
        if (tag == 65 || tag == 66) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        // Edit mode is entered only when isSave is true and the static flag is false. Because the
        // flag is shared by all adapter instances, an already-true flag sends the tap to the exit
        // branch. listStockTakeAdapter must already exist. Entering swaps the back arrow for a
        // "取消" text button.
        if (isSave && !ListStockTakeAdapter.flag) {
            isSave = false;
            ListStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().setLeftTitleColor(getResources().getColor(R.color.white));
            getCommonToolBar().showLeftTextView();
        } else {
            // Leaving edit mode restores the back arrow and the "编辑" button, and redraws the rows
            // so the adapter sees flag false.
            isSave = true;
            ListStockTakeAdapter.flag = false;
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
        // Same toggle as the left text button, except that entering edit mode also blanks the
        // right title.
        if (isSave && !ListStockTakeAdapter.flag) {
            isSave = false;
            ListStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            ListStockTakeAdapter.flag = false;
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

    //判断取消键与手机上的回退键,不能同时存在
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String leftTextValue = getCommonToolBar().getLeftTextValue();
        // While the left text reads "取消", back returns false without calling super, so the key
        // does not leave the screen during editing.
        if (leftTextValue.equals("取消")) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                return false;
            }
        } else if (leftTextValue.equals("编辑")) {
            //不做处理；
        }
        return super.onKeyDown(keyCode, event);

    }

    //接收SKUList数据
    @Subcriber(tag = "listStockTakeModel")
    private void updateCurrentSkuList(ListStockTakeModel model) {

        // Replaces the SKU list of the first good in mData with the same num_iid; an event for a
        // good not in mData changes nothing.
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
     * Builds the save payload by hand as a JSON object keyed by num_iid, each value being that
     * good's SKU map. For example, good "101" with SKU "s1" (check_num 5, num 3) gives
     * {"101":{"s1":"5,3"}}, and an empty mData gives {}.
     */
    private String getGoodsJsonStirng() {
        String result = "";

        for (int i = 0; i < mData.size(); i++) {
            String num_iid = mData.get(i).getNum_iid();
            String skuJson = parseListToJson(mData.get(i).getSku_list());

            result += "\"" + num_iid + "\":" + skuJson + ",";
        }
        //去掉末尾多余的逗号
        String substring = result.isEmpty() ? result : result.substring(0, result.length() - 1);
        return "{" + substring + "}";
    }

    private String parseListToJson(ArrayList<ListStockTakeDetailModel> sku_list) {
        // A HashMap keyed by sku_id, so SKU order is not kept in the output and a repeated sku_id
        // keeps only its last entry.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < sku_list.size(); i++) {
            ListStockTakeDetailModel lm = sku_list.get(i);
            map.put(lm.getSku_id(), lm.getCheck_num() + "," + lm.getNum());
        }

        String jsonString = JsonUtils.toJson(map);

        return jsonString;
    }

    @Subcriber(tag = "AddStockTakeComActivityNew")
    private void modifMainList(List<ListStockTakeModel> checkedList) {
        // Appends the goods as they are; unlike doChange, it does not merge goods that share a
        // num_iid. The adapter must already exist.
        mData.addAll(checkedList);
        listStockTakeAdapter.updateData(mData);
    }


    /**   修改提示合并信息，在此方法中获取数据对比进行处理*/

    public void doChange(){

        // Merges the first item of data into the freshly loaded mData. Tag 0 means no good in
        // mData shares its num_iid; tag 1 means one does. It reads data.get(0), so data must hold
        // at least one item.
        int tag = judgeSameGoods();
        if (tag == 0){
            int size = data.get(0).getSku_list().size();
            Toast.makeText(this, "已新增" + size + "种规格,合并已存在的0种规格", Toast.LENGTH_LONG).show();
            // data.addAll(mData) must come before mData.clear(), or the loaded goods would be
            // lost. For data [A] and mData [B, C], both lists become [A, B, C], and the toast
            // counts all of A's SKUs as new.
            data.addAll(mData);

            mData.clear();  //清空主数据

            mData.addAll(data);
        }else if (tag == 1){//表示属于同一件商品

            // Matching is by sku_id within the one good. Each incoming SKU that matches copies its
            // check_num onto the existing SKU and counts as merged; the rest go into tempList as
            // new. For incoming s1, s2 against existing s2, s3, the result is [s1, s2, s3], s2
            // takes the incoming check_num, and the toast reads 1 new, 1 merged.
            ArrayList<ListStockTakeDetailModel> tempList = new ArrayList<>();

            int size = data.get(0).getSku_list().size();
            ArrayList<ListStockTakeDetailModel> data_sku_list = data.get(0).getSku_list();
            int sameGoodsPosition = getSameGoodsPosition(); //mData中相同商品的位置

            int size1 = mData.get(sameGoodsPosition).getSku_list().size();
            ArrayList<ListStockTakeDetailModel> mData_sku_list = mData.get(sameGoodsPosition).getSku_list();

            int updataSum = 0; //修改数量
            int insertSum = 0; //插入数量

            for (int i = 0; i <size ; i++) {
                boolean temp = false;
                for (int j = 0; j < size1; j++) {
                    if (data_sku_list.get(i).getSku_id().equals(mData_sku_list.get(j).getSku_id())){//证明id相同
                        updataSum++;
                        mData_sku_list.get(j).setCheck_num(data_sku_list.get(i).getCheck_num());

                        // num (the stock value) stays as loaded; only check_num is taken from the
                        // incoming SKU.

                        mData_sku_list.get(j).setSku_id(data_sku_list.get(i).getSku_id());
                        temp = true;
                    }

                }
                if (!temp) { //未找到相同规格，作为新增
                    insertSum++;
                    tempList.add(data_sku_list.get(i));
                }
            }//完成遍历相关属性

            // New SKUs come first, then the whole existing list with its updates applied in place,
            // so the good keeps every loaded SKU.
            tempList.addAll(mData_sku_list);

            // getSameGoodsPosition is called again and returns the same index, since no num_iid
            // changed in between.
            mData.get(getSameGoodsPosition()).setSku_list(tempList);

            Toast.makeText(this, "已新增" + insertSum +"种规格,合并已存在的" + updataSum + "种规格", Toast.LENGTH_LONG).show();
        }

    }

    //判断mData中是否存在与data首项相同的商品
    public int judgeSameGoods() {

        // Scans all of mData without stopping at the first match; the result is 1 if any good
        // shares the num_iid of data's first item, otherwise 0.
        int tag = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (data.get(0).getNum_iid().equals(mData.get(i).getNum_iid())) {
                tag = 1;
            }
        }
        return tag;
    }

    //获取data首项在mData中重复对象的位置值
    public int getSameGoodsPosition(){
        // Returns the first matching index, or 0 when none matches; doChange calls it only after
        // judgeSameGoods has found a match, so the fallback is not reached there.
        int i;
        for ( i = 0; i < mData.size(); i++) {
            if (data.get(0).getNum_iid().equals(mData.get(i).getNum_iid())) {
                return i;
            }
        }
        return 0;
    }

}
