/*
 * Shows one of three reports (stock purchase, sales or profit) as either a trend line chart or a
 * comparison bar chart. The report comes from the static BoltTags.whichChart and the chart from
 * the instance field chartTag. onCreate binds the views, reads the title from the intent and seeds
 * two sets of static filter fields in BoltTags and BoltTags0 with default dates and ids. onStart
 * then requests data for the current chart, and tab clicks switch chartTag and request again.
 * Every request registers this activity as listener on the shared HTTP manager; onHttpResponse
 * parses the JSON by tag and swaps a newly built chart fragment into content1. onDestroy puts the
 * static filter fields back to their defaults.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;
import com.qualerix.ydbao.ui.fragment.reportform.bean.KagiData;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.BarChartFragment;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.KagiChartsKFragment;
import com.qualerix.ydbao.utils.DateUtils;
import com.qualerix.ydbao.utils.JsonUtils;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler for the header and tabs, and as the HTTP callback for every
 * request it issues.
 */
public class ReportFormStockActivity extends FBaseActivity implements View.OnClickListener,
        HttpCommonListener {

    public static int REQUESTCODE = 100;

    /**
     * Rebuilt on every bar-chart response, so this instance holds the fragment last placed in
     * content1 by replaceBarChartsKFragmentData.
     */
    private BarChartFragment barChartFragment;

    private TextView title_textview;
    private ImageView back_imageview;
    private TextView back_textview;
    private RelativeLayout rl_qushi;
    private RelativeLayout rl_duibi;
    private TextView qushi;
    private TextView duibi;
    private View view_qushi1;
    private View view_duibi1;
    private View view_qushi2;
    private View view_duibi2;
    private ImageView image_ShaiXuan;
    private LinearLayout ll_shaixuan;
    /**
     * Report title taken from the intent; shown in the header and passed on to the filter screens
     * as the "name" extra.
     */
    private String name;

    private ProgressBar pb;
    private KagiChartsKFragment kagiChartsKFragment;

    private String version;

    /**
     * Shared by the trend responses (tags 86 and 88): cleared at the start of each parse, then
     * handed to the new trend fragment's arguments.
     */
    private List<KagiData> kagiDatas = new ArrayList<KagiData>();
    /**
     * Looked up again before every request, so a user that becomes unavailable stops further
     * requests instead of using a stale value.
     */
    private User user;


    /**
     * Static, so it holds whichever listener was set last, across instances of this activity.
     */
    static OnShowBarListening mOnShowBarListening = null;

    /*0:进货报表
    1:销售报表
    2:利润报表*/
    public int bolterag;

    // 判断折线图柱状图显示
    public int chartTag = 0;

    /**
     * Order matters: initView must run before getExtraData, which writes to title_textview, and
     * initOriginData must seed the static dates and ids before onStart builds the first request
     * from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the base activity's onCreate first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ha_ha);
        initView();
        getExtraData();
        initFragmentView();
        initOriginData();
    }
   
    /**
     * Runs after onCreate and again whenever the activity becomes visible, for example after a
     * filter screen opened from onClick closes, so the chart is re-requested with the current
     * static filter values.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Stock passes type "1" and sales type "2" to the shared stock/sales requests, while
        // profit has its own pair of requests; a whichChart outside these three issues no request.
        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
            if (ReportFormStockActivity.this.chartTag == 0) {
                requestKagiData("1");
            } else {
                requestBarData("1");
            }
        } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
            if (ReportFormStockActivity.this.chartTag == 0) {
                requestKagiData("2");
            } else {
                requestBarData("2");
            }
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
            if (ReportFormStockActivity.this.chartTag == 0) {
                requestKagiForProfitsData();
            } else {
                requestBarForProfitsData();
            }
        }
    }

    /**
     * Placeholders only: each successful response builds a fresh fragment and replaces these
     * fields, so nothing placed here is shown until data arrives.
     */
    void initFragmentView() {
        kagiChartsKFragment = new KagiChartsKFragment();
        barChartFragment = new BarChartFragment();
    }

    // 获取传过来的头名
    void getExtraData() {
        // The "name" extra must be present, because a switch on a null String throws
        // NullPointerException; a title outside the three cases leaves bolterag at its default 0.
        name = getIntent().getStringExtra("name");
        title_textview.setText(name);
        // Maps the report title to bolterag (0, 1 or 2), following the codes listed on that field.
        switch (name) {
            case "进货报表":
                this.bolterag = 0;
                break;

            case "销售报表":
                this.bolterag = 1;
                break;

            case "利润报表":
                this.bolterag = 2;
                break;
        }

    }

    /**
     * The filter icon and its surrounding row get the same listener, so tapping either opens the
     * filter screen.
     */
    void initView() {
        back_imageview = (ImageView) findViewById(R.id.back_btn);
        back_textview = (TextView) findViewById(R.id.back_text);
        title_textview = (TextView) findViewById(R.id.whatReportForm);
        rl_qushi = (RelativeLayout) findViewById(R.id.xushi_rl);
        rl_duibi = (RelativeLayout) findViewById(R.id.duibi_rl);
        ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        qushi = (TextView) findViewById(R.id.text_xushi);
        duibi = (TextView) findViewById(R.id.text_duibi);
        view_qushi1 = findViewById(R.id.view_xushi1);
        view_duibi1 = findViewById(R.id.view_duibi1);
        view_qushi2 = findViewById(R.id.view_xushi2);
        view_duibi2 = findViewById(R.id.view_duibi2);
        image_ShaiXuan = (ImageView) findViewById(R.id.image_shaixuan);
        image_ShaiXuan.setOnClickListener(this);

        rl_qushi.setOnClickListener(this);
        rl_duibi.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
        back_textview.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click opens a transaction here, but only the hidenFragment helper would commit
        // one, so the transaction is not used on these paths.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            // Both filter views share one branch, so their handling cannot drift apart.
            case R.id.image_shaixuan:
            case R.id.ll_shaixuan:
                // 跳转到筛选界面, 按当前显示的图表选择
                Intent intent = null;

                // chartTag picks the trend or the comparison filter screen, and whichChart picks
                // between the stock screens and the sales screens; profit reports also use the
                // sales screens. chartTag goes along as the string "0" or "1" under "whichChart".
                switch (chartTag) {
                    case 0:
                        // 进货报表与其他报表跳转到不同的趋势筛选界面
                        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
                            intent = new Intent(ReportFormStockActivity.this, BoltingStockActivityForTrend.class);
                            intent.putExtra("whichChart", "" + chartTag);
                        } else {
                            intent = new Intent(ReportFormStockActivity.this, BoltingSalesForTrendActivity.class);
                            intent.putExtra("whichChart", "" + chartTag);
                        }
                        break;

                    case 1:
                        // 进货报表与其他报表跳转到不同的对比筛选界面
                        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
                            intent = new Intent(ReportFormStockActivity.this, BoltingStockActivityForContrast.class);
                            intent.putExtra("whichChart", "" + chartTag);
                        } else {
                            intent = new Intent(ReportFormStockActivity.this, BoltingSalesForContrastActivity.class);
                            intent.putExtra("whichChart", "" + chartTag);
                        }
                        break;
                }
                // The title is forwarded so the filter screen receives the same report name.
                intent.putExtra("name", name);
                startActivity(intent);

                break;
            // Trend tab: highlights its title, shows its underline view and shows the other tab's
            // alternate view.
            case R.id.xushi_rl:
                qushi.setTextColor(this.getResources().getColor(R.color.title_bg));
                view_duibi1.setVisibility(View.GONE);
                view_duibi2.setVisibility(View.VISIBLE);
                duibi.setTextColor(this.getResources().getColor(R.color.text_black));
                view_qushi1.setVisibility(View.VISIBLE);
                view_qushi2.setVisibility(View.GONE);

                // chartTag is set before the request, so the response handler's chartTag == 0
                // check accepts the trend data that comes back.
                chartTag = 0;

                if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
                    requestKagiData("1");
                } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
                    requestKagiData("2");
                } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                    requestKagiForProfitsData();
                }

                break;
            // Comparison tab: the mirror of the trend tab, setting chartTag to 1 before requesting
            // the bar data.
            case R.id.duibi_rl:
                duibi.setTextColor(this.getResources().getColor(R.color.title_bg));
                view_duibi1.setVisibility(View.VISIBLE);
                view_duibi2.setVisibility(View.GONE);
                qushi.setTextColor(this.getResources().getColor(R.color.text_black));
                view_qushi1.setVisibility(View.GONE);
                view_qushi2.setVisibility(View.VISIBLE);
                chartTag = 1;

                // The same three-way split as onStart, but fixed to bar requests: stock "1", sales
                // "2", profit its own request.
                if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
                    requestBarData("1");
                } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
                    requestBarData("2");
                } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                    requestBarForProfitsData();
                }
                break;
        }
    }

    /**
     * Exposes the report title taken from the intent.
     */
    public String getName() {
        return name;
    }

    /**
     * Commits the transaction it is given, so the caller's transaction cannot be committed again
     * after this call.
     */
    private void hidenFragment(FragmentTransaction beginTransaction,
                               Fragment fragment) {
        beginTransaction.hide(fragment).commit();

    }

    /**
     * Clears the static filters when the activity is destroyed, so the next report opened starts
     * from the defaults and not from this session's selections.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static, so it touches only the BoltTags and BoltTags0 fields and needs no instance.
        changeOrginStatus();
    }


    // 退出该界面时恢复最初状态
    public static void changeOrginStatus() {

        // 按商品进货/按商品销售
        BoltTags.btn_byWhat = BtnEnum.BY_GOODS;

        // 全部供货商(门店,平台)
        BoltTags.SUPPLIER = "全部";
        // Shop and platform are reset to the same "全部" label as the supplier.
        BoltTags.SHOP = "全部";
        BoltTags.PLATFORM = "全部";

        // 近7日
        BoltTags.BOLT_TIME = TimeEnum.NEAR_SEVEN_DAY;

        // 时间清空
        BoltTags.startTime = "";
        // The dates are cleared here to empty strings; initOriginData fills them again the next
        // time this activity is created.
        BoltTags.endTime = "";
        TimeEnum.TIME_START = "";
        TimeEnum.TIME_END = "";

        // The second filter set (BoltTags0) gets the same defaults as the first, so the trend and
        // comparison filters are both reset.
        BoltTags0.btn_byWhat = BtnEnum0.BY_GOODS;

        // 全部供货商(门店,平台)
        BoltTags0.SUPPLIER = "全部";
        BoltTags0.SHOP = "全部";
        BoltTags0.PLATFORM = "全部";

        // 近7日
        BoltTags0.BOLT_TIME = TimeEnum0.NEAR_SEVEN_DAY;

        // 时间清空
        BoltTags0.startTime = "";
        BoltTags0.endTime = "";
        TimeEnum0.TIME_START = "";
        TimeEnum0.TIME_END = "";


        // The ids go back to "0", the same value initOriginData seeds, so both code paths leave
        // the id filters in one default state.
        BoltTags.SUPPLIERId = "0";
        BoltTags.SHOPId = "0";
        BoltTags.PLATFORMId = "0";
        BoltTags0.SUPPLIERId = "0";
        BoltTags0.SHOPId = "0";
        BoltTags0.PLATFORMId = "0";

    }

    /**
     * The listener is set on every call because the HTTP manager is shared; without it the
     * response could go to another screen's listener. With no user, nothing is sent and the
     * current chart stays.
     */
    void requestKagiData(String type) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ReportFormStockActivity.this).getUser();
        if (user != null) {
            // Trend requests take their filters from BoltTags0 via getSearchJsonString1.
            getHttpRequestManager().getStockQuShiData(user.getVisit_id(),
                    getSearchJsonString1(), type);
        }
    }

    /**
     * Profit trend request: the same listener and user handling as requestKagiData, but with no
     * type argument.
     */
    void requestKagiForProfitsData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ReportFormStockActivity.this).getUser();
        if (user != null) {
            getHttpRequestManager().getQuShiForProfitsData(user.getVisit_id(), getSearchJsonString1());
        }
    }

    /**
     * Profit bar request: built from the comparison filter set (BoltTags) via
     * getSearchJsonString2, with the constant "1" as its last argument.
     */
    void requestBarForProfitsData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ReportFormStockActivity.this).getUser();
        if (user != null) {
            getHttpRequestManager().requestBarForProfitsData(user.getVisit_id(), getSearchJsonString2(), "1");
        }
    }

    /**
     * Stock and sales bar request: type "1" or "2" selects the report, followed by the constant
     * "1" as the last argument, and filters from BoltTags.
     */
    void requestBarData(String type) {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(ReportFormStockActivity.this).getUser();
        if (user != null) {
            getHttpRequestManager().getStockDuiBiData(user.getVisit_id(),
                    getSearchJsonString2(), type, "1");
        }
    }

   /**
    * Builds the trend filter from BoltTags0. Fields that do not apply to a report are sent as the
    * literal string "null", not a JSON null. Stock example: provider_id is SUPPLIERId (initially
    * "0"), shop_id and platform are "null", and the dates are copied from BoltTags0. Profit leaves
    * out provider_id entirely, and a whichChart outside the three reports returns "".
    */
   public static String getSearchJsonString1() {
        String searchJson = "";
        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("provider_id", BoltTags0.SUPPLIERId);
            map.put("shop_id", "null");
            map.put("platform", "null");
            map.put("start_date", BoltTags0.startTime);
            map.put("end_date", BoltTags0.endTime);
            searchJson = JsonUtils.map2Json(map);
        } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {

            // Sales trend: filters by shop and platform id, with the supplier set to the string
            // "null".
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("provider_id", "null");
            map.put("shop_id", BoltTags0.SHOPId);
            map.put("platform", BoltTags0.PLATFORMId);

            map.put("start_date", BoltTags0.startTime);
            map.put("end_date", BoltTags0.endTime);
            searchJson = JsonUtils.map2Json(map);
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {

            // Profit trend: no provider_id key at all, unlike the other two reports, which send it
            // as "null".
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("shop_id", BoltTags0.SHOPId);
            map.put("platform", BoltTags0.PLATFORMId);

            map.put("start_date", BoltTags0.startTime);
            map.put("end_date", BoltTags0.endTime);
            searchJson = JsonUtils.map2Json(map);
        }
        return searchJson;
    }

    /**
     * Builds the comparison filter from BoltTags. The grouping in btn_byWhat, which also goes out
     * as statistic_type, decides which ids are kept. Sales example: BY_GOODS sends both SHOPId and
     * PLATFORMId, BY_SHOP keeps only PLATFORMId, and BY_PLATFORM sends both as "null". Any other
     * btn_byWhat value leaves out store_id and platform.
     */
    public static String getSearchJsonString2() {
        String searchJson = "";
        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date", BoltTags.endTime);
            map.put("page", "null");
            map.put("platform", "null");

            // For stock, the supplier filter is sent only when grouping by goods; any other
            // grouping sends "null".
            if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {
                map.put("provider_id", BoltTags.SUPPLIERId);
            } else {
                map.put("provider_id", "null");
            }

            map.put("search_field", "null");
            // Stock and sales sort by "number" in descending order, while profit sorts by "1" in
            // ascending order.
            map.put("sort_by", "number");
            map.put("sort_order", "desc");
            map.put("start_date", BoltTags.startTime);
            // The enum value itself goes into the map, so its text in the request depends on how
            // JsonUtils.map2Json serializes it.
            map.put("statistic_type", BoltTags.btn_byWhat);
            map.put("store_id", "null");
            searchJson = JsonUtils.map2Json(map);
        } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date", BoltTags.endTime);
            map.put("page", "null");
            map.put("provider_id", "null");
            if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {
                map.put("store_id", BoltTags.SHOPId);
                map.put("platform", BoltTags.PLATFORMId);

            } else if (BoltTags.btn_byWhat == BtnEnum.BY_SHOP) {
                map.put("store_id", "null");
                map.put("platform", BoltTags.PLATFORMId);
            } else if (BoltTags.btn_byWhat == BtnEnum.BY_PLATFORM) {
                map.put("store_id", "null");
                map.put("platform", "null");
            }

            map.put("search_field", "null");
            map.put("sort_by", "number");
            map.put("sort_order", "desc");
            map.put("start_date", BoltTags.startTime);
            map.put("statistic_type", BoltTags.btn_byWhat);
            searchJson = JsonUtils.map2Json(map);
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
            // Profit uses the same store and platform rules as sales but has no provider_id key.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("end_date", BoltTags.endTime);
            map.put("page", "null");
            if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {
                map.put("store_id", BoltTags.SHOPId);
                map.put("platform", BoltTags.PLATFORMId);

            } else if (BoltTags.btn_byWhat == BtnEnum.BY_SHOP) {
                map.put("store_id", "null");
                map.put("platform", BoltTags.PLATFORMId);
            } else if (BoltTags.btn_byWhat == BtnEnum.BY_PLATFORM) {
                map.put("store_id", "null");
                map.put("platform", "null");
            }

            map.put("search_field", "null");
            // Profit sorting differs from the other reports: sort_by "1" in ascending order.
            map.put("sort_by", "1");
            map.put("sort_order", "asc");
            map.put("start_date", BoltTags.startTime);
            map.put("statistic_type", BoltTags.btn_byWhat);
            searchJson = JsonUtils.map2Json(map);
        }
        return searchJson;
    }

    /**
     * Parses a response by tag: 86 stock/sales trend, 87 stock/sales bar, 88 profit trend, 89
     * profit bar. Each parse needs "state" equal to "200"; a missing state throws JSONException,
     * which is caught. The chart is replaced only if the tab the data is for is still selected, so
     * a late response after a tab switch is parsed but not shown.
     */
    @Override
    public void onHttpResponse(int tag, Object response) {
        int m;
        int n;
        int j;
        JSONObject moneyObj;
        BarDataModel barDataModelForMoney;

        JSONObject numObj;
        BarDataModel barDataModelForNum;
        switch (tag) {
            case 86://进货,销售报表折线图
                try {
                    // Cleared before checking state, so a non-200 response empties the list
                    // without replacing the chart.
                    kagiDatas.clear();
                    Log.i("进货,销售报表折线图", response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String state = object.getString("state");
                    if (state.equals("200")) {
                        JSONArray json = object.optJSONArray("data");
                        j = json.length();
                        for (int i = 0; i < j; i++) {
                            KagiData k = new KagiData();
                            JSONObject obj = json.optJSONObject(i);

                            k.setDate(obj.optString("date"));
                            String m2 = obj.optString("money");
                            // Thousands separators are stripped before parsing, e.g. "1,234.50"
                            // becomes "1,234.50" minus commas = 1234.5. A missing field gives ""
                            // from optString, which makes parseDouble throw NumberFormatException;
                            // that is caught, leaving kagiDatas partly filled and the chart
                            // unchanged.
                            String money = m2.replace(",", "");
                            double v = Double.parseDouble(money);
                            k.setMoney(v);
                            String num = obj.optString("number");
                            String number = num.replace(",", "");
                            double n3 = Double.parseDouble(number);
                            k.setNumber(n3);
                            kagiDatas.add(k);
                        }
                        // Drops the data from the display if the user has switched to the bar tab
                        // while the request was in flight.
                        if (chartTag == 0) {
                            replaceKagiChartsKFragmentData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 87://进货,销售报表柱状图

                try {
                    Log.i("进货报表柱状图", response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String state = object.getString("state");
                    if (state.equals("200")) {
                        List<BarDataModel> listMoney = new ArrayList<BarDataModel>();
                        List<BarDataModel> listNum = new ArrayList<BarDataModel>();
                        JSONObject data = object.optJSONObject("data");
                        // The money and number series are parsed independently and can hold
                        // different numbers of bars.
                        JSONArray money_graph = data.optJSONArray("money_graph");
                        n = money_graph.length();
                        for (j = 0; j < n; j++) {
                            moneyObj = money_graph.optJSONObject(j);
                            barDataModelForMoney = new BarDataModel();
                            barDataModelForMoney.setName(moneyObj.optString("name"));
                            String s = moneyObj.optString("money");
                            String money = s.replace(",", "");
                            barDataModelForMoney.setMoney(Double.parseDouble(money));
                            listMoney.add(barDataModelForMoney);
                        }
                        JSONArray num_graph = data.optJSONArray("number_graph");
                        m = num_graph.length();
                        for (j = 0; j < m; j++) {
                            numObj = num_graph.optJSONObject(j);
                            barDataModelForNum = new BarDataModel();
                            barDataModelForNum.setName(numObj.optString("name"));
                            String num = numObj.optString("number");
                            String number = num.replace(",", "");
                            barDataModelForNum.setNumber(Double.parseDouble(number));
                            listNum.add(barDataModelForNum);
                        }
                        // Bar data is shown only while the comparison tab is still selected.
                        if (chartTag == 1) {
                            replaceBarChartsKFragmentData(listMoney, listNum);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 88://利润报表折线图

                try {
                    // Like tag 86, the list is cleared before the state check.
                    kagiDatas.clear();
                    Log.i("利润报表折线图", response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String state = object.getString("state");
                    if (state.equals("200")) {
                        JSONArray json = object.optJSONArray("data");
                        j = json.length();
                        for (int i = 0; i < j; i++) {
                            KagiData k = new KagiData();
                            JSONObject obj = json.optJSONObject(i);

                            k.setDate(obj.optString("date"));
                            // Profit goes into the money slot and profit_rate into the number
                            // slot, so the trend fragment reads them as money and number;
                            // total_revenue is stored as an extra third value.
                            String m2 = obj.optString("profit");
                            String money = m2.replace(",", "");
                            double v = Double.parseDouble(money);
                            k.setMoney(v);
                            String profit_rate = obj.optString("profit_rate");
                            String number = profit_rate.replace(",", "");
                            double n3 = Double.parseDouble(number);
                            k.setNumber(n3);
                            String total_revenue = obj.optString("total_revenue");
                            String total = total_revenue.replace(",", "");
                            double t = Double.parseDouble(total);
                            k.setTotal_revenue(t);
                            kagiDatas.add(k);
                        }
                        if (chartTag == 0) {
                            replaceKagiChartsKFragmentData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 89://利润报表柱状图

                try {
                    Log.i("进货报表柱状图", response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String state = object.getString("state");
                    if (state.equals("200")) {
                        List<BarDataModel> listMoney = new ArrayList<BarDataModel>();
                        List<BarDataModel> listNum = new ArrayList<BarDataModel>();
                        JSONObject data = object.optJSONObject("data");
                        // Reuses the money/number bar models: profit_graph fills the money list
                        // and profit_rate_graph fills the number list.
                        JSONArray money_graph = data.optJSONArray("profit_graph");
                        n = money_graph.length();
                        for (j = 0; j < n; j++) {
                            moneyObj = money_graph.optJSONObject(j);
                            barDataModelForMoney = new BarDataModel();
                            barDataModelForMoney.setName(moneyObj.optString("name"));
                            String s = moneyObj.optString("profit");
                            String money = s.replace(",", "");
                            barDataModelForMoney.setMoney(Double.parseDouble(money));
                            listMoney.add(barDataModelForMoney);
                        }
                        JSONArray num_graph = data.optJSONArray("profit_rate_graph");
                        m = num_graph.length();
                        for (j = 0; j < m; j++) {
                            numObj = num_graph.optJSONObject(j);
                            barDataModelForNum = new BarDataModel();
                            barDataModelForNum.setName(numObj.optString("name"));
                            String num = numObj.optString("profit_rate");
                            String number = num.replace(",", "");
                            barDataModelForNum.setNumber(Double.parseDouble(number));
                            listNum.add(barDataModelForNum);
                        }
                        // Same tab check as tag 87, so profit bars appear only on the comparison
                        // tab.
                        if (chartTag == 1) {
                            replaceBarChartsKFragmentData(listMoney, listNum);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Failures are not handled, so the chart shown before the request stays on screen.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {

    }

      //第一次进入时的初始状态
    public void initOriginData() {
        // Both filter sets get the same start (DateUtils offset 6) and end (current date) and the
        // id "0", so the trend and comparison charts open on the same window.
        BoltTags0.startTime = DateUtils.getDateBeforeToString(6);
        BoltTags0.endTime = DateUtils.getCurrentDateToString();
        BoltTags0.SUPPLIERId = "0";
        BoltTags0.SHOPId = "0";
        BoltTags0.PLATFORMId = "0";

        // Only this set also resets btn_byWhat here; BoltTags0.btn_byWhat keeps whatever
        // changeOrginStatus last set.
        BoltTags.startTime = DateUtils.getDateBeforeToString(6);
        BoltTags.endTime = DateUtils.getCurrentDateToString();
        BoltTags.SUPPLIERId = "0";
        BoltTags.SHOPId = "0";
        BoltTags.PLATFORMId = "0";
        BoltTags.btn_byWhat = BtnEnum.BY_GOODS;
    }

  //刷新折线图数据
    public void updateKagiChartsKFragmentData() {
        // Works on the fragment currently in the field, which each trend response replaces, so
        // calls made before the first response reach the placeholder from initFragmentView.
        kagiChartsKFragment.updateDataTop();
        kagiChartsKFragment.updateDataBottom();
    }

    public void updateBarChartsKFragmentData() {
    }

   //刷新折线图界面
    public void replaceKagiChartsKFragmentData() {
        // A new fragment is built on each response for the tab shown (onHttpResponse checks
        // chartTag) and replaces whatever is in content1. Trend and bar charts therefore share one
        // container, and only one is shown at a time.
        kagiChartsKFragment = new KagiChartsKFragment();
        // The shared list goes in under "list"; the cast works because kagiDatas is an ArrayList,
        // which is Serializable.
        Bundle bundleTop = new Bundle();
        bundleTop.putSerializable("list", (Serializable) kagiDatas);
        kagiChartsKFragment.setArguments(bundleTop);
        // commitAllowingStateLoss lets a response that arrives after the activity has saved its
        // state still swap the fragment, where commit() would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.content1, kagiChartsKFragment)
                .commitAllowingStateLoss();
    }

    //刷新柱状图界面
    public void replaceBarChartsKFragmentData(List<BarDataModel> listMoney, List<BarDataModel> listNum) {
        // Uses the same content1 container as the trend chart, so showing bars removes the trend
        // fragment and only one chart is ever visible.
        barChartFragment = new BarChartFragment();
        Bundle bundleTop = new Bundle();
        // The fragment reads its two series under the keys "moneyList" and "numList".
        bundleTop.putSerializable("moneyList", (Serializable) listMoney);
        bundleTop.putSerializable("numList", (Serializable) listNum);
        barChartFragment.setArguments(bundleTop);
        // Also uses commitAllowingStateLoss, since bar responses can arrive at the same late point
        // as trend responses.
        getSupportFragmentManager().beginTransaction().replace(R.id.content1, barChartFragment)
                .commitAllowingStateLoss();
    }

    //点击事件供页面回调
    public static void setOnTestListening(OnShowBarListening e) {
        // Replaces any earlier listener; because the field is static, the reference stays until it
        // is set again.
        mOnShowBarListening = e;
    }

   //Fragment页面回调接口
    public interface OnShowBarListening {
        /**
         * The callback's single int argument is passed through unchanged to whoever registered.
         */
        void TestListening(int kagiFragment);
    }

}
