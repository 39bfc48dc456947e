/*
 * Exercises the sales side of the app: the Sale tab's two entries, the sales order list with its
 * status, flag, date and shop filters, paging, order search with its saved history, order detail
 * and the return-order list. Tests reach screens through fromSaleTab, which logs in and taps a row
 * of the main screen. Rows are read back through the list adapters rather than the laid-out views,
 * and asynchronous replies are waited on with await. Order, shop and refund records are added to
 * or removed from server.db before a screen starts, so each test shapes the data it sees. Filter
 * state lives in static SalesOrderEnums fields shared by every test in the JVM, which clearFilters
 * resets before each test.
 */
package com.qualerix.ydbao.ui.activity.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.App;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.bean.SaleOrdersFirst;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.home.ReturnGoodsActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.NewSalesOrderActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.NewSalesOrder_BoltToActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.SalesOrderDetailActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.SearchBoltActivity;
import com.qualerix.ydbao.ui.activity.salesorder.bean.SalesOrder;
import com.qualerix.ydbao.ui.activity.salesorder.enums.OrderFlag;
import com.qualerix.ydbao.ui.activity.salesorder.enums.OrderStatus;
import com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.history1.greendao.History1;
import me.history1.greendao.History1Dao;
import me.history1.greendao.History2;
import me.history1.greendao.History2Dao;

public class SalesTest extends AppTestBase {

    /**
     * Path of the order list request, used to check whether and when the list was asked for.
     */
    private static final String LIST = "/ajy/api/order/orderList";

    /** The committed filters are static: each test starts with them as a fresh process has them. */
    @Before
    public void clearFilters() {
        SalesOrderEnums.ORDER_STATUS = OrderStatus.ALL;
        SalesOrderEnums.ORDER_FLAG = SalesOrderEnums.TEMP_ORDER_FLAG = OrderFlag.ALL;
        SalesOrderEnums.START_TIME = SalesOrderEnums.END_TIME = SalesOrderEnums.STORE_ID_ARRAY = "";
        SalesOrderEnums.BUYER_SEARCH = SalesOrderEnums.TID_SEARCH = null;
    }

    /** Logs in, opens the Sale tab of the main screen and taps one of its rows. */
    private Intent fromSaleTab(int row) {
        login();
        MainActivity main = start(MainActivity.class);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        // Finds the tab by its visible title 销售 rather than by position, and asserts that its
        // click was handled.
        for (int i = 0; i < tabs.getChildCount(); i++)
            if ("销售".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString()))
                assertTrue(tabs.getChildAt(i).performClick());
        // row is a view id on the main screen, R.id.sale_order_data or
        // R.id.sale_return_order_data. The intent its tap starts is returned for the caller to
        // start.
        click(main, row);
        return awaitNext(main);
    }

    private NewSalesOrderActivity orderList() {
        return start(NewSalesOrderActivity.class, fromSaleTab(R.id.sale_order_data));
    }

    private static ListView list(Activity a) {
        View v = a.findViewById(R.id.load_more_small_image_list_view);
        // Takes the plain list when the screen has one, otherwise the ListView inside the
        // pull-to-refresh widget, so the same helpers work on both order-list layouts.
        return v != null ? (ListView) v : ((PullToRefreshListView) a.findViewById(R.id.report_form_pullToRefresh)).getRefreshableView();
    }

    private static List<String> tids(Activity a) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = list(a).getAdapter();
        // Collects SalesOrder items only, skipping header and footer entries. With no adapter yet
        // the result is empty, which lets await poll before the first reply arrives.
        for (int i = 0; ad != null && i < ad.getCount(); i++)
            if (ad.getItem(i) instanceof SalesOrder) out.add(((SalesOrder) ad.getItem(i)).getTid());
        return out;
    }

    private static void awaitTids(Activity a, String... tids) {
        await(() -> tids(a).equals(Arrays.asList(tids)));
    }

    private static View row(Activity a, int i) {
        ListView lv = list(a);
        // Builds row i from the wrapped adapter with no recycled view, so its content can be read
        // whether or not the row is laid out on screen. i counts data rows, not the list's header.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks up from the window's decor view, so ids inside the filter panels are found as well
        // as those in the content.
        return text(a.getWindow().getDecorView(), id);
    }

    private void addOrders(int n) {
        for (int i = 0; i < n; i++) {
            // Each copy of order 880002 gets tid 770010+i and days_ago 40+i. With n = 12 that
            // gives 770010 to 770021, all older than the three seed orders, with 770021 the
            // oldest.
            JsonObject o = server.db.find("orders", "tid", "880002").deepCopy();
            o.addProperty("tid", String.valueOf(770010 + i));
            o.addProperty("days_ago", 40 + i);
            server.db.list("orders").add(o);
        }
    }

    @Test
    public void saleTabOpensSalesAndReturnOrders() {
        assertEquals(NewSalesOrderActivity.class.getName(), fromSaleTab(R.id.sale_order_data).getComponent().getClassName());
        assertEquals(ReturnGoodsActivity.class.getName(), fromSaleTab(R.id.sale_return_order_data).getComponent().getClassName());
    }

    @Test
    public void salesOrderListShowsTheUsersShopsOrdersNewestFirst() {
        NewSalesOrderActivity a = orderList();
        awaitTids(a, "880001", "880002", "880003");
        // indexOf gives the first occurrence of each path, so this checks that the first shop-list
        // request came before the first order-list request.
        assertTrue(server.served.indexOf("/ajy/api/base/storeList") < server.served.indexOf(LIST));
        View r = row(a, 0);
        // Row 0 is the newest order, 880001. The six fields are joined with spaces so a single
        // comparison covers all of them.
        assertEquals("小王 待发货 淘宝旗舰店 126.00 57.00 x2件", text(r, R.id.shopName) + " " + text(r, R.id.name) + " "
                + text(r, R.id.dpName) + " " + text(r, R.id.shifu_value) + " " + text(r, R.id.lirun_value) + " " + text(r, R.id.nums));
        assertEquals(View.GONE, r.findViewById(R.id.specialImageView).getVisibility());
        // Row 0 has no special mark, while row 2, order 880003, shows it.
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.specialImageView).getVisibility());

        // offline, a new status empties the list at once: a tap where the cards were opens nothing
        server.stop();
        // With the server stopped, choosing 待发货 must clear the rows before any reply could arrive;
        // the tap then lands on an empty list.
        click(a, R.id.allStatus);
        click(a, R.id.dfh_fl);
        tapAt(a, list(a));
        assertEquals(Arrays.asList(), tids(a));
    }

    @Test
    public void filtersByStatusFlagDateRangeAndShops() {
        NewSalesOrderActivity a = orderList();
        awaitTids(a, "880001", "880002", "880003");
        click(a, R.id.allStatus);
        click(a, R.id.dfh_fl);
        // Of the three orders, only 880001 has the 待发货 status, and the bar title takes the chosen
        // status.
        awaitTids(a, "880001");
        assertEquals("待发货", text(a, R.id.allstatus_TextView));
        click(a, R.id.allStatus);
        click(a, R.id.qbzt_fl);
        awaitTids(a, "880001", "880002", "880003");

        click(a, R.id.boltImageView);
        click(a, R.id.special_fl);
        click(a, R.id.bolt_sure);
        // 特价 alone leaves 880003, the row that shows the special mark.
        awaitTids(a, "880003");
        click(a, R.id.boltImageView);
        click(a, R.id.bolt_reSet);
        LocalDate today = LocalDate.now();
        // A start of one day ago and an end of five days ago puts the start after the end, and
        // then a cleared end leaves the range half filled. Both are refused with a toast before
        // any request, so the served count stays at asked.
        type(a, R.id.startTime, today.minusDays(1).toString());
        type(a, R.id.endTime, today.minusDays(5).toString());
        int asked = server.served.size();
        click(a, R.id.bolt_sure);
        assertEquals("开始日期大于结束日期,请重新选择", ShadowToast.getTextOfLatestToast());
        type(a, R.id.endTime, "");
        click(a, R.id.bolt_sure);
        assertEquals("请将开始和结束日期填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.served.size());
        type(a, R.id.startTime, today.minusDays(5).toString());
        type(a, R.id.endTime, today.minusDays(1).toString());
        click(a, R.id.bolt_sure);
        // With days counted back from today, five days ago to one day ago holds only 880002;
        // widening the end to today adds 880001.
        awaitTids(a, "880002");
        click(a, R.id.boltImageView);
        // The committed start date is still shown when the panel reopens.
        assertEquals(today.minusDays(5).toString(), text(a, R.id.startTime));
        type(a, R.id.endTime, today.toString());
        click(a, R.id.bolt_sure);
        awaitTids(a, "880001", "880002");
        // 特价 tapped, then the panel closed by its own button: it reopens with no mark, and 确定 keeps to that
        click(a, R.id.boltImageView);
        click(a, R.id.special_fl);
        click(a, R.id.boltImageView);
        click(a, R.id.boltImageView);
        click(a, R.id.bolt_sure);
        awaitTids(a, "880001", "880002");

        click(a, R.id.boltImageView);
        click(a, R.id.bolt_reSet);
        click(a, R.id.bolt_sure);
        awaitTids(a, "880001", "880002", "880003");
        click(a, R.id.allShop);
        ListView shops = (ListView) a.findViewById(R.id.shopListView);
        // Row 1 of the shop list is 京东专营店, and tapping it deselects that shop. The select-all
        // button then reads 全选, and only the 淘宝旗舰店 orders 880001 and 880003 remain.
        View jd = shops.getAdapter().getView(1, null, shops);
        assertEquals("京东专营店", text(jd, R.id.qbzt));
        assertTrue(jd.findViewById(R.id.qbzt_fl).performClick());
        assertEquals("全选", text(a, R.id.shop_selectAll));
        click(a, R.id.shop_sure);
        awaitTids(a, "880001", "880003");
        assertEquals("淘宝旗舰店", text(a, R.id.allShop_TextView));
        click(a, R.id.allShop);
        // Two taps on select-all first select and then clear every shop. Committing with no shop
        // is refused with a toast and sends no request.
        click(a, R.id.shop_selectAll);
        click(a, R.id.shop_selectAll);
        asked = server.served.size();
        click(a, R.id.shop_sure);
        assertEquals("至少选择一个店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.served.size());
    }

    /** The user flings the list to its last row and lets go. */
    private static void scrollToEnd(Activity a) {
        ListView lv = list(a);
        AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
        // Calls the list's scroll listener directly, reporting the last row as the only visible
        // one and then an idle scroll state, as a finished fling would.
        l.onScroll(lv, lv.getAdapter().getCount() - 1, 1, lv.getAdapter().getCount());
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void orderListPagesOnScrollToTheEnd() {
        // Twelve extra orders plus the three seeded make 15. The first page holds 10 and the
        // scroll-to-end fetch adds the other 5, with the oldest, 770021, last at index 14. A
        // further scroll brings the no-more-data toast and the count stays 15.
        addOrders(12);
        NewSalesOrderActivity a = orderList();
        await(() -> tids(a).size() == 10);
        scrollToEnd(a);
        await(() -> tids(a).size() == 15);
        assertEquals("770021", tids(a).get(14));
        scrollToEnd(a);
        assertEquals("没有更多数据", awaitToast());
        assertEquals(15, tids(a).size());
    }

    @Test
    public void noBoundShopShowsMessageAndAsksNoOrders() {
        // Removes both shops, special_id 301 and 302, so the user has no bound shop.
        server.db.list("shops").remove(server.db.find("shops", "special_id", "301"));
        server.db.list("shops").remove(server.db.find("shops", "special_id", "302"));
        NewSalesOrderActivity a = orderList();
        assertEquals("暂无绑定店铺", awaitToast());
        assertFalse(server.served.contains(LIST));
        assertTrue(tids(a).isEmpty());
        // Opening the shop panel and tapping select-all with no shops asserts nothing; these taps
        // just must not throw.
        click(a, R.id.allShop);
        click(a, R.id.shop_selectAll);
    }

    private static void search(SearchBoltActivity s, String key) {
        // Types the key, then fires the IME search action, the way the keyboard's search key ends
        // the entry.
        type(s, R.id.ttt, key);
        ((EditText) s.findViewById(R.id.ttt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void orderSearchSavesHistoryAndShowsResults() {
        NewSalesOrderActivity a = orderList();
        awaitTids(a, "880001", "880002", "880003");
        // Tapping the search bar opens SearchBoltActivity. Searching by number puts the key and
        // the 查询订单编号 hint in the results intent and saves the number once in History1.
        tapAt(a, a.findViewById(R.id.llllll));
        SearchBoltActivity s = start(SearchBoltActivity.class, awaitNext(a));
        search(s, "880002");
        Intent results = awaitNext(s);
        assertEquals("880002 查询订单编号", results.getStringExtra("key") + " " + results.getStringExtra("hint"));
        History1Dao dao = ((App) s.getApplication()).getDaoSession().getHistory1Dao();
        await(() -> dao.count() == 1);
        assertEquals("880002", dao.loadAll().get(0).getText());
        NewSalesOrder_BoltToActivity r = start(NewSalesOrder_BoltToActivity.class, results);
        awaitTids(r, "880002");
        assertEquals("京东专营店", text(row(r, 0), R.id.dpName));

        // secondLL switches the search to buyer names. 小 matches the buyers of all three orders,
        // and the name is saved in History2.
        click(s, R.id.secondLL);
        search(s, "小");
        NewSalesOrder_BoltToActivity byBuyer = start(NewSalesOrder_BoltToActivity.class, awaitNext(s));
        awaitTids(byBuyer, "880001", "880002", "880003");
        History2Dao buyers = ((App) s.getApplication()).getDaoSession().getHistory2Dao();
        await(() -> buyers.count() == 1);

        // 特价 applied; 重置 then 特价 again shows its mark and keeps to 特价
        click(byBuyer, R.id.boltImageView);
        click(byBuyer, R.id.special_fl);
        click(byBuyer, R.id.bolt_sure);
        awaitTids(byBuyer, "880003");
        click(byBuyer, R.id.boltImageView);
        click(byBuyer, R.id.bolt_reSet);
        click(byBuyer, R.id.special_fl);
        assertEquals(View.VISIBLE, byBuyer.findViewById(R.id.specialCheck).getVisibility());
        click(byBuyer, R.id.bolt_sure);
        awaitTids(byBuyer, "880003");
        // 重置 drops a picked 特价; 待付款 titles the bar and marks its own row
        click(byBuyer, R.id.boltImageView);
        click(byBuyer, R.id.special_fl);
        click(byBuyer, R.id.bolt_reSet);
        click(byBuyer, R.id.bolt_sure);
        awaitTids(byBuyer, "880001", "880002", "880003");
        click(byBuyer, R.id.allStatus);
        click(byBuyer, R.id.dfk_fl);
        assertEquals("待付款", text(byBuyer, R.id.allstatus_TextView));
        // The chosen status row shows its text in the title_bg color.
        assertEquals(byBuyer.getResources().getColor(R.color.title_bg), ((TextView) byBuyer.findViewById(R.id.dfk)).getCurrentTextColor());
    }

    @Test
    public void historyListsNewestFirstAndOnlyFoundSearchesAndClears() {
        login();
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        History1Dao numbers = app.getDaoSession().getHistory1Dao();
        // Sixteen numbers, 880001 to 880016, are inserted oldest first. The history shows 15,
        // newest first, so 880016 is item 0, 880002 is item 14 and 880001 is left out.
        for (int i = 1; i <= 16; i++) numbers.insert(new History1(null, String.valueOf(880000 + i)));
        History2Dao buyers = app.getDaoSession().getHistory2Dao();
        // 小王 is stored twice, but the buyer history lists it once, ahead of 小李.
        for (String b : new String[] {"小王", "小李", "小王"}) buyers.insert(new History2(null, b));
        SearchBoltActivity s = start(SearchBoltActivity.class);
        ListView h = (ListView) s.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getView().findViewById(R.id.listView);
        assertEquals(15, h.getAdapter().getCount());
        assertEquals("880016", h.getAdapter().getItem(0));
        assertEquals("880002", h.getAdapter().getItem(14));

        // 999999 matches no order. The list is still requested, yet the number count stays 16, so
        // a search that finds nothing is not saved.
        search(s, "999999");
        awaitNext(s);
        await(() -> server.served.contains(LIST));
        assertEquals(16, numbers.count());

        click(s, R.id.secondLL);
        View f = s.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getView();
        ListView hb = (ListView) f.findViewById(R.id.listView);
        assertEquals(Arrays.asList("小王", "小李"), Arrays.asList(hb.getAdapter().getItem(0), hb.getAdapter().getItem(1)));
        // Tapping a history row repeats that search at once, with the buyer hint.
        hb.performItemClick(null, 0, 0);
        Intent again = shadowOf(s).getNextStartedActivity();
        assertEquals("小王 查询买家名称", again.getStringExtra("key") + " " + again.getStringExtra("hint"));
        // The delete icon clears the buyer history: History2 empties and its section hides, while
        // the 16 numbers stay.
        assertTrue(f.findViewById(R.id.delImageView).performClick());
        assertEquals(0, buyers.count());
        assertEquals(View.GONE, f.findViewById(R.id.salesOrdersHistoryLL).getVisibility());
        assertEquals(16, numbers.count());
    }

    @Test
    public void orderDetailShowsGoodsPresentsAndTheServersMoney() {
        NewSalesOrderActivity a = orderList();
        awaitTids(a, "880001", "880002", "880003");
        // The card of row 1 (880002) keeps its click listener even when built off screen by row(),
        // and it opens the detail with the tid extra.
        assertTrue(row(a, 1).findViewById(R.id.card_view).performClick());
        Intent open = awaitNext(a);
        assertEquals("880002", open.getStringExtra("tid"));
        SalesOrderDetailActivity d = start(SalesOrderDetailActivity.class, open);
        await(() -> "880002".equals(text(d, R.id.ddbh)));
        assertEquals("交易成功 小李 134-0013-4000 顺丰速运 SF1000001", text(d, R.id.ddzt) + " " + text(d, R.id.mj) + " "
                + text(d, R.id.lxdh) + " " + text(d, R.id.kdgs) + " " + text(d, R.id.wldh));
        // The money fields are compared with the values from the server's reply for 880002, not
        // with sums worked out from the goods lines.
        assertEquals("¥129.00 ¥70.00 ¥45.0 ¥2.00 ¥0.00 ¥12.00", text(d, R.id.sfje) + " " + text(d, R.id.spcb) + " "
                + text(d, R.id.zpcb) + " " + text(d, R.id.yj) + " " + text(d, R.id.sjyf) + " " + text(d, R.id.zlr));
        ListView goods = (ListView) d.findViewById(R.id.goodsListView), presents = (ListView) d.findViewById(R.id.presentListView);
        // The goods list and the presents list have separate adapters, and row 0 of each is built
        // through getView.
        View g = goods.getAdapter().getView(0, null, goods), p = presents.getAdapter().getView(0, null, presents);
        assertEquals("牛仔裤 x1件 付款: ¥129.00", text(g, R.id.title) + " " + text(g, R.id.fukuan) + " " + text(g, R.id.payMent));
        assertEquals("帆布鞋 x1件 付款:¥45.00", text(p, R.id.title) + " " + text(p, R.id.fukuan) + " " + text(p, R.id.payMent));
        // more_text expands the collapsed shensuo section.
        click(d, R.id.more_text);
        assertEquals(View.VISIBLE, d.findViewById(R.id.shensuo).getVisibility());
    }

    private static SaleOrdersFirst refund(ReturnGoodsActivity a, int i) {
        // getItem(i + 1) skips the pull-to-refresh header, so i counts refunds from 0.
        return (SaleOrdersFirst) ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter().getItem(i + 1);
    }

    private static int refunds(ReturnGoodsActivity a) {
        ListAdapter ad = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter();
        // Counts through the wrapped adapter so the header and footer are excluded. It returns 0
        // before the list has an adapter.
        return ad == null ? 0 : ((HeaderViewListAdapter) ad).getWrappedAdapter().getCount();
    }

    @Test
    public void returnOrdersListTheUsersRefunds() {
        ReturnGoodsActivity a = start(ReturnGoodsActivity.class, fromSaleTab(R.id.sale_return_order_data));
        // The seeded data holds one refund, for order 880002, and its first goods line title is
        // read through getSecondList.
        await(() -> refunds(a) == 1);
        SaleOrdersFirst r = refund(a, 0);
        assertEquals("880002 京东专营店 1 129.00 牛仔裤", r.getTid() + " " + r.getShop_name() + " " + r.getAll_num() + " "
                + r.getAll_price() + " " + r.getSecondList().get(0).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void returnOrdersPageUpAndRefreshDown() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Eleven copies of refund 990001 get tids 660000 to 660010 and days_ago 2 to 12. With
            // the original that makes 12: the first page shows 10, and a pull-up loads the last 2.
            JsonObject f = server.db.find("refunds", "refund_id", "990001").deepCopy();
            f.addProperty("tid", String.valueOf(660000 + i));
            f.addProperty("days_ago", 2 + i);
            server.db.list("refunds").add(f);
        }
        login();
        ReturnGoodsActivity a = start(ReturnGoodsActivity.class);
        await(() -> refunds(a) == 10);
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView);
        // The pull listener is a private field of PullToRefreshBase, so it is read by reflection
        // and called directly instead of dragging the list.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
        pull.onPullUpToRefresh(ptr);
        await(() -> refunds(a) == 12);
        // 660010 has the largest days_ago, so it comes last, at index 11.
        assertEquals("660010", refund(a, 11).getTid());
        // A pull-down reloads from the first page, dropping back to 10 rows with the original
        // refund for 880002 first.
        pull.onPullDownToRefresh(ptr);
        await(() -> refunds(a) == 10);
        assertEquals("880002", refund(a, 0).getTid());
    }
}
