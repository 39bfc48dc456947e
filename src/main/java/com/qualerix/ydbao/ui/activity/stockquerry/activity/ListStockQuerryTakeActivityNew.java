/*
 * Shows the goods of one stock-take sheet in a pull-to-refresh list and posts the sheet to the
 * server with per-SKU counts. onCreate sends no request, so the list starts empty. It fills from
 * goods returned by the add-goods screen or an event-bus post, from a reload on pull-up when a
 * sheet id came in, or from a keyword search. mData is the one list the adapter shows. A search
 * swaps its contents for results while mAddData holds the earlier goods until the box is cleared.
 * Every server reply comes back through onHttpResponse, keyed by a numeric tag.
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
import com.qualerix.ydbao.ui.activity.stocktake.StockTakeActivity;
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
 * 盘点单相关的处理
 */
public class ListStockQuerryTakeActivityNew extends BaseActivity implements CommonToolbarListener, View.OnClickListener,HttpCommonListener{

    /**
     * Wraps listStockTakeListView. In BOTH mode it fires both pull callbacks, and every HTTP reply
     * or failure closes its spinner.
     */
    private PullToRefreshListView pullToRefreshListView;
    private ListView listStockTakeListView;

    private ListStockTakeAdapter listStockTakeAdapter;
    private RelativeLayout rlAddStockTakeCom;
    private TextView tvDraft;//暂存
    private TextView tvComplete;//完成
    private ClearEditText clearEditText;
    private ImageView imageView;
    private TextView tvCommName;
    private TextView tvCommCode;

    HttpRequestManager httpRequestManager;
    private boolean mIsPullDown;
    private User user;
    private String stockTakeID = "";
    private String stockID;//仓库ID，请求时传值要用到
    private ArrayList<ListStockTakeModel> mAddData;//搜索时保留的盘点单商品
    /**
     * Intent extra key; its value is read into stockID, not into stockTakeID.
     */
    public static final String STOCK_TAKE_ID = "stockTakeID";
    /**
     * True outside edit mode. The toolbar text buttons flip it together with the adapter's static
     * flag.
     */
    private boolean isSave = true;
    /**
     * Page sent only with keyword searches. A new search or clearing the box resets it to 1, and a
     * pull-up raises it.
     */
    private int mCurrentPage =1;
    /**
     * Set by the adapter's delete callbacks to the row and model the user picked.
     */
    private ListStockTakeModel mModel;
    private int mPosition;

    private String mStatus;//1为暂存（草稿），2为保存
    /**
     * The one list behind the adapter. updateData is always handed this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<ListStockTakeModel> mData = new ArrayList<ListStockTakeModel>();
    /**
     * Scratch list rebuilt for each good while a reply is parsed; after the loop it refers only to
     * the last good's SKUs.
     */
    private ArrayList<ListStockTakeDetailModel> mSKUMata = new ArrayList<ListStockTakeDetailModel>();
    private ListStockTakeDetailModel mSKUModel;
    public static final String FROM_NEW = "new";
    public static final String FROM_ITEM = "item";
    public static final String LIST_ENTER = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take);
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        // stockID stays null when the extra is absent; the clear-search and pull-up paths then
        // skip the reload.
        stockID = getIntent().getStringExtra(STOCK_TAKE_ID);
        initView();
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
        listStockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        listStockTakeListView.setDividerHeight(1);
        tvDraft.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        rlAddStockTakeCom.setOnClickListener(this);
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                //清除编辑框刷新: the goods shown before the search come back; a sheet not yet saved has
                // nothing on the server to reload
                mCurrentPage =1;
                // A non-null mAddData marks an active search. It is nulled here so the next search
                // takes a fresh snapshot.
                if (mAddData != null) {
                    mData.clear();
                    mData.addAll(mAddData);
                    mAddData = null;
                    listStockTakeAdapter.updateData(mData);
                } else if (stockID != null) {
                    requestList2StockTakeDetailList();
                }
                mIsPullDown = true;
            }
        });
        /**
         * 实现编辑框的搜索按钮功能
         */
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // actionId covers the soft keyboard's search key; a hardware Enter comes in as a
                // KeyEvent instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm2 = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(ListStockQuerryTakeActivityNew.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Toast.makeText(ListStockQuerryTakeActivityNew.this, "开始搜索啦", Toast.LENGTH_LONG).show();
                    // The list is emptied before the request. A blank query sends nothing and
                    // leaves the list as it is. The goods shown before the first search are kept in
                    // mAddData until the keyword is cleared.
                    if (!StringUtil.isNotBlank(clearEditText.getText().toString())) {
                        return true;
                    }
                    // Only the first search of a run takes the snapshot, so a second keyword in a
                    // row doesn't overwrite the sheet's goods with the previous results.
                    if (mAddData == null) {
                        mAddData = new ArrayList<>(mData);
                    }
                    mData.clear();
                    listStockTakeAdapter.updateData(mData);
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
                Intent intent = new Intent(ListStockQuerryTakeActivityNew.this,ListStockTakeDetailActivityNew.class);
                Bundle bundle = new Bundle();
                // position counts the header view the pull-to-refresh list adds, so data item i
                // sits at position i+1.
                bundle.putSerializable("obj",mData.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listStockTakeAdapter = new ListStockTakeAdapter(this,mData);
        // The adapter reports the row and model chosen for deletion; both are kept in mPosition
        // and mModel.
        listStockTakeAdapter.setListenerForAdapter(new ListStockTakeAdapter.listStockTakeForAdapter() {
            @Override
            public void setupByDeleteListener(int position) {
                mPosition = position;
            }

            @Override
            public void getDeleteData(ListStockTakeModel myData) {
                mModel = myData;
            }
        });
        listStockTakeListView.setAdapter(listStockTakeAdapter);
    }

    /**
     * 搜索获取最新的数据
     */
    private void requestSearchList2StockTakeDetailList(){
        // Each request method first sets this activity as the listener, so its reply reaches
        // onHttpResponse.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
            // Sends visit id, keyword and page, e.g. keyword "shirt" on the first search goes with
            // page "1". A blank box sends nothing.
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(),clearEditText.getText().toString(),String.valueOf(mCurrentPage));
        }
    }

    /**
     * 获取最新的数据
     */
    private void requestList2StockTakeDetailList(){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // The list reload sends visit id and stockID only, with no page number.
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(),stockID);
        }
    }

    /**
     * 更新保存接口
     * @param status
     */
    private void requestCheckSaveListStockTake(String status) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Unlike the new-sheet request, this one also carries stockID along with status and
            // the goods JSON.
            getHttpRequestManager().getCheckSaveListStockTake(user.getVisit_id(),status,getGoodsJsonStirng(),stockID);
        }
    }

    /**
     * 新建接口
     */
    private void requestNewSaveListStockTake(String status) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Status "1" is a draft and "2" a finished sheet, as set by the two buttons in
            // onClick.
            getHttpRequestManager().getNewSaveListStockTake(user.getVisit_id(),status,getGoodsJsonStirng());
        }
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_take_ware_pull_view);
        // BOTH enables pull-down and pull-up; each fires its own callback below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listStockTakeListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sends no request; it only closes the spinner after 1000 ms.
                pullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. mCurrentPage is sent only by the search
                // request, not by the list request. Without a stock id there is no sheet to
                // reload, so only the spinner closes.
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
        // Reuses the incoming intent, so its extras, stockID included, go to the add screen
        // together with mList.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.rl_list_add_stock_take://添加商品
                // A search shown is cleared first, so the chosen goods join the sheet's own.
                if (mAddData != null) clearEditText.setText("");
                intent.setClass(this,AddStockTakeComActivityNew.class);
                Bundle b = new Bundle();
                //putSerializable的作用是将一个对象添加到b中
                b.putSerializable("mList", mData);
                intent.putExtras(b);
                // onActivityResult switches only on resultCode 4 and never checks this request
                // code 5, so any child returning 4 has its goods added.
                startActivityForResult(intent, 5);
                break;
            case R.id.list_stock_take_draft://暂存
                // A search shown is cleared first, so the sheet's own goods are saved.
                if (mAddData != null) clearEditText.setText("");
                // An empty sheet sends nothing, which also keeps getGoodsJsonStirng away from an
                // empty list.
                if (mData.size() != 0) {
                    // Both buttons use the new-sheet request and differ only in status.
                    requestNewSaveListStockTake("1");
                }
                break;
            case R.id.list_stock_take_complete://完成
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
        switch (resultCode) {
            case 4:
                //将我们回传的Serializable对象转化为ArrayList
                //修改主页面list，更新数据
                modifMainList((ArrayList<ListStockTakeModel>) data.getSerializableExtra("addStockData"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Runs before the switch, so the spinner closes for every tag, even ones handled by no
        // case.
        pullToRefreshListView.onRefreshComplete();
        switch (tag) {
            case 62://搜索, the same fields as 64
            case 64:
                // a search reply that comes after the box was cleared is stale
                if (tag == 62 && mAddData == null) break;
                try {
                    // mData is emptied before parsing. A state other than "200" therefore leaves
                    // the list empty, and a JSON error leaves only the goods parsed before it.
                    mData.clear();
                    Log.i("getList2StockDetail", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for(int i = 0 ; i < jsonArray.length() ; i++){
                            //取某一个组下标为i的数据
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ListStockTakeModel listStockTakeModel = new ListStockTakeModel();
                            listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));//商品ID
                            listStockTakeModel.setTitle(jsonData.getString("title"));//商品标题
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));//商品图片路径
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));//商品编码
                            // A good without sku_list keeps whatever SKU list a new model starts
                            // with.
                            if (jsonData.optJSONArray("sku_list") != null) {
                                JSONArray jsonArraySKUList = jsonData.optJSONArray("sku_list");
                                mSKUMata = new ArrayList<ListStockTakeDetailModel>();
                                for (int j =0 ; j<jsonArraySKUList.length();j++) {
                                    JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);
                                    ListStockTakeDetailModel skuListModel = new ListStockTakeDetailModel();
                                    skuListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                    skuListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                    skuListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                    skuListModel.setNum(jsonDataSKUList.getString("num"));
                                    // A fresh SKU starts with check_num equal to its stock num and
                                    // yk "0", e.g. num "12" gives check_num "12". num was already
                                    // read by getString, so optString here never falls back.
                                    skuListModel.setYk("0");
                                    skuListModel.setCheck_num(jsonDataSKUList.optString("num"));
                                    mSKUMata.add(skuListModel);
                                }
                                listStockTakeModel.setSku_list(mSKUMata);
                            }
                            mData.add(listStockTakeModel);
                        }
                        // The adapter is built in initView, so the usual path is updateData on the
                        // existing one.
                        if (listStockTakeAdapter == null) {
                            listStockTakeAdapter = new ListStockTakeAdapter(this,mData);
                            listStockTakeListView.setAdapter(listStockTakeAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
                        }else {
                            listStockTakeAdapter.updateData(mData);
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after the catch, so a partly parsed reply is still shown.
                listStockTakeAdapter.updateData(mData);
                break;
            case 65:
                try {
                    Log.i("getCheckSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Saves report success with state "300", not the "200" the list replies use.
                    if (jsonObject.getString("state").equals("300")) {
                        Toast.makeText(ListStockQuerryTakeActivityNew.this, "盘点完成", Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 66:
                try {
                    Log.i("getNewSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // On success the screen opens StockTakeActivity and finishes itself; any other
                    // state leaves it open with no message.
                    if (jsonObject.getString("state").equals("300")) {
                        Intent intent = new Intent(ListStockQuerryTakeActivityNew.this,StockTakeActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(ListStockQuerryTakeActivityNew.this, "操作完成", Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Any failed request closes the spinner and shows the same toast, whatever its tag.
        pullToRefreshListView.onRefreshComplete();
        Toast.makeText(ListStockQuerryTakeActivityNew.this, "网络请求失败", Toast.LENGTH_LONG).show();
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
        // Edit mode needs both isSave true and the static flag false. The flag is shared by every
        // ListStockTakeAdapter, so a flag left on elsewhere sends this tap to the exit branch.
        if (isSave && !ListStockTakeAdapter.flag) {
            isSave = false;
            ListStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
        }else {
            isSave = true;
            ListStockTakeAdapter.flag = false;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().setLeftTitle("");
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            // Leaving edit mode restores the back arrow and the "编辑" right button.
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        // Same toggle as the left text, but entering edit mode also blanks the right title.
        if (isSave && !ListStockTakeAdapter.flag) {
            isSave = false;
            ListStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("");
            getCommonToolBar().showRightTextView();
        }else {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String leftTitle = getCommonToolBar().getLeftTextValue();
        // "取消" is the left text only while edit mode is on.
        if (leftTitle.equals("取消")) {
            if(KeyEvent.KEYCODE_BACK == keyCode ) {
                // Returning false without calling super skips the Activity's own Back handling, so
                // Back doesn't close the screen during editing.
                return false;
            }
        }else if (leftTitle.equals("编辑")) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives event-bus posts tagged "listStockTakeModel" carrying one good's updated SKUs.
     */
    @Subcriber(tag = "listStockTakeModel")
    private void updateCurrentSkuList(ListStockTakeModel model){
        String num_iid = model.getNum_iid();
        for (int i = 0 ; i< mData.size();i++) {
            // Matches by num_iid and stops at the first hit; a num_iid not in mData changes
            // nothing.
            if (num_iid.equals(mData.get(i).getNum_iid())){
                mData.get(i).setSku_list(model.getSku_list());
                break;
            }
        }
        getGoodsJsonStirng();
    }

    /**
     * Builds an object keyed by num_iid whose values are each good's SKU map. For example, goods A
     * and B with maps mA and mB give {"A":mA,"B":mB}, with keys in mData order.
     */
    private String getGoodsJsonStirng() {
        String title = "";
        for (int i=0; i<mData.size(); i++) {
            String num_iid = mData.get(i).getNum_iid();
            String skuJson = parseListToJson(mData.get(i).getSku_list());
            title = title + "\"" +num_iid + "\":" + skuJson + ",";
        }
        // Requires at least one good: with none, title is empty and substring(0, -1) throws. The
        // draft and complete buttons check the size first.
        String jsonstr = title.substring(0,title.length()-1);//去除最后一个逗号
        jsonstr = "{"+jsonstr+"}";
        return jsonstr;
    }


    /**
     * 把集合转换成json
     */
    private String parseListToJson(ArrayList<ListStockTakeDetailModel> list) {
        // A HashMap gives the SKU keys no fixed order, and a repeated sku_id keeps only its last
        // pair.
        Map<String,Object> map = new HashMap<String, Object>();
        for (int i=0; i < list.size(); i++) {
            ListStockTakeDetailModel lm = list.get(i);
            // Packs check_num and num into one string, e.g. check_num 3 and num 5 give "3,5".
            map.put(lm.getSku_id(), lm.getCheck_num()+","+lm.getNum());
        }
        String jsonString = JsonUtils.toJson(map);
        return jsonString;
    }

    /**
     * 修改主页面List
     * @param data
     */
    @Subcriber(tag = "AddStockTakeComActivityNew")
    private void modifMainList(List<ListStockTakeModel> data){
        mData.addAll(data);
        listStockTakeAdapter.updateData(mData);
    }
}
