/*
 * Lists the current user's stores and opens the detail or add screen from them. onCreate sets up
 * the toolbar, sends the store list request for the user's visit id, binds the list view to
 * mDataList through a StoreManageAdapter and shows a loading dialog. The tag 11 reply refills
 * mDataList in place, updates the count text and switches between the empty and filled layouts.
 * Tapping a row passes that store's id, special id, name and platform to StoreDetailsActivity, and
 * the toolbar's right image opens AddStoresActivity.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.StoreManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreManageActivity extends BaseActivity implements HttpCommonListener, CommonToolbarListener, StoreManageAdapter.StoreManageAdapterListener {
    private MyListView myStore;
    private RelativeLayout myStoreNoData;
    private RelativeLayout myStoreHaveData;
    private StoreManageAdapter adapter;
    private TextView countStores;
    private int indexCount;
    private MainActivity mainActivity;
    private CommonToolBar myToolBar;
    /**
     * Cleared and refilled in place rather than replaced. The same list is given to the adapter
     * and read by the row click handler.
     */
    private ArrayList<MyStoreBean> mDataList= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manage);
        initCommonToolBar();
        getCommonToolBar().setTitle("我的店铺");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().replaceRightImageView(R.mipmap.btn_store_add);
        getCommonToolBar().showRightImageView();
        setCommListener(this);
        getStoresData();
        initView();
        // This loading dialog is dismissed in onHttpResponse for tag 11 or when the request fails.
        ProDialog.showDialog(this, "正在加载...");
    }

    private void initView() {
        countStores=(TextView)findViewById(R.id.tv_count_stores);
        // indexCount is set only by getPosition, so before any adapter callback this shows 0; the
        // tag 11 reply later overwrites it with the list size.
        countStores.setText("已添加"+indexCount+"家店铺");
        myStoreNoData= (RelativeLayout) findViewById(R.id.rl_my_store_no_data);
        myStoreHaveData=(RelativeLayout) findViewById(R.id.ll_my_store_have_data);
        myStoreHaveData.setBackgroundColor(getResources().getColor(R.color.my_store_bg));
        myStore=(MyListView)findViewById(R.id.lv_my_store);
        myStore.setBackgroundColor(Color.WHITE);
        myStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                               Intent intent = new Intent(StoreManageActivity.this, StoreDetailsActivity.class);
                                               Bundle bundle = new Bundle();
                                               // position indexes mDataList directly. Each of the
                                               // four extras uses a key constant that
                                               // StoreDetailsActivity reads back in onCreate.
                                               bundle.putString(StoreDetailsActivity.STORE_ID,mDataList.get(position).getId());
                                               bundle.putString(StoreDetailsActivity.SPECIAL_ID,mDataList.get(position).getSpecial_id());
                                               bundle.putString(StoreDetailsActivity.SHOP_NAME, mDataList.get(position).getShop_name());
                                               bundle.putString(StoreDetailsActivity.PLAT_FROM,mDataList.get(position).getPlat_from());
                                               intent.putExtras(bundle);
                                               startActivity(intent);
                                           }
                                       }
        );
        adapter=new StoreManageAdapter(this,mDataList);
        myStore.setAdapter(adapter);
        // The callback is registered through a static method on the adapter class, not on this
        // adapter instance, which is why onDestroy resets it to null.
        StoreManageAdapter.setStoreManageAdapterListener(this);
        adapter.notifyDataSetChanged();
    }

    public void getStoresData(){
        User user= DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager=getHttpRequestManager();
        // Setting the listener before the call routes the reply to onHttpResponse below.
        httpRequestManager.setmListener(this);
        // Precondition: DataManager must return a user here, since its visit id is read directly.
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        Intent intent = new Intent();
        intent.setClass(StoreManageActivity.this, AddStoresActivity.class);
        startActivity(intent);
        //进入动画
        overridePendingTransition(R.anim.slide_in_right, R.anim.push_out);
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

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag){
            case 11:
                try {
                    Log.i("==MyStoresData==",obj.toString());
                    JSONObject jsonObject=new JSONObject(obj.toString());
                    // Example: {"state":"200","data":{"list":[...]}} is parsed by reading data and
                    // list back as strings and re-parsing them, which works whether they arrive as
                    // nested JSON or as JSON text.
                    if (jsonObject.getString("state").equals("200")){
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray=new JSONArray(json.getString("list"));
                        mDataList.clear();
                        mDataList.addAll(JSONParser.parseJsonStoreManagers(jsonArray));
                        countStores.setText("已添加"+mDataList.size()+"家店铺");
                        // An empty list shows the no-data layout and hides the list layout; the
                        // adapter is notified only when rows exist.
                        if (mDataList.size()==0) {
                            myStoreNoData.setVisibility(View.VISIBLE);
                            myStoreHaveData.setVisibility(View.GONE);
                        } else {
                            myStoreNoData.setVisibility(View.GONE);
                            myStoreHaveData.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                    }
                    } else {
                        // Any state other than 200 keeps the previous rows and shows the generic
                        // error string.
                        Toast.makeText(this,getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this,getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_LONG).show();
                }
                // Runs after a success, a non-200 state and a parse error alike, so the loading
                // dialog from onCreate closes on each of these paths.
                ProDialog.dismissDialog();
                break;
        }
    }
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Unlike onHttpResponse, this handles every tag: any failure dismisses the loading dialog
        // and shows the error text.
        ProDialog.dismissDialog();
        Toast.makeText(this,getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        StoreManageAdapter.setStoreManageAdapterListener(null);
        super.onDestroy();
    }

    @Override
    public void getPosition(int position) {
        // Stores the adapter's reported value in indexCount, which only initView reads. After
        // loading, the count text comes from mDataList.size().
        indexCount=position;
    }
}
