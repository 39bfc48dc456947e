/*
 * Lists the current user's stores as one row per platform and hands the chosen platform's name and
 * id back to the caller with setResult. onCreate requests the store list over HTTP, shows a
 * loading dialog and wires the "all" and back buttons. The reply arrives in onHttpResponse, is
 * parsed into mDataList and reduced to tempList, which keeps the first store for each plat_from
 * value. tempList feeds both the adapter and the item-click handler, so list positions line up
 * with its entries.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.PlatformManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartPlatformManageActivity extends BaseActivity implements HttpCommonListener,PlatformManageAdapter.StoreManageAdapterListener,View.OnClickListener {

    private ArrayList<MyStoreBean> mDataList = new ArrayList<>();
    /**
     * Holds one store per distinct plat_from. It stays null until a successful non-empty response
     * arrives.
     */
    ArrayList<MyStoreBean> tempList;
    private PlatformManageAdapter adapter;
    private MainActivity mainActivity;
    private MyListView myStore;
    private CommonToolBar myToolBar;
    private RelativeLayout myStoreNoData;
    private RelativeLayout myStoreHaveData;
    //店铺数量
    private TextView countStores;
    /**
     * Only initView reads this, and at that moment in onCreate it still has its default of 0.
     * Later values come from the adapter through getPosition.
     */
    private int indexCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manage_chart1);
        // getStoresData only sends the request. The views the response updates are bound by
        // initView in this same onCreate.
        getStoresData();
        initView();
        ProDialog.showDialog(this, "正在加载...");

        findViewById(R.id.botton_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The "all" choice uses the same extra keys as an item click, with the name "全部"
                // and the id "0".
                intent.putExtra("platformName", "全部");
                intent.putExtra("platformId", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        countStores = (TextView) findViewById(R.id.tv_count_stores);
        countStores.setText("已添加"+indexCount+"家店铺");
        //没有店铺数据
        myStoreNoData = (RelativeLayout) findViewById(R.id.rl_my_store_no_data);
        //有店铺数据
        myStoreHaveData = (RelativeLayout) findViewById(R.id.ll_my_store_have_data);
        myStoreHaveData.setBackgroundColor(this.getResources().getColor(R.color.my_store_bg));
        //店铺列表
        myStore = (MyListView) findViewById(R.id.lv_my_store);
        myStore.setBackgroundColor(-1);
        myStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The position indexes tempList, the list given to the adapter, not mDataList.
                // platformId carries the store's plat_from value.
                bundle.putString("platformName",tempList.get(position).getName());
                bundle.putString("platformId",tempList.get(position).getPlat_from());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Registers this activity as the response listener on the request manager, then requests the
     * stores for the stored user's visit id.
     */
    public void getStoresData() {
        DataManager dataManager = DataManager.getInstance(this);
        User user = dataManager.getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            // Only tag 11 is handled. The loading dialog is dismissed here and in onHttpResponseFail.
            case 11:
                //获取我的店铺列表
                try {
                    Log.i("==MyStoresData==", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The reply is an envelope whose "state" must equal "200". Its "data" member
                    // holds a "list" array, and each level is read as a string and parsed again.
                    String code = jsonObject.getString("state");
                    if (code.equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray = new JSONArray(json.getString("list"));
                            // Clearing first means a repeated response replaces the list instead
                            // of adding to it.
                            mDataList.clear();
                        //请求返回数据解析
                            mDataList.addAll(JSONParser.parseJsonStoreManagers(jsonArray));
                        // The count is taken from every parsed store, not from the per-platform
                        // rows the list shows.
                        countStores.setText("已添加" + mDataList.size() + "家店铺");
                        if (mDataList.size() == 0) {
                            myStoreNoData.setVisibility(View.VISIBLE);
                            myStoreHaveData.setVisibility(View.GONE);
                        } else {
                            myStoreNoData.setVisibility(View.GONE);
                            myStoreHaveData.setVisibility(View.VISIBLE);
                            // Deduplication keeps the first occurrence. For stores with plat_from
                            // A, B, A, tempList holds the first A store and the B store.
                            tempList = new ArrayList<>();
                            for (int i = 0;i < mDataList.size();i++){
                                int temp =0;
                                for (int j=0;j<tempList.size();j++){
                                    if (tempList.get(j).getPlat_from().equals(mDataList.get(i).getPlat_from())){
                                        temp = 1;
                                    }
                                }
                                if (temp == 0){
                                    tempList.add(mDataList.get(i));
                                }
                            }
                            // A new adapter is built on every successful non-empty response,
                            // replacing the previous one.
                            adapter = new PlatformManageAdapter(this, tempList);
                            myStore.setAdapter(adapter);
                            // The listener is registered through a static setter, so the adapter
                            // class keeps a reference to this activity until onDestroy clears it.
                            PlatformManageAdapter.setStoreManageAdapterListener(this);
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
                }
                ProDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        ProDialog.dismissDialog();
        Toast.makeText(this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        PlatformManageAdapter.setStoreManageAdapterListener(null);
        super.onDestroy();
    }

    @Override
    public void getPosition(int position) {
        // Stores the value reported through the adapter's listener callback.
        indexCount = position;
    }

    @Override
    public void onClick(View v) {

    }
}
