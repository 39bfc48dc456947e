/*
 * Shows stock warning items as an expandable list of goods, each group holding its SKU rows, and
 * loads them page by page; a response is handled in onHttpResponse under tag 96. The load-more
 * container, the three status tabs and a failed response all change one shared page counter,
 * mCurrentPage, which decides whether a response replaces or extends list. The status filter lives
 * in the static WarmEnums.STATUS: the tabs set it, each request reads it and onDestroy resets it.
 * A touch listener slides the header layout with the finger and snaps it open or shut on release.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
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

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存预警
 */
public class StockWarningActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {
    /**
     * Drives paging; each response path below calls loadMoreFinish to end the load in progress.
     */
    private LoadMoreListViewContainer mLoadMoreContainer;
    private ExpandableListView listView;
    private LinearLayout spareLayout;
    /**
     * One-based page number. It is incremented before each load-more request and reset to 1 by a
     * status tab.
     */
    private int mCurrentPage = 1;
    WarmExpandListViewAdapter adapter;
    /**
     * Holds every group loaded so far for the current filter; the adapter is built with this same
     * list object, and the same list is passed to updateList on later pages.
     */
    private List<WramParent> list = new ArrayList<>();

    private LinearLayout headLL;
    private TextView all;
    private ExpandableListView refreshableView;
    private TextView kcbz;
    private TextView kcjy;
    private LinearLayout mHeadLayout;
    private float mStartY = 0;
    private float mLastY = 0;
    /**
     * Delta of the latest ACTION_MOVE; ACTION_DOWN does not reset it, so a tap with no move
     * decides the release animation from the previous gesture.
     */
    private float mLastDeltaY;
    private boolean mIsPullDown;
    private TextView backText;
    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_warning);
        // Views are looked up before listeners are attached and before the first request, because
        // the listeners and the response handler use listView, mLoadMoreContainer and the tab
        // views.
        initView();
        initPullToRefreshExpandableListView();
        initListening();
        requestWarmingListData();
        Log.d("StockWarningActivity", "haha");
    }

    private void initView() {
        mHeadLayout = (LinearLayout) findViewById(R.id.new_sales_order_listview_head);
        headLL = (LinearLayout) findViewById(R.id.allllll);
        all = (TextView) findViewById(R.id.warmingAll);
        kcbz = (TextView) findViewById(R.id.kcbz);
        kcjy = (TextView) findViewById(R.id.kcjy);
        backText = (TextView) findViewById(R.id.back_text);
        backImageView = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListening() {
        headLL.setOnClickListener(this);
        all.setOnClickListener(this);
        kcbz.setOnClickListener(this);
        kcjy.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    private void initPullToRefreshExpandableListView() {
        mLoadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container1);
        //设置默认加载更多视图
        mLoadMoreContainer.useDefaultHeader();
        mLoadMoreContainer.setAutoLoadMore(true);
        mLoadMoreContainer.setShowLoadingForFirstPage(true);
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 请求下一页数据:
                mCurrentPage++;
                // The page is raised before the request; onHttpResponseFail lowers it again on
                // failure, so the same page is asked for next time.
                requestWarmingListData();
            }
        });

        listView = (ExpandableListView) findViewById(R.id.load_more_small_image_list_view);
        listView.setGroupIndicator(null); //设置为不显示

        //设置 1F的头视图
        LayoutInflater inflater = LayoutInflater.from(this);
        // This blank header takes list position 0; the touch listener shows it while the finger
        // moves down and hides it while the finger moves up.
        final View headView = inflater.inflate(R.layout.view_footer_empty, null);
        listView.addHeaderView(headView);

        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();

                float translationY = mHeadLayout.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartY = y;
                        mLastY = mStartY;

                        Log.v("MotionEvent:y", String.valueOf(y));
                        Log.v("MotionEvent:mStartY", String.valueOf(mStartY));
                        Log.v("MotionEvent:mLastY", String.valueOf(mLastY));
                        Log.v("MotionEvent:mLastDeltaY", String.valueOf(mLastDeltaY));
                        Log.v("MotionEvent:translY", String.valueOf(translationY));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event, not since ACTION_DOWN, so the header
                        // follows the finger step by step.
                        float mDeltaY = y - mLastY;

                        Log.v("MotionEvent:mDeltaY", String.valueOf(mDeltaY));

                        float newTansY = translationY + mDeltaY;

                        Log.v("MotionEvent:newTansY", String.valueOf(newTansY));

                        // The header moves only while its translation stays within [-height, 0]:
                        // with height 120 and translation -30, a delta of -20 gives -50 and is
                        // applied, but a delta of -100 gives -130 and that step is skipped rather
                        // than clamped, leaving -30.
                        if (newTansY <= 0 && newTansY >= -mHeadLayout.getHeight()) {
                            mHeadLayout.setTranslationY(newTansY);
                            Log.e("MotionEvent:setTransY", "true");

                        }
                        if (mDeltaY > 0) {
                            Log.e("MotionEvent:setvis", "true");

                            headView.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("MotionEvent:setvis", "false");

                            headView.setVisibility(View.GONE);
                        }
                        mLastY = y;
                        mLastDeltaY = mDeltaY;
                        break;
                    case MotionEvent.ACTION_UP:

                        Log.d("newSalesOrderActivity", "mLastDeltaY=" + mLastDeltaY);

                        ObjectAnimator animator;

                        // On release, an upward last move with the list past position 1 (position
                        // 0 is the added header) slides the header fully out to -height; any other
                        // case slides it back to 0, both over 100 ms.
                        if (mLastDeltaY < 0 && (listView.getFirstVisiblePosition() > 1)) {

                            Log.v("newSalesOrderActivity", "listView.first=" + listView.getFirstVisiblePosition());
                            animator = ObjectAnimator.ofFloat(mHeadLayout,
                                    "translationY", mHeadLayout.getTranslationY(),
                                    -mHeadLayout.getHeight());
                        } else {

                            animator = ObjectAnimator.ofFloat(mHeadLayout,
                                    "translationY", mHeadLayout.getTranslationY(), 0);
                        }
                        // 动画的时间
                        animator.setDuration(100);
                        // 启动动画
                        animator.start();
                        // 设置动画执行的变化率
                        animator.setInterpolator(AnimationUtils.loadInterpolator(StockWarningActivity.this, android.R.interpolator.linear));
                        break;
                }
                // Returning false leaves the event to the list, so it still scrolls while the
                // header moves.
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
            case R.id.allllll:
                Intent intent = new Intent(this, WarmSearchBoltActivity.class);
                startActivity(intent);
                break;
            case R.id.warmingAll:
                setBlueTextByTag(0);
                // Tab clicks recolor the tabs, set the shared static filter and reload the list
                // with it from page 1.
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

    private void setAllTextToBlack() {
        all.setTextColor(getResources().getColor(R.color.text_black));
        kcbz.setTextColor(getResources().getColor(R.color.text_black));
        kcjy.setTextColor(getResources().getColor(R.color.text_black));
    }

    private void setBlueTextByTag(int tag) {

        // All three tabs go black first, so for tags 0 to 2 exactly one ends in the title colour,
        // and for any other tag none does.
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
        // No request is sent without a stored user. The page goes as a string and the filter comes
        // from the static WarmEnums.STATUS, so a tab change takes effect on this call.
        if (user != null) {
            getHttpRequestManager().requestStockRefer(user.getVisit_id(), "", true, mCurrentPage + "", WarmEnums.STATUS, "");
        }
    }

    @Override
    public void onHttpResponse(int tag, Object o) {

        switch (tag) {
            // Only tag 96 is handled; responses with other tags are ignored.
            case 96:
                try {
                    Log.i("库存预警", o.toString());
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String state = jsonObject.getString("state");
                    // State "200" carries data and "204" is handled as no data; any other state,
                    // or a JSON parse error, changes nothing on screen.
                    if (state.equals("200")) {
                        // Page 1 starts the list afresh; later pages are appended.
                        if (mCurrentPage == 1) {
                            list.clear();
                        }
                        JSONArray data = jsonObject.optJSONArray("data");
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            // Each element of data becomes one group and each element of its
                            // sku_list one child row; optString yields an empty string for a
                            // missing key.
                            WramParent parent = new WramParent();
                            JSONObject jb = data.optJSONObject(i);
                            parent.setTitle(jb.optString("title"));
                            parent.setNum_iid(jb.optString("num_iid"));
                            parent.setInput_str(jb.optString("input_str"));
                            parent.setPic_url(jb.optString("pic_url"));

                            JSONArray sku_list = jb.optJSONArray("sku_list");
                            int length1 = sku_list.length();
                            // An empty sku_list leaves the parent's sku list empty.
                            if (length1 != 0) {
                                List<WarmChild> ll = new ArrayList<WarmChild>();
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
                                parent.setSku_list(ll);
                            }

                            list.add(parent);
                        }
                        // The first successful page creates the adapter, later pages refresh it. Every
                        // page finishes the load-more footer, so the next one can be asked for.
                        if (adapter != null) {
                            adapter.updateList(list);
                        } else {
                            adapter = new WarmExpandListViewAdapter(list, this, listView);
                            listView.setAdapter(adapter);
                        }
                        mLoadMoreContainer.loadMoreFinish(false, true);
                        // Every group is expanded after each bind, so SKU rows show without a tap.
                        for (int i = 0; i < list.size(); i++) {
                            listView.expandGroup(i);
                        }
                    } else if (state.equals("204")) {
                        // Here (true, false) marks the load as empty with nothing more to load.
                        mLoadMoreContainer.loadMoreFinish(true, false);
                        // A 204 after earlier pages keeps the loaded list and reports no more
                        // data; a 204 on page 1, or with nothing loaded, clears the list and
                        // reports no results for this search. For example, with pages 1 to 3
                        // loaded and page 4 returning 204, the rows of pages 1 to 3 stay.
                        if (list.size() != 0 && mCurrentPage != 1) {
                            Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                        } else {
                            list.clear();
                            Toast.makeText(this, "此搜索无数据", Toast.LENGTH_LONG).show();

                        }
                        // The adapter can also be built here, so an empty first result still gets
                        // an adapter and the empty list is drawn.
                        if (adapter == null) {
                            adapter = new WarmExpandListViewAdapter(list, this, listView);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateList(list);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            listView.expandGroup(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {
        if (tag == 96) {
            // The page raised in onLoadMore is taken back so the next load-more retries it: page 3
            // fails, mCurrentPage goes to 2, and the next onLoadMore asks for 3 again. Page 1 is
            // never lowered.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            // Ends the load in progress while still reporting more to load, so another load-more
            // can start.
            mLoadMoreContainer.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WarmEnums fields are static and outlive this activity, so they are reset here; the
        // next instance's first request then uses the ALL filter instead of the last tab chosen.
        WarmEnums.STATUS = WarmStatus.ALL;
        WarmEnums.INPUTSTRING = "";
        WarmEnums.TITLE = "";
    }
}
