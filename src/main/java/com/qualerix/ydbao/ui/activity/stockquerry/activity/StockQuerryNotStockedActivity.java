/*
 * Edits an existing purchase order. The screen loads the supplier list, then pages of the goods
 * already on the order given by order_id, and merges in the goods passed through the intent. The
 * user fills in quantities, totals and suppliers, and the changes go out as one edit request.
 * Control runs from onCreate to requestSupplierListData, then to the tag 38 response, which calls
 * requestData; the tag 71 response for the first page runs doChange and builds the adapter. mList
 * is the one list that the adapter shows, the total is summed from and the request JSON is built
 * from. Edit mode lives in the static Utils.isEdit flag, and deletions come through the static
 * DelArr.sb builder, which getJsonString empties after use.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.stockquerry.adapter.StockQuerryListBuyerFirstAdapterNew1;
import com.qualerix.ydbao.ui.activity.stockquerry.adapter.StockQuerryListBuyerSecondAdapterNew;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1;
import com.qualerix.ydbao.ui.activity.stockquerry.enums.DelArr;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Serves as the HTTP callback, the toolbar callback and the change listener of the second-level
 * adapter, so all three kinds of events change the same mList and the same total label.
 */
public class StockQuerryNotStockedActivity extends BaseActivity implements HttpCommonListener, CommonToolbarListener, StockQuerryListBuyerSecondAdapterNew.OnTestListening {

    private RelativeLayout totalRl;
    private TextView total;
    /**
     * Page number for the purchased-goods request. It starts at 1, goes up by one on each pull-up,
     * and onHttpResponseFail steps it back when that request fails.
     */
    private int mCurrentPage = 1;
    ListView listview;
    private User user;
    /**
     * Works together with the static Utils.isEdit flag: true here with the flag false means view
     * mode. The toolbar handlers and the back key always set both together.
     */
    private boolean isSave = true;
    StockQuerryListBuyerFirstAdapterNew1 adapter;
    /**
     * Parents on screen. The adapter gets this same list object, so an edit here shows once
     * updateData or notifyDataSetChanged is called.
     */
    private List<Parent1> mList = new ArrayList<>();
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Filled from the tag 38 response and handed to the adapter as the choice of providers.
     */
    private List<SupplierModel> supplierData = new ArrayList<>();
    private SupplierModel supplierModel;
    private boolean mIsPullDown;
    private String order_id;

    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the asdf subscriber refresh the total when an event with that tag is
        // posted.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_not_stocked);
        initCommonToolBar();
        getCommonToolBar().setTitle("进货单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        TextView tv1= (TextView) findViewById(R.id.tv1);
        tv1.setText("更新进货单");
        setCommListener(this);
        initView();
        initPullToRefreshExpandableListView();
        getExtra();
        // The second adapter reports changes through a static hook, so this instance registers
        // itself here and clears the hook again in onDestroy.
        StockQuerryListBuyerSecondAdapterNew.setOnTestListening(this);
        // Only suppliers are requested here. The goods request is chained from the supplier
        // response, so supplierData is filled before the adapter is built.
        requestSupplierListData();
    }

    @Override
    protected void onDestroy() {
        StockQuerryListBuyerSecondAdapterNew.setOnTestListening(null);
        super.onDestroy();
    }

    void initView() {
        totalRl = (RelativeLayout) findViewById(R.id.rl_total);
        totalRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus leaves the box being edited first, so its value is saved before the check.
                totalRl.setFocusable(true);
                totalRl.setFocusableInTouchMode(true);
                totalRl.requestFocus();
                totalRl.requestFocusFromTouch();
                // judgeHaveNull shows its own toast and returns "0" at the first missing field.
                // Only "1" lets the request go out.
                String tag=judgeHaveNull();
                // Edit mode is left even when validation fails, so the user has to enter edit mode
                // again to fix the gap.
                isSave = true;
                Utils.isEdit = false;
                if("1".equals(tag)){
                    requestPurchaseList(getJsonString());
                }
            }
        });
        total = (TextView) findViewById(R.id.tv_total);
    }

    void getExtra() {
        order_id = getIntent().getStringExtra("order_id");
        // Goods being added to the order. doChange reads its first entry on the first page, so
        // this extra must hold at least one parent.
        mFirstData = (ArrayList<Parent1>) getIntent().getSerializableExtra("parentList");
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.notStockdPulltoRefresh);
        // 设置模式为上拉和下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 获取ListView
        listview = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down loads nothing. It only ends the refresh indicator after one second.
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
                // The page is advanced before the request. A failure rolls it back so the same
                // page is asked for on the next pull.
                mCurrentPage++;
                requestData();
                mIsPullDown = false;
            }
        });
    }

    void requestData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // Without a logged-in user no request is sent and the list stays as it is.
        if (user != null)
            getHttpRequestManager().getAleradyPurchaseListData(user.getVisit_id(), String.valueOf(mCurrentPage), order_id);
    }

    private ArrayList<Parent1> mFirstData;

    /**
     * Dispatches on the request tag: 38 is the supplier list, 71 a page of order goods and 92 the
     * result of the edit. Other tags are ignored, and JSON errors are only logged.
     */
    @Override
    public void onHttpResponse(int tag, Object object) {
        switch (tag) {
            case 38:
                try {
                    Log.i("supplierBuyerList", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            supplierModel = new SupplierModel();
                            supplierModel.setId(jsonData.getString("id"));
                            supplierModel.setProvider(jsonData.getString("provider"));
                            supplierData.add(supplierModel);
                        }
                        // The goods request runs only after a 200 supplier response. Any other
                        // state leaves the list unloaded.
                        requestData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 92:
                Log.i("更新进货单", object.toString());
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String state = jsonObject.getString("state");
                    // The edit counts as done only with state 201, while the other responses use
                    // 200.
                    if (state.equals("201")) {
                        Toast.makeText(StockQuerryNotStockedActivity.this, "进货单更新成功", Toast.LENGTH_LONG).show();
                        finish();
                        // Calls the statically registered listener after finish(). It is invoked
                        // directly, so a listener has to be set before an update succeeds.
                        mOnTestListening.TestListening();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 71:
                try {
                    if (mIsPullDown) {
                    }
                    Log.i("getStockListData", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // data is an object keyed per goods entry, not an array. Its keys are
                        // collected first, and each value becomes one Parent1 in key order.
                        Iterator<String> keys = data.keys();
                        List<String> list = new ArrayList<String>();
                        while (keys.hasNext()) {
                            // 获得key
                            String key = keys.next();
                            list.add(key);
                        }

                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jb = data.optJSONObject(list.get(i));
                            Parent1 p = new Parent1();
                            p.setNum_iid(jb.optString("num_iid"));
                            p.setTitle(jb.optString("title"));
                            p.setPic_url(jb.optString("pic_url"));
                            p.setProcurement_id(jb.optString("procurement_id"));
                            // Each sku_list entry becomes a Children with the confirmed quantity,
                            // total price and provider. An entry without sku_list throws here, and
                            // the catch below ends the refresh.
                            JSONArray sku_list = jb.optJSONArray("sku_list");
                            int length = sku_list.length();
                            List<Children> cL = new ArrayList<Children>();
                            for (int j = 0; j < length; j++) {
                                JSONObject jb2 = sku_list.optJSONObject(j);
                                Children c = new Children();
                                c.setId(jb2.optString("id"));
                                c.setSku_id(jb2.optString("sku_id"));
                                c.setNum_iid(jb2.optString("num_iid"));
                                c.setOuter_id(jb2.optString("outer_id"));
                                c.setProperties_name(jb2.optString("properties_name"));
                                c.setNum_certain(jb2.optString("num_certain"));
                                c.setTotal_price_certain(jb2.optString("total_price_certain"));
                                c.setProvider_id_certain(jb2.optString("provider_id_certain"));
                                c.setProvider_name_certain(jb2.optString("provider_name_certain"));
                                cL.add(c);
                            }
                            p.setSku_list(cL);
                            //再放到集合中
                            mList.add(p);
                        }
                        // Only the first successful page runs doChange and creates the adapter.
                        // Later pages are appended to mList and pushed with updateData, so the
                        // intent goods are merged only once.
                        if (adapter == null) {
                            doChange();
                            adapter = new StockQuerryListBuyerFirstAdapterNew1(StockQuerryNotStockedActivity.this, mList, supplierData);
                            listview.setAdapter(adapter);
                            adapter.setOnSelectSuppliersListening(new StockQuerryListBuyerFirstAdapterNew1.OnSelectSuppliersListening() {
                                @Override
                                public void selectSuppliersListening(String str) {
                                    // The adapter reports "index,providerName,providerId", for
                                    // example "2,name,15". The index points into mList. The name
                                    // is everything between the first and last comma.
                                    String[] strs = str.split(",");
                                    String positionStr = strs[0];
                                    int i = Integer.parseInt(positionStr);
                                    String content = str.substring(str.indexOf(',') + 1, str.lastIndexOf(','));
                                    String pro_id = str.substring(str.lastIndexOf(',') + 1);
                                    // The chosen supplier is written into both the certain and the
                                    // uncertain provider fields of every SKU under that parent,
                                    // then the whole list is redrawn.
                                    int size = mList.get(i).getSku_list().size();
                                    for (int j = 0; j < size; j++) {
                                        mList.get(i).getSku_list().get(j).setProvider_id_certain(pro_id);
                                        mList.get(i).getSku_list().get(j).setProvider_name_certain(content);
                                        mList.get(i).getSku_list().get(j).setProvider_id_uncertain(pro_id);
                                        mList.get(i).getSku_list().get(j).setProvider_name_uncertain(content);
                                    }

                                    adapter.updateData(mList);
                                }
                            });
                        } else {
                            adapter.updateData(mList);
                        }
                        // The total is summed again over all loaded parents after every page.
                        total.setText(getSum());
                        pullToRefreshListView.onRefreshComplete();
                    } else {
                        pullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshListView.onRefreshComplete();
                                Toast.makeText(StockQuerryNotStockedActivity.this, "没有更多商品", Toast.LENGTH_LONG).show();
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pullToRefreshListView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Only the goods request is rolled back. Failures of the supplier or edit request just
        // leave the screen as it was.
        if (tag == 71) {
            mCurrentPage = mCurrentPage - 1;
            pullToRefreshListView.onRefreshComplete();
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

    /**
     * Toggles between view and edit mode. Entering edit mode swaps the back arrow for a "取消" text,
     * and the next press brings the arrow back. notifyDataSetChanged redraws the rows after the
     * flag changes.
     */
    @Override
    public boolean onLeftTextListener() {
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            adapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            adapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets both edit flags and redraws before the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控返回键
            isSave = true;
            Utils.isEdit = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same toggle as onLeftTextListener, and the right text also switches between "保存" in edit
     * mode and "编辑" in view mode. The adapter may not exist yet, hence the null checks.
     */
    @Override
    public boolean onRightTextListener() {
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }



    /**
     * Sends the payload from getJsonString for the current user. Any reply goes to onHttpResponse
     * because this activity is set as the listener first.
     */
    void requestPurchaseList(String jsonString) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
            getHttpRequestManager().requestPurchaseEdit(user.getVisit_id(), jsonString);
    }


    private void requestSupplierListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
    }

    @Subcriber(tag = "aaaaaaa")
    private void notifyParentList(String str) {
    }

    /**
     * Events with tag "asdf" only refresh the total. The User payload is not read.
     */
    @Subcriber(tag = "asdf")
    private void asdf(User aa) {
        total.setText(getSum());
    }

    //计算总价
    String getSum() {
        // Adds total_price_certain over all SKUs and skips nulls and empty values. Any other
        // non-numeric value makes parseFloat throw.
        float sum = 0;
        // Goes over every SKU of every parent. Only total_price_certain counts, not the uncertain
        // price.
        for (int i = 0; i < mList.size(); i++) {
            List<Children> childList = mList.get(i).getSku_list();
            for (int j = 0; j < childList.size(); j++) {
                Children children = childList.get(j);
                if (children.getTotal_price_certain()!=null&&children.getTotal_price_certain().length()!=0){
                    String total_price_certain = children.getTotal_price_certain();
                    sum += Float.parseFloat(total_price_certain);
                }
            }
        }
        // Example: SKU totals "12.5" and "3" give 15.5, formatted as "15.50". With no SKUs the
        // result is "0.00".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(sum);
        return dd;
    }

    //判断是否有未填写项
    public String judgeHaveNull() {
        // Scans SKUs in list order and checks quantity, then total price, then provider name for
        // each one. The first gap stops the scan with a toast that names its parent. An empty
        // mList passes with "1".
        for (int i = 0; i < mList.size(); i++) {
            Parent1 parent = mList.get(i);
            List<Children> childList = parent.getSku_list();
            for (int j = 0; j < childList.size(); j++) {
                Children children = childList.get(j);
                if (children.getNum_certain()==null||children.getNum_certain().length()==0) {
                    Toast.makeText(StockQuerryNotStockedActivity.this, parent.getTitle() + "下有商品未填写进货数量未填写", Toast.LENGTH_LONG).show();
                    return "0";
                } else if (children.getTotal_price_certain()==null||children.getTotal_price_certain().length()==0) {
                    Toast.makeText(StockQuerryNotStockedActivity.this, parent.getTitle() + "下有商品进货总价未填写", Toast.LENGTH_LONG).show();
                    return "0";
                }  else if (children.getProvider_name_certain()==null||children.getProvider_name_certain().length()==0) {
                    Toast.makeText(StockQuerryNotStockedActivity.this, parent.getTitle() + "下有供货商未填写", Toast.LENGTH_LONG).show();
                    return "0";
                }
            }
        }
        return "1";
    }

    //处理编辑规格变完成状态后新增、合并的问题

    int tags;

    /**
     * Merges the intent goods into the first loaded page. Only mFirstData's first parent is
     * compared, by num_iid, so the intent list must not be empty.
     */
    public void doChange() {
        tags = judgeHaveSameGoods();
        // No match: clones of the loaded parents are appended after the intent goods and mList is
        // rebuilt from that, so new goods come first. mFirstData itself grows as well. The toast
        // counts the SKUs of the first intent parent as added.
        if (tags == 0) {
            int mListSkuSize1 = mFirstData.get(0).getSku_list().size();
            Toast.makeText(StockQuerryNotStockedActivity.this, "已新增" + mListSkuSize1 + "种规格,合并已存在的0种规格", Toast.LENGTH_LONG).show();
            int size1 = mList.size();
            List<Parent1> parentsCopy1 = new ArrayList(size1);
            for (Parent1 item : mList) {
                parentsCopy1.add(item.clone());
            }
            mFirstData.addAll(parentsCopy1);
            mList.clear();
            mList.addAll(mFirstData);
        } else if (tags == 1) {
            insertList = new ArrayList<>();
            updateList = new ArrayList<>();
            int xinzengsku = 0;
            int hebingsku = 0;
            int mListSkuSize = mFirstData.get(0).getSku_list().size();
            List<Children> mListChildren = mFirstData.get(0).getSku_list();
            // getHaveSameGoodsNumIid returns the last parent with the same num_iid, so with
            // duplicates the later one is merged into.
            int mList1SkuSize = mList.get(getHaveSameGoodsNumIid()).getSku_list().size();
            List<Children> mList1Children = mList.get(getHaveSameGoodsNumIid()).getSku_list();
            List<Children> tempList = new ArrayList<>();
            for (int i = 0; i < mListSkuSize; i++) {
                int temp = 0;
                for (int j = 0; j < mList1SkuSize; j++) {
                    if (mListChildren.get(i).getSku_id().equals(mList1Children.get(j).getSku_id())) {
                        temp = 1;
                        mList1Children.get(j).setNum_uncertain("0");
                        mList1Children.get(j).setNum_certain("0");
                        mList1Children.get(j).setProvider_name_certain("0");
                        mList1Children.get(j).setProvider_name_uncertain("0");
                        mList1Children.get(j).setTotal_price_uncertain("0");
                        mList1Children.get(j).setTotal_price_certain("0");
                        updateList.add(mListChildren.get(i));
                        hebingsku++;
                    }
                }
                if (temp == 0) {
                    mListChildren.get(i).setNum_uncertain("0");
                    mListChildren.get(i).setNum_certain("0");
                    mListChildren.get(i).setProvider_name_certain("0");
                    mListChildren.get(i).setProvider_name_uncertain("0");
                    mListChildren.get(i).setTotal_price_uncertain("0");
                    mListChildren.get(i).setTotal_price_certain("0");
                    tempList.add(mListChildren.get(i));
                    insertList.add(mListChildren.get(i));
                    xinzengsku++;
                }
            }
            tempList.addAll(mList1Children);
            mList.get(getHaveSameGoodsNumIid()).setSku_list(tempList);
            Toast.makeText(StockQuerryNotStockedActivity.this, "已新增" + xinzengsku + "种规格,合并已存在的" + hebingsku + "种规格", Toast.LENGTH_LONG).show();
        }
    }


    List<Children> insertList;
    List<Children> updateList;

    /**
     * Returns 1 when any loaded parent has the same num_iid as mFirstData's first parent,
     * otherwise 0.
     */
    public int judgeHaveSameGoods() {
        int temp = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mFirstData.get(0).getNum_iid().equals(mList.get(i).getNum_iid())) {
                temp = 1;
            }
        }
        return temp;
    }


    /**
     * Keeps the last matching index and returns 0 when nothing matches, so the result only means
     * something after judgeHaveSameGoods returned 1.
     */
    public int getHaveSameGoodsNumIid() {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mFirstData.get(0).getNum_iid().equals(mList.get(i).getNum_iid())) {
                position = i;
            }
        }
        return position;
    }

    //拼json
    public String getJsonString() {
        // Builds the edit payload from mList. It needs at least one parent and a user already
        // fetched by an earlier request.
        Map<String, Object> map = new HashMap<>();
        map.put("visit_id", user.getVisit_id());
        String procurement_id = "";
        // procurement_id comes from the first parent, or from the second when the first has none.
        // It stays an empty string when the branch finds none.
        if (mList.get(0).getProcurement_id() != null) {
            procurement_id = mList.get(0).getProcurement_id();
        } else if (mList.get(1).getProcurement_id() != null) {
            procurement_id = mList.get(1).getProcurement_id();
        }
        map.put("procurement_id", procurement_id);
        map.put("note", "采购单备注");
        List<Parent1> InsertModifList = getInsertModifList();
        // insert is sent as an empty string, not an empty list, when no SKU has a null id.
        if (getInsertModifList() == null) {
            map.put("insert", "");
        } else {
            map.put("insert", InsertModifList);
        }
        List<Parent1> updateModifList = getUpdateModifList();
        map.put("update", updateModifList);
        // DelArr.sb holds ids that each end in a comma, for example "12,15,". The last comma is
        // cut and the rest is split into ["12","15"].
        if (DelArr.sb.length() == 0) {
            map.put("delete", "");
        } else {
            DelArr.sb.deleteCharAt(DelArr.sb.length() - 1);
            List<String> lll = new ArrayList<>();
            String[] split = (DelArr.sb.toString()).split(",");
            for (int i = 0; i < split.length; i++) {
                lll.add(split[i]);
            }
            map.put("delete", lll);
        }
        String result = JsonUtils.map2Json(map);
        // The builder is cleared only after map2Json has serialized the list, so the next save
        // starts with no deletions.
        if (DelArr.sb.length() != 0) {
            DelArr.clearSb();
        }
        Log.i("result", result);
        return result;
    }

    @Override
    public void TestListening(String str) {
        if ("5000".equals(str)) {
            total.setText(getSum());
        } else if ("10000".equals(str)) {

        } else {
            mList.remove(Integer.parseInt(str));
        }
        adapter.updateData(mList);
        total.setText(getSum());
    }

    private List<Parent1> getFilterParents(List<Parent1> aa) {
        List<Children> filterList = new ArrayList<>();
        int length = DelArr.sb1.length();
        if (length != 0) {
            DelArr.sb1.delete(length - 2, length - 1);
            String[] split = DelArr.sb1.toString().split(",");
            List<Children> sku_list = aa.get(0).getSku_list();
            for (int i = 0; i < sku_list.size(); i++) {
                int temp = 0;
                for (int k = 0; k < split.length; k++) {
                    if (sku_list.get(i).equals(split[k])) {
                        temp = 1;
                    }
                }
                if (temp == 0) {
                    filterList.add(sku_list.get(i));
                }
            }
            aa.get(0).setSku_list(filterList);
            DelArr.clearSb1();
        }
        return aa;
    }

    public List<Parent1> getInsertModifList() {
        // Returns one cloned parent, the one at getPosition, holding only its SKUs with a null id,
        // or null when it has none. Example: SKU ids "7", null, "9" give one parent carrying only
        // the middle SKU.
        int size1 = mList.size();
        List<Parent1> parentsCopy1 = new ArrayList<>(size1);
        for (Parent1 item : mList) {
            parentsCopy1.add(item.clone());
        }
        Parent1 parent1 = parentsCopy1.get(getPosition());
        List<Children> childrens = new ArrayList<>();
        int position = getPosition();
        for (int i = 0; i < mList.get(position).getSku_list().size(); i++) {
            // The id test reads mList, but the SKU kept is the one at the same index in the clone.
            if (mList.get(position).getSku_list().get(i).getId() == null) {
                childrens.add(parentsCopy1.get(position).getSku_list().get(i));
            }
        }
        parent1.setSku_list(childrens);


        List<Parent1> list;
        if (parent1.getSku_list().size() == 0) {
            list = null;
        } else {
            list = new ArrayList<>();
            list.add(parent1);
            list.get(0).setSku_list(childrens);
        }
        return list;
    }

    /**
     * Returns clones of all parents. The one at getPosition keeps only SKUs with a non-null id and
     * is dropped when none are left, while the other parents go out whole.
     */
    public List<Parent1> getUpdateModifList() {
        int size1 = mList.size();
        List<Parent1> parentsCopy1 = new ArrayList(size1);
        for (Parent1 item : mList) {
            parentsCopy1.add(item.clone());
        }
        Parent1 parent1 = parentsCopy1.get(getPosition());
        parent1.getSku_list().clear();
        int position = getPosition();
        for (int i = 0; i < mList.get(position).getSku_list().size(); i++) {
            if (mList.get(position).getSku_list().get(i).getId() != null) {
                // These are mList's own SKU objects, not copies from the clone.
                parent1.getSku_list().add(mList.get(position).getSku_list().get(i));
            }
        }

        if (parent1.getSku_list().size() == 0) {
            parentsCopy1.remove(getPosition());
        } else {
            parentsCopy1.set(getPosition(), parent1);
        }
        return parentsCopy1;
    }

    /**
     * Index of the first parent that holds a SKU with a null id, or 0 when none does. Example: if
     * only the parent at index 2 has such a SKU, the result is 2. The insert and update builders
     * both split the parent at this index.
     */
    public int getPosition() {
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getSku_list().size(); j++) {
                if (mList.get(i).getSku_list().get(j).getId() == null) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Static hook called after a successful update. One listener is shared by all instances, and
     * each call replaces the previous one.
     */
    public static void setOnTestListening(OnTestListening e) {
        mOnTestListening = e;
    }

    static OnTestListening mOnTestListening = null;

    public interface OnTestListening {
        void TestListening();
    }
}
