/*
 * Lets the user pick one store for a comparison report and hands it back to the caller as an
 * activity result. onCreate sends the store-list request, binds the views and shows a loading
 * dialog; the reply under tag 11 fills mDataList, is filtered by BoltTags.PLATFORMId into tempList
 * and is shown through a StoreManageAdapter over tempList. Tapping a row returns that store's
 * special_id and shop_name, while the all-stores button returns "0" and "全部". The activity
 * registers itself as the adapter's static listener in initView and clears it in onDestroy; its
 * getPosition only stores the reported value in indexCount.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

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
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 报表中门店管理类：所有门店、部分门店、已添加的门店全部显示
 */
public class ChartStoreManageForDuiBiActivity extends BaseActivity implements HttpCommonListener,StoreManageAdapter.StoreManageAdapterListener, View.OnClickListener{

    /**
     * 标题栏
     */
    private CommonToolBar myToolBar;
    /**
     * 这里是显示已添加到门店的数目
     */
    private TextView countStores;

    /**
     * MainActivity的实例化对象
     */
    private MainActivity mainActivity;
    /**
     * 当用户有门店负责时的布局
     */
    private RelativeLayout myStoreHaveData;
    /**
     * 当用户没有门店负责时的布局
     */
    private RelativeLayout myStoreNoData;
    /**
     * 我的门店服务器返回的数据
     */
    private  ArrayList<MyStoreBean> mDataList = new ArrayList<MyStoreBean>();
    /**
     * 按平台筛选后显示的门店数据
     */
    ArrayList<MyStoreBean> tempList = new ArrayList<>();
    /**
     * 门店列表
     */
    private MyListView myStore;
    /**
     * 我的门店适配器
     */
    private StoreManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView finds every view in this layout, so setContentView must come first.
        setContentView(R.layout.activity_store_manage_chart);

        //获取数据
        getStoresData();

        //初始化控件
        initView();
        // The loading dialog is closed for tag 11 in onHttpResponse, after both the success path
        // and the error paths, and in onHttpResponseFail.
        ProDialog.showDialog(this, "正在加载...");

        //所有门店
        findViewById(R.id.botton_all).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("shopName","全部");
                // The caller gets string extras here, the same types the row click puts into its
                // Bundle.
                intent.putExtra("shopId","0");
                // shopId "0" with shopName "全部" is the result returned
                // for all stores.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Going back only finishes, so the caller receives RESULT_CANCELED with no data unless
        // setResult ran earlier.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * 初始化页面控件
     */
    private void initView() {

        // The views bound below are written by onHttpResponse, so they must exist before the store
        // reply is handled, although the request goes out before initView runs.
        countStores = (TextView) findViewById(R.id.tv_count_stores);
        // Shows 0 until the store list response sets the count.
        countStores.setText("已添加" + indexCount + "家店铺");
        //当用户没有门店时显示的界面
        myStoreNoData = (RelativeLayout) findViewById(R.id.rl_my_store_no_data);
        //当用户有门店时显示的界面
        myStoreHaveData = (RelativeLayout) findViewById(R.id.ll_my_store_have_data);
        myStoreHaveData.setBackgroundColor(getResources().getColor(R.color.my_store_bg));
        //显示门店列表的ListView
        myStore = (MyListView) findViewById(R.id.lv_my_store);
        myStore.setBackgroundColor(Color.WHITE);
        myStore.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tempList backs the adapter, so position picks the same store the row shows; its
                // special_id becomes shopId and shop_name becomes shopName.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("shopId",tempList.get(position).getSpecial_id());
                bundle.putString("shopName",tempList.get(position).getShop_name());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //设置接口回调
        StoreManageAdapter.setStoreManageAdapterListener(this);

    }

    /**
     * 获取门店数据
     */
    public void getStoresData() {
        // Uses the visit_id of the user held by DataManager; the listener is set before the call
        // so the store reply arrives in this activity's callbacks with tag 11.
        User user = DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }
    /**
     * Holds the value last reported through getPosition; in this activity it only feeds the label
     * text set once in initView, which shows 0.
     */
    private int indexCount;

    /**
     * 根据标记监听服务器返回的数据
     *
     * @param tag
     * @param obj
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Tag 11 is the only case; other tags do nothing here and do not close the loading dialog.
        switch (tag) {
            case 11://获取我的门店
                try {
                    Log.i("==MyStoresData==", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Any state other than "200", or any missing key or bad JSON that makes
                    // org.json throw JSONException, ends in the same error toast.
                    if (jsonObject.getString("state").equals("200")) {
                        /*
                         * 主要需要的数据是"data",返回的是json字符串
                         */
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        //"list"中是一个json数组
                        JSONArray jsonArray = new JSONArray(json.getString("list"));
                        // The nested data and list values are JSON strings and are parsed a second
                        // time; addAll appends the parsed stores to mDataList.
                        mDataList.addAll(JSONParser.parseJsonStoreManagers(jsonArray));
                        // The count is taken before filtering, so with three stores on plat_from
                        // "1", "2", "2" and PLATFORMId "2" the label reads 已添加3家店铺 while two rows
                        // are listed.
                        countStores.setText("已添加" + mDataList.size() + "家店铺");
                        //如果BoltTags.PLATFORMId为"0",代表选的是全部平台，直接显示所有门店
                        if ("0".equals(BoltTags.PLATFORMId)) {
                            // tempList now refers to the very list held in mDataList rather than a
                            // copy.
                            tempList = mDataList;
                        } else {
                            //否则只显示对应平台的门店
                            for (int i=0;i<mDataList.size();i++){
                                // Stores are kept only on an exact string match of plat_from with
                                // the chosen platform, in the order the server sent them.
                                if (mDataList.get(i).getPlat_from().equals(BoltTags.PLATFORMId)){
                                    tempList.add(mDataList.get(i));
                                }
                            }
                        }
                        // An empty filtered list shows the no-data layout and also hides the
                        // all-stores button, leaving back as the only exit.
                        if (tempList.size() == 0) {
                            myStoreNoData.setVisibility(View.VISIBLE);
                            myStoreHaveData.setVisibility(View.GONE);
                            findViewById(R.id.botton_all).setVisibility(View.GONE);

                        } else {
                            myStoreNoData.setVisibility(View.GONE);
                            myStoreHaveData.setVisibility(View.VISIBLE);
                            // Both branches build the same adapter over tempList.
                            if ("0".equals(BoltTags.PLATFORMId)) {
                                adapter = new StoreManageAdapter(this, tempList);
                            } else {
                                adapter = new StoreManageAdapter(this, tempList);
                            }
                            myStore.setAdapter(adapter);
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
        // Volley failures on the store request close the dialog and show the generic error text;
        // the lists and views are not touched.
        if (tag == 11) {
            ProDialog.dismissDialog();
            Toast.makeText(this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The listener was set through a static call, so it is reset to null here to stop adapter
        // callbacks from reaching this activity after it is destroyed.
        StoreManageAdapter.setStoreManageAdapterListener(null);
        super.onDestroy();
    }

    @Override
    public void getPosition(int position) {
        indexCount = position;

    }

    /**
     * Present only for View.OnClickListener; the screen's clicks are handled by the listeners
     * created in onCreate and initView.
     */
    @Override
    public void onClick(View view) {

    }


}
