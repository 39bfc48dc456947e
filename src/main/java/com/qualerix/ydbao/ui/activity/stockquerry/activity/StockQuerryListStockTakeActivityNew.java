/*
 * Shows the goods of one stock-take sheet, handed in as the "parentList" extra, and lets the user
 * search them, edit them and save the sheet. A keyword search parks the current rows in mAddData,
 * empties mData and refills it from the server reply in onHttpResponse. Clearing the keyword puts
 * the parked rows back. Goods and SKU lists changed on other screens arrive through two event-bus
 * subscribers that edit mData in place. The draft and complete buttons turn mData into JSON with
 * getGoodsJsonStirng and send it, and a save reply whose state is 300 closes the screen.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
 * Acts as its own toolbar, click and HTTP listener. Every request reply comes back to
 * onHttpResponse or onHttpResponseFail, told apart by an integer tag.
 */
public class StockQuerryListStockTakeActivityNew  extends BaseActivity implements CommonToolbarListener, View.OnClickListener, HttpCommonListener {

    public static final String STOCK_TAKE_ID = "stockTakeID";
    public static final String FROM_ITEM = "item";
    public static final String FROM_NEW = "new";
    public static final String LIST_ENTER = "name";

    HttpRequestManager httpRequestManager;
    private ListView listStockTakeListView;
    private TextView tvComplete;
    private TextView tvDraft;
    private TextView tvCommName;
    private TextView tvCommCode;
    private RelativeLayout rlAddStockTakeCom;
    private PullToRefreshListView pullToRefreshListView;
    private String stockTakeID = "";
    /**
     * True while the screen is not in edit mode; the two toolbar text handlers flip it together
     * with the static ListStockTakeAdapter.flag.
     */
    private boolean isSave = true;
    /**
     * Page sent with the search request; starts at 1, is reset to 1 by a new search or a cleared
     * keyword, and is raised by each pull-up.
     */
    private int mCurrentPage = 1;
    //delete
    private int mPosition;
    /**
     * The list the adapter shows. onCreate swaps it for the passed list, and each search or load
     * reply clears and refills it.
     */
    private ArrayList<ListStockTakeModel> mData = new ArrayList<>();
    private ListStockTakeAdapter listStockTakeAdapter;
    private String stockID;
    private User user;
    /**
     * True after a pull-down or a cleared keyword, false during a pull-up; onHttpResponseFail
     * reads it to decide whether a failed load should undo the page increment.
     */
    private boolean mIsPullDown;
    private ClearEditText clearEditText;
    private ImageView imageView;
    /**
     * Non-null only while search results are shown: it holds the rows as they stood before the
     * first search and is put back and nulled when the keyword is cleared. onClick and the tag 62
     * reply both test it for null.
     */
    private ArrayList<ListStockTakeModel> mAddData;
    /**
     * Scratch list that the response parser swaps for a new one per item, so no two items end up
     * sharing one SKU list.
     */
    private ArrayList<ListStockTakeDetailModel> mSKUMata = new ArrayList<>();
    private ListStockTakeDetailModel mSKUModel;
    private ListStockTakeModel mModel;
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take);

        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        // The right text 编辑 enters edit mode through onRightTextListener.
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        // Routes the toolbar's back image and text taps to the four onLeft/onRight handlers of
        // this class.
        setCommListener(this);

        initView();
        // Replaces the list built in initView with the one passed as "parentList". The adapter
        // built there, with its delete listener, is given this new list.
        mData = (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("parentList");

        listStockTakeAdapter.updateData(mData);
        // Runs after updateData because it sizes the list from the adapter's rows.
        ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
    }

    private void initView() {
        // Must run first: it sets listStockTakeListView, which the divider setup, the item click
        // listener and the adapter below all use.
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.list_stock_take_filter_edit);
        imageView = (ImageView) findViewById(R.id.list_stock_take_circle_img);
        tvCommName = (TextView) findViewById(R.id.list_stock_take_comm_name);
        tvCommCode = (TextView) findViewById(R.id.list_stock_take_comm_code);
        tvDraft = (TextView) findViewById(R.id.list_stock_take_draft);
        tvComplete = (TextView) findViewById(R.id.list_stock_take_complete);
        rlAddStockTakeCom = (RelativeLayout) findViewById(R.id.rl_list_add_stock_take);
        rlAddStockTakeCom.setVisibility(View.GONE);
        listStockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        listStockTakeListView.setDividerHeight(1);
        tvDraft.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        rlAddStockTakeCom.setOnClickListener(this);
        // 输入框监听搜索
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

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Either the keyboard's search action or an Enter key-down starts the search; the
                // soft keyboard is hidden first.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) clearEditText
                            .getContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(StockQuerryListStockTakeActivityNew.this
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Rows are cleared before the search is sent. With blank text nothing is
                    // cleared and no search request goes out. The goods chosen before the first
                    // search are kept in mAddData until the keyword is cleared.
                    if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
                        if (mAddData == null) {
                            mAddData = new ArrayList<>(mData);
                        }
                        mData.clear();
                        listStockTakeAdapter.updateData(mData);
                        mCurrentPage = 1;
                        requestSearchList2StockTakeDetailList();
                    }

                    return true;
                } else {

                }

                return false;
            }
        });

        listStockTakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StockQuerryListStockTakeActivityNew.this, ListStockTakeDetailActivityNew.class);
                Bundle bundle = new Bundle();
                // List positions run one ahead of mData, because the pull-to-refresh list counts a
                // header row; so the row at position 1 is mData's first element.
                bundle.putSerializable("obj", (Serializable) mData.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The adapter is built around the mData object that exists at this point; onCreate later
        // hands it the passed list through updateData.
        listStockTakeAdapter = new ListStockTakeAdapter(this, mData);
        // The adapter reports the row picked for deletion; its position and model are kept in
        // mPosition and mModel.
        listStockTakeAdapter.setListenerForAdapter(new ListStockTakeAdapter.listStockTakeForAdapter() {
            @Override
            public void setupByDeleteListener(int position) {
                StockQuerryListStockTakeActivityNew.this.mPosition = position;
            }

            @Override
            public void getDeleteData(ListStockTakeModel myData) {
                mModel = myData;
            }
        });
        listStockTakeListView.setAdapter(listStockTakeAdapter);
    }

    /**
     * Sends the keyword and current page as a string. The text is checked again here, so a blank
     * box sends nothing even if this is called directly.
     */
    private void requestSearchList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // The reply is handled under the tag that onHttpResponse treats as a search (62), and is
        // dropped there if the keyword was cleared meanwhile.
        if (StringUtil.isNotBlank(clearEditText.getText().toString())) {
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(), clearEditText.getText().toString(),
                    String.valueOf(mCurrentPage));
        }
    }

    /**
     * Loads the sheet's goods by stockID; it is skipped when no user is stored.
     */
    private void requestList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(), stockID);
        }
    }

    /**
     * Sends the status, the whole of mData as JSON, and stockID.
     */
    private void requestCheckSaveListStockTake(String status) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getCheckSaveListStockTake(user.getVisit_id(), status, getGoodsJsonStirng(), stockID);
        }
    }

    /**
     * Like requestCheckSaveListStockTake but without stockID. The save button handlers call it
     * only when mData has rows, which getGoodsJsonStirng needs.
     */
    private void requestNewSaveListStockTake(String status) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getNewSaveListStockTake(user.getVisit_id(), status, getGoodsJsonStirng());
        }
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_take_ware_pull_view);
        // BOTH enables pull-down and pull-up on the same list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        listStockTakeListView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sends no request; it only closes the spinner after 1000 ms and marks
                // the direction for onHttpResponseFail.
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
                // The page number is advanced before the request and stepped back if the request
                // fails. Without a stock id there is nothing to load, so the spinner just closes.
                mIsPullDown = false;
                if (stockID == null) {
                    pullToRefreshListView.post(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    });
                    return;
                }
                mCurrentPage++;
                requestList2StockTakeDetailList();
                mIsPullDown = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reuses the intent this activity was started with, so its existing extras, "parentList"
        // among them, travel along with the added "mList".
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.rl_list_add_stock_take:
                // A search shown is cleared first, so the chosen goods join the sheet's own.
                if (mAddData != null) clearEditText.setText("");
                intent.setClass(this, AddStockTakeComActivityNew.class);
                Bundle b = new Bundle();
                b.putSerializable("mList", mData);
                intent.putExtras(b);
                // Request code 5; onActivityResult acts on no result code, so only the superclass
                // handling runs for the reply.
                startActivityForResult(intent, 5);
                break;
            case R.id.list_stock_take_draft:
                // A search shown is cleared first, so the sheet's own goods are saved.
                if (mAddData != null) clearEditText.setText("");
                if (mData.size() != 0){
                    // The draft button saves with status "1"; nothing is sent while the list is
                    // empty.
                    requestNewSaveListStockTake("1");
                }
                break;
            case R.id.list_stock_take_complete:
                if (mAddData != null) clearEditText.setText("");
                if (mData.size() != 0){
                    // The complete button saves with status "2", under the same empty-list rule as
                    // the draft button.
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
            default:
        }
    }


    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Runs for every reply, so a spinner left by a pull is closed whatever the tag.
        pullToRefreshListView.onRefreshComplete();
        switch (tag){
            case 62://搜索, the same fields as 64
            case 64:
                // a search reply that comes after the box was cleared is stale
                if (tag == 62 && mAddData == null) break;
                try {
                    // The reply replaces the rows rather than adding to them, so a pull-up page
                    // replaces the rows shown. If the state is not 200, the list stays empty.
                    mData.clear();
                    Log.i("getList2StockDetail", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if(jsonObject.getString("state").equals("200")){
                        // "data" is read as a string and parsed again as an array. A missing field
                        // throws a JSONException, which leaves the rows parsed so far in mData.
                        JSONArray jsonArray  = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ListStockTakeModel listStockTakeModel = new ListStockTakeModel();
                            listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));
                            listStockTakeModel.setTitle(jsonData.getString("title"));
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));
                            // sku_list is optional; an item without it keeps whatever SKU list
                            // ListStockTakeModel starts with.
                            if (jsonData.optJSONArray("sku_list") != null){
                                JSONArray jsonArraySKUList = jsonData.optJSONArray("sku_list");
                                // each item gets its own SKU list
                                mSKUMata = new ArrayList<>();
                                for (int j = 0; j < jsonArraySKUList.length(); j++){
                                    JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);
                                    ListStockTakeDetailModel sKUListModel = new ListStockTakeDetailModel();
                                    sKUListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                    sKUListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                    sKUListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                    sKUListModel.setNum(jsonDataSKUList.getString("num"));
                                    // Each SKU starts with a difference of "0" and a counted
                                    // quantity equal to its stock, e.g. num "8" gives check_num
                                    // "8". The user's counts later change check_num, and both
                                    // values go into the save JSON.
                                    sKUListModel.setYk("0");
                                    sKUListModel.setCheck_num(jsonDataSKUList.optString("num"));
                                    mSKUMata.add(sKUListModel);
                                }
                                listStockTakeModel.setSku_list(mSKUMata);
                            }
                            mData.add(listStockTakeModel);
                        }
                        if (listStockTakeAdapter == null) {
                            listStockTakeAdapter = new ListStockTakeAdapter(this, mData);
                            listStockTakeListView.setAdapter(listStockTakeAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
                        } else {
                            listStockTakeAdapter.updateData(mData);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so the list view matches whatever mData now
                // holds.
                listStockTakeAdapter.updateData(mData);
                break;
            case 65:
                try {
                    Log.i("getCheckSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only state "300" is acted on: the screen closes and a toast is shown. Any
                    // other state leaves the screen as it is, with no message.
                    if (jsonObject.getString("state").equals("300")){
                        finish();
                        Toast.makeText(this, "盘点完成", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 66:
                try {
                    Log.i("getNewSaveListStock", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("300")){
                        finish();
                        Toast.makeText(this, "操作完成", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();
        // Undo the page increment of a failed pull-up load: page 3 fails and goes back to 2. A
        // failure at page 1, or after a pull-down, leaves the page unchanged.
        if (tag == 64 && !mIsPullDown && mCurrentPage > 1) {
            mCurrentPage--;
        } else if (tag == 65 || tag == 66) {
            // Failed saves only show a toast and keep the screen open, so the user can press
            // again.
            Toast.makeText(this, "操作失败", Toast.LENGTH_LONG).show();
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
        // Toggles edit mode. The first tap sets isSave false and the static adapter flag true,
        // redraws the rows and swaps the back image for a 取消 text. Any later tap, or a flag left
        // true elsewhere, restores the back image and the 编辑 text. The flag is static, so it is
        // shared by every ListStockTakeAdapter.
        if (isSave && !ListStockTakeAdapter.flag){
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

            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;    }

    @Override
    public boolean onRightTextListener() {
        // Same toggle as onLeftTextListener, except that entering edit mode also blanks the right
        // text. This keeps the two buttons in step whichever one was tapped.
        if (isSave && !ListStockTakeAdapter.flag){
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
        // While the left text reads 取消 (edit mode), the back key returns without calling
        // super.onKeyDown, so the Activity's default back handling is not reached. Other keys, and
        // every key outside edit mode, fall through to it.
        String textValue = getCommonToolBar().getLeftTextValue();
        if (textValue.equals("取消")) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                return false;
            }
        } else if (textValue.equals("编辑")) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event-bus subscriber for the "listStockTakeModel" tag. It swaps in the SKU list sent for the
     * item with the same num_iid, and changes nothing if no row matches.
     */
    @Subcriber(tag = "listStockTakeModel")
    private void updateCurrentSkuList(ListStockTakeModel model) {
        String mode_iidTag = model.getNum_iid();
        for (int i = 0; i < mData.size(); i++){
            // Only the first row with that num_iid is updated; the loop stops there.
            if (mode_iidTag.equals(mData.get(i).getNum_iid())){
                mData.get(i).setSku_list(model.getSku_list());
                break;
            }
        }
        // Builds the save JSON from the updated rows, the same way the save calls do.
        String j1 = getGoodsJsonStirng();
    }

    /**
     * Builds an object keyed by each item's num_iid whose value is its SKU object from
     * parseListToJson. Items "11" and "12" give {"11":{...},"12":{...}}. Two rows with the same
     * num_iid give the same key twice in the string.
     */
    private String getGoodsJsonStirng(){
        String strParams = "";
        for (int i = 0; i < mData.size(); i++){
            String NumIid = mData.get(i).getNum_iid();
            String skuListData = parseListToJson(mData.get(i).getSku_list());
            strParams = strParams + "\""+ NumIid + "\":"+skuListData+",";
        }
        // Drops the trailing comma. This needs at least one row: with none, strParams is empty and
        // substring is given an end index of -1.
        String tempResult = strParams.substring(0, strParams.length() - 1);
        String sum_params = "{"+tempResult+"}";
        return  sum_params;

    }

    // 解析SKU_List成Json
    private String parseListToJson(ArrayList<ListStockTakeDetailModel> skuList){
        // Maps each sku_id to "check_num,num". For example, sku "s1" counted at 5 with stock 7
        // gives {"s1":"5,7"}. A repeated sku_id keeps only its last entry, and HashMap order
        // decides the key order.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < skuList.size(); i++){
            ListStockTakeDetailModel sku = skuList.get(i);
            map.put(sku.getSku_id(),sku.getCheck_num()+","+sku.getNum());
        }

        String jsonString = JsonUtils.toJson(map);
        return jsonString;
    }

    // 手动添加时的监听返回
    @Subcriber(tag = "AddStockTakeComActivityNew")
    private void modifMainList(List<ListStockTakeModel> skuList){
        // Event-bus subscriber for "AddStockTakeComActivityNew". The goods are appended with no
        // check against rows already listed, so an item sent twice shows twice.
        mData.addAll(skuList);
        listStockTakeAdapter.updateData(mData);
    }


}
