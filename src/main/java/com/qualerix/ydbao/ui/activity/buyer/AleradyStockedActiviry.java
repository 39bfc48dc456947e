/*
 * Shows the items already stocked for one order, paged through a pull-to-refresh list. onCreate
 * reads order_id from the intent and requests page 1; each pull-up advances mCurrentPage and
 * requests the next page, while pull-down only closes the spinner. Replies arrive on tag 71, where
 * each entry of the data object becomes a Parent carrying its SKU rows as Children and is appended
 * to mList. The adapter then shows the whole accumulated list, a failed request steps the page
 * back, and a non-200 state ends with a no-more-items toast.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ListBuyerFirstAdapterNewAlerady;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已入库
 * <p/>
 */
public class AleradyStockedActiviry extends BaseActivity implements
        CommonToolbarListener, HttpCommonListener {
    private PullToRefreshListView pullToRefreshListView;
    private ListBuyerFirstAdapterNewAlerady adapter;
    private RelativeLayout totalRl;
    private boolean mIsPullDown;
    private boolean isSave = true;
    /**
     * Page number sent with each request, starting at 1; pull-up raises it first and a failed
     * tag-71 request lowers it again.
     */
    private int mCurrentPage = 1;
    private String order_id;
    /**
     * Collects parents from every page loaded; nothing in this class clears it, so each new page
     * is appended after the earlier ones.
     */
    private List<Parent> mList = new ArrayList<>();
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_stocked);
        initCommonToolBar();
        getCommonToolBar().setTitle("入库单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        initPullToRefreshExpandableListView();
        initView();
        // Must run before requestData, which sends order_id; without the extra it stays null.
        getExtra();
        requestData();

    }

    void initView() {
        totalRl = (RelativeLayout) findViewById(R.id.rl_total);
        totalRl.setVisibility(View.GONE);

    }


    void getExtra() {
        order_id = getIntent().getStringExtra("order_id");
    }


    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.notStockdPulltoRefresh);
        // BOTH lets the list be pulled from the top and from the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listview = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads nothing; it only closes the indicator after one second and
                // keeps the items already shown.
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
                // Advances before requesting, so from page 1 a pull-up asks for page 2;
                // onHttpResponseFail undoes the step if the request fails.
                mCurrentPage = mCurrentPage + 1;
                requestData();
                mIsPullDown = false;
            }
        });
    }

    void requestData() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        // With no stored user nothing is sent, and a pull-up in that case still leaves
        // mCurrentPage raised.
        if (user != null) {
            getHttpRequestManager().getAleradyPurchaseListData(user.getVisit_id(), String.valueOf(mCurrentPage), order_id);
        }

    }


    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
        /**
         * 已入库列表
         */
            case 71:
                // Tag 71 carries the stocked list. Any parse failure is caught, printed and closes
                // the spinner.
                try {
                    if (mIsPullDown) {

                    }
                    Log.i("getStockListData", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only state "200" is treated as data; any other state takes the no-more-items
                    // branch below.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // data is an object whose values are the items; its keys are collected
                        // first and each value is then read by key. A missing data field leaves
                        // data null, and the resulting exception falls into the catch block.
                        Iterator<String> keys = data.keys();
                        List<String> list = new ArrayList<>();
                        while (keys.hasNext()) {
                            list.add(keys.next());
                        }
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jb = data.optJSONObject(list.get(i));
                            Parent p = new Parent();
                            p.setNum_iid(jb.optString("num_iid"));
                            p.setTitle(jb.optString("title"));
                            p.setPic_url(jb.optString("pic_url"));
                            p.setProcurement_id(jb.optString("procurement_id"));
                            // An item without sku_list makes length() throw, so the catch ends the
                            // reply and later items are skipped, though earlier ones are already
                            // in mList. An empty array gives a parent with no children.
                            JSONArray sku_list = jb.optJSONArray("sku_list");
                            int length = sku_list.length();
                            List<Children> cL = new ArrayList<>();
                            for (int j = 0; j < length; j++) {
                                // optString returns an empty string for a missing key, so absent
                                // SKU fields never stop parsing here.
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

                            p.setChildList(cL);
                            mList.add(p);
                        }
                        // The adapter is made on the first successful page; later pages pass the
                        // whole accumulated list to updateData.
                        if(adapter == null){
                            adapter = new ListBuyerFirstAdapterNewAlerady(this, mList);
                            listview.setAdapter(adapter);
                        }else{
                            adapter.updateData(mList);
                        }
                        pullToRefreshListView.onRefreshComplete();

                    } else {
                        // The page number is not stepped back here, so if page 3 returns another
                        // state, the next pull-up asks for page 4.
                        pullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshListView.onRefreshComplete();
                                Toast.makeText(AleradyStockedActiviry.this, "没有更多商品", Toast.LENGTH_LONG).show();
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
        if (tag == 71) {
            // Steps the page back so the next pull-up asks for it again: a failed request for page
            // 2 leaves 1, and the next pull-up retries 2. A failed first request leaves 0, so the
            // next pull-up asks for page 1.
            mCurrentPage = mCurrentPage - 1;
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public boolean onLeftImageListener() {
        // The left image is the back arrow set in onCreate.
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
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
}
