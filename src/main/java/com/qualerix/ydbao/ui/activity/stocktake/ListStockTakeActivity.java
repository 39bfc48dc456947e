/*
 * Shows the goods of one stock-take sheet, lets the user search, add goods and edit counts, and
 * sends the sheet as a draft or as complete. onCreate picks the data source from the launch
 * extras: "item" loads a saved sheet by id from the server, and "new" starts from the goods passed
 * in under "addStockData". mData is the one list behind the adapter, and server replies, added
 * goods and SKU-list events all change it, while mAddData holds the goods shown before a keyword
 * search. Each request first registers this activity as the HttpRequestManager listener, and
 * onHttpResponse dispatches each reply on its request code. Saving turns mData into one JSON
 * object keyed by num_iid through getGoodsJsonStirng.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Acts as its own toolbar, click and HTTP listener, so all the callbacks below share the fields
 * declared here.
 */
public class ListStockTakeActivity extends BaseActivity implements CommonToolbarListener, View.OnClickListener, HttpCommonListener {
    private PullToRefreshListView pullToRefreshListView;
    private ClearEditText clearEditText;
    private ImageView imageView;
    private TextView tvCommName;
    private TextView tvCommCode;
    private TextView tvDraft;   //草稿
    private TextView tvComplete;    //完成
    private RelativeLayout rlAddStockTakeCom;
    private ListStockTakeAdapter listStockTakeAdapter;
    private ListView listStockTakeListView;
    private String stockTakeID = "";
    /**
     * True while the screen is not in edit mode; the two toolbar text handlers flip it together
     * with the adapter's flag.
     */
    private boolean isSave = true;
    HttpRequestManager httpRequestManager;
    /**
     * Page number sent with keyword searches; it is reset to 1 on a new search or a cleared
     * keyword and increased on pull-up. The sheet-detail request does not send it.
     */
    private int mCurrentPage = 1;
    private User user;
    /**
     * Holds either the goods passed in under "addStockData" at launch or the goods shown before a
     * keyword search; a non-null value is read elsewhere as a sign that a search may be shown.
     */
    private ArrayList<ListStockTakeModel> mAddData;
    /**
     * Bound to the adapter and only cleared and refilled in place, never replaced, so the adapter
     * keeps pointing at the same rows the save JSON is built from.
     */
    private ArrayList<ListStockTakeModel> mData=new ArrayList<>();
    private ListStockTakeDetailModel mSKUModel;
    /**
     * Set by the adapter's delete callbacks, together with mPosition, to the model and row the
     * user picked.
     */
    private ListStockTakeModel mModel;
    private int  mPosition;
    private boolean mIsPullDown;
    /**
     * Launch status as text; an absent "status" int reads as 0 and gives "0".
     */
    private String mStatus;
    private String stockID;
    public static final String STOCK_TAKE_ID = "stockTakeID";
    /**
     * The two values of the "name" extra: "new" starts a sheet from passed-in goods, "item" opens
     * a saved one by its "id".
     */
    public static final String FROM_NEW  = "new";
    public static final String FROM_ITEM = "item";
    /**
     * Key of the launch extra that holds one of the two values above.
     */
    public static final String LIST_ENTER = "name";
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take);
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        setCommListener(this);
        // Read before the bundle check, and it stays set after being copied into mData, which the
        // search, clear and save code later reads.
        mAddData = (ArrayList<ListStockTakeModel>) getIntent().getSerializableExtra("addStockData");
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        if (bundle!=null){
            stockID=bundle.getString("id");
            mStatus=bundle.getInt("status")+"";
            String name=bundle.getString("name");
            // The bundle must carry "name" whenever it exists; any value other than the two
            // constants leaves mData empty.
            if (name.equals(FROM_ITEM)){
                // The reply is handled later in onHttpResponse, which refills mData and refreshes
                // the adapter.
                requestList2StockTakeDetailList();
            }else if(name.equals(FROM_NEW)){
                if (mAddData!=null){
                    for (int i=0;i<mAddData.size();i++) {
                        mData.add(mAddData.get(i));
                    }
                }
            }
        }
        // The adapter is built here over mData; onHttpResponse still builds one itself if it finds
        // none.
        initView();
    }

    private void initView() {
        // Must run first, because it sets listStockTakeListView, which the divider calls and
        // listeners below use.
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.list_stock_take_filter_edit);
        imageView= (ImageView) findViewById(R.id.list_stock_take_circle_img);
        tvCommName= (TextView) findViewById(R.id.list_stock_take_comm_name);
        tvCommCode= (TextView) findViewById(R.id.list_stock_take_comm_code);
        tvDraft= (TextView) findViewById(R.id.list_stock_take_draft);
        tvComplete= (TextView) findViewById(R.id.list_stock_take_complete);
        rlAddStockTakeCom= (RelativeLayout) findViewById(R.id.rl_list_add_stock_take);
        // Draws a 1-pixel divider between rows.
        listStockTakeListView.setDivider(getResources().getDrawable(R.drawable.divider_all));
        listStockTakeListView.setDividerHeight(1);
        tvDraft.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        rlAddStockTakeCom.setOnClickListener(this);
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                // Clearing the keyword goes back to page 1 and brings back the goods shown before
                // the search. With none kept, a saved sheet is reloaded from the server.
                mCurrentPage=1;
                if (stockID!=null && mAddData==null){
                    requestList2StockTakeDetailList();
                }else {
                    if (mAddData!=null){
                        mData.clear();
                        mData.addAll(mAddData);
                        mAddData=null;
                    }
                    listStockTakeAdapter.updateData(mData);
                }
                mIsPullDown=true;

            }
        });
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Acts on the keyboard's search action or an Enter key; any other action returns
                // false so the default handling runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //隐藏键盘
                    ((InputMethodManager) clearEditText.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ListStockTakeActivity.this
                                            .getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    Toast.makeText(ListStockTakeActivity.this, "开始搜索啦", Toast.LENGTH_LONG).show();
                    // Old rows are dropped before the search request. A blank keyword sends no
                    // request at all. The sheet's goods shown before the first search are kept in
                    // mAddData until the keyword is cleared.
                    if (!StringUtil.isNotBlank(clearEditText.getText().toString())){
                        return true;
                    }
                    // Only the first search in a row saves the list, so a second search does not
                    // overwrite the saved goods with the first search's results.
                    if (mAddData==null){
                        mAddData=new ArrayList<>(mData);
                    }
                    mData.clear();
                    listStockTakeAdapter.updateData(mData);
                    mCurrentPage=1;
                    requestSearchList2StockTakeDetailList();
                    return true;
                }
                return false;
            }
        });
        listStockTakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListStockTakeActivity.this,ListStockTakeDetailActivityNew.class);
                Bundle bundle = new Bundle();
                // The refreshable list places a row ahead of the data, so the clicked position is
                // shifted down by one to index mData; the model is passed whole as "obj".
                bundle.putSerializable("obj", (Serializable) mData.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter shares mData itself, so after an in-place change updateData(mData) is enough
        // to redraw.
        listStockTakeAdapter = new ListStockTakeAdapter(this,mData);
        // The adapter reports the row and the model chosen for deletion; here they are only
        // stored.
        listStockTakeAdapter.setListenerForAdapter(new ListStockTakeAdapter.listStockTakeForAdapter() {
            @Override
            public void setupByDeleteListener(int group) {
                mPosition=group;
            }

            @Override
            public void getDeleteData(ListStockTakeModel myData) {
                mModel = myData;
            }

        });
        listStockTakeListView.setAdapter(listStockTakeAdapter);
    }

    /**
     * Sends the visit id, the keyword and the current page as text, and sends nothing for a blank
     * keyword.
     */
    private void requestSearchList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (StringUtil.isNotBlank(clearEditText.getText().toString())){
            getHttpRequestManager().getAddStockTakeCommList(user.getVisit_id(),clearEditText.getText().toString(),
                    String.valueOf(mCurrentPage));
        }
    }

    /**
     * Loads the full goods list of sheet stockID; nothing is sent when no user is stored.
     */
    private void requestList2StockTakeDetailList() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user!=null){
            getHttpRequestManager().getList2StockTakeDetailList(user.getVisit_id(),stockID);
        }

    }

    /**
     * Saves a saved sheet with the given status, the goods JSON built from mData at call time, and
     * stockID.
     */
    private void requestCheckSaveListStockTake(String status){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user!=null){
            getHttpRequestManager().getCheckSaveListStockTake(user.getVisit_id(),status,getGoodsJsonStirng(),stockID);
        }
    }
    /**
     * Same as the call above for a sheet not yet saved, so no id is sent.
     */
    private void requestNewSaveListStockTake(String status){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user!=null){
            getHttpRequestManager().getNewSaveListStockTake(user.getVisit_id(),status,getGoodsJsonStirng());
        }
    }

    private void initPullToRefreshExpandableListView() {

        // Both pull directions are enabled, and the plain ListView used everywhere else is taken
        // from this widget.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_stock_take_ware_pull_view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listStockTakeListView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down sends no request; the indicator is hidden after one second.
                pullToRefreshListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
                mIsPullDown=true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up advances the page counter and reloads a saved sheet. A new sheet has
                // nothing on the server to reload, so only the indicator is hidden.
                mCurrentPage++;
                if (stockID!=null){
                    requestList2StockTakeDetailList();
                }else {
                    pullToRefreshListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                }
                mIsPullDown=false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reuses the launch intent, so its extras, such as "name" and "id", travel on to the add
        // screen along with "mList".
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        switch (v.getId()){
            case R.id.rl_list_add_stock_take:   //添加商品
                // A search shown is cleared first, so the chosen goods join the sheet's own.
                if (mAddData!=null) clearEditText.setText("");
                intent.setClass(ListStockTakeActivity.this,AddStockTakeComActivityNew.class);

                Bundle b=new Bundle();
                b.putSerializable("mList",mData);
                intent.putExtras(b);
                // The goods chosen there come back through onActivityResult or the tagged event
                // and are appended to mData. The request code 5 is not checked on return; only the
                // result code is.
                startActivityForResult(intent,5);

                break;
            case R.id.list_stock_take_draft:    //草稿

                // Draft saves with status "1" and complete saves with status "2". An existing
                // sheet is saved through the check-save call with stockID, and a new one through
                // the new-save call. If there is no bundle, or no goods (a sheet not yet loaded),
                // nothing is sent. A search shown is cleared first, so the sheet's own goods are
                // saved.
                if (mAddData!=null) clearEditText.setText("");
                if (bundle!=null && mData.size()!=0){
                    String name=bundle.getString("name");
                    if (name.equals(FROM_ITEM)){
                        requestCheckSaveListStockTake("1");
                    }else if(name.equals(FROM_NEW)){
                        requestNewSaveListStockTake("1");
                    }
                }
                break;
            case R.id.list_stock_take_complete: //完成
                if (mAddData!=null) clearEditText.setText("");
                if (bundle!=null && mData.size()!=0){
                    String name=bundle.getString("name");
                    if (name.equals(FROM_ITEM)){
                        requestCheckSaveListStockTake("2");
                    }else if(name.equals(FROM_NEW)){
                        requestNewSaveListStockTake("2");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code only; a result of 4 must carry a list under "addStockData",
        // which modifMainList appends.
        switch (resultCode){
            case 4:
                modifMainList((ArrayList<ListStockTakeModel>) data.getSerializableExtra("addStockData"));
                break;
        }
    }

    @Override
    public void onHttpResponse(int requestCode, Object jsonObject) {
        // Every reply, whatever its code, first ends the pull indicator.
        pullToRefreshListView.onRefreshComplete();
        switch (requestCode) {
            case 62:    //搜索商品, the same fields as 64
            case 64:    //盘点单明细
                // a search reply that comes after the box was cleared is stale
                if (requestCode==62 && mAddData==null) break;
                try {
                    Log.i("getList2StockDetail",jsonObject.toString());
                    JSONObject dataJson=new JSONObject(jsonObject.toString());
                    // Only state "200" changes the list; other states leave mData as it was.
                    if (dataJson.getString("state").equals("200")){
                       JSONArray jsonArray = new JSONArray(dataJson.getString("data"));
                        // Rows are built into a separate list first, so a JSONException partway
                        // through leaves mData untouched.
                        ArrayList<ListStockTakeModel> parsed=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ListStockTakeModel listStockTakeModel = new ListStockTakeModel();
                            listStockTakeModel.setNum_iid(jsonData.getString("num_iid"));
                            listStockTakeModel.setTitle(jsonData.getString("title"));
                            listStockTakeModel.setPic_url(jsonData.getString("pic_url"));
                            listStockTakeModel.setOuter_id(jsonData.getString("outer_id"));
                            // sku_list is optional; goods without it keep whatever sku list a new
                            // model starts with.
                            if (jsonData.optJSONArray("sku_list")!=null) {
                                JSONArray jsonArraySKUList = jsonData.optJSONArray("sku_list");
                                ArrayList<ListStockTakeDetailModel> mSKUMata=new ArrayList<>();
                                for (int j=0;j<jsonArraySKUList.length();j++) {
                                        JSONObject jsonDataSKUList = jsonArraySKUList.getJSONObject(j);
                                        ListStockTakeDetailModel skuListModel = new ListStockTakeDetailModel();
                                        skuListModel.setProperties_name(jsonDataSKUList.getString("properties_name"));
                                        skuListModel.setSku_id(jsonDataSKUList.getString("sku_id"));
                                        skuListModel.setNum_iid(jsonDataSKUList.getString("num_iid"));
                                        skuListModel.setNum(jsonDataSKUList.getString("num"));
                                        // Each SKU starts with yk "0" and a counted number equal
                                        // to its book number, so a "num" of "12" also gives a
                                        // check_num of "12".
                                        skuListModel.setYk("0");
                                        skuListModel.setCheck_num(jsonDataSKUList.optString("num"));
                                        mSKUMata.add(skuListModel);
                                    }
                                    listStockTakeModel.setSku_list(mSKUMata);
                            }
                            parsed.add(listStockTakeModel);
                        }
                        // Replaces the rows in place, which keeps the adapter's reference to mData
                        // valid.
                        mData.clear();
                        mData.addAll(parsed);
                        // This branch builds the adapter only when none exists yet, and then sizes
                        // the list height to its rows.
                        if (listStockTakeAdapter==null) {
                            listStockTakeAdapter = new ListStockTakeAdapter(this,mData);
                            listStockTakeListView.setAdapter(listStockTakeAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(listStockTakeListView);
                        }else {
                            listStockTakeAdapter.updateData(mData);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 65:    //保存已有盘点单
                try {
                    Log.i("getCheckSaveListStock",jsonObject.toString());
                    JSONObject jsonObject1=new JSONObject(jsonObject.toString());
                    // Only state "300" counts as saved: it opens StockTakeActivity, posts "1"
                    // under the tag "finishActivity" to subscribers, and closes this screen.
                    if (jsonObject1.getString("state").equals("300")){
                        Intent intent=new Intent(this,StockTakeActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post("1","finishActivity");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 66:    //保存新盘点单
                try {
                    Log.i("getNewSaveListStock",jsonObject.toString());
                    JSONObject jsonObject1=new JSONObject(jsonObject.toString());
                    // Same success handling as the save of a saved sheet.
                    if (jsonObject1.getString("state").equals("300")){
                        Intent intent=new Intent(this,StockTakeActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post("1","finishActivity");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed request changes nothing, including the pull indicator.
     */
    @Override
    public void onHttpResponseFail(int errorCode, VolleyError error) {  }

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
        // Enters edit mode only when both markers agree it is off; any other mix of the two
        // restores the normal toolbar.
        if (isSave && !listStockTakeAdapter.flag){

            isSave =false;
            listStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            // Swaps the back icon for a white "取消" text, which onKeyDown reads to tell that edit
            // mode is on.
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().setLeftTitleColor(getResources().getColor(R.color.white));
            getCommonToolBar().showLeftTextView();

        }else {
            isSave =true;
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
        // Same toggle as the left text, except that in edit mode the right title is blanked
        // instead of showing "编辑".
        if (isSave && !listStockTakeAdapter.flag){
            isSave =false;
               listStockTakeAdapter.flag = true;
            listStockTakeAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("");
            getCommonToolBar().showRightTextView();
        }else {
            isSave =true;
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
        // The left text reads "取消" only in edit mode; there Back returns false without reaching
        // the base class, so the press does not leave the screen.
        String s = getCommonToolBar().getLeftTextValue();
        if (s.equals("取消")){
            if (KeyEvent.KEYCODE_BACK == keyCode)
                return false;
        }else if (s.equals("编辑")){}

        return super.onKeyDown(keyCode,event);
    }

    /**
     * Takes an updated goods model from the event bus and puts its sku list on the first row with
     * the same num_iid; with no match nothing changes.
     */
    @Subcriber (tag = "listStockTakeModel")
    private void updateCurrentSkuList(ListStockTakeModel data){
        String num_iid=data.getNum_iid();
        for (int i=0;i<mData.size();i++){
            if (num_iid.equals(mData.get(i).getNum_iid())){
                mData.get(i).setSku_list(data.getSku_list());
                break;
            }
        }
        getGoodsJsonStirng();
    }

    /**
     * Builds {num_iid: {sku_id: "check,num"}, ...} as text, with one key per row in mData order.
     * Example: row "A" with SKU s1 counted 3 of 5 and row "B" with SKU s2 counted 0 of 2 give
     * {"A":{"s1":"3,5"},"B":{"s2":"0,2"}}; with no rows the result is "{}". Rows that repeat a
     * num_iid repeat the key.
     */
    private String getGoodsJsonStirng() {
        String num_iid;
        String sku_list;
        String ff="";
        for (int i=0;i<mData.size();i++){
            num_iid=mData.get(i).getNum_iid();
            sku_list=parseListToJson(mData.get(i).getSku_list());
            String s="\""+num_iid+"\":"+sku_list+",";
            ff=ff+s;
        }
        // drop the trailing comma, if any
        String ff1=ff.length()>0?ff.substring(0,ff.length()-1):ff;
        String s3="{"+ff1+"}";

        return s3;
    }

    /**
     * Maps each sku_id to "check_num,num" and serialises the map with JsonUtils; a repeated sku_id
     * keeps only its last entry, and the HashMap decides the key order.
     */
    private String parseListToJson(ArrayList<ListStockTakeDetailModel> sku_list) {
        ListStockTakeDetailModel lm;
        Map<String, Object> mapList=new HashMap<>();
        for (int i=0;i<sku_list.size();i++){
            lm=sku_list.get(i);
            mapList.put(lm.getSku_id(),lm.getCheck_num()+","+lm.getNum());
        }
        String jsonString = JsonUtils.toJson(mapList);
        return jsonString;
    }

    /**
     * Appends the chosen goods as they are, with no check for goods already on the sheet;
     * onActivityResult calls it too.
     */
    @Subcriber (tag = "AddStockTakeComActivityNew")
    private void modifMainList(List<ListStockTakeModel> checkedList){
        mData.addAll(checkedList);
        listStockTakeAdapter.updateData(mData);
    }
}
