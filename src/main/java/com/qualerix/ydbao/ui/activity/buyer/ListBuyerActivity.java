/*
 * Lets the buyer review and edit a purchase list handed over in the "obj" intent extra. onCreate
 * asks for the supplier list, and the list adapter is built from the passed items and those
 * suppliers only when the supplier reply arrives on tag 38. The toolbar text buttons switch
 * between browse and edit mode through isSave and the static Utils.isEdit flag, redrawing the
 * adapter each time. Tapping the totals row opens the purchase-orders screen and sends the passed
 * items as a body built by getGoodsJson, whose reply comes back on tag 85.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SupplierManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ListBuyerFirstAdapter;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListBuyerActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener, View.OnClickListener {
    /**
     * True while not editing; together with Utils.isEdit it decides which branch each toolbar text
     * tap takes.
     */
    private boolean isSave = true;
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    private ListBuyerFirstAdapter firstAdapter;
    /**
     * Replaced by the intent extra when extras exist, otherwise stays empty; read by the adapter
     * and by getGoodsJson.
     */
    private ArrayList<Parent> mFirstData = new ArrayList<>();
    /**
     * Grows with each successful supplier reply and is passed to the adapter when that is created.
     */
    private List<SupplierModel> supplierData = new ArrayList<>();
    private ListView myListView;
    private User user;
    private ArrayList<Map<String, Object>> arr = new ArrayList<Map<String, Object>>();
    private Parent parentModel;
    private SupplierModel supplierModel;
    private int pos;
    private TextView tvTotal;
    private RelativeLayout rlTotal;
    private SupplierManageAdapter adapter;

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
        getExtraData();
        initView();
        // The list stays empty until this reply arrives, since the adapter is only built in the
        // tag-38 handler.
        requestSupplierListData();


    }


    private void initView() {
        myListView = (ListView) findViewById(R.id.list_buyer_listView);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        rlTotal = (RelativeLayout) findViewById(R.id.rl_total);
        rlTotal.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_total:
                Intent intent = new Intent(ListBuyerActivity.this, PurchaseOrdersListActivity.class);
                startActivity(intent);
                // Runs after the next screen has been started; the request body is built from the
                // whole mFirstData list.
                getBuildListBuyer();
                break;
        }
    }


    private void getExtraData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra must be an ArrayList of Parent; if extras exist but "obj" is absent, the
            // field becomes null and later size() calls fail.
            mFirstData = (ArrayList<Parent>) getIntent().getSerializableExtra("obj");
        }
    }


    private void requestSupplierListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // With no stored user no request is sent, and the list is never built.
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
        }

    }

    private void getBuildListBuyer() {
        Map<String, Object> map = new HashMap<String, Object>();
        Children childrenModel = new Children();
        map.put("sku_id", childrenModel.getSku_id());
        map.put("properties_name", childrenModel.getProperties_name());
        map.put("provider_id_uncertain", childrenModel.getProvider_id_certain());
        map.put("num_uncertain", childrenModel.getNumber());
        map.put("total_price_uncertain", childrenModel.getTotal_price_certain());
        arr.add(map);
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // The body comes from getGoodsJson over all passed items; the reply is handled under
            // tag 85.
            getHttpRequestManager().getBuildListBuyer(user.getVisit_id(), getGoodsJson());
        }

    }


    /**
     * Builds the body by string joining, for example two items titled A and B give
     * "{A:[{...}],B:[{...}]}", one object per SKU. Titles are inserted as they are, with no
     * quoting or escaping, and an empty list gives "{}".
     */
    private String getGoodsJson() {

        String result = "";
        for (int i = 0; i < mFirstData.size(); i++) {
            String num_title = mFirstData.get(i).getTitle();
            // The cast requires each child list to be an ArrayList; a null list makes
            // parseListToJson fail on size().
            String skuJson = parseListToJson((ArrayList<Children>) mFirstData.get(i).getChildList());
            result = result + num_title + ":" + skuJson + ",";
        }
        // drop the trailing comma, if any
        String substring = result.isEmpty() ? result : result.substring(0, result.length() - 1);
        return "{" + substring + "}";
    }

    /**
     * Turns each SKU into one map, so two SKUs give a two-element list for JsonUtils. The
     * confirmed provider id and total price from each Children are sent under the uncertain keys,
     * and getNumber fills num_uncertain.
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
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 38:
                try {
                    Log.i("supplierBuyerList", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        // getString followed by new JSONArray accepts data given either as an
                        // array or as a string holding one; anything else throws and is caught
                        // below.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            supplierModel = new SupplierModel();
                            // optInt turns a missing or non-numeric id into "0", while each
                            // getString throws on a missing field, stopping the loop with earlier
                            // suppliers already added.
                            supplierModel.setId(String.valueOf(jsonData.optInt("id")));
                            supplierModel.setVisit_id(jsonData.getString("visit_id"));
                            supplierModel.setProvider(jsonData.getString("provider"));
                            supplierModel.setLinkman_name(jsonData.getString("linkman_name"));
                            supplierModel.setPhone(jsonData.getString("phone"));
                            supplierModel.setAddress(jsonData.getString("address"));
                            supplierModel.setQq(jsonData.getString("qq"));
                            supplierModel.setTotal_num(jsonData.getString("total_num"));
                            supplierModel.setTotal_price(jsonData.getString("total_price"));
                            supplierData.add(supplierModel);
                        }
                        // Only the first successful reply creates the adapter and attaches it to
                        // the list view.
                        if (firstAdapter == null) {
                            firstAdapter = new ListBuyerFirstAdapter(this, mFirstData, supplierData);
                            myListView.setAdapter(firstAdapter);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 85:
                try {
                    Log.i("getBuildListBuyer", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("300")) {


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

    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Leaving while still in edit mode resets the static Utils.isEdit flag, so it is not left
        // set after this screen closes.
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
        // The left text is made visible only on entering edit mode, as the cancel button, so a tap
        // there takes the else branch and returns to browse mode. The else branch also runs when
        // Utils.isEdit is already true while isSave is true, and then just resets both flags.
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            if (firstAdapter != null) {
                // Redraws the rows after the edit flag changes.
                firstAdapter.notifyDataSetChanged();
            }
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }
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
        // Toggles between browse and edit. It enters edit mode only if this screen is not editing
        // and Utils.isEdit is false; otherwise it clears both flags and restores the back arrow
        // and the edit title.
        if (isSave && !Utils.isEdit) {
            isSave = false;
            Utils.isEdit = true;
            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            Utils.isEdit = false;
            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }
}
