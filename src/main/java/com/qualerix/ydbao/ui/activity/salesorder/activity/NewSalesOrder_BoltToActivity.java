/*
 * Shows a paged, pull-to-refresh list of sales orders matching one search term passed in through
 * the intent, with drop-down panels for order status, shop and a flag-and-date filter. The term is
 * sent as either the order-number or the buyer-name argument depending on the intent hint, while
 * every other filter is read from static fields of SalesOrderEnums, so those values are shared
 * with any other code that reads or writes them. Each request starts in requestSalesOrderData and
 * its reply comes back to onHttpResponse, which appends parsed orders to list and hands list to
 * SalesOrderAdapter. mCurrentPage advances on pull-up and is stepped back when a later page comes
 * back empty or fails. The filter panel edits the TEMP_ copies of the flag and dates, and only the
 * 确定 button copies them into the applied fields before reloading from page 1.
 */
package com.qualerix.ydbao.ui.activity.salesorder.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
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
import com.qualerix.ydbao.widget.SearchBarLayout;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSalesOrder_BoltToActivity extends BaseActivity implements
        View.OnClickListener, HttpCommonListener,
        SalesOrderStoreManageAdapter.OnTestListening,
        SearchBarLayout.OnCancleListening {

    private ImageView back_ImageView;// 返回图标

    private TextView back_TextView;// 返回文字

    /**
     * Wrapper that supplies the pull-down and pull-up gestures; the plain ListView inside it, held
     * in listView, is what receives the adapter.
     */
    private PullToRefreshListView pullToRefreshListView;

    private ListView listView;

    private LinearLayout rootLinearLayout;

    private LinearLayout allStatusLayout;// 所有状态布局

    private LinearLayout allShopLayout;// 所有店铺布局

    private ImageView boltImageView;// 筛选图标

    private ListView shopListView;// 店铺筛选列表

    private FrameLayout qbzt_fl;

    private FrameLayout dfk_fl;

    private FrameLayout dfh_fl;

    private FrameLayout yth_fl;

    private FrameLayout tkz_fl;

    private FrameLayout jywc_fl;

    private FrameLayout jygb_fl;

    private FrameLayout yfh_fl;

    private FrameLayout tkcg_fl;

    private RelativeLayout shop_ll;

    private LinearLayout status_ll;

    private LinearLayout blot_ll;

    private ImageView allStatusImageView;// 所有状态图标

    private ImageView shopImageView;// 所有店铺图标

    /**
     * Overlay button shown while any drop-down panel is open; tapping it closes every panel
     * through the asdfd case of onClick.
     */
    private ImageButton alphaImage;

    private TextView qbzt_TextView;

    private TextView dfk_TextView;

    private TextView dfh_TextView;

    private TextView yth_TextView;

    private TextView tkz_TextView;

    private TextView jywc_TextView;

    private TextView jygb_TextView;

    private TextView yfh_TextView;

    private TextView tkcg_TextView;

    private TextView allStatus;

    private TextView allShop;

    private SalesOrderAdapter adapter;

    private SalesOrderStoreManageAdapter storeManageAdapter;

    /**
     * 1-based page sent with every order request; it is reset to 1 for any new query and rolled
     * back by one when a page after the first returns no data or fails.
     */
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    /**
     * Shared with SalesOrderAdapter: the same list object is passed to the adapter and to
     * updateData, so clearing it here empties what the adapter shows once it is notified.
     */
    private List<SalesOrder> list = new ArrayList<SalesOrder>();
    /**
     * Shop list passed to the adapter's constructor; nothing in this class adds to it.
     */
    private ArrayList<Shop> mDataList = new ArrayList<Shop>();
    // 记录各个切换的状态
    int statusTemp = 0;
    /**
     * Each of statusTemp, shopTemp and boltTemp is 1 while its panel is open and 0 otherwise;
     * opening one panel sets the other two to 0, so at most one of them is 1.
     */
    int shopTemp = 0;
    int boltTemp = 0;

    // 普通 特殊标识
    private ImageView normalCheck;

    private ImageView specialCheck;

    private TextView normal_TextView;

    private TextView special_TextView;

    private FrameLayout normal_fl;

    private FrameLayout special_fl;

    private TextView startTime;

    private TextView endTime;

    private DateTimePickDialogUtil dateTimePicKDialog;

    private TextView sure_TV;
    private TextView reSet_TV;

    /**
     * Copy of SalesOrderEnums.TEMP_ORDER_FLAG taken whenever the normal or special choice is
     * toggled.
     */
    private String orderFalgTemp;

    /**
     * Check state of the normal and special flag choices; the click handlers keep at most one of
     * the two at 1.
     */
    private int normalTemp = 0;
    private int specialTemp = 0;
    private String search_field;

    private ImageView delImageView;
    private EditText editext;
    private TextView cancleText;

    /**
     * Search term from the intent extra "key"; it is sent unchanged with every page request.
     */
    String key;
    /**
     * Intent extra "hint"; requestSalesOrderData compares it against two fixed strings to decide
     * which request argument carries key.
     */
    String hint;

    private RelativeLayout headRl;

    private RelativeLayout statusLL;

    private ImageView noContentImageView;

    /**
     * Static, so whichever object registers through setOnTestListening is kept across instances of
     * this activity until it is replaced.
     */
    static OnFinishListening onFinishListening = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call order matters: views must be found in initView before listeners are attached, and
        // key and hint must be read before the first request, because requestSalesOrderData uses
        // both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sales_order2);
        initView();
        // The status panel starts hidden so that the first tap on allStatus, with statusTemp at 0,
        // opens it.
        status_ll.setVisibility(View.GONE);
        initClickListening();
        status_ll.setVisibility(View.GONE);
        key = getIntent().getStringExtra("key");
        hint = getIntent().getStringExtra("hint");
        // The hint text is shown as the placeholder and the key as the search box text, so the box
        // reflects the term being queried.
        editext.setHint(hint);
        editext.setText(key);
        requestSalesOrderData();

    }


    /**
     * Finds every view by its id and wires the three ways to leave the search screen;
     * initPullToRefreshExpandableListView runs here, so listView exists before any response
     * arrives.
     */
    void initView() {
        statusLL = (RelativeLayout) findViewById(R.id.statusLL);

        back_ImageView = (ImageView) findViewById(R.id.back_btn);
        back_TextView = (TextView) findViewById(R.id.back_text);
        rootLinearLayout = (LinearLayout) findViewById(R.id.llllll);
        allStatusLayout = (LinearLayout) findViewById(R.id.allStatus);
        allShopLayout = (LinearLayout) findViewById(R.id.allShop);
        boltImageView = (ImageView) findViewById(R.id.boltImageView);
        shopListView = (ListView) findViewById(R.id.shopListView);
        initPullToRefreshExpandableListView();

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
        yfh_TextView = (TextView) findViewById(R.id.yfh);
        tkcg_TextView = (TextView) findViewById(R.id.tkcg);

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
        delImageView = (ImageView) findViewById(R.id.delImageView);
        editext = (EditText) findViewById(R.id.ttt);
        cancleText = (TextView) findViewById(R.id.aaa_cancle);

        headRl = (RelativeLayout) findViewById(R.id.headRl);
        noContentImageView = (ImageView) findViewById(R.id.noContent);
        // The delete icon simply closes the screen; the search term is not edited in place.
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Any touch on the search box closes this screen; returning false leaves the touch event
        // unconsumed by this listener.
        editext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                return false;
            }
        });
        // Finishes, then notifies the static listener; the listener is called without a null
        // check, so setOnTestListening must have run before this text is tapped.
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                onFinishListening.FinishListening();
            }
        });

    }

    /**
     * Routes all panel, filter and back clicks to onClick, which tells them apart by view id.
     */
    void initClickListening() {
        // Registration is static on the adapter class, so the adapter can call TestListening on
        // this activity after a shop row is chosen.
        SalesOrderStoreManageAdapter.setOnTestListening(this);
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
        back_TextView.setOnClickListener(this);
        back_ImageView.setOnClickListener(this);
    }

    private void initPullToRefreshExpandableListView() {

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.report_form_pullToRefresh);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestPullDownData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestPullUpData();
            }
        });
    }

    /**
     * Sends one order-list request for mCurrentPage, using key plus the applied static filters,
     * and shows the loading dialog until onHttpResponse or onHttpResponseFail dismisses it.
     */
    private void requestSalesOrderData() {

        ProDialog.showDialog(this, "正在加载...");

        // Sets this activity as the listener before each call, so the reply reaches this
        // activity's onHttpResponse or onHttpResponseFail.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // When hint is "查询订单编号", key goes in the last argument and the second argument is
            // null; when hint is "查询买家名称", key goes second and the last is null. With any other
            // hint, or no stored user, no request is sent.
            if ("查询订单编号".equals(hint)) {
                getHttpRequestManager().getSalesOrderList(user.getVisit_id(),
                        null, SalesOrderEnums.END_TIME,
                        SalesOrderEnums.ORDER_FLAG,
                        SalesOrderEnums.ORDER_STATUS, "" + mCurrentPage,
                        SalesOrderEnums.START_TIME,
                        SalesOrderEnums.STORE_ID_ARRAY, key);
            } else if ("查询买家名称".equals(hint)) {
                getHttpRequestManager().getSalesOrderList(user.getVisit_id(),
                        key, SalesOrderEnums.END_TIME,
                        SalesOrderEnums.ORDER_FLAG,
                        SalesOrderEnums.ORDER_STATUS, "" + mCurrentPage,
                        SalesOrderEnums.START_TIME,
                        SalesOrderEnums.STORE_ID_ARRAY, null);
            }
        }
    }

    /**
     * Requests the user's store list through getStoreList; the reply comes back to onHttpResponse.
     */
    private void requestUserStoreList() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getStoreList(user.getVisit_id(), true);
        }
    }

    /**
     * Resets to page 1, empties the list and requests the first page again. The refresh header
     * is also closed after 1000 ms.
     */
    private void requestPullDownData() {
        // Clearing list and pushing the empty list to the adapter removes the old rows before the
        // first page is requested again.
        mIsPullDown = false;
        mCurrentPage = 1;
        list.clear();
        if (adapter != null) {
            adapter.updateData(list);
        }
        requestSalesOrderData();

        // The header is closed on a fixed delay, independent of when the reply arrives.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 1000);
        mIsPullDown = true;

    }

    /**
     * Example: after pages 1 and 2 have loaded, mCurrentPage becomes 3 and page 3 is requested; if
     * it comes back empty, onHttpResponse sets it back to 2.
     */
    private void requestPullUpData() {
        mCurrentPage++;
        requestSalesOrderData();
    }

    /**
     * Requests the store data lists for the stored user; getVisit_id is called on the user
     * directly, so a user must be stored first.
     */
    public void getStoresData() {
        User user = DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }

    /**
     * 跳出日期对话框
     *
     * @param riqi
     * @param tag
     */
    public void showDatePickerDialog(final TextView riqi, int tag) {
        // A new picker is created on each tap, seeded with today's date in the format from
        // getCurrentTime, and writes its result into the given TextView.
        dateTimePicKDialog = new DateTimePickDialogUtil(this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getCurrentTime() {
        // Pattern for year, month and day with Chinese unit characters between the fields, taken
        // from the device clock in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;

    }

    /**
     * 获取筛选条件
     */
    public void boltBack() {

        // Only the TEMP_ copies are written here; the dates take effect once setTempToOfficial
        // copies them to START_TIME and END_TIME.
        String st = startTime.getText().toString().trim();
        String et = endTime.getText().toString().trim();
        SalesOrderEnums.TEMP_START_TIME = st;
        SalesOrderEnums.TEMP_END_TIME = et;
    }

    /**
     * 判断提交的数据是否为空
     */
    public boolean judgeisNull() {

        // Returns true only when both dates are empty or both are filled, and judgeDate does not
        // return 1; in that case the trimmed dates are also stored as TEMP_ values. If only the
        // start or only the end date is filled, the method returns false and shows the
        // incomplete-range toast.
        boolean z = true;
        String st = startTime.getText().toString().trim();
        String et = endTime.getText().toString().trim();
        if ((((st.length() != 0) && (et.length() == 0)) || ((st.length() == 0) && (et
                .length() != 0)))) {
            z = false;
            Toast.makeText(this, "请将开始和结束日期填写完整", Toast.LENGTH_LONG).show();

        } else if (judgeDate(st, et) != 1) {
            boltBack();
        } else {
            z = false;
            Toast.makeText(this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
        }
        return z;

    }

    /**
     * Returns whatever DateUtils.compare_date returns; callers treat 1 as the start date coming
     * after the end date.
     */
    public static int judgeDate(String DATE1, String DATE2) {
        return DateUtils.compare_date(DATE1, DATE2);
    }

    /**
     * 关键字是否设置值
     */
    private void judgeSearchLanIsValue() {
        // A search box that is blank after trimming gives null instead of an empty string, so the
        // field counts as unset.
        if (editext.getText().toString().trim().length() == 0) {
            search_field = null;
        } else {
            search_field = editext.getText().toString().trim();
        }
    }

    /**
     * 设置正式筛选值直接等于临时值
     */
    public void setTempToOfficial() {
        // Only the flag and the two dates are copied; order status and store ids are written
        // directly elsewhere and have no temporary copy.
        SalesOrderEnums.ORDER_FLAG = SalesOrderEnums.TEMP_ORDER_FLAG;
        SalesOrderEnums.START_TIME = SalesOrderEnums.TEMP_START_TIME;
        SalesOrderEnums.END_TIME = SalesOrderEnums.TEMP_END_TIME;
    }

    // 响应监听事件
    @Override
    public void onClick(View v) {
        // Dispatches on view id; the three panel headers toggle their panel, the status rows apply
        // a status at once, and the filter rows only change temporary values until 确定 is pressed.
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
            case R.id.allStatus:
                // All headers are reset to black first, so after the tap only the tapped header is
                // highlighted.
                setTitleColorToBlack();
                allStatus.setTextColor(getResources()
                        .getColor(R.color.title_bg));
                // Hiding every panel and resetting every arrow first keeps the panels exclusive:
                // opening the status panel closes the shop or filter panel if one was open.
                hideView();
                setOriginImageView();

                // The other two toggles go to 0 so that their next tap opens, rather than closes,
                // their panel.
                boltTemp = 0;
                shopTemp = 0;
                if (statusTemp == 0) {
                    status_ll.setVisibility(View.VISIBLE);
                    statusTemp = 1;
                    allStatusImageView
                            .setImageResource(R.mipmap.icon_epitriquetrum);
                    alphaImage.setVisibility(View.VISIBLE);
                } else if (statusTemp == 1) {
                    status_ll.setVisibility(View.GONE);
                    allStatusImageView
                            .setImageResource(R.mipmap.icon_lowertriangular);
                    statusTemp = 0;
                    alphaImage.setVisibility(View.GONE);
                    // On close the header highlight set just above is removed again, so a closed
                    // panel leaves every header black.
                    setTitleColorToBlack();
                }
                break;
            case R.id.allShop:
                setTitleColorToBlack();
                allShop.setTextColor(getResources().getColor(R.color.title_bg));
                hideView();
                setOriginImageView();

                // Same toggle steps as the status header, applied to the shop panel.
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
                    shopImageView
                            .setImageResource(R.mipmap.icon_lowertriangular);
                    alphaImage.setVisibility(View.GONE);
                    setTitleColorToBlack();
                }
                break;
            // setOriginViewByTag runs on both open and close, so reopening the panel always starts
            // from the applied flag and dates.
            case R.id.boltImageView:
                setTitleColorToBlack();
                hideView();
                setOriginImageView();

                statusTemp = 0;
                shopTemp = 0;
                // Example: with boltTemp at 0 the panel opens and boltTemp becomes 1; a second tap
                // hides it and sets boltTemp back to 0.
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
                setOriginViewByTag();// 还原筛选界面的状态

                break;
            // Tapping the overlay closes every panel and resets all three toggles, without
            // changing any filter value.
            case R.id.asdfd:
                hideView();
                setOriginImageView();
                alphaImage.setVisibility(View.GONE);
                setTitleColorToBlack();
                boltTemp = 0;
                statusTemp = 0;
                shopTemp = 0;
                if (SalesOrderEnums.ORDER_FLAG != SalesOrderEnums.TEMP_ORDER_FLAG) {
                }

                break;
            // Pattern shared by every status row: reset to page 1, set the applied ORDER_STATUS,
            // relabel the status header, clear list so the new results replace the old instead of
            // being appended, request, then close the panel.
            case R.id.qbzt_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                qbzt_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                // setSortState2Zero has an empty body, so this call changes nothing.
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.ALL;
                allStatus.setText("全部状态");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            // Same steps as the qbzt_fl case, with the status set to OrderStatus.DAIFUHUO and the
            // header label "待付款".
            case R.id.dfk_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                dfk_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.DAIFUHUO;
                allStatus.setText("待付款");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            // Same steps as the qbzt_fl case, with OrderStatus.DAIFAHUO and the label "待发货".
            case R.id.dfh_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                dfh_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.DAIFAHUO;
                allStatus.setText("待发货");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;

            // Same steps as the qbzt_fl case, with OrderStatus.YIAFHUO and the label "已发货".
            case R.id.yfh_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                yfh_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.YIAFHUO;
                allStatus.setText("已发货");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            // Same steps as the qbzt_fl case, with OrderStatus.JIAOYICHENGGONG and the label
            // "交易成功".
            case R.id.jywc_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                jywc_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.JIAOYICHENGGONG;
                allStatus.setText("交易成功");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            // Same steps as the qbzt_fl case, with OrderStatus.TUIKUANCHEGNGONG and the label
            // "退款成功".
            case R.id.tkcg_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                tkcg_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.TUIKUANCHEGNGONG;
                allStatus.setText("退款成功");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;
            // Same steps as the qbzt_fl case, with OrderStatus.JIAOYIGUANBI and the label "交易关闭".
            case R.id.jygb_fl:
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                jygb_TextView
                        .setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                SalesOrderEnums.ORDER_STATUS = OrderStatus.JIAOYIGUANBI;
                allStatus.setText("交易关闭");
                list.clear();
                requestSalesOrderData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                setTitleColorToBlack();
                statusTemp = 0;
                break;

            case R.id.normal_fl:
                // setRangeStateToZero also sets the applied ORDER_FLAG to ALL, so any request sent
                // before 确定 uses ALL rather than the previously applied flag.
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                specialTemp = 0;
                // Toggle: from 0 the normal choice is checked and TEMP_ORDER_FLAG becomes
                // NORMAL_ORDER; from 1 it is unchecked and the flag goes back to ALL. The special
                // choice was cleared above, so the two are never checked together.
                if (normalTemp == 0) {
                    normalCheck.setVisibility(View.VISIBLE);
                    normal_TextView.setTextColor(getResources().getColor(
                            R.color.title_bg));
                    normalTemp = 1;
                    SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.NORMAL_ORDER;
                    orderFalgTemp = new String();
                    orderFalgTemp = SalesOrderEnums.TEMP_ORDER_FLAG;
                } else if (normalTemp == 1) {
                    normalCheck.setVisibility(View.GONE);
                    normal_TextView.setTextColor(getResources().getColor(
                            R.color.text_black));
                    normalTemp = 0;
                    SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.ALL;
                    orderFalgTemp = new String();
                    orderFalgTemp = SalesOrderEnums.TEMP_ORDER_FLAG;

                }
                break;
            case R.id.special_fl:
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                normalTemp = 0;
                // Mirror of the normal case: from 0 the flag becomes SPECIL_ORDER, from 1 it
                // returns to ALL, and the normal choice is already cleared.
                if (specialTemp == 0) {
                    specialCheck.setVisibility(View.VISIBLE);
                    special_TextView.setTextColor(getResources().getColor(
                            R.color.title_bg));
                    specialTemp = 1;
                    SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.SPECIL_ORDER;
                    orderFalgTemp = new String();
                    orderFalgTemp = SalesOrderEnums.TEMP_ORDER_FLAG;
                } else if (specialTemp == 1) {
                    specialCheck.setVisibility(View.GONE);
                    special_TextView.setTextColor(getResources().getColor(
                            R.color.text_black));
                    specialTemp = 0;
                    SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.ALL;
                    orderFalgTemp = new String();
                    orderFalgTemp = SalesOrderEnums.TEMP_ORDER_FLAG;

                }
                break;
            // Clears the flag choice and both dates, including the applied START_TIME and
            // END_TIME, without sending a request.
            case R.id.bolt_reSet:
                reSetRangeState();
                break;
            case R.id.bolt_sure:

                // Order matters: judgeisNull stores the dates as TEMP_ values, setTempToOfficial
                // then copies them and the flag into the applied fields, and only then does the
                // request read them. If validation fails, nothing is cleared or sent.
                if (judgeisNull()) {
                    list.clear();
                    mCurrentPage = 1;
                    clickHalfAlpha();
                    setTempToOfficial();
                    requestSalesOrderData();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Closes every panel and resets all three toggles; used after 确定 so the next header tap opens
     * its panel.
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

    // 隐藏全部状态、店铺和筛选
    public void hideView() {
        // Hides all three drop-down panels.
        shop_ll.setVisibility(View.GONE);
        status_ll.setVisibility(View.GONE);
        blot_ll.setVisibility(View.GONE);
    }

    // 设置图标
    public void setOriginImageView() {
        // Sets every header arrow and the filter icon to their closed images.
        allStatusImageView.setImageResource(R.mipmap.icon_lowertriangular);
        shopImageView.setImageResource(R.mipmap.icon_lowertriangular);
        boltImageView.setImageResource(R.mipmap.screen_out);
    }

    // 设置文字为黑色
    void setTSortTextViewColorToBlack() {
        // Resets all nine status rows to black before one of them is highlighted.
        qbzt_TextView.setTextColor(getResources().getColor(R.color.text_black));
        dfk_TextView.setTextColor(getResources().getColor(R.color.text_black));
        dfh_TextView.setTextColor(getResources().getColor(R.color.text_black));
        yth_TextView.setTextColor(getResources().getColor(R.color.text_black));
        tkz_TextView.setTextColor(getResources().getColor(R.color.text_black));
        jywc_TextView.setTextColor(getResources().getColor(R.color.text_black));
        jygb_TextView.setTextColor(getResources().getColor(R.color.text_black));
        yfh_TextView.setTextColor(getResources().getColor(R.color.text_black));
        tkcg_TextView.setTextColor(getResources().getColor(R.color.text_black));
    }

    // 设置排序为0
    private void setSortState2Zero() {
    }

    /**
     * Clears the highlight from both panel headers.
     */
    private void setTitleColorToBlack() {
        allStatus.setTextColor(getResources().getColor(R.color.text_black));
        allShop.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * Highlights both panel headers at once; the opposite of setTitleColorToBlack.
     */
    private void setTitleColorToBlue() {
        allStatus.setTextColor(getResources().getColor(R.color.title_bg));
        allShop.setTextColor(getResources().getColor(R.color.title_bg));
    }

    // 设置范围imageView隐藏
    void setRangeImageViewStateTohiden() {
        // Hides both flag check marks; the callers then show the chosen one, if any.
        normalCheck.setVisibility(View.GONE);
        specialCheck.setVisibility(View.GONE);
    }

    // 设置范围textView为黑色
    void setRangeTextViewColorToBlack() {
        normal_TextView.setTextColor(getResources().getColor(R.color.text_black));
        special_TextView.setTextColor(getResources().getColor(
                R.color.text_black));
    }

    // 将订单标识重置为全部
    void setRangeStateToZero() {
        // Resets both the applied and the temporary flag, not just the temporary one.
        SalesOrderEnums.ORDER_FLAG = OrderFlag.ALL;
        SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.ALL;
    }

    /**
     * Clears the shown dates and the applied dates; the TEMP_ dates keep their values until the
     * next 确定 overwrites them.
     */
    void setRangeEditextToNull() {
        startTime.setText("");
        endTime.setText("");
        SalesOrderEnums.START_TIME = "";
        SalesOrderEnums.END_TIME = "";
    }

    //重置
    private void reSetRangeState() {
        // Brings the flag choice and both date fields back to empty: colours, check marks, toggle
        // ints, static flags and dates.
        setRangeTextViewColorToBlack();
        setRangeStateToZero();
        normalTemp = 0;
        specialTemp = 0;
        setRangeImageViewStateTohiden();
        setRangeEditextToNull();
    }

    //将筛选参数设置为默认值
    public void setOrigin() {
        // Puts every static filter back to its default, applied and temporary alike.
        SalesOrderEnums.TEMP_END_TIME = "";
        SalesOrderEnums.TEMP_START_TIME = "";
        SalesOrderEnums.TEMP_ORDER_FLAG = "";
        SalesOrderEnums.END_TIME = "";
        SalesOrderEnums.START_TIME = "";
        SalesOrderEnums.ORDER_FLAG = OrderFlag.ALL;
        SalesOrderEnums.ORDER_STATUS = OrderStatus.ALL;
        SalesOrderEnums.STORE_ID_ARRAY = "";
        SalesOrderEnums.BUYER_SEARCH = "";
        SalesOrderEnums.TID_SEARCH = "";
    }

    //筛选界面的各种状态的初始化
    public void setOriginViewByTag() {
        // Rebuilds the filter panel from the applied values, so edits left unconfirmed are dropped
        // whenever the panel is toggled.
        setRangeTextViewColorToBlack();
        setRangeImageViewStateTohiden();
        // Shows the applied dates, so a 确定 without touching them keeps the applied range.
        String st = SalesOrderEnums.START_TIME;
        String et = SalesOrderEnums.END_TIME;
        // Only the first 10 characters of a stored date are shown; a stored value shorter than 10
        // characters displays as empty.
        startTime.setText(st == null || st.length() < 10 ? "" : st.substring(0, 10));
        endTime.setText(et == null || et.length() < 10 ? "" : et.substring(0, 10));
        // Restores the check mark and toggle int for the applied flag; for any other flag value,
        // both toggles are set to 0.
        if (SalesOrderEnums.ORDER_FLAG.equals(OrderFlag.NORMAL_ORDER)) {
            normalTemp = 1;
            specialTemp = 0;
            normal_TextView.setTextColor(getResources().getColor(
                    R.color.title_bg));
            normalCheck.setVisibility(View.VISIBLE);
        } else if (SalesOrderEnums.ORDER_FLAG
                .equals(OrderFlag.SPECIL_ORDER)) {
            normalTemp = 0;
            specialTemp = 1;
            special_TextView.setTextColor(getResources().getColor(
                    R.color.title_bg));
            specialCheck.setVisibility(View.VISIBLE);
        } else {
            specialTemp = 0;
            normalTemp = 0;
        }

    }

    /**
     * Dispatches on the request tag. Tag 93 replies are parsed as a page of orders and appended to
     * list, and a "204" state is handled as an empty page. The loading dialog is dismissed on
     * every path through tags 93 and 94.
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 93:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    // Orders are read only from a "200" state; any other state besides "204"
                    // leaves list and the adapter unchanged.
                    if (state.equals("200")) {
                        JSONArray order_list = jsonObject.optJSONObject("data")
                                .optJSONArray("order_list");
                        int length = order_list.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jb = order_list.optJSONObject(i);
                            // Fields are read with optString, so a missing key yields an empty
                            // string rather than an exception.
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
                        // Any page that arrives hides the no-content image, including a "200" page
                        // with no entries.
                        noContentImageView.setVisibility(View.GONE);
                        // The adapter is created on the first reply and reused afterwards; the
                        // refresh header is closed here only on later replies.
                        if (adapter == null) {
                            adapter = new SalesOrderAdapter(this, list,
                                    mDataList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(list);
                            pullToRefreshListView.onRefreshComplete();
                        }
                    } else if (state.equals("204")) {
                        // Example: a first query, or a reload at page 1, that comes back "204"
                        // shows an empty list and the no-content image. A pull-up to page 3 with
                        // rows already loaded keeps those rows and shows the "没有更多数据" toast
                        // instead.
                        if (((list.size() == 0) || (mCurrentPage == 1))) {
                            list.clear();
                            if (adapter == null) {
                                adapter = new SalesOrderAdapter(this, list,
                                        mDataList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.updateData(list);
                                pullToRefreshListView.onRefreshComplete();
                            }
                            noContentImageView.setVisibility(View.VISIBLE);
                        } else {
                            noContentImageView.setVisibility(View.GONE);
                            Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG)
                                    .show();
                            pullToRefreshListView.onRefreshComplete();
                        }
                        // Undoes the increment from requestPullUpData, so the next pull-up asks
                        // for the same empty page again; page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                ProDialog.dismissDialog();
                break;
            // Tag 94 appends one SalesOrder per entry of data.order_list without copying any
            // fields, and does not update the adapter.
            case 94:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray order_list = jsonObject.optJSONObject("data")
                                .optJSONArray("order_list");
                        int length = order_list.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jb = order_list.optJSONObject(i);
                            SalesOrder so = new SalesOrder();
                            list.add(so);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                ProDialog.dismissDialog();
                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Only tag 93 rolls back a failed page fetch, so a failed pull-up can be retried with the
        // same page number.
        if (tag == 93 && mCurrentPage > 1) {
            mCurrentPage--;
        }
        ProDialog.dismissDialog();
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void TestListening() {
        hideView();
        alphaImage.setVisibility(View.GONE);
        setOriginImageView();
        setTitleColorToBlack();
        shopTemp = 0;
    }

    @Override
    public void CancleListening() {
        finish();
    }


    /**
     * Stores the listener in the static field that the cancel text calls after finishing this
     * screen.
     */
    public static void setOnTestListening(
            OnFinishListening e) {
        onFinishListening = e;

    }

    /**
     * Callback used when the cancel text closes the search screen, so the registered object can
     * react after finish.
     */
    public static interface OnFinishListening {
        public void FinishListening();
    }
}
