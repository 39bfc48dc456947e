/*
 * Robolectric tests for purchasing: picking goods on the stock screen, building and submitting a
 * purchase order, paging the order list, receiving a pending order into stock, and viewing a
 * received one. Each test starts the next activity from the intent the previous one recorded, then
 * checks the result in the test server's database through purchase and stockOf. Helpers work
 * around the pull-to-refresh library: goods and rows reach the inner list views, pullUp calls the
 * private refresh listener through reflection, and laterToast advances the looper until a delayed
 * toast appears.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import stubserver.Db;

public class PurchaseTest extends AppTestBase {
    /**
     * Purchase-order API prefix, matched against served request paths to prove whether a request
     * was sent.
     */
    private static final String PATH = "/ajy/appApi/appN_purchase_order/";

    private static ExpandableListView goods(StockActivity a) {
        return ((PullToRefreshExpandableListView) a.findViewById(R.id.expandList)).getRefreshableView();
    }

    /**
     * Expands the group first so the child gets a flat position, then converts the packed position
     * to that flat index before clicking. The final idle applies the screen's response before the
     * caller checks it.
     */
    private static void pick(ExpandableListView l, int group, int child) {
        l.expandGroup(group);
        l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullUp(View v) throws Exception {
        // The listener sits in a private field of the library's PullToRefreshBase. Reading it
        // through reflection starts a pull-up load without any touch gesture, and this breaks if
        // the field is renamed.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullUpToRefresh((PullToRefreshBase) v);
    }

    /** Waits for a toast the screen shows after a delay. */
    private static String laterToast() {
        // The reset comes first so an earlier toast cannot end the wait. Each poll then advances
        // the main looper by one second of virtual time until a toast appears.
        ShadowToast.reset();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowToast.getLatestToast() != null;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rows of a pull-to-refresh list once loaded; row 0 of the ListView is the library's header. */
    private static ListView rows(Activity a, int id, int count) {
        ListView l = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // The adapter holds the loaded rows plus two extra positions, with the header at position
        // 0, so data rows start at child 1. For example, 10 orders means waiting for a count of
        // 12.
        await(() -> l.getAdapter() != null && l.getAdapter().getCount() == count + 2);
        return l;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void fill(View row, int id, String text) {
        EditText e = (EditText) row.findViewById(id);
        // Asserting focus makes a field that can no longer take focus fail here, not later in the
        // test.
        assertTrue(e.requestFocus());
        e.setText(text);
    }

    private static void chooseSupplier(View row, int id, int index) {
        // Clicking the supplier field opens a popup whose content view is a ListView; index
        // selects a supplier in the order that list shows them.
        row.findViewById(id).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StockActivity stock() {
        login();
        StockActivity s = start(StockActivity.class);
        // Waiting for the goods adapter lets callers pick items as soon as this returns.
        await(() -> goods(s).getExpandableListAdapter() != null);
        return s;
    }

    /** Picks the first SKU of the first product and opens the purchase order with it. */
    private ListBuyerActivityNew order(StockActivity s) {
        // Picks group 0, child 0, confirms with the title-bar button, then starts the order screen
        // from the recorded intent and waits until its list has a row.
        pick(goods(s), 0, 0);
        click(s, R.id.stock_title_right_imageView);
        ListBuyerActivityNew b = start(ListBuyerActivityNew.class, shadowOf(s).getNextStartedActivity());
        ListView l = (ListView) b.findViewById(R.id.list_buyer_listView);
        await(() -> l.getChildCount() > 0);
        return b;
    }

    private JsonObject purchase(String id) {
        return server.db.find("purchases", "id", id);
    }

    private int stockOf(int goods, int sku) {
        // Reads one SKU's stock from the server's goods list, by goods index and then SKU index.
        return server.db.list("goods").get(goods).getAsJsonObject().getAsJsonArray("skus").get(sku).getAsJsonObject().get("stock").getAsInt();
    }

    @Test
    public void pickGoodsBySearchAndPage() throws Exception {
        StockActivity s = stock();
        click(s, R.id.stock_title_right_imageView);
        // Confirming with nothing picked shows this toast instead of starting the order screen.
        assertEquals("请选择出货商品", ShadowToast.getTextOfLatestToast());
        ExpandableListView l = goods(s);
        assertEquals(3, l.getExpandableListAdapter().getGroupCount());
        pick(l, 0, 0);
        assertEquals("1", ((TextView) s.findViewById(R.id.selectedNum)).getText().toString());
        // a search keeps the checked product on top of the hits
        EditText search = (EditText) s.findViewById(R.id.stock_activity_filter_editext);
        search.requestFocus();
        shadowOf(s).setCurrentFocus(search);
        search.setText("NZ");
        // The search runs on the IME search action, not on the text change, so the action is sent
        // after setText; focus is set on both the view and the shadow activity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two groups are the already-checked product and the one hit for "NZ", with the hit in
        // group 1.
        await(() -> l.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("牛仔裤", ((Parent) l.getExpandableListAdapter().getGroup(1)).getTitle());
        pick(l, 1, 1);
        assertEquals("2", ((TextView) s.findViewById(R.id.selectedNum)).getText().toString());
        pullUp(s.findViewById(R.id.expandList));
        // A pull-up after the search finds no more goods, and the group count stays at 2.
        assertEquals("没有更多商品", laterToast());
        assertEquals(2, l.getExpandableListAdapter().getGroupCount());
        click(s, R.id.stock_title_right_imageView);
        // The picked list keeps only the chosen SKU of each product, in the order they were
        // picked.
        List<Parent> picked = (List<Parent>) shadowOf(s).getNextStartedActivity().getSerializableExtra("obj");
        assertEquals(2, picked.size());
        assertEquals("50011", picked.get(0).getChildList().get(0).getSku_id());
        assertEquals("50022", picked.get(1).getChildList().get(0).getSku_id());
        assertEquals(1, picked.get(1).getChildList().size());
    }

    @Test
    public void buildOrderThenSeeItListed() {
        StockActivity s = stock();
        // A supplier whose name contains a comma is added here; the second order below picks it
        // and expects provider id 3.
        server.db.list("suppliers").add(JsonParser.parseString("{visit_id:'1001',id:'3',provider:'义乌袜业,批发部'}"));
        ListBuyerActivityNew b = order(s);
        View row = ((ListView) b.findViewById(R.id.list_buyer_listView)).getChildAt(0);
        fill(row, R.id.item_buyer_count, "10");
        fill(row, R.id.item_buyer_total, "300.5");
        chooseSupplier(row, R.id.first_item_buyer_select_supplier, 0);
        // The typed total 300.5 is shown with two decimals.
        assertEquals("300.50", ((TextView) b.findViewById(R.id.tv_total)).getText().toString());
        click(b, R.id.rl_total);
        Intent next = awaitNext(b);
        // Submitting finishes both the order screen and the stock screen.
        assertTrue(b.isFinishing() && s.isFinishing());
        JsonObject line = server.db.list("purchases").get(2).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        // The line id is generated by the server, so it is dropped before comparing. total_price
        // is stored in hundredths, so 300.5 becomes 30050.
        line.remove("id");
        assertEquals("{\"sku_id\":\"50011\",\"num\":10,\"total_price\":30050,\"num_iid\":\"5001\",\"provider_id\":\"1\"}", line.toString());
        PurchaseOrdersListActivity list = start(PurchaseOrdersListActivity.class, next);
        // Two existing orders plus the new one give 3 rows, and the new order is the first data
        // row.
        View first = rows(list, R.id.purchase_orders_list_pulltorefresh, 3).getChildAt(1);
        assertEquals(LocalDate.now().toString(), text(first, R.id.time));
        assertEquals("涉及  1种商品, 1种规格", text(first, R.id.guige));
        assertEquals("未入库", text(first, R.id.isStock));
        // a supplier whose name has a comma: the order line is stored under that supplier
        ListBuyerActivityNew c = order(stock());
        row = ((ListView) c.findViewById(R.id.list_buyer_listView)).getChildAt(0);
        fill(row, R.id.item_buyer_count, "1");
        fill(row, R.id.item_buyer_total, "20");
        chooseSupplier(row, R.id.first_item_buyer_select_supplier, 2);
        click(c, R.id.rl_total);
        await(c::isFinishing);
        // The second order's line must record provider id 3, the supplier added above.
        assertEquals("3", Db.str(server.db.list("purchases").get(3).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject(), "provider_id"));
    }

    @Test
    public void orderRefusals() {
        // quantity, then total left out: the screen says which and sends nothing
        ListBuyerActivityNew b = order(stock());
        click(b, R.id.rl_total);
        // The refusals come one at a time, missing quantity before missing total, each naming the
        // product's title.
        assertEquals("纯棉T恤下有商品未填写进货数量未填写", ShadowToast.getTextOfLatestToast());
        View row = ((ListView) b.findViewById(R.id.list_buyer_listView)).getChildAt(0);
        fill(row, R.id.item_buyer_count, "10");
        click(b, R.id.rl_total);
        assertEquals("纯棉T恤下有商品进货总价未填写", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the screen or sends the insert request.
        assertFalse(b.isFinishing() || server.served.contains(PATH + "insert_purchase_order"));
        // edit mode: deleting the last SKU empties the order, which is then refused
        click(b, R.id.ec_common_navi_right);
        row = ((ListView) b.findViewById(R.id.list_buyer_listView)).getChildAt(0);
        row.findViewById(R.id.item_buyer_delete).performClick();
        click(b, R.id.ec_common_navi_right);
        click(b, R.id.rl_total);
        assertEquals("进货单无商品,请重新选择商品", ShadowToast.getTextOfLatestToast());
        // Submitting the empty order shows the toast and finishes the screen.
        assertTrue(b.isFinishing());
        // no supplier at all: nothing is sent
        server.db.root.add("suppliers", new JsonArray());
        ListBuyerActivityNew c = order(stock());
        // served is cleared after the order screen has loaded, so only requests caused by the
        // submit click are counted.
        server.served.clear();
        click(c, R.id.rl_total);
        assertEquals("请到供应商管理界面添加供应商", ShadowToast.getTextOfLatestToast());
        assertTrue(server.served.isEmpty());
    }

    @Test
    public void orderListPagesAndOpensOrders() throws Exception {
        login();
        // With the two existing orders this makes 13: a first page of 10, a second load that
        // brings the total to 13, and a third pull that finds nothing more.
        for (int i = 0; i < 11; i++)
            server.db.list("purchases").add(JsonParser.parseString(
                    "{visit_id:'1001',id:'" + (50 + i) + "',days_ago:3,lines:[{id:'9',num_iid:'5003',sku_id:'50031',num:1,provider_id:'1',total_price:100}]}"));
        PurchaseOrdersListActivity a = start(PurchaseOrdersListActivity.class);
        ListView l = rows(a, R.id.purchase_orders_list_pulltorefresh, 10);
        pullUp(a.findViewById(R.id.purchase_orders_list_pulltorefresh));
        rows(a, R.id.purchase_orders_list_pulltorefresh, 13);
        pullUp(a.findViewById(R.id.purchase_orders_list_pulltorefresh));
        assertEquals("没有更多商品", laterToast());
        // Position 1 is the newest order, id 2, which is pending and opens NotStockedActivity.
        // Position 13 is the last one loaded, id 1, which is already received.
        l.performItemClick(null, 1, 0);
        Intent pending = shadowOf(a).getNextStartedActivity();
        assertEquals(NotStockedActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("2", pending.getStringExtra("order_id"));
        l.performItemClick(null, 13, 0);
        Intent stocked = shadowOf(a).getNextStartedActivity();
        assertEquals(AleradyStockedActiviry.class.getName(), stocked.getComponent().getClassName());
        assertEquals("1", stocked.getStringExtra("order_id"));
    }

    @Test
    public void receivePendingOrderRaisesStock() {
        login();
        NotStockedActivity a = start(NotStockedActivity.class, new Intent().putExtra("order_id", "2"));
        View row = rows(a, R.id.notStockdPulltoRefresh, 1).getChildAt(1);
        // Order 2's total as shown before any editing.
        assertEquals("1050.00", ((TextView) a.findViewById(R.id.tv_total)).getText().toString());
        View sku = ((ListView) row.findViewById(R.id.first_item_buyer_second_listView)).getChildAt(0);
        // quantity cleared, then 入库 tapped: the screen says so and sends nothing
        fill(sku, R.id.item_buyer_count, "");
        click(a, R.id.rl_total);
        assertEquals("牛仔裤下有商品未填写进货数量未填写", ShadowToast.getTextOfLatestToast());
        // settle runs before the check so that a late request would still be caught.
        settle();
        assertFalse(server.served.contains(PATH + "insert_stock_order"));
        fill(sku, R.id.item_buyer_count, "12");
        click(a, R.id.rl_total);
        await(a::isFinishing);
        // A received order gets stocked_days_ago 0, and each SKU's stock is the earlier stock plus
        // the quantity received, as the 12 + 10 in the next test spells out.
        assertEquals(0, purchase("2").get("stocked_days_ago").getAsInt());
        assertEquals(24, stockOf(1, 0));
        assertEquals(5, stockOf(1, 1));
    }

    @Test
    public void receiveNeedsSupplierOnEveryLine() {
        login();
        purchase("2").getAsJsonArray("lines").get(1).getAsJsonObject().addProperty("provider_id", "");
        NotStockedActivity a = start(NotStockedActivity.class, new Intent().putExtra("order_id", "2"));
        View row = rows(a, R.id.notStockdPulltoRefresh, 1).getChildAt(1);
        click(a, R.id.rl_total);
        assertEquals("牛仔裤下有供货商未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(server.served.contains(PATH + "insert_stock_order"));
        // Choosing supplier 0 fills the blank line, and the check below expects provider id 1 on
        // it.
        chooseSupplier(row, R.id.first_item_buyer_select_supplier, 0);
        click(a, R.id.rl_total);
        await(a::isFinishing);
        assertEquals("1", Db.str(purchase("2").getAsJsonArray("lines").get(1).getAsJsonObject(), "provider_id"));
        // The expected value is the starting stock 12 plus this order's quantity 10 for that SKU.
        assertEquals(12 + 10, stockOf(1, 0));
    }

    @Test
    public void viewReceivedOrderReadOnly() {
        login();
        AleradyStockedActiviry a = start(AleradyStockedActiviry.class, new Intent().putExtra("order_id", "1"));
        View row = rows(a, R.id.notStockdPulltoRefresh, 1).getChildAt(1);
        // The received-order view hides the submit bar and shows the stored line values.
        assertEquals(View.GONE, a.findViewById(R.id.rl_total).getVisibility());
        assertEquals("纯棉T恤", text(row, R.id.first_item_buyer_title));
        View sku = ((ListView) row.findViewById(R.id.first_item_buyer_second_listView)).getChildAt(0);
        assertEquals("颜色:白色;尺码:M", text(sku, R.id.item_buyer_format));
        assertEquals("30", text(sku, R.id.item_buyer_count));
        assertEquals("900.00", text(sku, R.id.item_buyer_total));
        assertEquals("广州服装厂", text(sku, R.id.item_buyer_select_supplier));
        // A null key listener means the quantity field accepts no typing.
        assertNull(((EditText) sku.findViewById(R.id.item_buyer_count)).getKeyListener());
    }
}
