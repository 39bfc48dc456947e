/*
 * Result list for a stock-warning search, opened with the keyword and the mode's hint as Intent
 * extras. It pages through requestStockRefer results filtered by the shared WarmEnums.STATUS,
 * which three tabs set. Each item shows as an always-expanded group with its SKU rows as children.
 * Page 1 replaces the list and a pull-up fetches the next page. A 204 or a network failure steps
 * mCurrentPage back, so the next pull-up asks for the same page again.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.adapter.WarmExpandListViewAdapter;
import com.qualerix.ydbao.ui.activity.stockwarning.bean.WarmChild;
import com.qualerix.ydbao.ui.activity.stockwarning.bean.WramParent;
import com.qualerix.ydbao.ui.activity.stockwarning.enums.WarmEnums;
import com.qualerix.ydbao.ui.activity.stockwarning.enums.WarmStatus;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back, cancel and tab clicks and the HTTP callbacks all come to this instance.
 */
public class WarmStockWarming_BoltToActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {

    private TextView backText;
    private LinearLayout headLL;
    private ImageView backImageView;
    private TextView all;
    private ImageView noContent;
    private TextView kcbz;
    private TextView kcjy;
    private EditText editext;
    private TextView cancleText;
    private LinearLayout llllll;
    private PullToRefreshExpandableListView listView;
    private ExpandableListView refreshableView;
    private boolean mIsPullDown;// 是否是下拉刷新
    /**
     * Starts at 1; a status tab sets it back to 1. A pull-up increments it before requesting the
     * next page.
     */
    private int mCurrentPage = 1;// 当前页
    private Context context;
    WarmExpandListViewAdapter adapter;
    private List<WramParent> list = new ArrayList<>();
    /**
     * key and hint come from the launching Intent. hint must equal one of the two strings
     * WarmSearchBoltActivity sends, or requestWarmingListData sends nothing.
     */
    String key;
    String hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_warning2);
        context = this;
        initView();
        initPullToRefreshExpandableListView();
        initListening();
        key = getIntent().getStringExtra("key");
        hint = getIntent().getStringExtra("hint");
        editext.setHint(hint);
        editext.setText(key);
        // The first load uses page 1 and whatever WarmEnums.STATUS currently holds.
        requestWarmingListData();
    }

    /**
     * 关联控件。
     */
    private void initPullToRefreshExpandableListView() {
        listView = (PullToRefreshExpandableListView) findViewById(
                R.id.expandList);
        // Mode BOTH enables both pull-down and pull-up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshableView = listView.getRefreshableView();
        refreshableView.setGroupIndicator(null);// 去掉二级列表里面的向下箭头
        refreshableView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    // Consuming group clicks keeps every group expanded, because onHttpResponse
                    // expands them all after each load.
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        return true;
                    }
                });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            public void onPullDownToRefresh(
                    PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down sends no request; after one second it only ends the refresh animation,
                // so the list is not reloaded.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 调用该方法结束刷新
                        Message message = new Message();
                        listView.onRefreshComplete();
                    }
                }, 1000);
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 下拉到底部进行上拉
                mCurrentPage += 1;
                // Example: at page 2 a pull-up asks for page 3, and a 204 answer puts the counter
                // back to 2 and shows the no-more toast.
                requestWarmingListData();
                mIsPullDown = false;
            }
        });

    }

    private void initView() {
        headLL = (LinearLayout) findViewById(R.id.allllll);
        all = (TextView) findViewById(R.id.warmingAll);
        kcbz = (TextView) findViewById(R.id.kcbz);
        kcjy = (TextView) findViewById(R.id.kcjy);
        backText = (TextView) findViewById(R.id.back_text);
        backImageView = (ImageView) findViewById(R.id.back_btn);
        noContent = (ImageView) findViewById(R.id.noContent);
        editext = (EditText) findViewById(R.id.ttt);
        cancleText = (TextView) findViewById(R.id.aaa_cancle);
    }

    private void initListening() {
        headLL.setOnClickListener(this);
        all.setOnClickListener(this);
        kcbz.setOnClickListener(this);
        kcjy.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backText.setOnClickListener(this);
        cancleText.setOnClickListener(this);
        // Any touch on the search field closes this screen and returns to the one that opened it;
        // returning false still passes the touch on.
        editext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.aaa_cancle:

                finish();
                // Relies on a listener registered through setOnTestListening, as
                // WarmSearchBoltActivity does. With none registered, the null field throws here
                // after finish() was already requested.
                onFinishListening.FinishListening();
                break;
            case R.id.allllll:
                // Opens a new search screen on top rather than returning to the existing one.
                Intent intent = new Intent(context, WarmSearchBoltActivity.class);
                startActivity(intent);
                break;
            case R.id.warmingAll:
                setBlueTextByTag(0);
                // Changes the colour and the shared status, and reloads the list with that status
                // from page 1.
                WarmEnums.STATUS = WarmStatus.ALL;
                mCurrentPage = 1;
                requestWarmingListData();
                break;
            case R.id.kcbz:
                setBlueTextByTag(1);
                WarmEnums.STATUS = WarmStatus.QH;
                mCurrentPage = 1;
                requestWarmingListData();
                break;
            case R.id.kcjy:
                setBlueTextByTag(2);
                WarmEnums.STATUS = WarmStatus.JY;
                mCurrentPage = 1;
                requestWarmingListData();
                break;
        }
    }

    /**
     * 设置所有的字色为黑色
     */
    private void setAllTextToBlack() {
        all.setTextColor(getResources().getColor(R.color.text_black));
        kcbz.setTextColor(getResources().getColor(R.color.text_black));
        kcjy.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 根据tag设置字色为蓝色
     *
     * @param tag
     */
    private void setBlueTextByTag(int tag) {
        // Resets all three tabs to black and then highlights one: 0 is all, 1 is kcbz, 2 is kcjy.
        // Any other value leaves all three black.
        setAllTextToBlack();
        switch (tag) {
            case 0:
                all.setTextColor(getResources().getColor(R.color.title_bg));
                break;
            case 1:
                kcbz.setTextColor(getResources().getColor(R.color.title_bg));
                break;
            case 2:
                kcjy.setTextColor(getResources().getColor(R.color.title_bg));
                break;
        }
    }

    private void requestWarmingListData() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Mirrors WarmSearchBoltActivity: the first hint sends key as the last argument and
            // the second hint sends it as the second argument. The page goes as a decimal string,
            // e.g. "3".
            if ("查询商品名称关键字".equals(hint)) {
                getHttpRequestManager().requestStockRefer(user.getVisit_id(), "", true, "" + mCurrentPage, WarmEnums.STATUS, key);
            } else if ("查询货号名称关键字".equals(hint)) {
                getHttpRequestManager().requestStockRefer(user.getVisit_id(), key, true, "" + mCurrentPage, WarmEnums.STATUS, "");
            }
        }

    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        JSONObject jsonObject;
        JSONArray data;
        JSONObject jb;
        // Ends any pull animation first, whatever the response code.
        listView.onRefreshComplete();
        switch (tag) {
            case 96:
                try {
                    Log.i("库存预警", obj.toString());
                    jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {

                        // Page 1 starts the list afresh and later pages are appended. Each
                        // item must carry "data" and a "sku_list" array, because a missing one
                        // makes optJSONArray return null and length() then throws.
                        if (mCurrentPage == 1) {
                            list.clear();
                        }
                        data = jsonObject.optJSONArray("data");
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            WramParent wramParent = new WramParent();
                            jb = data.optJSONObject(i);
                            wramParent.setTitle(jb.optString("title"));
                            wramParent.setNum_iid(jb.optString("num_iid"));
                            wramParent.setInput_str(jb.optString("input_str"));
                            wramParent.setPic_url(jb.optString("pic_url"));


                            JSONArray sku_list = jb.optJSONArray("sku_list");
                            int length1 = sku_list.length();
                            // With an empty sku_list the parent's child list stays empty.
                            if (length1 != 0) {
                                List<WarmChild> ll = new ArrayList<>();
                                for (int j = 0; j < length1; j++) {
                                    WarmChild child = new WarmChild();

                                    JSONObject jb1 = sku_list.optJSONObject(j);
                                    child.setSku_id(jb1.optString("sku_id"));

                                    child.setProperties_name(jb1.optString("properties_name"));

                                    child.setUpper_limit(jb1.optString("upper_limit"));
                                    child.setLower_limit(jb1.optString("lower_limit"));

                                    child.setNumber(jb1.optString("number"));
                                    ll.add(child);
                                }
                                // 给父项赋值存放子项的集合
                                wramParent.setSku_list(ll);
                            }
                            list.add(wramParent);
                        }

                        // The adapter is created once with list; later loads pass the refreshed
                        // list through updateList.
                        if (adapter != null) {
                            adapter.updateList(list);
                        } else {
                            adapter = new WarmExpandListViewAdapter(list, context, refreshableView);
                            refreshableView.setAdapter(adapter);
                        }
                        noContent.setVisibility(View.GONE);

                        // Expands every group after each load, from 0 to list.size()-1, including
                        // groups loaded from earlier pages.
                        for (int i = 0; i < list.size(); i++) {
                            refreshableView.expandGroup(i);
                        }

                    } else if (state.equals("204")) {
                        // A 204 means no rows for this page. On page 1, or with nothing loaded
                        // yet, the list is emptied and the empty-state image is shown; on a later
                        // page the loaded rows stay and a no-more toast appears.
                        if (list.size() == 0 || mCurrentPage == 1) {
                            list.clear();
                            noContent.setVisibility(View.VISIBLE);
                        } else {
                            noContent.setVisibility(View.GONE);
                            Toast.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
                        }
                        // Steps back the page that a pull-up had advanced, e.g. 3 back to 2, so
                        // the next pull-up retries page 3; page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }
                        // The adapter is still refreshed here, so an emptied list also empties the
                        // view.
                        if (adapter == null) {
                            adapter = new WarmExpandListViewAdapter(list, context, refreshableView);
                            refreshableView.setAdapter(adapter);
                        } else {
                            adapter.updateList(list);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            refreshableView.expandGroup(i);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error leaves list, adapter and mCurrentPage as they were.
                    e.printStackTrace();

                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        listView.onRefreshComplete();
        // Only the stock query (code 96) rolls the page back, in the same way a 204 does.
        if (tag == 96 && mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback that the search screen implements, so this screen's cancel button can close it too.
     */
    public interface OnFinishListening {
        void FinishListening();
    }

    /**
     * One static slot shared by all instances: the last setOnTestListening call wins, and the
     * registered activity stays referenced until it is replaced.
     */
    static OnFinishListening onFinishListening = null;

    public static void setOnTestListening(OnFinishListening e) {
        onFinishListening = e;
    }

}
