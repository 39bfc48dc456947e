/*
 * Shows one item's picture, title and code from four string intent extras, then loads that item's
 * SKU rows from the server. onCreate registers the activity as the HTTP listener and requests the
 * detail list with the stored user's visit id and numId. A response tagged 63 with state "200" is
 * parsed into mData and shown through ListStockTakeDetailAdapter2. The toolbar offers only the
 * back icon, and a failed request leaves the list unchanged.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeDetailAdapter2;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点单详情页，SKU列表通过网络请求加载
 */
public class ListStockTakeDetailActivity2 extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    /**
     * 编辑保存标识
     */
    private boolean isSave = true;

    private boolean mIsPullDown = false;
    private ImageView imageView;

    private TextView tvCommName, tvCommCode;
    private int screenWidth;
    private int screenHeight;
    private ListView listView;

    private User user;
    private ListStockTakeDetailModel detailModel;
    private List<String> list;
    private ListStockTakeDetailAdapter2 listStockTakeDetailAdapter;

    private String numId;
    private String picUrl;
    private String mTitle;
    private String outerId;

    /**
     * Cleared and refilled in place on each tag-63 response instead of being replaced, and this
     * same list is handed to the adapter when the adapter is created.
     */
    private ArrayList<ListStockTakeDetailModel> mData = new ArrayList<>();    //定义集合 存储接口数据

    private int mCurrentPage = 1;    //记录当前的页号 初始值为1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take_detail2);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //初始化标题
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单详情");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        initView();
        //接受intent数据
        Intent intent = getIntent();
        // The item id arrives under the extra key "num_ids" and is sent with the request
        // unchanged.
        numId = intent.getStringExtra("num_ids");
        picUrl = intent.getStringExtra("pic_url");
        mTitle = intent.getStringExtra("title");
        outerId = intent.getStringExtra("outer_id");
        ImageLoader.getInstance().displayImage(picUrl, imageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
        tvCommName.setText(mTitle);
        tvCommCode.setText(outerId);
        //请求数据 显示内容
        requestStockTakeSKUListData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.list_detail_stock_take_list_view2);
        listView.setDivider(this.getResources().getDrawable(R.drawable.divider_all));
        listView.setDividerHeight(1);
        imageView = (ImageView) findViewById(R.id.list_detail_stock_take_circle_img2);
        tvCommName = (TextView) findViewById(R.id.list_detail_stock_take_comm_name2);
        tvCommCode = (TextView) findViewById(R.id.list_detail_stock_take_comm_code2);
    }

    /**
     * 请求绑定商品数据
     */
    private void requestStockTakeSKUListData() {
        // The listener has to be set before the request is sent, or the response would not reach
        // onHttpResponse.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        // When no user is stored, no request is sent and the list stays empty.
        if (user != null) {
            getHttpRequestManager().getListStockTakeDetailList(user.getVisit_id(), numId);
        }
    }

    /**
     * 商品列表
     *
     * @param tag  int tag
     * @param obj  Object
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {

            // Only tag 63 is handled, and responses with any other tag are ignored.
            switch (tag) {
                case 63:
                    try {
                        // The old rows are dropped before parsing, so each response replaces the
                        // list instead of appending to it.
                        mData.clear();
                        Log.i("getStockTakeSKUList", obj.toString());
                        JSONObject jsonObject = new JSONObject(obj.toString());    //将Object转化为jsonObj
                        // The state is compared as the string "200". getString also turns a
                        // numeric state into that text. The "data" value is then parsed again as a
                        // JSON array.
                        if (jsonObject.getString("state").equals("200")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);

                                detailModel = new ListStockTakeDetailModel();
                                // getString throws JSONException when a key is missing, which
                                // jumps to the catch block. Rows parsed before that point stay in
                                // mData, but the adapter is not notified.
                                detailModel.setProperties_name(jsonData.getString("properties_name"));
                                detailModel.setSku_id(jsonData.getString("sku_id"));
                                detailModel.setStock_num(jsonData.getString("stock_num"));

                                mData.add(detailModel);
                            }
                            // The first successful response creates and attaches the adapter, and
                            // later responses only notify it.
                            if (listStockTakeDetailAdapter != null) {
                                listStockTakeDetailAdapter.notifyDataSetChanged();
                            } else {
                                listStockTakeDetailAdapter = new ListStockTakeDetailAdapter2(this, mData);
                                listView.setAdapter(listStockTakeDetailAdapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
    }


    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    @Override
    public boolean onLeftImageListener() {
        // The back icon just closes the screen, and no result or event is sent.
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        // The left and right text items are never shown on this screen, so these callbacks do
        // nothing.
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }
}
