/*
 * Robolectric tests for the three reports opened from the 报表 tab of MainActivity, for sales,
 * profit and purchases, each with a trend chart and a comparison chart held in the content1
 * container. The helpers open a report by its tile, switch charts, open a filter screen, set it,
 * and bring the report back through a pause-to-resume cycle, waiting each time for a freshly built
 * chart fragment before reading its views. report holds the controller of the last report opened,
 * which filter() and back() act on. The figures in the comments come from the seed orders and
 * purchases on the test server.
 */
package com.qualerix.ydbao.ui.fragment.reportform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.fragment.reportform.activity.*;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.view.SplineChartMoneyView;
import com.qualerix.ydbao.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xclcharts.chart.PointD;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

public class ReportFormTest extends AppTestBase {
    /**
     * Replaced by every open(); back() and filter() cycle whichever report was opened last.
     */
    private ActivityController<ReportFormStockActivity> report;

    @Before
    public void resetFilters() {
        // Run before each test so filter choices a previous test made do not carry over.
        ReportFormStockActivity.changeOrginStatus();
    }

    /** Opens the reports tab of the main screen, taps a tile and starts the report it asks for. */
    private ReportFormStockActivity open(int tile) {
        login();
        MainActivity main = start(MainActivity.class);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        // The tab is found by its 报表 title rather than by its position in main_tabs.
        for (int i = 0; i < tabs.getChildCount(); i++)
            if ("报表".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString()))
                tabs.getChildAt(i).performClick();
        click(main, tile);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportFormStockActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume with the tile's Intent, so the report fetches its
        // first chart.
        report = Robolectric.buildActivity(ReportFormStockActivity.class, next).setup();
        return shown(report.get(), null);
    }

    /** Waits until the report shows a chart fragment built after the given one. */
    private static ReportFormStockActivity shown(final ReportFormStockActivity a, final Fragment before) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content1);
                // f != before tells a new fragment from the one already shown, and a non-null
                // getView() means its views exist to read; a null before accepts the first
                // fragment.
                return f != null && f != before && f.getView() != null;
            }
        });
        return a;
    }

    private static Fragment chart(ReportFormStockActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header views wraps its adapter; unwrapping makes position 0 the first data
        // row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String row(ListView list, int position, int id) {
        // A fresh row view from the adapter reads any data row, whether or not it is laid out on
        // screen.
        View v = rows(list).getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void awaitRows(final ListView list, final int n) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list).getCount() == n;
            }
        });
    }

    /** Picks a date in the open date dialog and confirms it. */
    private static void pickDate(String date) {
        AlertDialog d = null; // the date dialog, though a loading dialog may have shown after it
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.datepicker) != null) d = (AlertDialog) x;
        String[] ymd = date.split("-");
        ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the filter act on the chosen date, such as showing a refusal
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the picker a filter asked for, taps a row and hands its answer back to the filter. */
    private static void pick(Activity filter, Class<? extends Activity> picker, int listId, int n, int position) {
        // The filter started the picker for a result, so its request is read back and the same
        // Intent starts the picker.
        ShadowActivity.IntentForResult asked = shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        Activity p = start(picker, asked.intent);
        ListView list = (ListView) p.findViewById(listId);
        awaitRows(list, n);
        list.performItemClick(null, position, 0);
        assertTrue(p.isFinishing());
        // receiveResult hands the picker's code and Intent to the filter's onActivityResult, as
        // happens when the picker finishes.
        shadowOf(filter).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Where a trend chart put its last point (the latest day) on its 0..2 axis. */
    private static double lastX(Activity a, int chart) throws Exception {
        View v = ((LinearLayout) a.findViewById(chart)).getChildAt(0);
        // linePoint2 is a private field of the chart view, so reflection reads its points; the
        // cast to a list of PointD is unchecked.
        Field f = v.getClass().getDeclaredField("linePoint2");
        f.setAccessible(true);
        List<PointD> points = (List<PointD>) f.get(v);
        return points.get(points.size() - 1).x;
    }

    /** Opens the filter of the report's visible chart, sets it as the given rows say, and comes back. */
    private void filter(Class<? extends Activity> cls, int... rows) {
        ReportFormStockActivity r = report.get();
        click(r, R.id.ll_shaixuan);
        // The filter is started with the Intent the report built for it.
        Activity f = start(cls, shadowOf(r).getNextStartedActivity());
        for (int row : rows) click(f, row);
        click(f, R.id.complete);
        // back() returns to the report and waits for the chart rebuilt with the new filter.
        back();
    }

    /** Shows the other chart of the report. */
    private static void tab(ReportFormStockActivity r, int id) {
        Fragment before = chart(r);
        click(r, id);
        shown(r, before);
    }

    /** Leaves the report for another screen and comes back to it. */
    private ReportFormStockActivity back() {
        Fragment before = chart(report.get());
        report.pause().stop().restart().resume(); // restart() runs onStart, which fetches once
        // Waiting for a fragment other than before means the refetch has replaced the chart.
        return shown(report.get(), before);
    }

    @Test
    public void reportsTabTilesOpenTheirReport() {
        ReportFormStockActivity stock = open(R.id.stockReport_ll);
        assertEquals("进货报表", text(stock, R.id.whatReportForm));
        // BoltTags.whichChart is static and set by each open, so it follows the tile tapped last.
        assertEquals(ChartEnum.STOCKCHART, BoltTags.whichChart);
        assertEquals("利润报表", text(open(R.id.statisticsReport_ll), R.id.whatReportForm));
        assertEquals(ChartEnum.STATISTICSCHART, BoltTags.whichChart);
        assertEquals("销售报表", text(open(R.id.saleReport_ll), R.id.whatReportForm));
        assertEquals(ChartEnum.SALESCHART, BoltTags.whichChart);
    }

    @Test
    public void trendChartsShowMoneyAndNumberOrProfitAndRatePerDay() {
        // last 7 days: order 880001 today (2 T恤 at 59.00), 880002 three days ago (1 牛仔裤 at 129.00)
        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        // 247.00 is 2 × 59.00 + 129.00, and 3件 is 2 + 1 items.
        assertEquals("247.00元", text(sales, R.id.money));
        assertEquals("3件", text(sales, R.id.num));
        assertTrue(((LinearLayout) sales.findViewById(R.id.chart1)).getChildAt(0) instanceof SplineChartMoneyView);
        // profit: (59-30)*2 + (129-70) less the present's cost 45 = 72.00 on 247.00 sales
        ReportFormStockActivity profit = open(R.id.statisticsReport_ll);
        assertEquals("72.00元", text(profit, R.id.money));
        // 72 / 247 is 0.291497…, shown as 29.14%, so the rate is cut to two decimals rather than
        // rounded.
        assertEquals("29.14%", text(profit, R.id.num));
        // purchases in the seed: 30 T恤 for 900.00 six days ago, 15 牛仔裤 for 1050.00 yesterday
        ReportFormStockActivity stock = open(R.id.stockReport_ll);
        assertEquals("1950.00元", text(stock, R.id.money));
        assertEquals("45件", text(stock, R.id.num));
        // Index 1 goes first: removing 0 first would shift the second purchase to 0 and leave no
        // index 1.
        server.db.list("purchases").remove(1);
        server.db.list("purchases").remove(0);
        assertEquals("所选时间范围内没有进货，请修改筛选条件。", text(open(R.id.stockReport_ll), R.id.kagi_tip));
        // a loss shows a negative rate: 牛仔裤 (sold at 129.00) now costs 200.00, so 247.00 of sales lose 58.00
        server.db.find("goods", "num_iid", "5002").getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("cost", 20000);
        ReportFormStockActivity loss = open(R.id.statisticsReport_ll);
        // (59 - 30) × 2 + (129 - 200) - 45 = 58 - 71 - 45 = -58.00, and -58 / 247 gives -23.48%.
        assertEquals("-58.00元", text(loss, R.id.money));
        assertEquals("-23.48%", text(loss, R.id.num));
        // and so does that day's row of the daily list: 129.00 less 245.00 of cost with the present
        click(loss, R.id.goToDetailActivity);
        Activity daily = start(KagiChartReportFormDetailForGoodsActivity.class, shadowOf(loss).getNextStartedActivity());
        ListView days = (ListView) daily.findViewById(R.id.report_form_pullToRefresh);
        assertEquals(DateUtils.getDateBeforeToString(3).substring(5), row(days, 0, R.id.monthAndDate));
        // 129 - 200 - 45 = -116, and -116 / 129 = -0.8992, shown as -89.92%; row 0 is the day of
        // 880002, three days ago.
        assertEquals("-89.92%", row(days, 0, R.id.item22));
    }

    @Test
    public void comparisonRanksGoodsThenShops() {
        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        Fragment trend = chart(sales);
        click(sales, R.id.duibi_rl);
        // goodsListView1 ranks by money, 牛仔裤 at 129.00 ahead of 纯棉T恤 at 118.00, while
        // goodsListView2 puts 纯棉T恤 first.
        ListView byMoney = (ListView) shown(sales, trend).findViewById(R.id.goodsListView1);
        assertEquals("牛仔裤", row(byMoney, 0, R.id.goodsName));
        assertEquals("纯棉T恤", row(byMoney, 1, R.id.goodsName));
        assertEquals("纯棉T恤", row((ListView) sales.findViewById(R.id.goodsListView2), 0, R.id.goodsName));
        // The comparison total drops the decimals: 247元, not 247.00元.
        assertEquals("247元", text(sales, R.id.money));
        // the contrast filter: refused dates, then 近7天 (order 880003 moved to 7 days ago is out), by shop
        server.db.list("orders").get(2).getAsJsonObject().addProperty("days_ago", 7);
        click(sales, R.id.ll_shaixuan);
        Intent f = shadowOf(sales).getNextStartedActivity();
        assertEquals(BoltingSalesForContrastActivity.class.getName(), f.getComponent().getClassName());
        BoltingSalesForContrastActivity filter = start(BoltingSalesForContrastActivity.class, f);
        // A custom range with a start of tomorrow and an end four months back; the toast checked
        // is the last one, drawn by the end date.
        click(filter, R.id.otherTime);
        click(filter, R.id.startTime);
        pickDate(DateUtils.getDateBeforeToString(-1));
        click(filter, R.id.endTime);
        pickDate(LocalDate.now().minusMonths(4).toString());
        assertEquals("日期超出了最大范围,选择区间为最近3个月,请重新选择", ShadowToast.getTextOfLatestToast());
        // nearWeek replaces the custom range and anshop ranks by shop; 880003 at 7 days ago falls
        // outside today and the 6 days before.
        click(filter, R.id.nearWeek);
        click(filter, R.id.anshop);
        click(filter, R.id.complete);
        assertTrue(filter.isFinishing());
        back();
        byMoney = (ListView) sales.findViewById(R.id.goodsListView1);
        assertEquals("京东专营店", row(byMoney, 0, R.id.goodsName));
        assertEquals("淘宝旗舰店", row(byMoney, 1, R.id.goodsName));
        // 近30天 leaves out 880003 moved to 30 days ago
        server.db.list("orders").get(2).getAsJsonObject().addProperty("days_ago", 30);
        filter(BoltingSalesForContrastActivity.class, R.id.nearMonth);
        assertEquals("京东专营店", row((ListView) sales.findViewById(R.id.goodsListView1), 0, R.id.goodsName));
        // the trend's range is untouched by the dates the contrast filter refused
        tab(sales, R.id.xushi_rl);
        assertEquals("销售金额 (" + DateUtils.getDateBeforeToString(6) + "至" + DateUtils.getCurrentDateToString() + ")",
                text(sales, R.id.stockMoney));
        // 其他 from 5 to 1 days ago, left with the back key: the comparison asks for those days (880002 of 京东专营店 alone)
        tab(sales, R.id.duibi_rl);
        click(sales, R.id.ll_shaixuan);
        BoltingSalesForContrastActivity custom = start(BoltingSalesForContrastActivity.class, shadowOf(sales).getNextStartedActivity());
        click(custom, R.id.otherTime);
        click(custom, R.id.startTime);
        pickDate(DateUtils.getDateBeforeToString(5));
        click(custom, R.id.endTime);
        pickDate(DateUtils.getDateBeforeToString(1));
        custom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full key press, down then up, makes the activity handle back and finish without
        // complete.
        custom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(custom.isFinishing());
        back();
        byMoney = (ListView) sales.findViewById(R.id.goodsListView1);
        // Only 880002, three days ago, lies in the range from 5 to 1 days ago, so a single shop
        // remains.
        assertEquals(1, rows(byMoney).getCount());
        assertEquals("京东专营店", row(byMoney, 0, R.id.goodsName));
        // the profit comparison's 近30天 leaves it out too: the profit of 880001 and 880002 alone
        ReportFormStockActivity profit = open(R.id.statisticsReport_ll);
        tab(profit, R.id.duibi_rl);
        filter(BoltingProfitForContrastActivity.class, R.id.nearMonth);
        // 72元 equals the trend's 72.00 over the same two orders, in whole yuan.
        assertEquals("72元", text(profit, R.id.money));
    }

    @Test
    public void detailListsSortPageAndSearch() throws Exception {
        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        // the daily list of the trend, sorted on the phone
        click(sales, R.id.goToDetailActivity);
        Activity daily = start(KagiChartReportFormDetailForGoodsActivity.class, shadowOf(sales).getNextStartedActivity());
        ListView days = (ListView) daily.findViewById(R.id.report_form_pullToRefresh);
        // Two rows, one for each day with a sale: today and three days ago.
        assertEquals(2, rows(days).getCount());
        click(daily, R.id.byNum_ll);
        // The first byNum tap puts the smaller count, the 1 item of three days ago, first; the
        // second tap reverses it.
        assertEquals("1", row(days, 0, R.id.item11));
        assertEquals(DateUtils.getDateBeforeToString(3).substring(5), row(days, 0, R.id.monthAndDate));
        click(daily, R.id.byNum_ll);
        assertEquals("2", row(days, 0, R.id.item11));
        // the ranked list of the comparison, sorted, searched and paged by the server
        Fragment trend = chart(sales);
        click(sales, R.id.duibi_rl);
        shown(sales, trend);
        click(sales, R.id.goToDetailActivity);
        Activity ranked = start(BarChartReportFormDetailForGoodsActivity.class, shadowOf(sales).getNextStartedActivity());
        PullToRefreshListView ptr = (PullToRefreshListView) ranked.findViewById(R.id.report_form_pullToRefresh);
        ListView goods = ptr.getRefreshableView();
        awaitRows(goods, 2);
        // The default order puts 牛仔裤 with 1 item ahead of 纯棉T恤 with 2, and byMoney puts 纯棉T恤 at
        // 118.00 ahead of 牛仔裤 at 129.00, so both put the smaller value first.
        assertEquals("牛仔裤", row(goods, 0, R.id.good_name));
        assertEquals("1", row(goods, 0, R.id.red_num));
        click(ranked, R.id.byMoney_ll);
        awaitRows(goods, 2);
        assertEquals("纯棉T恤", row(goods, 0, R.id.good_name));
        assertEquals("118.00", row(goods, 0, R.id.red_total));
        // typed fast: only the last text's reply fills the list
        type(ranked, R.id.report_form_toke_filter_edit, "牛");
        type(ranked, R.id.report_form_toke_filter_edit, "牛仔");
        awaitRows(goods, 1);
        // After settle() the count is checked again, so a late reply for 牛 would show as two rows.
        settle();
        assertEquals(1, rows(goods).getCount());
        assertEquals("牛仔裤", row(goods, 0, R.id.good_name));
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr)).onPullUpToRefresh(ptr);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 600 ms so delayed work, such as the toast,
                // can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(goods).getCount());
        // the profit ranking, lowest first, shows each profit as money: the present 帆布鞋 cost 45.00
        ReportFormStockActivity profit = open(R.id.statisticsReport_ll);
        tab(profit, R.id.duibi_rl);
        click(profit, R.id.goToDetailActivity);
        Activity profits = start(BarChartReportFormDetailForGoodsActivity.class, shadowOf(profit).getNextStartedActivity());
        goods = ((PullToRefreshListView) profits.findViewById(R.id.report_form_pullToRefresh)).getRefreshableView();
        // Three rows: the two goods and the present 帆布鞋, whose 45.00 cost with no sale makes it
        // the lowest, shown first as -45.00.
        awaitRows(goods, 3);
        assertEquals("-45.00", row(goods, 0, R.id.red_num));
    }

    @Test
    public void trendFilterRangesAndShopPickerFeedTheNextRequest() throws Exception {
        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        click(sales, R.id.image_shaixuan); // the arrow beside 筛选
        BoltingSalesForTrendActivity filter = start(BoltingSalesForTrendActivity.class, shadowOf(sales).getNextStartedActivity());
        // a custom range: a date after today is refused, and both dates are needed to leave
        click(filter, R.id.otherTime);
        click(filter, R.id.startTime);
        pickDate(DateUtils.getDateBeforeToString(-1));
        assertEquals("选择日期在今日之后,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(filter, R.id.time_start));
        click(filter, R.id.complete);
        assertEquals("请填写完开始日期和结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // the last 30 days (order 880003, 20 days ago, joins) of the shop 淘宝旗舰店
        click(filter, R.id.nearMonth);
        click(filter, R.id.shop_ll);
        // Row 0 of the two shops is 淘宝旗舰店, and its platform fills platformName.
        pick(filter, ChartStoreManageActivity.class, R.id.lv_my_store, 2, 0);
        assertEquals("淘宝旗舰店", text(filter, R.id.shopName));
        assertEquals("淘宝", text(filter, R.id.platformName));
        click(filter, R.id.complete);
        assertTrue(filter.isFinishing());
        back();
        // With 880003 in range, 444.00 is 247.00 plus 197.00, and 6件 is 3 plus 3 items.
        assertEquals("444.00元", text(sales, R.id.money));
        assertEquals("6件", text(sales, R.id.num));
        assertTrue(text(sales, R.id.bottom_text).endsWith("(近30天)"));
        // 本周 and 本月 place each day from their first day: today's sales sit (days since it) / 6 or 30 along 0..2
        LocalDate today = LocalDate.now();
        filter(BoltingSalesForTrendActivity.class, R.id.thisWeek);
        for (int chart : new int[]{R.id.chart1, R.id.chart2})
            assertEquals((today.getDayOfWeek().getValue() - 1) / 3.0, lastX(sales, chart), 1e-9);
        filter(BoltingSalesForTrendActivity.class, R.id.thisMonth);
        for (int chart : new int[]{R.id.chart1, R.id.chart2})
            assertEquals((today.getDayOfMonth() - 1) / 15.0, lastX(sales, chart), 1e-9);
    }

    @Test
    public void supplierAndPlatformPickersNarrowPurchasesAndSales() {
        ReportFormStockActivity stock = open(R.id.stockReport_ll);
        // a supplier picked for the comparison narrows it and not the trend
        tab(stock, R.id.duibi_rl);
        click(stock, R.id.ll_shaixuan);
        Activity byGoods = start(BoltingStockActivityForContrast.class, shadowOf(stock).getNextStartedActivity());
        click(byGoods, R.id.supplier_ll);
        pick(byGoods, SuppliersActivity.class, R.id.country_lvcountry, 2, 1);
        click(byGoods, R.id.complete);
        back();
        // Row 1 of the two suppliers narrows the comparison to one goods row.
        assertEquals(1, rows((ListView) stock.findViewById(R.id.goodsListView1)).getCount());
        tab(stock, R.id.xushi_rl);
        // The trend total is still the seed's 1950.00, so the comparison's supplier did not reach
        // it.
        assertEquals("1950.00元", text(stock, R.id.money));
        click(stock, R.id.ll_shaixuan);
        BoltingStockActivityForTrend filter = start(BoltingStockActivityForTrend.class, shadowOf(stock).getNextStartedActivity());
        click(filter, R.id.supplier_ll);
        // listed by pinyin: 广州服装厂 (G), 上海牛仔批发 (S)
        pick(filter, SuppliersActivity.class, R.id.country_lvcountry, 2, 1);
        assertEquals("上海牛仔批发", text(filter, R.id.supplierName));
        click(filter, R.id.complete);
        back();
        // Only 上海牛仔批发's purchase counts: 15 牛仔裤 for 1050.00 yesterday.
        assertEquals("1050.00元", text(stock, R.id.money));
        assertEquals("15件", text(stock, R.id.num));

        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        Fragment trend = chart(sales);
        click(sales, R.id.duibi_rl);
        shown(sales, trend);
        click(sales, R.id.ll_shaixuan);
        BoltingSalesForContrastActivity contrast = start(BoltingSalesForContrastActivity.class, shadowOf(sales).getNextStartedActivity());
        click(contrast, R.id.platform_ll);
        pick(contrast, ChartPlatformManageActivity.class, R.id.lv_my_store, 2, 1);
        assertEquals("京东", text(contrast, R.id.platformName));
        click(contrast, R.id.complete);
        back();
        ListView byMoney = (ListView) sales.findViewById(R.id.goodsListView1);
        // Row 1 of the two platforms is 京东, which leaves only 880002, the 牛仔裤 order of 京东专营店, in
        // the ranking.
        assertEquals(1, rows(byMoney).getCount());
        assertEquals("牛仔裤", row(byMoney, 0, R.id.goodsName));
    }
}
