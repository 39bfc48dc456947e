/*
 * Shows a stock query screen with a search box, a sort panel and a range panel over a
 * pull-to-refresh list of stock items loaded page by page. Every filter choice lives in static
 * fields of QuerryBlot. requestStockQuerryData copies the search text and the four range boxes
 * into those fields and sends them with mCurrentPage; onHttpResponse (tag 90) appends the parsed
 * items to the shared list and refreshes the adapter. Any action that starts a new query clears
 * the list and sets the page to 1 first, while pulling up only advances the page so new rows are
 * appended. onDestroy writes QuerryBlot back to its starting values because those static fields
 * outlive the activity.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.adapter.StockQuerryAdapter;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.StockQuerryBean;
import com.qualerix.ydbao.ui.activity.stockquerry.enums.QuerryBlot;
import com.qualerix.ydbao.ui.activity.stockquerry.enums.SortEnums;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockQuerryActivity extends BaseActivity implements HttpCommonListener, View.OnClickListener {
    private ClearEditText clearEditText;
    private ListView listView;

    //排序图片
    private ImageView sortImage;
    //区间图片
    private ImageView rangeImage;
    //库存数TextView
    private TextView stockNumber;
    //库存价值TextView
    private TextView stockMoney;
    //排序顶部paixuTextView
    private TextView paixu;
    private TextView fangwei;

    //弹出筛选层时的全局透明遮罩view
    private ImageButton alphaImage;
    //四个入口layout
    private LinearLayout sort_ll;
    private LinearLayout range_ll;
    /**
     * The sort panel and range panel that drop down under the two entry bars; hideView hides both.
     */
    private LinearLayout sort_llll;
    private LinearLayout range_llll;
    private FrameLayout fll;
    private ImageView back_btn;
    private TextView back_text;

    /**
     * 1 while the sort panel is open, 0 otherwise; opening the range panel forces it back to 0.
     */
    int sortTemp = 0;
    /**
     * 1 while the range panel is open; a tap on the overlay while it is 1 also re-runs the query
     * with the current range inputs.
     */
    int rangeTemp = 0;

    //排序的六个TextView
    private TextView valueMax;
    private TextView valueMin;
    private TextView stockMax;
    private TextView stockMin;
    private TextView averageMax;
    private TextView averageMin;

    private TextView sure;
    private TextView reSet;

    private FrameLayout valueMax_fl;
    private FrameLayout valueMin_fl;
    private FrameLayout stockMax_fl;
    private FrameLayout stockMin_fl;
    private FrameLayout averageMax_fl;
    private FrameLayout averageMin_fl;

    /**
     * Tap targets for the three exclusive range options; each toggles its own check image, text
     * colour and QuerryBlot flag.
     */
    private FrameLayout zeroStock_fl;
    private FrameLayout notStock_fl;
    private FrameLayout negativeStock_fl;

    private TextView zeroStock;
    private TextView notStock;
    private TextView negativeStock;

    /**
     * Numeric range inputs; setValue copies their trimmed text into QuerryBlot before every
     * request, and they are disabled while one of the three range options is checked.
     */
    private EditText stockValueMin;
    private EditText stockValueMax;
    private EditText stockNumMin;
    private EditText stockNumMax;

    private ImageView zeroStockCheck;
    private ImageView notStockCheck;
    private ImageView negativeStockCheck;

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Created on the first successful or empty response and reused afterwards, always over the
     * same list instance.
     */
    StockQuerryAdapter adapter;
    /**
     * Trimmed search text, or null when the box is blank.
     */
    private String search_field;
    /**
     * 1-based page number sent with each request; reset to 1 for a new query, raised by pull-up,
     * and lowered again when a request fails.
     */
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    /**
     * Rows from every page fetched so far for the current query; responses append to it, so
     * callers must clear it before a page-1 request to avoid duplicates.
     */
    private List<StockQuerryBean> list = new ArrayList<>();
    /**
     * Toggle states of the three range options (1 = checked); tapping one option zeroes the other
     * two, so at most one is 1 at a time.
     */
    private int zeroStockTemp = 0;
    private int notOrginTemp = 0;
    private int negativeTemp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView1 must run before requestStockQuerryData, because the request reads the range
        // EditTexts that initView1 binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_querry);
        initView();
        initView1();

        /*
        直接调用网络请求代码
         */
        requestStockQuerryData();
    }

    void initView() {
        // Binds the pull-to-refresh list first so listView exists before any response can arrive.
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        stockNumber = (TextView) findViewById(R.id.stockNumber);
        stockMoney = (TextView) findViewById(R.id.stockMoney);
        paixu = (TextView) findViewById(R.id.paixu);
        fangwei = (TextView) findViewById(R.id.fangwei);
        sort_ll = (LinearLayout) findViewById(R.id.ll_sort);
        sort_llll = (LinearLayout) findViewById(R.id.sort_llll);
        range_llll = (LinearLayout) findViewById(R.id.range_llll);
        range_ll = (LinearLayout) findViewById(R.id.ll_range);
        fll = (FrameLayout) findViewById(R.id.fll);
        alphaImage = (ImageButton) findViewById(R.id.asdfd);
        alphaImage.setOnClickListener(this);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_text = (TextView) findViewById(R.id.back_text);
        back_text.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        sort_ll.setOnClickListener(this);
        range_ll.setOnClickListener(this);
        sortImage = (ImageView) findViewById(R.id.sortImage);
        rangeImage = (ImageView) findViewById(R.id.rangeImage);

        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                // Clearing the keyword starts a fresh page-1 query with no search text.
                mCurrentPage = 1;
                clearEditText.setText("");
                list.clear();
                requestStockQuerryData();
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key delivers both a down and an up event; the non-down event is
                // consumed here so only one query runs per press.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Hides the keyboard before querying so the results are not covered.
                    InputMethodManager imm = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The response appends to the list, so it is emptied and the page reset to get
                    // a fresh first page.
                    list.clear();
                    mCurrentPage = 1;
                    requestStockQuerryData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化排序和区间筛选的控件
     */
    void initView1() {
        valueMax_fl = (FrameLayout) findViewById(R.id.valueMax_fl);
        valueMin_fl = (FrameLayout) findViewById(R.id.valueMin_fl);
        stockMax_fl = (FrameLayout) findViewById(R.id.stockMax_fl);
        stockMin_fl = (FrameLayout) findViewById(R.id.stockMin_fl);
        averageMax_fl = (FrameLayout) findViewById(R.id.averageMax_fl);
        averageMin_fl = (FrameLayout) findViewById(R.id.averageMin_fl);
        valueMax = (TextView) findViewById(R.id.valueMax);
        valueMin = (TextView) findViewById(R.id.valueMin);
        stockMax = (TextView) findViewById(R.id.stockMax);
        stockMin = (TextView) findViewById(R.id.stockMin);
        averageMax = (TextView) findViewById(R.id.averageMax);
        averageMin = (TextView) findViewById(R.id.averageMin);
        sure = (TextView) findViewById(R.id.sure);
        reSet = (TextView) findViewById(R.id.reSet);
        zeroStock_fl = (FrameLayout) findViewById(R.id.zeroStock_fl);
        notStock_fl = (FrameLayout) findViewById(R.id.notStock_fl);
        negativeStock_fl = (FrameLayout) findViewById(R.id.negativeStock_fl);
        zeroStock = (TextView) findViewById(R.id.zeroStock);
        notStock = (TextView) findViewById(R.id.notStock);
        negativeStock = (TextView) findViewById(R.id.negativeStock);
        stockValueMin = (EditText) findViewById(R.id.stockValueMin);
        stockValueMax = (EditText) findViewById(R.id.stockValueMax);
        stockNumMin = (EditText) findViewById(R.id.stockNumMin);
        stockNumMax = (EditText) findViewById(R.id.stockNumMax);
        zeroStockCheck = (ImageView) findViewById(R.id.zeroStockCheck);
        notStockCheck = (ImageView) findViewById(R.id.notStockCheck);
        negativeStockCheck = (ImageView) findViewById(R.id.negativeStockCheck);
        valueMax_fl.setOnClickListener(this);
        valueMin_fl.setOnClickListener(this);
        stockMax_fl.setOnClickListener(this);
        stockMin_fl.setOnClickListener(this);
        averageMax_fl.setOnClickListener(this);
        averageMin_fl.setOnClickListener(this);
        zeroStock_fl.setOnClickListener(this);
        notStock_fl.setOnClickListener(this);
        negativeStock_fl.setOnClickListener(this);
        sure.setOnClickListener(this);
        reSet.setOnClickListener(this);
    }


    /**
     * 上拉下拉刷新
     */
    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.report_form_pullToRefresh);
        // BOTH enables pull-down and pull-up gestures on the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPullDownData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPullUpData();
            }
        });
    }

    /**
     * Pull-down sets the page back to 1 but sends no request; the list keeps its rows and the
     * refresh indicator is closed after 1000 ms.
     */
    private void requestPullDownData() {
        mIsPullDown = false;
        mCurrentPage = 1;
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 1000);
        mIsPullDown = true;
    }

    /**
     * Pull-up asks for the next page, e.g. page 2 becomes 3; if that request fails,
     * onHttpResponseFail steps back to 2 so the next pull retries it.
     */
    private void requestPullUpData() {
        mCurrentPage++;
        requestStockQuerryData();
    }

    /**
     * Handles the stock query result; only tag 90 is acted on. State "200" updates the two totals
     * and appends each item of item_list to the list; state "204" means the server had no rows for
     * this request.
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Ends the pull animation for any tag, whether or not the payload is usable.
        pullToRefreshListView.onRefreshComplete();
        switch (tag) {
            case 90:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws when "state" is missing, which lands in the catch block
                    // below.
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        stockMoney.setText(StringUtil.formatTosepara(data.optString("all_stock_price")));
                        // Overrides the formatted total so a zero stock value reads "0.00".
                        if ("0.0".equals(data.optString("all_stock_price")))
                            stockMoney.setText("0.00");
                        stockNumber.setText(StringUtil.formatTosepara1(data.optString("all_stock_number")));

                        JSONArray item_list = data.optJSONArray("item_list");
                        for (int i = 0; i < item_list.length(); i++) {
                            JSONObject jb = item_list.optJSONObject(i);
                            StockQuerryBean bean = new StockQuerryBean();
                            bean.setTitle(jb.optString("title"));
                            bean.setVisit_id(jb.optString("visit_id"));
                            bean.setNum_iid(jb.optString("num_iid"));
                            bean.setInput_str(jb.optString("input_str"));
                            bean.setStock_price(jb.optString("stock_price"));
                            bean.setStock_number(jb.optString("stock_number"));
                            bean.setPic_url(jb.optString("pic_url"));
                            list.add(bean);
                        }
                        // Both branches pass the same list instance, so the adapter always
                        // reflects the full accumulated list.
                        if (adapter == null) {
                            adapter = new StockQuerryAdapter(this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(list);
                        }
                    } else if (state.equals("204")) {
                        // An empty result on page 1, or with nothing loaded, is treated as an
                        // empty search: rows are cleared and both totals zeroed; on a later page
                        // it only reports that no more data exists and keeps the rows.
                        if (list.size() == 0 || mCurrentPage == 1) {
                            list.clear();
                            Toast.makeText(this, "此搜索无数据", Toast.LENGTH_LONG).show();
                            stockNumber.setText("0");
                            stockMoney.setText("0.00");
                        } else {
                            Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                        }
                        if (adapter == null) {
                            adapter = new StockQuerryAdapter(this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                // The loading dialog shown by requestStockQuerryData is closed here for tag 90,
                // after success, empty result or parse error.
                ProDialog.dismissDialog();
                break;
        }
    }

    /**
     * Closes the refresh indicator and dialog, and undoes a pull-up page increment; the page never
     * drops below 1.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();
        ProDialog.dismissDialog();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * Closes both drop-down panels; callers pair this with setOriginImageView and hiding the
     * overlay.
     */
    public void hideView() {
        sort_llll.setVisibility(View.GONE);
        range_llll.setVisibility(View.GONE);
    }

    /**
     * Restores both entry arrows to their closed icon.
     */
    public void setOriginImageView() {
        sortImage.setImageResource(R.mipmap.icon_lowertriangular);
        rangeImage.setImageResource(R.mipmap.icon_lowertriangular);
    }

    /**
     * Same effect as setRangeImageViewStateTohiden.
     */
    public void hidenRangeImageViews() {
        zeroStockCheck.setVisibility(View.GONE);
        notStockCheck.setVisibility(View.GONE);
        negativeStockCheck.setVisibility(View.GONE);
    }

    /**
     * Single click dispatcher for the header, the overlay, both panels and every filter control,
     * chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.filter_edit:
                hideView();
                setOriginImageView();
                alphaImage.setVisibility(View.GONE);
                break;
            // Closes any open panel. Sort choices already query when picked, so only a closing
            // range panel (rangeTemp 1) triggers a new page-1 query that picks up the current
            // range boxes.
            case R.id.asdfd://点击遮罩关闭弹层，区间打开时请求网络
                hideView();
                setOriginImageView();
                alphaImage.setVisibility(View.GONE);
                if (rangeTemp == 1) {
                    mCurrentPage = 1;
                    list.clear();
                    requestStockQuerryData();
                    hideView();
                    alphaImage.setVisibility(View.GONE);
                    setOriginImageView();
                }
                sortTemp = 0;
                rangeTemp = 0;
                break;
            // Opening the sort panel closes the range panel and resets its flag first; a second
            // tap on the sort bar closes it again.
            case R.id.ll_sort://排序
                hideView();
                setOriginImageView();
                rangeTemp = 0;
                if (sortTemp == 0) {
                    sort_llll.setVisibility(View.VISIBLE);
                    sortTemp = 1;
                    sortImage.setImageResource(R.mipmap.icon_epitriquetrum);
                    alphaImage.setVisibility(View.VISIBLE);
                } else if (sortTemp == 1) {
                    sort_llll.setVisibility(View.GONE);
                    sortImage.setImageResource(R.mipmap.icon_lowertriangular);
                    sortTemp = 0;
                    alphaImage.setVisibility(View.GONE);
                }
                break;
            // Mirror of the sort bar: opens the range panel with the overlay, or closes it if it
            // is already open.
            case R.id.ll_range://区间
                hideView();
                setOriginImageView();
                sortTemp = 0;
                if (rangeTemp == 0) {
                    range_llll.setVisibility(View.VISIBLE);
                    rangeTemp = 1;
                    rangeImage.setImageResource(R.mipmap.icon_epitriquetrum);
                    alphaImage.setVisibility(View.VISIBLE);
                } else if (rangeTemp == 1) {
                    range_llll.setVisibility(View.GONE);
                    rangeTemp = 0;
                    rangeImage.setImageResource(R.mipmap.icon_lowertriangular);
                    alphaImage.setVisibility(View.GONE);
                }
                break;
            // Picking a sort option clears all four sort flags, so only the chosen one is
            // SELECTED, then immediately runs a page-1 query and closes the panel.
            case R.id.valueMax_fl://价值最高
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                valueMax.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                QuerryBlot.sort_priceMax = SortEnums.SELECTED;
                paixu.setText("价值最高");
                sortTemp = 0;
                list.clear();
                requestStockQuerryData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                break;
            case R.id.valueMin_fl://价值最低
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                valueMin.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                QuerryBlot.sort_priceMin = SortEnums.SELECTED;
                paixu.setText("价值最低");
                sortTemp = 0;
                list.clear();
                requestStockQuerryData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                break;
            case R.id.stockMax_fl://库存最高
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                stockMax.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                QuerryBlot.sort_numMax = SortEnums.SELECTED;
                paixu.setText("库存数量最高");
                sortTemp = 0;
                list.clear();
                requestStockQuerryData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                break;

            case R.id.stockMin_fl://库存最低
                mCurrentPage = 1;
                setTSortTextViewColorToBlack();
                stockMin.setTextColor(getResources().getColor(R.color.title_bg));
                setSortState2Zero();
                QuerryBlot.sort_numMin = SortEnums.SELECTED;
                paixu.setText("库存数量最低");
                sortTemp = 0;
                list.clear();
                requestStockQuerryData();
                hideView();
                alphaImage.setVisibility(View.GONE);
                setOriginImageView();
                break;
            // Touching a range box unchecks all three range options and resets their flags and
            // toggles, since options and numeric ranges are used exclusively.
            case R.id.stockValueMin:
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                setTemp2Zero();

                break;
            case R.id.stockValueMax:
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                setTemp2Zero();
                break;
            case R.id.stockNumMin:
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                setTemp2Zero();
                break;
            case R.id.stockNumMax:
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                setTemp2Zero();
                break;
            // Zero stock toggle. Checking it sets its flag, clears the four range boxes and their
            // QuerryBlot values, and disables the boxes; unchecking restores the flag and
            // re-enables them.
            case R.id.zeroStock_fl://零库存
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                notOrginTemp = 0;
                negativeTemp = 0;
                if (zeroStockTemp == 0) {
                    QuerryBlot.zeroStock = SortEnums.SELECTED;
                    zeroStockCheck.setVisibility(View.VISIBLE);
                    zeroStock.setTextColor(getResources().getColor(R.color.title_bg));
                    //清空四个editext
                    zeroStockTemp = 1;
                    setRangeEditextToNull();
                    setEditextsFocus2Null();
                } else if (zeroStockTemp == 1) {
                    QuerryBlot.zeroStock = SortEnums.NOT_SELECTED;
                    zeroStockCheck.setVisibility(View.GONE);
                    zeroStock.setTextColor(getResources().getColor(R.color.text_black));
                    zeroStockTemp = 0;
                    getEditextsFocus();
                }
                break;
            // For notOriginGoods the flag runs opposite to the check mark: NOT_SELECTED while
            // checked and SELECTED while unchecked, which matches the value setRangeStateToZero
            // uses for the unchecked state.
            case R.id.notStock_fl://不计货
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                zeroStockTemp = 0;
                negativeTemp = 0;
                if (notOrginTemp == 0) {
                    QuerryBlot.notOriginGoods = SortEnums.NOT_SELECTED;
                    notStockCheck.setVisibility(View.VISIBLE);
                    notStock.setTextColor(getResources().getColor(R.color.title_bg));
                    //清空四个editext
                    notOrginTemp = 1;

                    setRangeEditextToNull();
                    setEditextsFocus2Null();
                } else if (notOrginTemp == 1) {
                    QuerryBlot.notOriginGoods = SortEnums.SELECTED;
                    notStockCheck.setVisibility(View.GONE);
                    notStock.setTextColor(getResources().getColor(R.color.text_black));
                    notOrginTemp = 0;
                    getEditextsFocus();
                }
                break;
            // Negative stock toggle, same pattern as zero stock with its own flag and check image.
            case R.id.negativeStock_fl://负库存
                setRangeImageViewStateTohiden();
                setRangeTextViewColorToBlack();
                setRangeStateToZero();
                zeroStockTemp = 0;
                notOrginTemp = 0;
                if (negativeTemp == 0) {
                    QuerryBlot.negativeStock = SortEnums.SELECTED;
                    negativeStockCheck.setVisibility(View.VISIBLE);
                    negativeStock.setTextColor(getResources().getColor(R.color.title_bg));
                    negativeTemp = 1;
                    setRangeEditextToNull();
                    setEditextsFocus2Null();
                } else if (negativeTemp == 1) {
                    QuerryBlot.negativeStock = SortEnums.NOT_SELECTED;
                    negativeStockCheck.setVisibility(View.GONE);
                    negativeStock.setTextColor(getResources().getColor(R.color.text_black));
                    negativeTemp = 0;
                    getEditextsFocus();
                }
                break;
            // Clears the range options and boxes, then re-enables the boxes in case an option had
            // disabled them.
            case R.id.reSet:
                reSetRangeState();
                getEditextsFocus();
                break;
            // Confirm for the range panel. It queries directly when any option flag is SELECTED;
            // otherwise it queries only when valueIsTrue passes or all boxes are empty with a flag
            // at 0. The last branch only runs valueIsTrue1 for its messages, e.g. when some boxes
            // are empty.
            case R.id.sure:
                list.clear();
                mCurrentPage = 1;
                if (QuerryBlot.zeroStock == SortEnums.SELECTED || QuerryBlot.negativeStock == SortEnums.SELECTED ||
                        QuerryBlot.notOriginGoods == SortEnums.SELECTED  ) {
                    rangeTemp = 0;
                    requestStockQuerryData();
                    hideView();
                    alphaImage.setVisibility(View.GONE);
                    setOriginImageView();
                } else if (valueIsTrue() || (judgeEditextIsNull() && judgeJudgeStateIsNotSelected())) {
                    rangeTemp = 0;
                    requestStockQuerryData();
                    hideView();
                    alphaImage.setVisibility(View.GONE);
                    setOriginImageView();
                } else if (valueIsTrue1()) {

                }
                break;
        }
    }

    void setTSortTextViewColorToBlack() {
        valueMax.setTextColor(getResources().getColor(R.color.text_black));
        valueMin.setTextColor(getResources().getColor(R.color.text_black));
        stockMax.setTextColor(getResources().getColor(R.color.text_black));
        stockMin.setTextColor(getResources().getColor(R.color.text_black));
        averageMax.setTextColor(getResources().getColor(R.color.text_black));
        averageMin.setTextColor(getResources().getColor(R.color.text_black));
    }

    void setRangeTextViewColorToBlack() {
        zeroStock.setTextColor(getResources().getColor(R.color.text_black));
        notStock.setTextColor(getResources().getColor(R.color.text_black));
        negativeStock.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * Default state of the three range flags; notOriginGoods is SELECTED here, which is its value
     * while its option is unchecked.
     */
    void setRangeStateToZero() {
        QuerryBlot.zeroStock = SortEnums.NOT_SELECTED;
        QuerryBlot.notOriginGoods = SortEnums.SELECTED;
        QuerryBlot.negativeStock = SortEnums.NOT_SELECTED;
    }

    void setRangeImageViewStateTohiden() {
        zeroStockCheck.setVisibility(View.GONE);
        notStockCheck.setVisibility(View.GONE);
        negativeStockCheck.setVisibility(View.GONE);
    }

    /**
     * Clears the boxes and the QuerryBlot range fields; setValue replaces the nulls with empty
     * strings at the next request.
     */
    void setRangeEditextToNull() {
        stockValueMax.setText("");
        stockValueMin.setText("");
        stockNumMax.setText("");
        stockNumMin.setText("");
        QuerryBlot.range_stockValueMax = null;
        QuerryBlot.range_stockValueMin = null;
        QuerryBlot.range_stockNumMax = null;
        QuerryBlot.range_stockNumMin = null;
    }

    private void setSortState2Zero() {
        QuerryBlot.sort_priceMax = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_priceMin = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_numMax = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_numMin = SortEnums.NOT_SELECTED;
    }

    private void reSetRangeState() {
        setRangeTextViewColorToBlack();
        setRangeStateToZero();
        setRangeImageViewStateTohiden();
        setRangeEditextToNull();
    }

    /**
     * Whitespace-only input counts as no search, so null is sent rather than spaces.
     */
    private void judgeSearchLanIsValue() {
        if ((clearEditText.getText().toString().trim()).length() == 0) {
            search_field = null;
        } else {
            search_field = clearEditText.getText().toString().trim();
        }
    }

    /**
     * 网络请求
     */
    private void requestStockQuerryData() {
        ProDialog.showDialog(this, "正在加载...");
        // The search text and range boxes are copied into state first, so the request always
        // matches what is on screen.
        judgeSearchLanIsValue();
        setValue();
        // The listener is set on every call so the shared request manager reports back to this
        // activity.
        getHttpRequestManager().setmListener(StockQuerryActivity.this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            // String concatenation turns each QuerryBlot flag and the page number into text
            // parameters.
            getHttpRequestManager().requestStockQuerryData(user.getVisit_id(), "" + QuerryBlot.notOriginGoods
                    , "" + QuerryBlot.negativeStock, "" + QuerryBlot.zeroStock, search_field, "" + mCurrentPage,
                    "" + QuerryBlot.sort_priceMax, "" + QuerryBlot.sort_priceMin, "" + QuerryBlot.sort_numMax,
                    "" + QuerryBlot.sort_numMin, QuerryBlot.range_stockNumMax, QuerryBlot.range_stockNumMin,
                    QuerryBlot.range_stockValueMax, QuerryBlot.range_stockValueMin);
        }
    }

    /**
     * Always stores non-null strings, empty when a box is blank.
     */
    public void setValue() {
        QuerryBlot.range_stockValueMin = stockValueMin.getText().toString().trim();
        QuerryBlot.range_stockValueMax = stockValueMax.getText().toString().trim();
        QuerryBlot.range_stockNumMin = stockNumMin.getText().toString().trim();
        QuerryBlot.range_stockNumMax = stockNumMax.getText().toString().trim();
    }

    /**
     * Writes QuerryBlot back to its starting values so the next opening of the screen does not
     * inherit this one's filters.
     */
    private void setToOriginBoltState() {
        QuerryBlot.sort_priceMax = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_priceMin = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_numMax = SortEnums.NOT_SELECTED;
        QuerryBlot.sort_numMin = SortEnums.NOT_SELECTED;
        setRangeReSetState();
        // Must come after setRangeReSetState, which sets notOriginGoods to NOT_SELECTED; this
        // overrides it with the unchecked default.
        QuerryBlot.notOriginGoods = SortEnums.SELECTED;
        QuerryBlot.ShowOrHideImageView = QuerryBlot.HIDEIMAGEVIEW;

    }

    private void setRangeReSetState() {
        QuerryBlot.range_stockValueMin = null;
        QuerryBlot.range_stockValueMax = null;
        QuerryBlot.range_stockNumMin = null;
        QuerryBlot.range_stockNumMax = null;
        QuerryBlot.zeroStock = SortEnums.NOT_SELECTED;
        QuerryBlot.notOriginGoods = SortEnums.NOT_SELECTED;
        QuerryBlot.negativeStock = SortEnums.NOT_SELECTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setToOriginBoltState();
    }

    public boolean istrue() {
        boolean isTrue = false;
        return isTrue;
    }

    /**
     * Returns true only when all four boxes are filled, none has '-' after its first character,
     * and max >= min for both pairs. Example: value "-5" to "10" passes because the leading '-' is
     * at index 0 and -5 <= 10; "5-3" fails the '-' check.
     */
    public boolean valueIsTrue() {
        boolean value = false;
        String stockValueMinStr = stockValueMin.getText().toString().trim();
        String stockValueMaxStr = stockValueMax.getText().toString().trim();
        String stockNumMinStr = stockNumMin.getText().toString().trim();
        String stockNumMaxStr = stockNumMax.getText().toString().trim();
        if (stockValueMinStr.length() > 0 && stockValueMaxStr.length() > 0 &&
                stockNumMinStr.length() > 0 && stockNumMaxStr.length() > 0) {
            if (stockValueMinStr.indexOf("-") > 0 || stockValueMaxStr.indexOf("-") > 0 ||
                    stockNumMinStr.indexOf("-") > 0 || stockNumMaxStr.indexOf("-") > 0) {
                Toast.makeText(StockQuerryActivity.this, "请输入正确的负数", Toast.LENGTH_SHORT).show();
            } else {
                // Example: value min 100 and max 50 gives 50 >= 100 false, so a
                // max-must-exceed-min message is shown and false is returned.
                if (Integer.parseInt(stockValueMaxStr) >= Integer.parseInt(stockValueMinStr) && Integer.parseInt(stockNumMaxStr) >= Integer.parseInt(stockNumMinStr)) {
                    value = true;
                } else {
                    Toast.makeText(StockQuerryActivity.this, "最大值要大于最小值", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return value;
    }

    /**
     * Same checks as valueIsTrue, plus a message when any of the four boxes is empty.
     */
    public boolean valueIsTrue1() {
        boolean value = false;
        String stockValueMinStr = stockValueMin.getText().toString().trim();
        String stockValueMaxStr = stockValueMax.getText().toString().trim();
        String stockNumMinStr = stockNumMin.getText().toString().trim();
        String stockNumMaxStr = stockNumMax.getText().toString().trim();
        if (stockValueMinStr.length() > 0 && stockValueMaxStr.length() > 0 &&
                stockNumMinStr.length() > 0 && stockNumMaxStr.length() > 0) {
            if (stockValueMinStr.indexOf("-") > 0 || stockValueMaxStr.indexOf("-") > 0 ||
                    stockNumMinStr.indexOf("-") > 0 || stockNumMaxStr.indexOf("-") > 0) {
                Toast.makeText(StockQuerryActivity.this, "请输入正确的负数", Toast.LENGTH_SHORT).show();
            } else {
                if (Integer.parseInt(stockValueMaxStr) >= Integer.parseInt(stockValueMinStr) && Integer.parseInt(stockNumMaxStr) >= Integer.parseInt(stockNumMinStr)) {
                    value = true;
                } else {
                    Toast.makeText(StockQuerryActivity.this, "最大值要大于最小值", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(StockQuerryActivity.this, "输入框不能为空", Toast.LENGTH_SHORT).show();
        }


        return value;
    }

    /**
     * True only when all four range boxes are empty.
     */
    public boolean judgeEditextIsNull() {
        boolean isNull = (stockValueMin.length() == 0 && stockValueMax.length() == 0 &&
                stockNumMin.length() == 0 && stockNumMax.length() == 0);
        return isNull;
    }

    /**
     * True when any of the three range flags equals 0; it compares with the literal 0 rather than
     * a SortEnums constant.
     */
    public boolean judgeJudgeStateIsNotSelected() {
        boolean isNotSeleted = (QuerryBlot.zeroStock == 0 || QuerryBlot.notOriginGoods == 0
                || QuerryBlot.negativeStock == 0);
        return isNotSeleted;
    }

    /**
     * Clears only the box text; enabled state and QuerryBlot values are left unchanged.
     */
    public void setEditexts2Null() {
        stockValueMin.setText("");
        stockValueMax.setText("");
        stockNumMin.setText("");
        stockNumMax.setText("");
    }

    /**
     * Clears and disables the four boxes; used while a range option is checked.
     */
    public void setEditextsFocus2Null() {
        stockValueMin.setText("");
        stockValueMax.setText("");
        stockNumMin.setText("");
        stockNumMax.setText("");
        stockValueMin.setEnabled(false);
        stockValueMax.setEnabled(false);
        stockNumMin.setEnabled(false);
        stockNumMax.setEnabled(false);
    }

    /**
     * Re-enables the four boxes without touching their text.
     */
    public void getEditextsFocus() {
        stockValueMin.setEnabled(true);
        stockValueMax.setEnabled(true);
        stockNumMin.setEnabled(true);
        stockNumMax.setEnabled(true);
    }

    /**
     * Resets all three option toggles so the next tap on any option checks it.
     */
    public void setTemp2Zero() {
        zeroStockTemp = 0;
        notOrginTemp = 0;
        negativeTemp = 0;
    }
}
