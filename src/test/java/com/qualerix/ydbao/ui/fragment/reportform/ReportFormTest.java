package com.qualerix.ydbao.ui.fragment.reportform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.fragment.reportform.activity.*;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.view.SplineChartMoneyView;
import com.qualerix.ydbao.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public class ReportFormTest extends AppTestBase {
    private ActivityController<ReportFormStockActivity> report;

    @Before
    public void resetFilters() {
        ReportFormStockActivity.changeOrginStatus();
    }

    /** Opens the reports tab of the main screen, taps a tile and starts the report it asks for. */
    private ReportFormStockActivity open(int tile) {
        login();
        MainActivity main = start(MainActivity.class);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++)
            if ("报表".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString()))
                tabs.getChildAt(i).performClick();
        click(main, tile);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportFormStockActivity.class.getName(), next.getComponent().getClassName());
        report = Robolectric.buildActivity(ReportFormStockActivity.class, next).setup();
        return shown(report.get(), null);
    }

    /** Waits until the report shows a chart fragment built after the given one. */
    private static ReportFormStockActivity shown(final ReportFormStockActivity a, final Fragment before) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content1);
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

    private static String row(ListView list, int position, int id) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Leaves the report for another screen and comes back to it. */
    private ReportFormStockActivity back() {
        Fragment before = chart(report.get());
        report.pause().stop().restart().start().resume();
        return shown(report.get(), before);
    }

    @Test
    public void reportsTabTilesOpenTheirReport() {
        ReportFormStockActivity stock = open(R.id.stockReport_ll);
        assertEquals("进货报表", text(stock, R.id.whatReportForm));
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
        assertEquals("247.00元", text(sales, R.id.money));
        assertEquals("3件", text(sales, R.id.num));
        assertTrue(((LinearLayout) sales.findViewById(R.id.chart1)).getChildAt(0) instanceof SplineChartMoneyView);
        // profit: (59-30)*2 + (129-70) less the present's cost 45 = 72.00 on 247.00 sales
        ReportFormStockActivity profit = open(R.id.statisticsReport_ll);
        assertEquals("72.00元", text(profit, R.id.money));
        assertEquals("29.14%", text(profit, R.id.num));
        // purchases: none in the seed, then one of 5 牛仔裤 at 68.00 yesterday
        assertEquals("所选时间范围内没有进货，请修改筛选条件。", text(open(R.id.stockReport_ll), R.id.kagi_tip));
        server.db.list("purchases").add(JsonParser.parseString(
                "{visit_id:'1001',days_ago:1,goods:[{num_iid:'5002',sku_id:'50021',num:5,price:6800}]}"));
        ReportFormStockActivity stock = open(R.id.stockReport_ll);
        assertEquals("340.00元", text(stock, R.id.money));
        assertEquals("5件", text(stock, R.id.num));
    }

    @Test
    public void comparisonRanksGoodsThenShops() {
        ReportFormStockActivity sales = open(R.id.saleReport_ll);
        Fragment trend = chart(sales);
        click(sales, R.id.duibi_rl);
        ListView byMoney = (ListView) shown(sales, trend).findViewById(R.id.goodsListView1);
        assertEquals("牛仔裤", row(byMoney, 0, R.id.goodsName));
        assertEquals("纯棉T恤", row(byMoney, 1, R.id.goodsName));
        assertEquals("纯棉T恤", row((ListView) sales.findViewById(R.id.goodsListView2), 0, R.id.goodsName));
        assertEquals("247元", text(sales, R.id.money));
        // the contrast filter, by shop
        click(sales, R.id.ll_shaixuan);
        Intent f = shadowOf(sales).getNextStartedActivity();
        assertEquals(BoltingSalesForContrastActivity.class.getName(), f.getComponent().getClassName());
        BoltingSalesForContrastActivity filter = start(BoltingSalesForContrastActivity.class, f);
        click(filter, R.id.anshop);
        click(filter, R.id.complete);
        assertTrue(filter.isFinishing());
        back();
        byMoney = (ListView) sales.findViewById(R.id.goodsListView1);
        assertEquals("京东专营店", row(byMoney, 0, R.id.goodsName));
        assertEquals("淘宝旗舰店", row(byMoney, 1, R.id.goodsName));
    }
}
