/*
 * Shows a paged list of sales orders, filtered by order status, a set of shops, an order range and
 * a date span. Three drop-down panels sit over the list, and a translucent mask closes them. The
 * filters live in static fields of SalesOrderEnums, so they outlive this activity until onDestroy
 * clears them. Picking a status, confirming shops or confirming the filter panel resets the page
 * to 1, clears the row list and calls requestSalesOrderData. Startup fetches the bound shops
 * first, and the tag-94 response sends the first order request only when at least one shop came
 * back. The range flag and dates are staged in TEMP fields and become the committed filters only
 * on the filter panel's confirm button.
 */
package com.qualerix.ydbao.ui.activity.salesorder.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.NewSalesOrderStoreManageAdapter;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.SalesOrderAdapter;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.SalesOrderStoreManageAdapter;
import com.qualerix.ydbao.ui.activity.salesorder.bean.SalesOrder;
import com.qualerix.ydbao.ui.activity.salesorder.bean.Shop;
import com.qualerix.ydbao.ui.activity.salesorder.enums.OrderFlag;
import com.qualerix.ydbao.ui.activity.salesorder.enums.OrderStatus;
import com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.SearchBarLayout;
import com.android.volley.VolleyError;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.BUYER_SEARCH;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.END_TIME;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.ORDER_FLAG;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.ORDER_STATUS;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.START_TIME;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.STORE_ID_ARRAY;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.TEMP_END_TIME;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.TEMP_ORDER_FLAG;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.TEMP_START_TIME;
import static com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums.TID_SEARCH;

/**
 * Serves as click listener for every panel item and button, as HTTP listener for both the
 * store-list and order-list requests, and as listener for callbacks from the two shop adapters.
 * Each panel's open state is a 0/1 counter. Opening one panel hides the others and zeroes their
 * counters.
 */
public class NewSalesOrderActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener, SalesOrderStoreManageAdapter.OnTestListening, NewSalesOrderStoreManageAdapter.OnSelectListening {
    /**
     * 顶部点击 全部状态，全部店铺
     */
    private TextView allStatus, allShop;
    /**
     * Holds this same activity; onClick uses it for toasts.
     */
    private Context context;
    /**
     * 顶部点击 全部状态 布局
     */
    private LinearLayout allStatusLayout;
    /**
     * 顶部点击 全部店铺 布局
     */
    private RelativeLayout shop_ll;
    /**
     * 顶部点击 全部状态 文字后面箭头
     */
    private ImageView allStatusImageView;
    /**
     * 顶部点击 全部店铺 文字后面箭头
     */
    private ImageView shopImageView;
    /**
     * 顶部 筛选 ll
     */
    private LinearLayout status_ll, blot_ll;
    /**
     * 返回
     */
    private TextView back_TextView;
    private ImageView back_ImageView;
    /**
     * alpha 视图 ImageButton 半透明遮罩，点击关闭浮动视图
     */
    private ImageButton alphaImage;
    /**
     * 搜索栏布局
     */
    private SearchBarLayout clearEditText;
    /**
     * Set by judgeSearchLanIsValue before each order request: null when the search bar's trimmed
     * text is blank, otherwise that trimmed text.
     */
    private String search_field;

    public void setTempToOfficial() {

    }

    //浮动布局显示
    boolean isFirstClickAllShopTextView = false;
    //点击次数
    int statusTemp = 0;//全部状态点击次数
    /**
     * Like statusTemp, shopTemp and boltTemp are 0 while their panel is closed and 1 while it is
     * open. A tap on the panel's header flips the value, and the handlers that open a panel first
     * reset the other two to 0.
     */
    int shopTemp = 0;//全部店铺点击次数
    int boltTemp = 0;//筛选点击次数
    /**
     * A value of 1 means the select-all button currently offers to uncheck every shop, and 0 means
     * it offers to check them all. It starts at 1 to match the tag-94 handler, which checks every
     * shop it loads.
     */
    int selectAll = 1;//全选点击次数

    /**
     * 筛选点击事件 视图
     */
    private ImageView boltImageView;//筛选 图片
    private LinearLayout allShopLayout, searchBoltLayout;
    /**
     * 浮动视图点击事件
     */
    private FrameLayout tkz_fl,  normal_fl, special_fl;//筛选按钮

    private FrameLayout qbzt_fl, dfk_fl, dfh_fl, yfh_fl, yth_fl, jywc_fl, jygb_fl, tkcg_fl;//状态按钮
    /**
     * 店铺选定listviews
     */
    private ListView shopListView;
    private SalesOrderStoreManageAdapter storeManageAdapter;
    /**
     * Created only in the tag-94 branch over mDataList, so each null check on it covers the time
     * before the shop list has arrived.
     */
    private NewSalesOrderStoreManageAdapter newSalesOrderStoreManageAdapter;
    private TextView shopSelect, shopSure;
    private ImageView noContent;

    //列表顶部布局
    private LinearLayout mHeadLayout;
    /**
     * 筛选 范围 点击事件 视图
     */
    private TextView startTime, endTime;
    //自定义dialog 布局 获取时间
    private DateTimePickDialogUtil dateTimePicKDialog;
    private ImageView normalCheck, specialCheck;
    private TextView normal_TextView, special_TextView;
    /**
     * 状态选项文字
     */
    private TextView qbzt_TextView, dfk_TextView, dfh_TextView, yfh_TextView, yth_TextView, jywc_TextView,
            jygb_TextView, tkcg_TextView, tkz_TextView;
    private TextView sure_TV, reSet_TV;// 筛选重置确定按钮

    //点击范围 正常 / 特价 选中状态
    private int normalTemp = 0;
    /**
     * With normalTemp, this is a 0/1 toggle for the range option. Tapping either option zeroes the
     * other, so at most one is 1. setOriginViewByTag rebuilds both from ORDER_FLAG.
     */
    private int specialTemp = 0;
    //网络请求
    private LoadMoreListViewContainer mLoadMoreContainer;
    private PtrClassicFrameLayout mFrame;
    private ListView listView;
    /**
     * The page index starts at 1 and is sent as text. requestPullUpData increments it before
     * sending, and onHttpResponseFail decrements it when an order request for a page above 1
     * fails.
     */
    private int mCurrentPage = 1;//页数
    private boolean mIsPullDown = true;//是否下拉刷新
    /**
     * The order rows shown by SalesOrderAdapter, which receives this same list instance when it is
     * built. Handlers only clear it in place and never assign a new list to it.
     */
    private List<SalesOrder> list = new ArrayList<SalesOrder>();//订单列表
    private SalesOrderAdapter adapter;
    /**
     * The bound shops, filled by the tag-94 branch. Each Shop's checked flag is the shop panel's
     * current, unconfirmed selection, while STORE_ID_ARRAY holds the confirmed one.
     */
    private ArrayList<Shop> mDataList = new ArrayList<>();
    private ScrollView mScrollview;
    private float mStartY = 0;//触摸y坐标
    private float mLastY = 0;
    /**
     * Holds the vertical movement of the latest ACTION_MOVE step. It survives until ACTION_UP,
     * where its sign decides whether the header slides away or comes back.
     */
    private float mLastDeltaY;// 最后Y偏移量
    private int mCurrentFirtItem = 0;//当前列表第一项
    private String orderFalgTemp;

    /**
     * The order of steps matters. ORDER_FLAG is reset first, initView must find the views before
     * initClickListening attaches listeners to them, and requestUserStoreList goes last because
     * its response sends the first order request.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_new_sales_order);
        // ORDER_FLAG is a static field and may still hold a value set earlier, so every new
        // instance starts from ALL.
        SalesOrderEnums.ORDER_FLAG = OrderFlag.ALL;
        initView();
        initClickListening();
        requestUserStoreList();

    }

    /**
     * 动态获取控件 视图
     */
    void initView() {
        // This runs before mHeadLayout is assigned. That is in time, because the touch listener it
        // installs reads mHeadLayout only when a touch event arrives.
        initPullToRefreshExpandableListView();
        mHeadLayout = (LinearLayout) findViewById(R.id.new_sales_order_listview_head);
        back_ImageView = (ImageView) findViewById(R.id.back_btn);
        back_TextView = (TextView) findViewById(R.id.back_text);
        clearEditText = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        searchBoltLayout = (LinearLayout) findViewById(R.id.llllll);
        allStatusLayout = (LinearLayout) findViewById(R.id.allStatus);
        allShopLayout = (LinearLayout) findViewById(R.id.allShop);
        boltImageView = (ImageView) findViewById(R.id.boltImageView);
        shopListView = (ListView) findViewById(R.id.shopListView);
        qbzt_fl = (FrameLayout) findViewById(R.id.qbzt_fl);
        dfk_fl = (FrameLayout) findViewById(R.id.dfk_fl);
        dfh_fl = (FrameLayout) findViewById(R.id.dfh_fl);
        yth_fl = (FrameLayout) findViewById(R.id.yth_fl);
        tkz_fl = (FrameLayout) findViewById(R.id.tkz_fl);
        jywc_fl = (FrameLayout) findViewById(R.id.jywc_fl);
        jygb_fl = (FrameLayout) findViewById(R.id.jygb_fl);
        yfh_fl = (FrameLayout) findViewById(R.id.yfh_fl);
        tkcg_fl = (FrameLayout) findViewById(R.id.tkcg_fl);

        shop_ll = (RelativeLayout) findViewById(R.id.sales_order_sjop_ll);
        status_ll = (LinearLayout) findViewById(R.id.sales_order_status_ll);
        blot_ll = (LinearLayout) findViewById(R.id.sales_order_sx_view_ll);
        allStatusImageView = (ImageView) findViewById(R.id.allStatusImageView);
        shopImageView = (ImageView) findViewById(R.id.shopImageView);
        boltImageView = (ImageView) findViewById(R.id.boltImageView);
        alphaImage = (ImageButton) findViewById(R.id.asdfd);
        qbzt_TextView = (TextView) findViewById(R.id.qbzt);
        dfk_TextView = (TextView) findViewById(R.id.dfk);
        dfh_TextView = (TextView) findViewById(R.id.dfh);
        yth_TextView = (TextView) findViewById(R.id.yth);
        tkz_TextView = (TextView) findViewById(R.id.tkz);
        jywc_TextView = (TextView) findViewById(R.id.jywc);
        jygb_TextView = (TextView) findViewById(R.id.jygb);
        tkcg_TextView = (TextView) findViewById(R.id.tkcg);
        yfh_TextView = (TextView) findViewById(R.id.yfh);
        allStatus = (TextView) findViewById(R.id.allstatus_TextView);
        allShop = (TextView) findViewById(R.id.allShop_TextView);

        normal_fl = (FrameLayout) findViewById(R.id.normal_fl);
        special_fl = (FrameLayout) findViewById(R.id.special_fl);
        normalCheck = (ImageView) findViewById(R.id.normalCheck);
        specialCheck = (ImageView) findViewById(R.id.specialCheck);
        normal_TextView = (TextView) findViewById(R.id.normal);
        special_TextView = (TextView) findViewById(R.id.special);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        sure_TV = (TextView) findViewById(R.id.bolt_sure);
        reSet_TV = (TextView) findViewById(R.id.bolt_reSet);
        shopSelect = (TextView) findViewById(R.id.shop_selectAll);
        shopSure = (TextView) findViewById(R.id.shop_sure);
        noContent = (ImageView) findViewById(R.id.noContent);
    }

    /**
     * 添加监听
     */
    void initClickListening() {
        // Both setters are called on the adapter classes rather than on instances, so this
        // registration can happen before either adapter exists.
        SalesOrderStoreManageAdapter.setOnTestListening(this);
        NewSalesOrderStoreManageAdapter.setOnTestListening(this);
        allStatusLayout.setOnClickListener(this);
        allShopLayout.setOnClickListener(this);
        boltImageView.setOnClickListener(this);
        alphaImage.setOnClickListener(this);
        qbzt_fl.setOnClickListener(this);
        dfk_fl.setOnClickListener(this);
        dfh_fl.setOnClickListener(this);
        yth_fl.setOnClickListener(this);
        tkz_fl.setOnClickListener(this);
        jywc_fl.setOnClickListener(this);
        jygb_fl.setOnClickListener(this);
        yfh_fl.setOnClickListener(this);
        tkcg_fl.setOnClickListener(this);
        normal_fl.setOnClickListener(this);
        special_fl.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        sure_TV.setOnClickListener(this);
        reSet_TV.setOnClickListener(this);
        searchBoltLayout.setOnClickListener(this);
        back_TextView.setOnClickListener(this);
        back_ImageView.setOnClickListener(this);
        shopSure.setOnClickListener(this);
        shopSelect.setOnClickListener(this);
        // This only moves the page counter back to 1 and sends nothing; the first order request
        // comes from the store-list response.
        requestPullDownData();
    }

    private void initPullToRefreshExpandableListView() {
        mLoadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container1);
        mLoadMoreContainer.useDefaultHeader();
        mLoadMoreContainer.setAutoLoadMore(true); // 自动加载更多
        mLoadMoreContainer.setShowLoadingForFirstPage(true);//首页加载显示
        // Each load-more event from the container advances the page and sends one order request.
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                requestPullUpData();
            }
        });

        listView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // A spacer view is added as list header, so it takes list position 0. The touch listener
        // shows it while the finger moves down and hides it while the finger moves up.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null);
        listView.addHeaderView(headView);
        // Moves the filter bar, mHeadLayout, with the finger and snaps it into place on release.
        // Returning false leaves every event to the ListView, so normal scrolling still happens.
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
                        // The step is measured from the previous event, not from mStartY, so each
                        // move shifts the header by that step's distance only.
                        float mDeltaY = y - mLastY;// 滑动距离
                        Log.v("MotionEvent:mDeltaY", String.valueOf(mDeltaY));
                        float newTansY = translationY + mDeltaY;
                        Log.v("MotionEvent:newTansY", String.valueOf(newTansY));

                        // 头部布局在可移动范围内时跟随手指移动
                        if (newTansY <= 0 && newTansY >= -mHeadLayout.getHeight()) {
                            mHeadLayout.setTranslationY(newTansY);
                            Log.e("MotionEvent:setTransY", "true");
                        }
                        // A positive step means the finger moved down the screen, so the spacer
                        // header is shown.
                        if (mDeltaY > 0) {
                            Log.e("MotionEvent:setvis", "true");
                            headView.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("MotionEvent:setvis", "false");
                            headView.setVisibility(View.GONE);
                        }
                        mLastY = y;// 记住上次触摸屏的位置
                        mLastDeltaY = mDeltaY;
                        break;

                    case MotionEvent.ACTION_UP:
                        ObjectAnimator animator;
                        Log.d("newSalesOrderActivity", "mLastDeltaY=" + mLastDeltaY);
                        // Position 0 is the spacer header, so a first visible position above 1
                        // means the list has scrolled past its first order row. Only then does a
                        // last upward step hide the bar fully, at minus its height. Every other
                        // release, including a last downward step, animates it back to 0.
                        if (mLastDeltaY < 0 && listView.getFirstVisiblePosition() > 1) {//手指上滑,且当前不在listview首页
                            Log.v("newSalesOrderActivity", "listView.first=" + listView.getFirstVisiblePosition());
                            animator = ObjectAnimator.ofFloat(mHeadLayout, "translationY",
                                    new float[] { mHeadLayout.getTranslationY(), -mHeadLayout.getHeight() });
                        } else { // 其余情况 头部布局复位
                            animator = ObjectAnimator.ofFloat(mHeadLayout, "translationY",
                                    new float[] { mHeadLayout.getTranslationY(), 0 });
                        }
                        // The snap animation runs for 100 ms from the current translation.
                        animator.setDuration(100);
                        animator.start();
                        animator.setInterpolator(
                                AnimationUtils.loadInterpolator(NewSalesOrderActivity.this,
                                        android.R.interpolator.linear));
                        break;
                    default:

                        break;
                }
                return false;
            }
        });

    }

    /**
     * Sends one page request with the current static filters. Callers that change a filter must
     * set mCurrentPage to 1 and clear list first, because the tag-93 response appends rows; the
     * adapter is told of that clear here, as a failed request never tells it.
     */
    private void requestSalesOrderData() {
        if (mCurrentPage == 1 && adapter != null) adapter.notifyDataSetChanged();
        ProDialog.showDialog(this, "正在加载...");
        //判断 搜索栏中是否有文字
        judgeSearchLanIsValue();
        // The listener is set again before each call because the same manager also serves the
        // store-list request, and both responses must come back to this activity's onHttpResponse.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // Every filter argument is read from the static fields at call time, and the page goes
            // as text, so page 2 is sent as "2".
            getHttpRequestManager()
                    .getSalesOrderList(user.getVisit_id(), "", END_TIME, ORDER_FLAG, ORDER_STATUS,
                            mCurrentPage + "", START_TIME, STORE_ID_ARRAY, "");
        }
    }

    /**
     * Called once from onCreate. Its tag-94 response builds the shop list, sets STORE_ID_ARRAY and
     * triggers the first order load.
     */
    private void requestUserStoreList() {//刚进入获取店铺
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getStoreList(user.getVisit_id(), true);
        }
    }

    /**
     * Moves back to page 1 without clearing the list or sending a request; both are left to the
     * caller.
     */
    private void requestPullDownData() {//重置为第一页
        mIsPullDown = false;
        mCurrentPage = 1;
        mIsPullDown = true;
    }

    /**
     * Advances the page before requesting. If the request fails, onHttpResponseFail undoes the
     * step: page 2 failing leaves mCurrentPage at 1, so the next load-more asks for page 2 again.
     */
    private void requestPullUpData() {
        mCurrentPage++;
        requestSalesOrderData();
    }

    /**
     * 获取所有店铺
     */
    public void getStoresData() {
        User user = DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());

    }

    //自定义dateTimePicker
    public void showDatePickerDialog(TextView riqi, int tag) {
        // A new picker is built on every call, seeded with today's date in getCurrentTime's
        // format. Both callers in onClick pass tag 0.
        dateTimePicKDialog = new DateTimePickDialogUtil(NewSalesOrderActivity.this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    /*
    * 得到当前时间
    * */
    public String getCurrentTime() {
        // The pattern gives a zero-padded year, month and day, each followed by the 年, 月 or 日
        // character.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Stages the panel's trimmed date texts into the TEMP fields. Its only caller is judgeisNull,
     * after the dates pass its checks.
     */
    public void boltBack() {
        String st = startTime.getText().toString().trim();
        String et = endTime.getText().toString().trim();
        TEMP_START_TIME = st;
        TEMP_END_TIME = et;
    }

    /**
     * Returns true when the filter confirm may go ahead. It returns false, with a toast, when only
     * one of the two dates is filled or when judgeDate returns 1, which the code treats as the
     * start date falling after the end date. When both dates are empty, they still go through
     * judgeDate before being staged.
     */
    public boolean judgeisNull() {//时间是否为空
        boolean isHaveNull = true;
        String st = startTime.getText().toString().trim();
        String et = endTime.getText().toString().trim();
        if ((st.length() != 0 && et.length() == 0) || (st.length() == 0 && et.length() != 0)) {
            Toast.makeText(this, "请将开始和结束日期填写完整", Toast.LENGTH_LONG).show();
            isHaveNull = false;
        } else {
            if (judgeDate(st, et) != 1) {
                boltBack();
            } else {
                Toast.makeText(this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
                isHaveNull = false;
            }
        }
        return isHaveNull;
    }

    /**
     * A static two-argument overload, told apart from the instance judgeDate(String) below by its
     * number of arguments. It returns DateUtils.compare_date's result unchanged.
     */
    public static int judgeDate(String DATE1, String DATE2) {

        return DateUtils.compare_date(DATE1, DATE2);
    }

    /**
     * 判断 搜索栏中是否有文字
     */
    private void judgeSearchLanIsValue() {
        // The text is trimmed before the check, so a bar holding only spaces counts as blank and
        // leaves search_field null.
        if (clearEditText.getEditor().getText().toString().trim().length() == 0) {
            search_field = null;
        } else {
            search_field = clearEditText.getEditor().getText().toString().trim();
        }
    }

    @SuppressWarnings("deprecation") @Override
    public void onClick(View v) {//视图点击事件
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.startTime:
                showDatePickerDialog(startTime, 0);
                break;
            case R.id.endTime:
                showDatePickerDialog(endTime, 0);
                break;

            // Closes any open panel and zeroes all three counters before leaving, so no panel is
            // shown open when the user comes back.
            case R.id.llllll://搜索 跳转
                Intent intent = new Intent(this, SearchBoltActivity.class);
                hideView();
                setOriginImageView();
                alphaImage.setVisibility(View.GONE);
                setTitleColorToBlack();
                boltTemp = 0;
                statusTemp = 0;
                shopTemp = 0;

                startActivity(intent);

                break;
            // Worked toggle: with the status panel closed (statusTemp 0), a tap shows the panel
            // and the mask, and a second tap hides both. hideView and the counter resets run
            // first, so a shop or filter panel that was open is closed. The title turns blue while
            // the panel is open and black again when it closes.
            case R.id.allStatus://顶部状态视图如下设置
                setTitleColorToBlack();
                allStatus.setTextColor(getResources().getColor(R.color.title_bg));
                hideView();
                setOriginImageView();
                boltTemp = 0;
                shopTemp = 0;
                if (statusTemp == 0) {
                    status_ll.setVisibility(View.VISIBLE);
                    statusTemp = 1;
                    allStatusImageView.setImageResource(R.mipmap.icon_epitriquetrum);
                    alphaImage.setVisibility(View.VISIBLE);
                } else if (statusTemp == 1) {
                    status_ll.setVisibility(View.GONE);
                    allStatusImageView.setImageResource(R.mipmap.icon_lowertriangular);
                    statusTemp = 0;
                    alphaImage.setVisibility(View.GONE);
                    setTitleColorToBlack();
                }

                break;
            case R.id.allShop://顶部点击 店铺
                setTitleColorToBlack();
                allShop.setTextColor(getResources().getColor(R.color.title_bg));
                hideView();
                setOriginImageView();
                statusTemp = 0;
                boltTemp = 0;
                if (shopTemp == 0) {

                    shop_ll.setVisibility(View.VISIBLE);
                    shopTemp = 1;
                    shopImageView.setImageResource(R.mipmap.icon_epitriquetrum);

                    alphaImage.setVisibility(View.VISIBLE);
                } else if (shopTemp == 1) {
                    shop_ll.setVisibility(View.GONE);
                    shopTemp = 0;
                    shopImageView.setImageResource(R.mipmap.icon_lowertriangular);
                    alphaImage.setVisibility(View.GONE);
                    setTitleColorToBlack();
                }
                // This runs on both open and close. It resets every shop's check mark from
                // STORE_ID_ARRAY, so checks toggled without confirming are dropped.
                showShopsByIds();
                break;
            case R.id.boltImageView://筛选 点击如下状态
                setTitleColorToBlack();
                hideView();
                setOriginImageView();
                //如果设置过时间，恢复上次时间
                if (START_TIME.length() == 0) {
                    startTime.setText("");
                } else {
                    startTime.setText(START_TIME.substring(0, 10));
                }
                if (END_TIME.length() == 0) {
                    endTime.setText("");
                } else {
                    endTime.setText(END_TIME.substring(0, 10));
                }

                statusTemp = 0;
                shopTemp = 0;
                if (boltTemp == 0) {
                    blot_ll.setVisibility(View.VISIBLE);
                    boltTemp = 1;
                    boltImageView.setImageResource(R.mipmap.screen_blue);
                    alphaImage.setVisibility(View.VISIBLE);
                } else if (boltTemp == 1) {
                    blot_ll.setVisibility(View.GONE);
                    boltTemp = 0;
                    boltImageView.setImageResource(R.mipmap.screen_out);
                    alphaImage.setVisibility(View.GONE);
                    setTitleColorToBlack();
                }
                // Restores the normal/special check marks, and the pending flag, from the committed
                // ORDER_FLAG, so an unconfirmed range choice is neither shown nor applied.
                setOriginViewByTag();
                TEMP_ORDER_FLAG = ORDER_FLAG + "";
                break;
            // A tap on the mask closes every panel. It also drops an unconfirmed range choice by
            // copying ORDER_FLAG back into TEMP_ORDER_FLAG. Unconfirmed shop checks are dropped
            // later, when the shop panel next opens.
            case R.id.asdfd:
                hideView();
                setOriginImageView();
                alphaImage.setVisibility(View.GONE);
                setTitleColorToBlack();
                boltTemp = 0;
                statusTemp = 0;
                shopTemp = 0;
                TEMP_ORDER_FLAG = ORDER_FLAG + "";
                break;
            //店铺 全选 事件
            case R.id.shop_selectAll:
                // With 0, every shop is checked and the value becomes 1; with 1, every shop is
                // unchecked and it becomes 0. Only the panel's checks change here; STORE_ID_ARRAY
                // waits for the confirm button.
                if (selectAll == 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(true);
                    }
                    selectAll = 1;
                    shopSelect.setText("取消全选");
                } else {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    selectAll = 0;
                    shopSelect.setText("全选");
                }
                if (newSalesOrderStoreManageAdapter != null) {
                    newSalesOrderStoreManageAdapter.updateData(mDataList);
                }
                break;
            //店铺栏点击事件
            case R.id.shop_sure:
                // The confirm is refused when no shop is checked, which also covers an empty shop
                // list. Otherwise getSpecialIds rebuilds STORE_ID_ARRAY before
                // requestSalesOrderData reads it.
                if (shopIsNotSelectedAll()) {
                    Toast.makeText(context, "至少选择一个店铺", Toast.LENGTH_LONG).show();
                } else {
                    getSpecialIds();
                    list.clear();
                    mCurrentPage = 1;
                    hideView();
                    setOriginImageView();
                    alphaImage.setVisibility(View.GONE);
                    setTitleColorToBlack();
                    boltTemp = 0;
                    statusTemp = 0;
                    shopTemp = 0;
                    requestSalesOrderData();
                    // The single-shop test comes before the all-shops test, so when just one shop
                    // is bound and checked, its name is shown. For example, two of three shops
                    // checked gives the multiple-shops label.
                    if (shopIsSelectedNum() == 1) {
                        allShop.setText(shopIsSelectedShopName());
                    } else if (shopIsSelectedAll()) {
                        allShop.setText("全部店铺");
                    } else {
                        allShop.setText("多个店铺");
                    }
                }
                break;
            // Each status item follows the same order: page 1 and an empty list, then the new
            // ORDER_STATUS, then the request, then the panel closes. The title takes the chosen
            // status name.
            case R.id.qbzt_fl://全部状态
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                qbzt_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.ALL;
                allStatus.setText("全部状态");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.dfk_fl:// 待付款状态
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                dfk_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.DAIFUHUO;
                allStatus.setText("待付款");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.dfh_fl://待发货
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                dfh_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.DAIFAHUO;
                allStatus.setText("待发货");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.yfh_fl://已发货
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                yfh_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.YIAFHUO;
                allStatus.setText("已发货");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.jywc_fl://交易完成
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                jywc_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.JIAOYICHENGGONG;
                allStatus.setText("交易成功");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.tkcg_fl://退款成功
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                tkcg_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.TUIKUANCHEGNGONG;
                allStatus.setText("退款成功");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            case R.id.jygb_fl://交易关闭
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                jygb_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                ORDER_STATUS = OrderStatus.JIAOYIGUANBI;
                allStatus.setText("交易关闭");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;

            // Tapping normal while it is unselected stages NORMAL_ORDER in TEMP_ORDER_FLAG, and
            // tapping it again stages ALL. The special option is deselected either way. Nothing is
            // committed until bolt_sure.
            case R.id.normal_fl://筛选 正常订单事件处理
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                specialTemp = 0;
                if (normalTemp == 0) {
                    normalCheck.setVisibility(View.VISIBLE);
                    normal_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                    normalTemp = 1;
                    TEMP_ORDER_FLAG = OrderFlag.NORMAL_ORDER;
                } else if (normalTemp == 1) {
                    normalCheck.setVisibility(View.GONE);
                    normal_TextView.setTextColor(getResources().getColor(R.color.text_black));
                    normalTemp = 0;
                    TEMP_ORDER_FLAG = OrderFlag.ALL;
                }
                break;
            case R.id.special_fl://筛选 特价订单事件
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                normalTemp = 0;
                if (specialTemp == 0) {
                    specialCheck.setVisibility(View.VISIBLE);
                    special_TextView.setTextColor(getResources().getColor(R.color.title_bg));
                    specialTemp = 1;
                    TEMP_ORDER_FLAG = OrderFlag.SPECIL_ORDER;
                } else if (specialTemp == 1) {
                    specialCheck.setVisibility(View.GONE);
                    special_TextView.setTextColor(getResources().getColor(R.color.text_black));
                    specialTemp = 0;
                    TEMP_ORDER_FLAG = OrderFlag.ALL;
                }
                break;

            // The reset clears the committed ORDER_FLAG, START_TIME and END_TIME at once, not just
            // the staged values. It sends no request, so the list keeps its rows until the next
            // request.
            case R.id.bolt_reSet://筛选 范围 重置
                reSetRangeState();
                break;

            case R.id.bolt_sure:// 筛选视图点击如下界面
                //只需要判断时间
                if (judgeisNull()) {
                    list.clear();
                    mCurrentPage = 1;
                    clickHalfAlpha();
                    setTempToOfficial();
                    // The commit happens in this order: the staged flag is copied, setDateStatus
                    // turns the panel texts into START_TIME and END_TIME, and the request comes
                    // last so it sees both.
                    ORDER_FLAG = TEMP_ORDER_FLAG + "";
                    setDateStatus();
                    requestSalesOrderData();
                }
                break;
        }
    }

    /**
     * 关闭 浮动视图
     */
    public void clickHalfAlpha() {
        hideView();
        setOriginImageView();
        alphaImage.setVisibility(View.GONE);
        setTitleColorToBlack();
        boltTemp = 0;
        statusTemp = 0;
        shopTemp = 0;
    }

    /**
     * 隐藏 浮动视图
     */
    public void hideView() {
        shop_ll.setVisibility(View.GONE);
        status_ll.setVisibility(View.GONE);
        blot_ll.setVisibility(View.GONE);
    }

    /**
     * 点击文字 箭头朝下
     */
    public void setOriginImageView() {
        allStatusImageView.setImageResource(R.mipmap.icon_lowertriangular);
        shopImageView.setImageResource(R.mipmap.icon_lowertriangular);
        boltImageView.setImageResource(R.mipmap.screen_out);
    }

    /**
     * 状态视图设置 文字颜色黑色
     */
    void setTSortTextViewColorToBlack() {
        qbzt_TextView.setTextColor(getResources().getColor(R.color.text_black));
        dfk_TextView.setTextColor(getResources().getColor(R.color.text_black));
        dfh_TextView.setTextColor(getResources().getColor(R.color.text_black));
        yth_TextView.setTextColor(getResources().getColor(R.color.text_black));
        tkz_TextView.setTextColor(getResources().getColor(R.color.text_black));
        jywc_TextView.setTextColor(getResources().getColor(R.color.text_black));
        jygb_TextView.setTextColor(getResources().getColor(R.color.text_black));
        yfh_TextView.setTextColor(getResources().getColor(R.color.text_black));
        jywc_TextView.setTextColor(getResources().getColor(R.color.text_black));
        tkcg_TextView.setTextColor(getResources().getColor(R.color.text_black));
    }

    private void setSortState2Zero() {

    }

    /**
     * 顶部 标题颜色 变黑色
     */
    private void setTitleColorToBlack() {
        allStatus.setTextColor(getResources().getColor(R.color.text_black));
        allShop.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 顶部 标题颜色 变蓝色
     */
    private void setTitleColorToBlue() {
        allStatus.setTextColor(getResources().getColor(R.color.title_bg));
        allShop.setTextColor(getResources().getColor(R.color.title_bg));
    }

    /**
     * 筛选视图中的 范围图标设置 全部隐藏
     */
    void setRangeImageViewStateTohiden() {
        normalCheck.setVisibility(View.GONE);
        specialCheck.setVisibility(View.GONE);
    }

    /**
     * 筛选视图中的 范围文字颜色 设为黑色
     */
    void setRangeTextViewColorToBlack() {
        normal_TextView.setTextColor(getResources().getColor(R.color.text_black));
        special_TextView.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 标志位
     */
    void setRangeStateToZero() {
        ORDER_FLAG = OrderFlag.ALL;
        TEMP_ORDER_FLAG = OrderFlag.ALL;
        normalTemp = 0;
        specialTemp = 0;
    }

    /**
     * 设置 " "
     */
    void setRangeEditextToNull() {
        startTime.setText("");
        endTime.setText("");
        START_TIME = "";
        END_TIME = "";
    }

    /**
     * 筛选结果重置
     */
    private void reSetRangeState() {
        setRangeTextViewColorToBlack();
        setRangeStateToZero();
        setRangeImageViewStateTohiden();
        setRangeEditextToNull();
    }

    /**
     * 重置 所有查询条件
     */
    public void setOrigin() {
        TEMP_END_TIME = "";
        TEMP_START_TIME = "";
        TEMP_ORDER_FLAG = "";
        END_TIME = "";
        START_TIME = "";
        ORDER_FLAG = OrderFlag.ALL;
        ORDER_STATUS = OrderStatus.ALL;
        STORE_ID_ARRAY = "";
        BUYER_SEARCH = "";
        TID_SEARCH = "";
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clearing the static filters here lets the next instance of this screen start unfiltered.
        setOrigin();
    }

    /**
     * ORDER_FLAG is compared as text: "1" marks the normal option and "2" the special option. Any
     * other value leaves both marks hidden and both toggles at 0.
     */
    public void setOriginViewByTag() {
        setRangeTextViewColorToBlack();
        setRangeImageViewStateTohiden();
        if ("1".equals(ORDER_FLAG)) {
            normalTemp = 1;
            specialTemp = 0;
            normal_TextView.setTextColor(getResources().getColor(R.color.title_bg));
            normalCheck.setVisibility(View.VISIBLE);
        } else if ("2".equals(ORDER_FLAG)) {
            normalTemp = 0;
            specialTemp = 1;
            special_TextView.setTextColor(getResources().getColor(R.color.title_bg));
            specialCheck.setVisibility(View.VISIBLE);
        } else {
            specialTemp = 0;
            normalTemp = 0;
        }
    }

    /**
     * For tag 93, rows are only ever appended to list, so if page 1 returned 20 rows and page 2
     * returns 15, list holds 35. For tag 94, the shop list and the initial STORE_ID_ARRAY are
     * built.
     */
    @Override public void onHttpResponse(final int tag, final Object obj) {
        switch (tag) {
            case 93:// 订单列表
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // state is read with getString, so a body without it throws JSONException and
                    // ends in the catch below.
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray order_list = data.optJSONArray("order_list");
                        int length = order_list.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jb = order_list.optJSONObject(i);
                            SalesOrder so = new SalesOrder();
                            so.setTid(jb.optString("tid"));
                            so.setVisit_id(jb.optString("visit_id"));
                            so.setCreated(jb.optString("created"));
                            so.setTotal_num(jb.optString("total_num"));
                            so.setPayment(jb.optString("payment"));
                            so.setBuyer_nick(jb.optString("buyer_nick"));
                            so.setStatus(jb.optString("status"));
                            so.setSelf_tag(jb.optString("self_tag"));
                            so.setProfit(jb.optString("profit"));
                            so.setSpecial_id(jb.optString("special_id"));
                            so.setShop_name(jb.optString("shop_name"));
                            list.add(so);
                        }

                        noContent.setVisibility(View.GONE);

                        // The first successful response builds the adapter over list and
                        // mDataList. Later responses push list again and end the load with more
                        // pages still allowed.
                        if (adapter == null) {
                            adapter = new SalesOrderAdapter(this, list, mDataList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(list);
                            mLoadMoreContainer.loadMoreFinish(false, true);
                        }
                    } else if (state.equals("204")) {
                        mLoadMoreContainer.loadMoreFinish(true, false);
                        // An empty first page clears the rows and shows the empty image. An empty
                        // later page with rows already shown only toasts: page 3 returning 204
                        // with 40 rows on screen keeps all 40.
                        if (list.size() == 0 || mCurrentPage == 1) {
                            list.clear();
                            noContent.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                            noContent.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                // The dialog is dismissed for every tag-93 outcome, including state values other
                // than 200 and 204.
                ProDialog.dismissDialog();
                break;
            case 94:// 店铺列表
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            Shop shop = new Shop();
                            JSONObject jsonObject1 = data.optJSONObject(i);
                            shop.setVisit_id(jsonObject1.optString("visit_id"));
                            shop.setShop_name(jsonObject1.optString("shop_name"));
                            shop.setSpecial_id(jsonObject1.optString("special_id"));
                            shop.setPt_img_url(jsonObject1.optString("pt_img_url"));
                            shop.setPlat_from(jsonObject1.optString("plat_from"));
                            // Every loaded shop starts checked, so the first STORE_ID_ARRAY names
                            // all bound shops.
                            shop.setChecked(true);
                            mDataList.add(shop);
                        }
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).isChecked()) {
                                list.add(mDataList.get(i).getSpecial_id());
                            }
                        }
                        // Worked join: special ids 7 and 9 give "7,9" and then "[7,9]". No shops
                        // give "[]", because the trailing-comma removal is skipped on an empty
                        // builder.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            sb.append(list.get(i) + ",");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }

                        String jj = "[" + sb.toString() + "]";
                        STORE_ID_ARRAY = jj;
                        newSalesOrderStoreManageAdapter =
                                new NewSalesOrderStoreManageAdapter(this, mDataList);
                        shopListView.setAdapter(newSalesOrderStoreManageAdapter);
                        // With no bound shops, no order request is sent.
                        if (mDataList.size() == 0) {
                            Toast.makeText(this, "暂无绑定店铺", Toast.LENGTH_LONG).show();
                        } else {
                            requestSalesOrderData();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                ProDialog.dismissDialog();
                break;

        }
    }

    /**
     * Any failed request, order or store, ends the load-more footer's loading, so a later scroll
     * asks again.
     */
    @Override public void onHttpResponseFail(final int tag, final VolleyError error) {
        if (tag == 93 && mCurrentPage > 1) {
            // For example, page 3 failing drops the counter to 2, and the next load-more
            // increments it back to 3 and asks again. A failure on page 1 leaves the counter at 1.
            mCurrentPage--;
        }
        mLoadMoreContainer.loadMoreFinish(false, true);
        ProDialog.dismissDialog();
    }

    /**
     * Closes every panel and the mask but resets only shopTemp; statusTemp and boltTemp keep their
     * values.
     */
    @Override public void TestListening() {
        hideView();
        alphaImage.setVisibility(View.GONE);
        setOriginImageView();
        setTitleColorToBlack();
        shopTemp = 0;
    }

    //***********************************************  以下是 店铺筛选 调用接口***************start****

    public String getSpecialIds() {
        if (shopIsSelectedAll()) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isChecked()) {
                    list.add(mDataList.get(i).getSpecial_id());
                }
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + ",");
            }
            sb.deleteCharAt(sb.length() - 1);
            String jj = "[" + sb.toString() + "]";
            STORE_ID_ARRAY = jj;

            return "";
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isChecked()) {
                    list.add(mDataList.get(i).getSpecial_id());
                }
            }


            if (list.size() == 0) {
                STORE_ID_ARRAY = "";
                return "";
            } else {

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i) + ",");
                }
                sb.deleteCharAt(sb.length() - 1);
                String jj = "[" + sb.toString() + "]";
                STORE_ID_ARRAY = jj;
                return jj;
            }
        }
    }

    /**
     * 店铺是否全选
     */
    public boolean shopIsSelectedAll() {
        // An empty shop list returns true, because no shop is unchecked.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked() == false) {
                return false;
            }
        }
        return true;
    }

    public int shopIsSelectedNum() {
        int num = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns the name of the first checked shop in list order, or "" when no shop is checked.
     */
    public String shopIsSelectedShopName() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                return mDataList.get(i).getShop_name();
            }
        }
        return "";
    }

    /**
     * 店铺是否一个都未选
     */
    public boolean shopIsNotSelectedAll() {
        // Also returns true on an empty shop list. shop_sure checks this before anything else, so
        // an empty list is refused there.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示店铺 按照店铺栏
     */
    public void showShopsByIds() {
        setmDataListToNotCheck();

        if (!StringUtil.isEmpty(STORE_ID_ARRAY)) {
            String storeIdArray = STORE_ID_ARRAY;
            String[] split = storeIdArray.substring(1, storeIdArray.length() - 1).split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < mDataList.size(); j++) {
                    if (split[i].equals(mDataList.get(j).getSpecial_id())) {
                        mDataList.get(j).setChecked(true);
                    }
                }
            }
        }

        // newSalesOrderStoreManageAdapter is created in the tag-94 branch, so this call is skipped
        // until that response has arrived.
        if (newSalesOrderStoreManageAdapter != null) {
            newSalesOrderStoreManageAdapter.updateData(mDataList);
        }
    }

    private void setmDataListToNotCheck() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setChecked(false);
        }
    }

    /**
     * Makes a deep copy through a serialization round trip: the returned list holds freshly read
     * copies of the elements, so changes to them leave src untouched. Every element must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    public List deepCopy2(List src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List dest = (List) in.readObject();
        return dest;
    }

    /**
     * An empty panel text commits "", meaning no bound on that side. Any other text commits the
     * form that judgeDate(String) returns.
     */
    private void setDateStatus() {
        String st = startTime.getText().toString().trim();
        String et = endTime.getText().toString().trim();
        if (st.length() == 0) {
            START_TIME = "";
        } else {
            START_TIME = judgeDate(st);
        }
        if (et.length() == 0) {
            END_TIME = "";
        } else {
            END_TIME = judgeDate(et);
        }
    }

    /**
     * Text equal to today's string from DateUtils is replaced by DateUtils' second current-date
     * form. Any other text gets midnight appended, so a text T becomes "T 00:00:00".
     */
    public String judgeDate(String time) {
        String currentDateToString = DateUtils.getCurrentDateToString();
        if (time.equals(currentDateToString)) {
            return DateUtils.getCurrentDateToString2();
        }
        return time + " 00:00:00";
    }

    /**
     * Copies the adapter's report into selectAll and the button label: 0 makes the next tap check
     * every shop, and any other value makes it uncheck them. The shops' checks themselves are not
     * changed here.
     */
    @Override public void SelectListening(final int i) {
        if (i == 0) {
            selectAll = 0;
            shopSelect.setText("全选");
        } else {
            selectAll = 1;
            shopSelect.setText("取消全选");
        }
    }
}
