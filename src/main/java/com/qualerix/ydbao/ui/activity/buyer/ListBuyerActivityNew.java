/*
 * Shows a purchase list of goods handed in through the intent, loads the user's suppliers, lets
 * the user assign a supplier to each goods entry and switch an edit mode, and submits the list as
 * an order. onCreate reads the "obj" extra into mFirstData and then requests suppliers; the tag 38
 * reply or failure builds the list adapter, with supplier choice only after a state 200 reply.
 * Supplier picks and event-bus removals change mFirstData in place, and the total is recomputed
 * from it. Tapping the total bar checks every item, builds the JSON body and posts it; a tag 85
 * reply with state 300 opens the order list, calls the static close listener and finishes. Edit
 * mode is tracked both in isSave and in the static Utils.isEdit flag.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SupplierManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ListBuyerFirstAdapterNew;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Acts as its own toolbar, HTTP, click and supplier-selection listener, so every callback below
 * runs on this instance and shares these fields.
 */
public class ListBuyerActivityNew extends BaseActivity implements CommonToolbarListener, HttpCommonListener, View.OnClickListener, ListBuyerFirstAdapterNew.OnSelectSuppliersListening {
    private ListView myListView;
    /**
     * True while not in edit mode; each toolbar text tap flips it together with Utils.isEdit, and
     * onDestroy reads it.
     */
    private boolean isSave = true;
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    /**
     * Replaced in getExtraData by the list from the intent; the adapter, the total, the checks and
     * the request body all read and change this same list.
     */
    private ArrayList<Parent> mFirstData = new ArrayList<Parent>();
    /**
     * Filled only from a state 200 supplier reply; while it is empty, tapping the total bar shows
     * a toast instead of submitting.
     */
    private List<SupplierModel> supplierData = new ArrayList<SupplierModel>();
    private ListBuyerFirstAdapterNew firstAdapter;
    private RelativeLayout rlTotal;
    private TextView tvTotal;
    private User user;
    private SupplierModel supplierModel;
    private SupplierManageAdapter adapter;
    /**
     * Looks up the same view id as tvTotal, so both fields hold one TextView.
     */
    private TextView sum;
    private Parent parentModel;
    private int pos;

    private ArrayList<Map<String, Object>> arr = new ArrayList<Map<String, Object>>();
    /**
     * Static, so it is set from outside through setOnTestListening and shared by every instance; a
     * state 300 order reply calls it without a null check, so it must be set by then.
     */
    static OnCloseStockListening mListening = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_buyer);
        initCommonToolBar();
        getCommonToolBar().setTitle("进货单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        setCommListener(this);
        // The extra is read before the supplier request, whose reply builds the adapter from
        // mFirstData.
        getExtraData();
        initView();
        requestSupplierListData();
    }

    private void initView() {
        myListView = (ListView) findViewById(R.id.list_buyer_listView);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        rlTotal = (RelativeLayout) findViewById(R.id.rl_total);
        sum = (TextView) findViewById(R.id.tv_total);
        rlTotal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_total:
                // supplierData is empty when the supplier load failed, returned a state other than
                // 200, or listed no suppliers, so this branch covers all three.
                if (supplierData.size() == 0) {
                    Toast.makeText(this, "请到供应商管理界面添加供应商", Toast.LENGTH_LONG).show();
                } else {
                    // Moves focus onto the total bar, taking it from whichever view held it,
                    // before the item fields are checked.
                    rlTotal.setFocusable(true);
                    rlTotal.setFocusableInTouchMode(true);
                    rlTotal.requestFocus();
                    rlTotal.requestFocusFromTouch();
                    // An empty list is stopped here, before the body is built, because
                    // getGoodsJsonStirng cuts a trailing comma and needs at least one parent.
                    if (mFirstData.size() == 0) {
                        Toast.makeText(this, "进货单无商品,请重新选择商品", Toast.LENGTH_LONG).show();
                        finish();
                    } else if ("1".equals(judgeHaveNull())) {
                        getBuildListBuyer(getGoodsJsonStirng());
                    }
                }

                break;
        }

    }

    private void getExtraData() {
        // With no extras at all, the empty list created with the field stays in place.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFirstData = (ArrayList<Parent>) getIntent().getSerializableExtra("obj");
        }
    }

    private void requestSupplierListData() {
        // The dialog is dismissed when the tag 38 reply or failure arrives.
        ProDialog.showDialog(ListBuyerActivityNew.this, "正在加载...");
        // Set before sending so the reply reaches onHttpResponse with tag 38.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
        }
    }

    /**
     * Builds "{titleA:[{...}],titleB:[{...}]}" with unquoted titles. The trailing comma is cut off, so
     * at least one parent is needed.
     */
    private String getGoodsJson() {
        String result = "";
        for (int i = 0; i < mFirstData.size(); i++) {
            String num_title = mFirstData.get(i).getTitle();
            // The cast makes Java pick the ArrayList overload below, which builds a key map per
            // child, rather than the List overload.
            String skuJson = parseListToJson((ArrayList<Children>) mFirstData.get(i).getChildList());
            result += num_title + ":" + skuJson + ",";
        }
        String substring = result.substring(0, result.length() - 1);
        return "{" + substring + "}";
    }

    /**
     * Each child becomes a map in which the provider id and total price come from the certain
     * getters but are stored under uncertain keys, and num_uncertain comes from getNumber.
     */
    private String parseListToJson(ArrayList<Children> sku_list) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < sku_list.size(); i++) {
            Children lm = sku_list.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sku_id", lm.getSku_id());
            map.put("properties_name", lm.getProperties_name());
            map.put("provider_id_uncertain", lm.getProvider_id_certain());
            map.put("num_uncertain", lm.getNumber());
            map.put("total_price_uncertain", lm.getTotal_price_certain());
            list.add(map);
        }
        String jsonString = JsonUtils.toJson(list);
        return jsonString;
    }

    @Override
    public void onHttpResponse(int tag, Object result) {
        switch (tag) {
            case 38:
                try {
                    Log.i("supplierBuyerList", result.toString());
                    JSONObject json = new JSONObject(result.toString());
                    String s = json.getString("state");
                    if (s.equals("200")) {
                        JSONArray array = new JSONArray(json.getString("data"));
                        // Each entry appends a new SupplierModel to supplierData, which is not
                        // cleared first.
                        for (int k = 0; k < array.length(); k++) {
                            JSONObject jsonObject = array.getJSONObject(k);
                            supplierModel = new SupplierModel();
                            supplierModel.setId(jsonObject.getString("id"));
                            supplierModel.setProvider(jsonObject.getString("provider"));
                            supplierData.add(supplierModel);
                        }
                        // The adapter is built only once; only this branch passes suppliers and
                        // registers the selection callback, so supplier choice works only after a
                        // state 200 reply.
                        if (firstAdapter == null) {
                            firstAdapter = new ListBuyerFirstAdapterNew(this, mFirstData, supplierData);
                            myListView.setAdapter(firstAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(myListView);
                            firstAdapter.setOnSelectSuppliersListening(this);
                        }
                    } else {
                        // Any other state still shows the goods, with no supplier list.
                        if (firstAdapter == null) {
                            firstAdapter = new ListBuyerFirstAdapterNew(this, mFirstData);
                            myListView.setAdapter(firstAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(myListView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so the loading dialog closes even when parsing throws.
                ProDialog.dismissDialog();
                break;
            case 85:
                try {
                    Log.i("getBuildListBuyer", result.toString());
                    JSONObject object = new JSONObject(result.toString());
                    String state = object.getString("state");
                    // Only state 300 counts as a created order; any other state leaves the screen
                    // as it is with no message.
                    if (state.equals("300")) {
                        Intent intent = new Intent(this, PurchaseOrdersListActivity.class);
                        startActivity(intent);
                        mListening.closeStockListening();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {
        // Only the supplier request is handled; a failed order submission with tag 85 ends here
        // with no action.
        if (tag == 38) {
            // Builds the supplier-less adapter so the goods still show after a failed load.
            if (firstAdapter == null) {
                firstAdapter = new ListBuyerFirstAdapterNew(this, mFirstData);
                myListView.setAdapter(firstAdapter);
                ListViewUtils.setListViewHeightBasedOnChildren(myListView);
            }
            ProDialog.dismissDialog();
            Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Utils.isEdit is static and outlives this activity, so it is reset when the screen is
        // left while still in edit mode.
        if (!isSave) {
            Utils.isEdit = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        // The toggle is ignored until a supplier reply or failure has created the adapter.
        if (firstAdapter == null) {
            return false;
        }
        // In normal mode this enters edit mode, showing a left text and "保存" on the right;
        // otherwise it returns to normal mode. notifyDataSetChanged redraws the rows after the
        // flag changes.
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            firstAdapter.notifyDataSetChanged();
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
        // Same toggle as onLeftTextListener, so the left and right texts leave edit mode by the
        // same code, with no other change to mFirstData here.
        if (firstAdapter == null) {
            return false;
        }
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }


    @Subcriber(tag = "notifyParentList")
    private void notifyParentList(String position) {
        // "10000" means refresh only; any other value is parsed as the index of the parent to
        // remove, so "1" drops the second entry and recomputes the total.
        if (!"10000".equals(position)) {
            mFirstData.remove(Integer.parseInt(position));
            sum.setText(getSum());
        }
        firstAdapter.updateData(mFirstData);
    }


    @Subcriber(tag = "asdf")
    private void asdf(User user) {
        // The User argument is not read; the event only triggers a recount of the total.
        sum.setText(getSum());
    }

    /**
     * 计算进货单总价
     */
    String getSum() {
        // Null and empty prices are skipped, and a non-numeric price throws
        // NumberFormatException. For example, 12.5 + 3 gives "15.50", and no prices gives "0.00".
        float sum = 0;
        for (int i = 0; i < mFirstData.size(); i++) {
            List<Children> childList = mFirstData.get(i).getChildList();
            for (int j = 0; j < childList.size(); j++) {
                Children children = childList.get(j);
                if (children.getTotal_price_certain() != null
                        && children.getTotal_price_certain().length() != 0) {
                    String total_price_certain = children.getTotal_price_certain();
                    // Prices are added as float and rounded only when formatted below, using
                    // DecimalFormat's default half-even rounding.
                    sum += Float.parseFloat(total_price_certain);
                }
            }
        }
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(sum);
        return dd;
    }

    /**
     * Returns "1" when every child has a non-empty num_certain and total_price_certain, else "0"
     * after a toast naming the parent; quantity is checked before price, and an empty list returns
     * "1".
     */
    public String judgeHaveNull() {
        for (int i = 0; i < mFirstData.size(); i++) {
            Parent parent = mFirstData.get(i);
            List<Children> childList = parent.getChildList();
            for (int j = 0; j < childList.size(); j++) {
                Children children = childList.get(j);
                if (children.getNum_certain() == null || children.getNum_certain().length() == 0) {
                    Toast.makeText(this, parent.getTitle() + "下有商品未填写进货数量未填写", Toast.LENGTH_LONG).show();
                    return "0";
                }
                if (children.getTotal_price_certain() == null || children.getTotal_price_certain().length() == 0) {
                    Toast.makeText(this, parent.getTitle() + "下有商品进货总价未填写", Toast.LENGTH_LONG).show();
                    return "0";
                }
            }
        }
        return "1";
    }

    @Override
    public void selectSuppliersListening(String str) {
        // Expects "position,providerName,providerId", e.g. "2,X,17". The name is everything
        // between the first and last comma.
        String[] split = str.split(",");
        String positionStr = split[0];
        // A non-numeric first part throws NumberFormatException, and an index outside mFirstData
        // throws IndexOutOfBoundsException.
        int positionInt = Integer.parseInt(positionStr);
        String content = str.substring(str.indexOf(',') + 1, str.lastIndexOf(','));
        String pro_id = str.substring(str.lastIndexOf(',') + 1);
        // The chosen supplier is written to every child of that parent, in both the certain and
        // uncertain id and name fields, so all its SKUs share one supplier.
        int size = mFirstData.get(positionInt).getChildList().size();
        for (int j = 0; j < size; j++) {
            mFirstData.get(positionInt).getChildList().get(j).setProvider_id_certain(pro_id);
            mFirstData.get(positionInt).getChildList().get(j).setProvider_name_certain(content);
            mFirstData.get(positionInt).getChildList().get(j).setProvider_id_uncertain(pro_id);
            mFirstData.get(positionInt).getChildList().get(j).setProvider_name_uncertain(content);
        }
        firstAdapter.updateData(mFirstData);
    }

    /**
     * Builds {"visit_id":"...","goods":[{...},{...}]} with one goods object per parent, so two
     * parents give two objects in goods.
     */
    private String getGoodsJsonStirng() {
        String str = "";
        for (int i = 0; i < mFirstData.size(); i++) {
            Parent parent = mFirstData.get(i);
            String num_iid = parent.getNum_iid();
            String title = parent.getTitle();
            String pic_url = parent.getPic_url();
            List<Children> childList = parent.getChildList();
            // childList has the static type List, so this calls the List overload, which hands the
            // Children list itself to JsonUtils.toJson rather than the key maps the ArrayList
            // overload builds.
            String sku_list = parseListToJson(childList);
            // the title is free text, so it is escaped to keep the JSON valid
            String result = "{\"num_iid\":\"" + num_iid + "\",\"title\":" + JSONObject.quote(String.valueOf(title)) + ",\"pic_url\":\"" + pic_url + "\",\"sku_list\":" + sku_list + "},";
            str += result;
        }
        // Removes the comma after the last goods object; an empty list would throw here, which
        // onClick prevents.
        String substring = str.substring(0, str.length() - 1);

        // visit_id goes into the body as well as being passed separately to the request in
        // getBuildListBuyer.
        substring = "\"visit_id\":\"" + user.getVisit_id() + "\",\"goods\":[" + substring + "]";
        return "{" + substring + "}";
    }

    private String parseListToJson(List<Children> sku_list) {
        String jsonString = JsonUtils.toJson(sku_list);
        return jsonString;
    }

    void getBuildListBuyer(String data) {
        // Re-registers this activity so the reply comes back with tag 85; user is read again here,
        // but the body passed in was already built from the earlier user field.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getBuildListBuyer(user.getVisit_id(), data);
        }
    }

    public interface OnCloseStockListening {
        void closeStockListening();
    }

    /**
     * Stores the listener in the static field, so the last call wins for every instance.
     */
    public static void setOnTestListening(OnCloseStockListening l) {
        mListening = l;
    }
}
