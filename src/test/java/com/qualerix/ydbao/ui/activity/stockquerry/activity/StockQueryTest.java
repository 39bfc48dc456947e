/*
 * Covers the cloud-stock screens: the stock query list with its sort, range and search filters and
 * paging, the SKU detail of a product, and the purchase-order and stock-take sheets created from
 * or extended with chosen SKUs. Lists are read through their adapters, skipping the
 * pull-to-refresh header and footer. Waits rely either on ProDialog.proDialog going back to null
 * or on await polling a view condition. Data is shaped by editing records in server.db before a
 * request, and outcomes are checked by reading back the purchases and stocktakes the server
 * stored. Helpers drive gestures directly: pulling a list, picking from an action sheet or a
 * popup, and pressing the keyboard's search key.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.StockQuerryBean;
import com.qualerix.ydbao.utils.ProDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

public class StockQueryTest extends AppTestBase {

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Goods titles the stock query list shows, once its request has been answered. */
    private static List<String> titles(StockQuerryActivity a) {
        // Waits until the progress dialog field is cleared, taken as the sign that the request has
        // been answered. It then reads items 1 to count-2, skipping the header at 0 and the footer
        // at the end.
        await(() -> ProDialog.proDialog == null);
        ListView l = list(a, R.id.report_form_pullToRefresh);
        List<String> out = new ArrayList<>();
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount() - 2; i++)
            out.add(((StockQuerryBean) l.getAdapter().getItem(i + 1)).getTitle());
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void search(StockQuerryActivity a, String word) {
        EditText e = (EditText) a.findViewById(R.id.filter_edit);
        e.requestFocus();
        // Sets the focus both on the field and in the activity's shadow before the IME search
        // action is fired.
        shadowOf(a).setCurrentFocus(e);
        e.setText(word);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pullUp(View v) throws Exception {
        // The listener lives in a private field of PullToRefreshBase; reading it by reflection
        // lets the test trigger a pull-up without a drag.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullUpToRefresh((PullToRefreshBase) v);
    }

    /** Taps the item of the action sheet now shown. */
    private static void sheet(String item) {
        // A one-element array lets the lambda hand out the found view. The wait ends only when the
        // latest dialog exists, its content's first child is a layout, and one of that layout's
        // TextViews shows exactly item.
        final View[] hit = new View[1];
        await(() -> {
            if (ShadowDialog.getLatestDialog() == null) return false;
            ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            if (!(items.getChildAt(0) instanceof ViewGroup)) return false;
            items = (ViewGroup) items.getChildAt(0);
            for (int i = 0; i < items.getChildCount(); i++)
                if (items.getChildAt(i) instanceof TextView && item.equals(((TextView) items.getChildAt(i)).getText().toString())) hit[0] = items.getChildAt(i);
            return hit[0] != null;
        });
        hit[0].performClick();
        // Idles the main looper so that work posted by the click runs before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(View row, int id, String text) {
        EditText e = (EditText) row.findViewById(id);
        // Fails the test at once if the field cannot take focus.
        assertTrue(e.requestFocus());
        e.setText(text);
    }

    private static void chooseSupplier(View row, int id, int index) {
        row.findViewById(id).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sheetTitles(ListView l) {
        // Joins the titles with spaces in adapter order, read from the wrapped adapter so headers
        // are left out. "帆布鞋" alone means the list holds just that product.
        ListAdapter ad = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++) s.append(((ListStockTakeModel) ad.getItem(i)).getTitle()).append(' ');
        return s.toString().trim();
    }

    private JsonObject sku(int goods, int sku) {
        // goods and sku are positions in the server's goods array and in that product's skus
        // array. Gson returns the stored element itself, so edits to it change later replies.
        return server.db.list("goods").get(goods).getAsJsonObject().getAsJsonArray("skus").get(sku).getAsJsonObject();
    }

    /** The SKU detail of a product with the given SKUs checked for the actions. */
    private GoodsDetailActivity detail(String numIid, int... checked) {
        StockQuerryBean bean = new StockQuerryBean();
        bean.setNum_iid(numIid);
        // The title comes from the server's goods record, so the bean matches what the list row
        // would pass.
        bean.setTitle(Db.str(server.db.find("goods", "num_iid", numIid), "title"));
        GoodsDetailActivity d = start(GoodsDetailActivity.class, new Intent().putExtra("num_iid", numIid).putExtra("bean", bean));
        ListView skus = (ListView) d.findViewById(R.id.report_form_pullToRefresh);
        // Waits for SKU rows to be laid out, since getChildAt sees only rows already on screen.
        // stock_check then turns on selection, and each index in checked taps that SKU row's
        // item_fl.
        await(() -> skus.getChildCount() > 0);
        click(d, R.id.stock_check);
        for (int i : checked) skus.getChildAt(i).findViewById(R.id.item_fl).performClick();
        return d;
    }

    @Test
    public void stockQueryFromInventoryTab() {
        login();
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++)
            if ("云库存".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString()))
                tabs.getChildAt(i).performClick();
        click(main, R.id.rl_stock_select);
        StockQuerryActivity a = start(StockQuerryActivity.class, shadowOf(main).getNextStartedActivity());
        // The three seeded products total 43 in stock, worth 1,890.00.
        assertEquals(3, titles(a).size());
        assertEquals("43", text(a, R.id.stockNumber));
        assertEquals("1,890.00", text(a, R.id.stockMoney));
        click(a, R.id.ll_sort);
        click(a, R.id.stockMin_fl);
        // stockMin_fl orders the products by stock ascending, and valueMax_fl by value descending.
        assertEquals("[帆布鞋, 牛仔裤, 纯棉T恤]", titles(a).toString());
        click(a, R.id.ll_sort);
        click(a, R.id.valueMax_fl);
        assertEquals("[牛仔裤, 纯棉T恤, 帆布鞋]", titles(a).toString());
        search(a, "牛仔");
        assertEquals("[牛仔裤]", titles(a).toString());
        assertEquals("840.00", text(a, R.id.stockMoney));
        // Child 0 is the list header, so child 1 is the one product left after the search. Its
        // value matches the 840.00 summary.
        View row = list(a, R.id.report_form_pullToRefresh).getChildAt(1);
        assertEquals("840.00", ((TextView) row.findViewById(R.id.value1)).getText().toString());
        row.findViewById(R.id.item_fl).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // 牛仔裤 is product 5002.
        assertEquals("5002", next.getStringExtra("num_iid"));
    }

    @Test
    public void rangesZeroAndNegativeStockAndPaging() throws Exception {
        login();
        StockQuerryActivity a = start(StockQuerryActivity.class);
        // titles is called here just to wait out the first load before the range panel is used.
        titles(a);
        click(a, R.id.ll_range);
        // A stock range of 10 to 25 keeps two products totalling 35; a value range of 700 to 900
        // then keeps only 牛仔裤.
        type(a, R.id.stockNumMin, "10");
        type(a, R.id.stockNumMax, "25");
        click(a, R.id.sure);
        assertEquals(2, titles(a).size());
        assertEquals("35", text(a, R.id.stockNumber));
        click(a, R.id.ll_range);
        type(a, R.id.stockValueMin, "700");
        type(a, R.id.stockValueMax, "900");
        click(a, R.id.sure);
        assertEquals("[牛仔裤]", titles(a).toString());
        // zero and negative stock empty the ranges and count the product's SKUs together
        sku(2, 0).addProperty("stock", 0);
        sku(1, 0).addProperty("stock", -20);
        click(a, R.id.ll_range);
        click(a, R.id.zeroStock_fl);
        assertEquals("", text(a, R.id.stockNumMin));
        click(a, R.id.sure);
        assertEquals("[帆布鞋]", titles(a).toString());
        click(a, R.id.ll_range);
        click(a, R.id.negativeStock_fl);
        click(a, R.id.sure);
        assertEquals("[牛仔裤]", titles(a).toString());
        assertEquals("-20", text(a, R.id.stockNumber));
        click(a, R.id.ll_range);
        click(a, R.id.reSet);
        click(a, R.id.sure);
        assertEquals(3, titles(a).size());
        // a word with '#' is searched whole: no good is called 牛仔#1
        search(a, "牛仔#1");
        assertEquals(0, titles(a).size());
        assertEquals("此搜索无数据", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(a, R.id.stockMoney));
        // ten more products make two pages
        for (int i = 0; i < 10; i++)
            server.db.list("goods").add(JsonParser.parseString("{visit_id:'1001',num_iid:'60" + i + "',title:'袜子" + i
                    + "',input_str:'WZ',skus:[{sku_id:'6" + i + "',stock:1,cost:100}]}"));
        // An empty search word brings back the unfiltered list, now 13 products long.
        type(a, R.id.filter_edit, "");
        assertEquals(10, titles(a).size());
        pullUp(a.findViewById(R.id.report_form_pullToRefresh));
        assertEquals(13, titles(a).size());
        assertEquals("13", text(a, R.id.stockNumber));
        pullUp(a.findViewById(R.id.report_form_pullToRefresh));
        assertEquals(13, titles(a).size());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skuDetailSelectsForActions() {
        login();
        GoodsDetailActivity d = detail("5001");
        ListView skus = (ListView) d.findViewById(R.id.report_form_pullToRefresh);
        assertEquals(2, skus.getChildCount());
        View first = skus.getChildAt(0);
        assertEquals("规格: 颜色:白色;尺码:M", ((TextView) first.findViewById(R.id.goodsName)).getText().toString());
        assertEquals("600.00", ((TextView) first.findViewById(R.id.value1)).getText().toString());
        // the reply holds no daily sales: the field stays blank
        assertEquals("", ((TextView) first.findViewById(R.id.average7Days2)).getText().toString());
        // With nothing checked, creating a purchase order is refused with a toast.
        click(d, R.id.addStock);
        sheet("创建新进货单");
        assertEquals("请至少选择一种商品规格", ShadowToast.getTextOfLatestToast());
        // After the header tap, the new stock-take intent carries both SKUs of 5001 in its first
        // parentList entry.
        click(d, R.id.header);
        click(d, R.id.addCheck);
        sheet("创建新盘点单");
        Intent take = shadowOf(d).getNextStartedActivity();
        assertEquals(StockQuerryListStockTakeActivityNew.class.getName(), take.getComponent().getClassName());
        assertEquals(2, ((List<ListStockTakeModel>) take.getSerializableExtra("parentList")).get(0).getSku_list().size());
        // the new sheet's edit mode offers a delete per product, which its adapter reports
        StockQuerryListStockTakeActivityNew n = start(StockQuerryListStockTakeActivityNew.class, take);
        // The right navigation button turns on edit mode. Row 1, after the header, must then have
        // a delete control that handles a click.
        click(n, R.id.ec_common_navi_right);
        ListView rows = list(n, R.id.list_stock_take_ware_pull_view);
        assertTrue(rows.getAdapter().getView(1, null, rows).findViewById(R.id.list_stock_take_delete).performClick());
    }

    @Test
    public void newPurchaseOrderFromSelectedSkus() {
        login();
        GoodsDetailActivity d = detail("5001", 1);
        click(d, R.id.addStock);
        sheet("创建新进货单");
        StockQuerryListBuyerActivity b = start(StockQuerryListBuyerActivity.class, shadowOf(d).getNextStartedActivity());
        ListView l = (ListView) b.findViewById(R.id.list_buyer_listView);
        await(() -> l.getChildCount() > 0);
        View row = l.getChildAt(0);
        // Quantity 4 and total 120 are typed on the single row, and the second supplier (index 1)
        // is chosen. The stored line shows sku 50012, num 4, provider 2 and total_price 12000,
        // which is the typed 120 times 100.
        fill(row, R.id.item_buyer_count, "4");
        fill(row, R.id.item_buyer_total, "120");
        chooseSupplier(row, R.id.first_item_buyer_select_supplier, 1);
        click(b, R.id.rl_total);
        await(b::isFinishing);
        // purchases index 2 is the third record: the one this submit added after the two seeded
        // ones.
        JsonObject line = server.db.list("purchases").get(2).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("50012 4 12000 2", Db.str(line, "sku_id") + " " + line.get("num") + " " + line.get("total_price") + " " + Db.str(line, "provider_id"));
    }

    @Test
    public void addSkusToPendingPurchaseOrder() {
        login();
        GoodsDetailActivity d = detail("5001", 0);
        click(d, R.id.addStock);
        sheet("添加到现有进货单");
        StockQuerryPurchaseOrdersListActivity orders = start(StockQuerryPurchaseOrdersListActivity.class, shadowOf(d).getNextStartedActivity());
        ListView l = list(orders, R.id.purchase_orders_list_pulltorefresh);
        await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3);
        // Position 1 is the first order after the header, and its order_id extra is "2".
        l.performItemClick(null, 1, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("order_id"));
        StockQuerryNotStockedActivity a = start(StockQuerryNotStockedActivity.class, next);
        ListView goods = list(a, R.id.notStockdPulltoRefresh);
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 4);
        // The one checked SKU is new to order 2, so the toast reports one added and none merged.
        assertEquals("已新增1种规格,合并已存在的0种规格", ShadowToast.getTextOfLatestToast());
        // Child 1 is the first product group after the header, and the first row of its inner list
        // is the SKU just added.
        View sku = ((ListView) goods.getChildAt(1).findViewById(R.id.first_item_buyer_second_listView)).getChildAt(0);
        fill(sku, R.id.item_buyer_count, "6");
        fill(sku, R.id.item_buyer_total, "180");
        click(a, R.id.rl_total);
        await(a::isFinishing);
        assertEquals("进货单更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(orders.isFinishing());
        List<String> lines = new ArrayList<>();
        for (Object o : server.db.find("purchases", "id", "2").getAsJsonArray("lines"))
            lines.add(Db.str((JsonObject) o, "sku_id") + "x" + ((JsonObject) o).get("num"));
        // The order keeps its two existing lines, 50021x10 and 50022x5, and gains 50011x6 after
        // them.
        assertEquals("[50021x10, 50022x5, 50011x6]", lines.toString());
    }

    @Test
    public void stockTakeFromSelectedSkus() throws Exception {
        login();
        // Both SKUs of product 5002 are checked.
        GoodsDetailActivity d = detail("5002", 0, 1);
        click(d, R.id.addCheck);
        sheet("创建新盘点单");
        StockQuerryListStockTakeActivityNew n = start(StockQuerryListStockTakeActivityNew.class, shadowOf(d).getNextStartedActivity());
        // the new sheet's search shows what it finds; cleared, the sheet's own goods come back
        ListView chosen = list(n, R.id.list_stock_take_ware_pull_view);
        EditText box = (EditText) n.findViewById(R.id.list_stock_take_filter_edit);
        box.requestFocus();
        shadowOf(n).setCurrentFocus(box);
        box.setText("帆布");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching 帆布 shows 帆布鞋 instead of the sheet's goods; clearing the box brings back 牛仔裤,
        // the product the sheet was made from.
        await(() -> sheetTitles(chosen).equals("帆布鞋"));
        box.setText("");
        await(() -> sheetTitles(chosen).equals("牛仔裤"));
        click(n, R.id.list_stock_take_draft);
        await(n::isFinishing);
        // Index 2 is the sheet just saved as a draft, after the two seeded ones. It has status 1
        // and one product, 5002, with both SKUs.
        JsonObject made = server.db.list("stocktakes").get(2).getAsJsonObject();
        assertEquals(1, made.get("status").getAsInt());
        assertEquals("5002", Db.str(made.getAsJsonArray("goods").get(0).getAsJsonObject(), "num_iid"));
        assertEquals(2, made.getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("skus").size());
        // into the sheet in progress: the goods join the sheet's own
        click(d, R.id.addCheck);
        sheet("添加到现有盘点单");
        StockQuerryStockTakeActivity sheets = start(StockQuerryStockTakeActivity.class, shadowOf(d).getNextStartedActivity());
        ListView l = list(sheets, R.id.stock_take_ware_pull_view);
        await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 4);
        // 编辑 then 完成 shows each sheet once, not twice
        click(sheets, R.id.tv_right_stock_edit);
        click(sheets, R.id.tv_right_stock_complete);
        settle();
        assertEquals(4, l.getAdapter().getCount());
        // after a pull-up to an empty page, the status filter (盘点中 alone) starts again at page 1
        pullUp(sheets.findViewById(R.id.stock_take_ware_pull_view));
        // Opens the status popup. Idling lays out its rows so that child 1, the 盘点中 entry, can be
        // tapped before confirming.
        click(sheets, R.id.ib_right_stock_filter);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView statuses = (ListView) popup.findViewById(R.id.stock_status_menu_listview);
        shadowOf(Looper.getMainLooper()).idle();
        statuses.getChildAt(1).findViewById(R.id.stock_take_status_comm).performClick();
        assertTrue(popup.findViewById(R.id.stock_status_menu_confirm_comm_btn).performClick());
        await(() -> l.getAdapter().getCount() == 4); // emptied at once, then 202 and the new sheet again
        // Child 2 of the reloaded list is sheet 202.
        l.getChildAt(2).findViewById(R.id.rl_stock_take).performClick();
        Intent open = shadowOf(sheets).getNextStartedActivity();
        assertEquals("202", open.getStringExtra("id"));
        StockQuerryListStockTakeActivity s = start(StockQuerryListStockTakeActivity.class, open);
        // Opening sheet 202 with the chosen SKUs adds them and reports two new ones in a toast
        // starting with 已新增2种.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已新增2种"));
        click(s, R.id.list_stock_take_draft);
        await(s::isFinishing);
        JsonArray goods = server.db.find("stocktakes", "id", "202").getAsJsonArray("goods");
        // After saving, sheet 202 lists 5002 first, then 5001, and keeps status 1.
        assertEquals("5002 5001", Db.str(goods.get(0).getAsJsonObject(), "num_iid") + " " + Db.str(goods.get(1).getAsJsonObject(), "num_iid"));
        assertEquals(1, server.db.find("stocktakes", "id", "202").get("status").getAsInt());
    }
}
