/*
 * Shows a paged, searchable, sortable detail list behind a bar chart report, picking one of three
 * report kinds from the static BoltTags.whichChart and reading its filters from other BoltTags
 * fields. Each trigger (screen start, each keystroke in the search box, the two sort headers,
 * pull-down and pull-up) sets mCurrentPage and the search and sort fields, then calls
 * requestBarData or requestBarForProfitsData. Those build the request body with
 * getSearchJsonString2 and register this activity as the listener, so replies arrive in
 * onHttpResponse, which appends rows to detailMoney and hands that list to the adapter. Triggers
 * that restart from page 1 clear detailMoney first, while pull-up keeps it so the next page is
 * appended.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.qualerix.ydbao.ui.fragment.reportform.adapter.BarChartReportForm_GoodsDetailAdapter;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//柱状图
public class BarChartReportFormDetailForGoodsActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {
    /**
     * Created on the first successful reply and reused afterwards; it is given detailMoney itself,
     * and later replies pass that same list to updateData.
     */
    private BarChartReportForm_GoodsDetailAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ClearEditText clearEditText;
    private User user;
    /**
     * Rows from every page loaded since the last reset, in arrival order. Page-1 triggers clear it
     * before requesting, and replies only ever add to it.
     */
    List<BarDataModel> detailMoney = new ArrayList<BarDataModel>();
    /**
     * 1-based page number sent as "page". Pull-up raises it before its request, and a failed
     * request lowers it again, never below 1.
     */
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;

    /**
     * State of the first sort header: 0 means the next click sorts descending, 1 means the next
     * click sorts ascending. A click on the second header sets it to 1.
     */
    int numTemp = 0;
    /**
     * State of the second sort header: 10 means the next click sorts descending, while 11 or the
     * starting 5 mean it sorts ascending. Example: the first click from start takes the 5 branch,
     * sorts ascending and stores 10; a second click sorts descending and stores 11.
     */
    int moneyTemp = 5;
    private LinearLayout num_ll;
    private LinearLayout money_ll;
    private TextView byNum;
    private TextView byMoney;
    private TextView text_sale_form;
    private ImageView byNumImage;
    private ImageView byMoneyImage;
    private ImageView btnBack;

    /**
     * These three values go into the request body as they are; the literal text "null" is what is
     * sent when there is no search text or sort choice.
     */
    private String search_field="null";
    private String sort_by="null";
    private String sort_order="null";

    /**
     * Has no message handling of its own; makeListViewToTop only uses it to post work to the queue
     * of the thread that builds the activity.
     */
    Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initClearText and switchChart, because both use views that it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form_detail);
        initView();
        initClearText();
        switchChart();

        // First load asks for page 1 with no search text, sorted ascending by "number", or by key
        // "1" for the profit report. Stock reports pass list type "1" and sales reports "2"; if
        // whichChart matches none of the three, nothing is requested.
        if (BoltTags.whichChart== ChartEnum.STOCKCHART){
            setKeyWord("null","number","asc");
            requestBarData("1");
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            setKeyWord("null","number","asc");
            requestBarData("2");
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            setKeyWord("null","1","asc");
            requestBarForProfitsData();
        }
    }

    private void initView(){
        initPullToRefreshExpandableListView();
        clearEditText= (ClearEditText) findViewById(R.id.report_form_toke_filter_edit);
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                // Emptying the box also runs onTextChanged below, which clears detailMoney and
                // requests page 1, so no second page-1 request is sent here.
            }
        });
        // Search or Enter only hides the keyboard and reports the action as handled; the search
        // itself already ran from the text watcher as the text changed.
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    handled = true;
                }
                return handled;
            }
        });
        clearEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Every keystroke clears the list and requests page 1 with the trimmed text. There is
            // no delay between typing and the request; the replies still due for earlier text are
            // cancelled.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                getHttpRequestManager().cancelAll();
                mCurrentPage=1;
                detailMoney.clear();
                // Reads the new text into search_field before the request so the body carries it,
                // while the current sort_by and sort_order are kept.
                judgeSearchLanIsValue();
                if (BoltTags.whichChart== ChartEnum.STOCKCHART){
                    requestBarData("1");
                }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
                    requestBarData("2");
                }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
                    requestBarForProfitsData();
                }
                makeListViewToTop();
            }

            public void afterTextChanged(Editable s) {

            }
        });

        num_ll= (LinearLayout) findViewById(R.id.byNum_ll);
        money_ll= (LinearLayout) findViewById(R.id.byMoney_ll);
        byNum= (TextView) findViewById(R.id.byNum);
        byMoney= (TextView) findViewById(R.id.byMoney);
        byNumImage= (ImageView) findViewById(R.id.byNum_image);
        byMoneyImage= (ImageView) findViewById(R.id.byMoney_image);
        btnBack= (ImageView) findViewById(R.id.back_btn);
        text_sale_form= (TextView) findViewById(R.id.back_text);
        // This title from the "name" extra is replaced by switchChart whenever whichChart is one
        // of the three known kinds.
        text_sale_form.setText(getIntent().getStringExtra("name"));
        num_ll.setOnClickListener(this);
        money_ll.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        text_sale_form.setOnClickListener(this);
    }
    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView= (PullToRefreshListView) findViewById(R.id.report_form_pullToRefresh);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        listView= pullToRefreshListView.getRefreshableView();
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
     * Pull-down resets the page to 1, clears the list, requests page 1 again and closes the
     * indicator after one second. mIsPullDown is true again when the method returns.
     */
    private void requestPullDownData() {
        mIsPullDown=false;
        mCurrentPage=1;
        detailMoney.clear();
        if (BoltTags.whichChart== ChartEnum.STOCKCHART){
            requestBarData("1");
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            requestBarData("2");
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            requestBarForProfitsData();
        }
        // The indicator closes after a fixed second whether or not a reply has come.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 1000);
        mIsPullDown=true;
    }
    /**
     * Raises the page only when the chart kind is known, and leaves detailMoney as it is so the
     * reply is appended. Example: with page 1 shown, pull-up sends page 2; if that fails,
     * onHttpResponseFail moves back to 1.
     */
    private void requestPullUpData() {
        if (BoltTags.whichChart== ChartEnum.STOCKCHART){
            mCurrentPage++;
            requestBarData("1");
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            mCurrentPage++;
            requestBarData("2");
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            mCurrentPage++;
            requestBarForProfitsData();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, back included, first copies the search box into search_field; the sort
        // branches read it again and pass it to setKeyWord so the search text survives the sort
        // change.
        judgeSearchLanIsValue();
             switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.byNum_ll:
                // Example: numTemp starts at 0, so the first click sorts descending and stores 1,
                // and the next click sorts ascending and stores 0. Profit reports send sort key
                // "1" in place of "number".
                if (numTemp == 0) {
                    numTemp = 1;
                    byNumImage.setImageResource(R.mipmap.anniu_1);
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                    mCurrentPage=1;
                    detailMoney.clear();    //注意！！！！这行代码决定了 是点击不同的按钮，都会重新获取数据，刷新listView
                    if (BoltTags.whichChart== ChartEnum.STOCKCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "number", "desc");
                        requestBarData("1");
                    }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "number", "desc");
                        requestBarData("2");
                    }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "1", "desc");
                        requestBarForProfitsData();
                    }
                } else if (numTemp == 1 || numTemp == 5) {
                    numTemp = 0;
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                    byNumImage.setImageResource(R.mipmap.anniu_3);
                    mCurrentPage=1;
                    detailMoney.clear();
                    if (BoltTags.whichChart== ChartEnum.STOCKCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "number", "asc");
                        requestBarData("1");
                    }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "number", "asc");
                        requestBarData("2");
                    }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "1", "asc");
                        requestBarForProfitsData();
                    }
                }
                // After either branch the other header goes back to its idle image and black text,
                // and moneyTemp becomes 11 so its next click sorts ascending.
                makeListViewToTop();
                moneyTemp = 11;
                byMoneyImage.setImageResource(R.mipmap.anniu_2);
                byMoney.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.byMoney_ll:
                // Profit reports send sort key "2" in place of "money"; otherwise this mirrors the
                // first header.
                if (moneyTemp == 10) {
                    moneyTemp = 11;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));
                    byMoneyImage.setImageResource(R.mipmap.anniu_1);
                    mCurrentPage=1;
                    detailMoney.clear();
                    if (BoltTags.whichChart== ChartEnum.STOCKCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "money", "desc");
                        requestBarData("1");
                    }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "money", "desc");
                        requestBarData("2");
                    }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "2", "desc");
                        requestBarForProfitsData();
                    }
                } else if (moneyTemp == 11 || moneyTemp == 5) {
                    moneyTemp = 10;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));
                    byMoneyImage.setImageResource(R.mipmap.anniu_3);
                    mCurrentPage=1;
                    detailMoney.clear();
                    if (BoltTags.whichChart== ChartEnum.STOCKCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "money", "asc");
                        requestBarData("1");
                    }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "money", "asc");
                        requestBarData("2");
                    }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
                        judgeSearchLanIsValue();
                        setKeyWord(search_field, "2", "asc");
                        requestBarForProfitsData();
                    }
                }
                makeListViewToTop();
                // Set to 1 so a later click on the first header sorts ascending.
                numTemp = 1;
                byNumImage.setImageResource(R.mipmap.anniu_2);
                byNum.setTextColor(getResources().getColor(R.color.text_black));

                 break;
        }
    }

    /**
     * list_type is passed on to getStockDuiBiData as is: stock callers pass "1", sales callers
     * "2". The user is read again on each call; without one no request is sent, and mCurrentPage
     * and detailMoney stay as the caller left them.
     */
    void requestBarData(String list_type){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
            getHttpRequestManager().getStockDuiBiData(user.getVisit_id(), getSearchJsonString2(), list_type,"2");
    }

    /**
     * Same flow as requestBarData for the profit report, with no list type argument.
     */
    void requestBarForProfitsData(){
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
            getHttpRequestManager().requestBarForProfitsData(user.getVisit_id(), getSearchJsonString2(),"2");
    }

    @Override
    public void onHttpResponse(int aTag, Object jsonObject) {
        // Both tags are parsed alike: state "200" appends the rows of data.normal_detail, any
        // other state leaves the list and, after half a second, ends the refresh indicator and
        // shows a toast. A missing "state" throws JSONException, which is only printed.
        switch (aTag){
            case 87:
                try {
                    Log.i("进货,销售报表柱状图详情",jsonObject.toString());
                    JSONObject obj=new JSONObject(jsonObject.toString());
                if (obj.getString("state").equals("200")){
                        // optDouble gives NaN for a missing number and optString gives an empty
                        // string for a missing text, so incomplete rows are still added.
                        JSONArray ja=obj.optJSONObject("data").optJSONArray("normal_detail");
                        int len=ja.length();
                        for (int i=0;i<len;i++){
                            JSONObject o =ja.optJSONObject(i);

                            BarDataModel data=new BarDataModel();
                            data.setName(o.optString("name"));
                            data.setMoney(o.optDouble("money"));
                            data.setNumber(o.optDouble("number"));
                            data.setPic_url(o.optString("pic_url"));
                            detailMoney.add(data);
                        }
                    // The first successful reply installs the adapter on the list view; later ones
                    // call updateData with the same list and end the refresh indicator.
                    if (adapter == null) {
                        adapter=new BarChartReportForm_GoodsDetailAdapter(BarChartReportFormDetailForGoodsActivity.this,detailMoney);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateData(detailMoney);
                        pullToRefreshListView.onRefreshComplete();
                    }
                }else{
                    pullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                            Toast.makeText(BarChartReportFormDetailForGoodsActivity.this, "没有更多信息", Toast.LENGTH_LONG).show();
                        }
                    }, 500);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 89:
                try {
                    Log.i("利润报表柱状图详情",jsonObject.toString());
                    JSONObject obj=new JSONObject(jsonObject.toString());
                if (obj.getString("state").equals("200")){
                        JSONArray ja=obj.optJSONObject("data").optJSONArray("normal_detail");
                        int len=ja.length();
                        for (int i=0;i<len;i++){
                            JSONObject o =ja.optJSONObject(i);

                            BarDataModel data=new BarDataModel();
                            data.setName(o.optString("name"));
                            // Profit rows reuse the same model: profit_rate is stored as money and
                            // profit as number, so the adapter's money and number fields hold rate
                            // and profit here.
                            data.setMoney(o.optDouble("profit_rate"));
                            data.setNumber(o.optDouble("profit"));
                            data.setPic_url(o.optString("pic_url"));
                            detailMoney.add(data);
                        }
                    if (adapter == null) {
                        adapter=new BarChartReportForm_GoodsDetailAdapter(BarChartReportFormDetailForGoodsActivity.this,detailMoney);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateData(detailMoney);
                        pullToRefreshListView.onRefreshComplete();
                    }
                }else{
                    pullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                            Toast.makeText(BarChartReportFormDetailForGoodsActivity.this, "没有更多信息", Toast.LENGTH_LONG).show();
                        }
                    }, 500);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed request ends any running refresh indicator and steps back a page that a pull-up
     * advanced. The list stays as it is.
     */
    @Override
    public void onHttpResponseFail(int aTag, VolleyError arg1) {
        pullToRefreshListView.onRefreshComplete();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * Builds the request body from BoltTags filters plus the page, search and sort fields. Stock:
     * provider_id is "null" when grouping by supplier and SUPPLIERId otherwise, and store and
     * platform are always "null". Sales and profit: by goods sends SHOPId and PLATFORMId, by shop
     * only PLATFORMId, by platform neither, and any other grouping leaves out store_id and
     * platform. Profit bodies have no provider_id, and an unknown chart kind returns an empty
     * string.
     */
    public String getSearchJsonString2() {
        String params = "";
        if (BoltTags.whichChart== ChartEnum.STOCKCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("page",mCurrentPage);
            map.put("platform","null");
            if (BoltTags.btn_byWhat== BtnEnum.BY_SUPPLIE){
                map.put("provider_id","null");
            }else{
                map.put("provider_id",BoltTags.SUPPLIERId);
            }
            map.put("search_field",search_field);
            map.put("sort_by",sort_by);
            map.put("sort_order",sort_order);
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            map.put("store_id","null");
            params = JsonUtils.map2Json(map);
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("page",mCurrentPage);
            map.put("provider_id","null");
            if (BoltTags.btn_byWhat== BtnEnum.BY_GOODS){
                map.put("store_id",BoltTags.SHOPId);
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_SHOP){
                map.put("store_id","null");
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_PLATFORM){
                map.put("store_id","null");
                map.put("platform","null");
            }
            map.put("search_field",search_field);
            map.put("sort_by",sort_by);
            map.put("sort_order",sort_order);
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            params = JsonUtils.map2Json(map);
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("page",mCurrentPage);
            if (BoltTags.btn_byWhat== BtnEnum.BY_GOODS){
                map.put("store_id",BoltTags.SHOPId);
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_SHOP){
                map.put("store_id","null");
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_PLATFORM){
                map.put("store_id","null");
                map.put("platform","null");
            }
            map.put("search_field",search_field);
            map.put("sort_by",sort_by);
            map.put("sort_order",sort_order);
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            params = JsonUtils.map2Json(map);
        }
        return params;
    }
    /**
     * Static variant with the same date and grouping filters but search and sort all "null"; the
     * stock body has no page key, the other two send page "null". For stock, provider_id is
     * SUPPLIERId when grouping by supplier and "null" otherwise, and the profit body includes
     * provider_id "null".
     */
    public static String getSearchJsonString3() {
        String params = "";
        if (BoltTags.whichChart== ChartEnum.STOCKCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("platform","null");
            if (BoltTags.btn_byWhat== BtnEnum.BY_SUPPLIE){
                map.put("provider_id",BoltTags.SUPPLIERId);
            }else{
                map.put("provider_id","null");
            }
            map.put("search_field","null");
            map.put("sort_by","null");
            map.put("sort_order","null");
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            map.put("store_id","null");
            params = JsonUtils.map2Json(map);
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("page","null");
            map.put("provider_id","null");
            if (BoltTags.btn_byWhat== BtnEnum.BY_GOODS){
                map.put("store_id",BoltTags.SHOPId);
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_SHOP){
                map.put("store_id","null");
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_PLATFORM){
                map.put("store_id","null");
                map.put("platform","null");
            }
            map.put("search_field","null");
            map.put("sort_by","null");
            map.put("sort_order","null");
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            params = JsonUtils.map2Json(map);
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date",BoltTags.endTime);
            map.put("page","null");
            map.put("provider_id","null");
            if (BoltTags.btn_byWhat== BtnEnum.BY_GOODS){
                map.put("store_id",BoltTags.SHOPId);
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_SHOP){
                map.put("store_id","null");
                map.put("platform",BoltTags.PLATFORMId);
            }else if (BoltTags.btn_byWhat== BtnEnum.BY_PLATFORM){
                map.put("store_id","null");
                map.put("platform","null");
            }
            map.put("search_field","null");
            map.put("sort_by","null");
            map.put("sort_order","null");
            map.put("start_date",BoltTags.startTime);
            map.put("statistic_type",BoltTags.btn_byWhat);
            params = JsonUtils.map2Json(map);
        }
        return params;
    }

    /**
     * Sets the title for each chart kind; the profit report also relabels the two sort headers as
     * by profit and by profit rate.
     */
    void switchChart(){
        if (BoltTags.whichChart==ChartEnum.STOCKCHART){
            text_sale_form.setText("进货报表");
        }else if (BoltTags.whichChart==ChartEnum.SALESCHART){
            text_sale_form.setText("销售报表");
        }else if (BoltTags.whichChart==ChartEnum.STATISTICSCHART){
            text_sale_form.setText("利润报表");
            byNum.setText("按利润");
            byMoney.setText("按利润率");
        }
    }

    /**
     * The parameters share the field names, so this. is what writes the fields.
     */
    private void setKeyWord(String search_field,String sort_by,String sort_order){
        this.search_field=search_field;
        this.sort_by=sort_by;
        this.sort_order=sort_order;
    }
    /**
     * Blank or all-space input becomes "null", anything else the trimmed text, so "  tea " is sent
     * as "tea".
     */
    private void judgeSearchLanIsValue(){
        if (clearEditText.getText().toString().trim().length()==0){
            search_field="null";
        }else{
            search_field=clearEditText.getText().toString().trim();
        }
    }
    /**
     * Hint follows the grouping; setting a hint leaves the text unchanged, so the text watcher
     * does not fire here.
     */
    private void initClearText(){
        if (BoltTags.btn_byWhat==BtnEnum.BY_GOODS){
            clearEditText.setHint("搜索商品名称");
        }else if (BoltTags.btn_byWhat==BtnEnum.BY_SUPPLIE){
            clearEditText.setHint("搜索供应商名称");
        }else if (BoltTags.btn_byWhat==BtnEnum.BY_SHOP){
            clearEditText.setHint("搜索店铺名称");
        }else if (BoltTags.btn_byWhat==BtnEnum.BY_PLATFORM){
            clearEditText.setHint("搜索平台名称");
        }
    }
    /**
     * Posting defers setSelection(0) until the code running now on this thread has finished, so it
     * runs after the list changes made in the same call.
     */
    void makeListViewToTop(){
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.getRefreshableView().setSelection(0);
            }
        });
    }
}
