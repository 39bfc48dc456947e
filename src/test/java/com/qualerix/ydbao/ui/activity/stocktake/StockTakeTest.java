/*
 * Drives the stock-take screens end to end under Robolectric against a stub server whose in-memory
 * database the tests read and edit directly. Each test opens an activity, waits for its lists to
 * fill from server replies, then acts through clicks, search boxes and pull gestures fired by
 * reflection. It then checks rows, toasts and the stored sheets and goods stock. Static helpers
 * unwrap the pull-to-refresh lists, read adapter items and laid-out row views, and join ids or
 * titles into one string so a whole list is compared in one assertion. The adapters' static edit
 * flags and Utils.isEdit are shared across activities, so each test first clears them.
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.StockTakeModel;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeAdapter;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeDetailAdapter;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.StockTakeAdapter;
import com.qualerix.ydbao.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

public class StockTakeTest extends AppTestBase {

    @Before
    public void setUp() {
        // These static flags belong to the classes, not to any activity, so they outlive a test;
        // clearing them here means every test starts outside edit mode.
        Utils.isEdit = StockTakeAdapter.flag = ListStockTakeAdapter.flag = ListStockTakeDetailAdapter.flag = false;
        login();
    }

    /**
     * The layout holds PullToRefreshListView wrappers; the adapter, header views and row children
     * all live on the inner ListView returned here.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The items a list shows, in order. */
    private static List<Object> rows(ListView lv) {
        // Adding header or footer views wraps the adapter in a HeaderViewListAdapter, so the
        // wrapped adapter is read instead and index 0 is the first data item rather than a header.
        ListAdapter ad = lv.getAdapter();
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        List<Object> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing, which lets await
        // conditions poll before the first reply has arrived.
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(ad.getItem(i));
        return out;
    }

    /** The view of item i once the list is laid out. */
    private static View row(ListView lv, int i) {
        // Runs pending main-looper work so the latest adapter change is laid out before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count the headers and start at the first visible position; with one header
        // and the list scrolled to the top, item 2 is child 3.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Joins the loaded sheet ids in list order, separated by spaces; the trim makes an empty list
     * come out as "".
     */
    private static String sheetIds(StockTakeActivity a) {
        StringBuilder s = new StringBuilder();
        for (Object o : rows(list(a, R.id.stock_take_ware_pull_view))) s.append(((StockTakeModel) o).getId()).append(' ');
        return s.toString().trim();
    }

    private static String titles(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (Object o : rows(lv)) s.append(((ListStockTakeModel) o).getTitle()).append(' ');
        return s.toString().trim();
    }

    /**
     * Types into a search box and fires the keyboard search action on it, the way a user submits a
     * search.
     */
    private static void search(Activity a, int id, String text) {
        EditText box = (EditText) a.findViewById(id);
        box.requestFocus();
        // The shadow's current focus is set as well, so the activity reports this box as focused
        // when the editor action runs.
        shadowOf(a).setCurrentFocus(box);
        box.setText(text);
        // Only the editor action is fired here; the lists are checked afterwards with await, since
        // the results come back from the server.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The listener that the list's pull gestures call. */
    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> pullListener(PullToRefreshListView v) throws Exception {
        // The library keeps its two-way listener in a private field; reading it lets a test fire
        // the pull callbacks directly, without a touch gesture or scroll state.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(v);
    }

    /** The pull-up gesture: the list's listener asks for the next page. */
    private static void pullUp(Activity a, int id) throws Exception {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(id);
        pullListener(v).onPullUpToRefresh(v);
    }

    /** The pull-down gesture: the list's listener reloads page 1. */
    private static void pullDown(Activity a, int id) throws Exception {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(id);
        pullListener(v).onPullDownToRefresh(v);
    }

    /**
     * Returns null once the sheet has been deleted, which the delete check relies on.
     */
    private JsonObject sheet(String id) {
        return server.db.find("stocktakes", "id", id);
    }

    /**
     * Scans one product's SKUs for the given id and returns its stock. An unknown SKU fails the
     * test, with the id as the message, rather than returning a default.
     */
    private int stock(String numIid, String skuId) {
        for (JsonElement e : server.db.find("goods", "num_iid", numIid).getAsJsonArray("skus"))
            if (skuId.equals(Db.str(e.getAsJsonObject(), "sku_id"))) return e.getAsJsonObject().get("stock").getAsInt();
        throw new AssertionError(skuId);
    }

    /**
     * Covers the sheet list, which shows 202 above 201: paging past the end, filtering by status,
     * deleting in edit mode, and building a new sheet through the goods picker.
     */
    @Test
    public void sheetListFiltersByStatusDeletesAndStartsANewSheet() throws Exception {
        final StockTakeActivity a = start(StockTakeActivity.class);
        await(() -> sheetIds(a).equals("202 201"));
        pullUp(a, R.id.stock_take_ware_pull_view);
        // Both sheets fit on page 1, so the pull-up asks for a page that comes back empty and only
        // shows this toast.
        assertEquals("没有商品进行过进货操作", awaitToast());
        ShadowToast.reset();
        View first = row(list(a, R.id.stock_take_ware_pull_view), 0);
        // The first row, sheet 202, shows the stock_taking marker; test
        // finishedSheetShowsItsGoodsAndStock checks the second row for the stock_toke marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.stock_taking).getVisibility());
        assertEquals("1 2", text(first, R.id.stock_take_comm) + " " + text(first, R.id.stock_take_comm_code));

        // filter: untick 已盘点, keep 盘点中; it starts again at page 1
        click(a, R.id.ib_right_stock_filter);
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        ListView statuses = (ListView) popup.getContentView().findViewById(R.id.stock_status_menu_listview);
        ((CheckBox) row(statuses, 1).findViewById(R.id.stock_take_status_comm)).performClick();
        assertTrue(popup.getContentView().findViewById(R.id.stock_status_menu_confirm_comm_btn).performClick());
        await(() -> sheetIds(a).equals("202"));

        // Edit mode shows a delete button on each row.
        click(a, R.id.tv_right_stock_edit);
        View delete = row(list(a, R.id.stock_take_ware_pull_view), 0).findViewById(R.id.stock_take_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("删除盘点记录成功啦", awaitToast());
        // The delete reaches the server: 202 is gone and only 201 is left.
        assertNull(sheet("202"));
        assertEquals(1, server.db.list("stocktakes").size());

        // 新增盘点单: the new sheet keeps its chosen goods when its search box is cleared, and saves them
        click(a, R.id.tv_right_stock_complete);
        tapAt(a, a.findViewById(R.id.rl_add_stock_take));
        final ListStockTakeActivity fresh = start(ListStockTakeActivity.class, awaitNext(a));
        tapAt(fresh, fresh.findViewById(R.id.rl_list_add_stock_take));
        final AddStockTakeComActivityNew add = start(AddStockTakeComActivityNew.class, awaitNext(fresh));
        final ListView goods = list(add, R.id.add_stock_take_ware_pull_view);
        await(() -> titles(goods).equals("纯棉T恤 牛仔裤 帆布鞋"));
        // The right navigation button turns on selection mode, so tapping a row ticks it instead
        // of opening it; row 2 is 帆布鞋.
        click(add, R.id.ec_common_navi_right);
        row(goods, 2).performClick();
        click(add, R.id.tv_add_stock_take_complete);
        final ListView chosen = list(fresh, R.id.list_stock_take_ware_pull_view);
        search(fresh, R.id.list_stock_take_filter_edit, "牛仔");
        // The search result comes from the server and can hold goods that are not on the sheet,
        // such as 牛仔裤 here.
        await(() -> titles(chosen).equals("牛仔裤"));
        ((EditText) fresh.findViewById(R.id.list_stock_take_filter_edit)).setText("");
        await(() -> titles(chosen).equals("帆布鞋"));
        // a pull-up on a sheet not yet saved keeps its goods
        pullUp(fresh, R.id.list_stock_take_ware_pull_view);
        // settle gives any reply to the pull-up time to arrive before the list is checked.
        settle();
        assertEquals("帆布鞋", titles(chosen));
        click(fresh, R.id.list_stock_take_complete);
        await(fresh::isFinishing);
        // Completing saves the new sheet as 100001, and its only good is 5003, the 帆布鞋 chosen
        // above.
        assertEquals("5003", Db.str(sheet("100001").getAsJsonArray("goods").get(0).getAsJsonObject(), "num_iid"));

        // back on the sheet list with no sheets left on the server: a pull-down empties the list, which lays out and takes a tap
        final StockTakeActivity again = start(StockTakeActivity.class, awaitNext(fresh));
        await(() -> sheetIds(again).equals("100001 201"));
        // Index 1 is removed before index 0 so that the first removal does not shift the second;
        // together they empty the stored sheets.
        server.db.list("stocktakes").remove(1);
        server.db.list("stocktakes").remove(0);
        ShadowToast.reset();
        pullDown(again, R.id.stock_take_ware_pull_view);
        assertEquals("没有商品进行过进货操作", awaitToast());
        ListView empty = list(again, R.id.stock_take_ware_pull_view);
        tapAt(again, empty);
        assertEquals("", sheetIds(again));
        // Only header and footer views are laid out, so the emptied list has no item rows left.
        assertEquals(empty.getHeaderViewsCount() + empty.getFooterViewsCount(), empty.getChildCount());
    }

    /**
     * Opens in-progress sheet 202, saves it as a draft with a search still showing, then opens it
     * again and completes it into stock.
     */
    @Test
    public void sheetInProgressSavesAsDraftThenCompletesIntoStock() {
        StockTakeActivity sheets = start(StockTakeActivity.class);
        await(() -> rows(list(sheets, R.id.stock_take_ware_pull_view)).size() == 2);
        row(list(sheets, R.id.stock_take_ware_pull_view), 0).findViewById(R.id.rl_stock_take).performClick();
        Intent open = awaitNext(sheets);
        assertEquals(ListStockTakeActivity.class.getName(), open.getComponent().getClassName());

        // Each start gets its own copy of the intent, so open stays available for the second visit
        // below.
        final ListStockTakeActivity draft = start(ListStockTakeActivity.class, new Intent(open));
        await(() -> rows(list(draft, R.id.list_stock_take_ware_pull_view)).size() == 1);
        // a search still shown on 草稿 leaves the sheet's own goods to be saved
        search(draft, R.id.list_stock_take_filter_edit, "帆布");
        await(() -> titles(list(draft, R.id.list_stock_take_ware_pull_view)).equals("帆布鞋"));
        click(draft, R.id.list_stock_take_draft);
        await(draft::isFinishing);
        // The draft keeps the sheet's own goods, not the search result on screen.
        assertEquals("5001", Db.str(sheet("202").getAsJsonArray("goods").get(0).getAsJsonObject(), "num_iid"));
        // Saving the draft starts a fresh sheet list and finishes the old one.
        assertEquals(StockTakeActivity.class.getName(), shadowOf(draft).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheets.isFinishing());
        assertEquals(1, sheet("202").get("status").getAsInt());
        // A draft leaves stock alone: status stays 1 and SKU 50011 keeps its stock of 20.
        assertEquals(20, stock("5001", "50011"));

        final ListStockTakeActivity done = start(ListStockTakeActivity.class, new Intent(open));
        await(() -> rows(list(done, R.id.list_stock_take_ware_pull_view)).size() == 1);
        click(done, R.id.list_stock_take_complete);
        await(done::isFinishing);
        // Completing sets status 2 and writes the sheet's counts into stock: 50011 goes from 20 to
        // 18 and 50012 ends at 3.
        assertEquals(2, sheet("202").get("status").getAsInt());
        assertEquals(18, stock("5001", "50011"));
        assertEquals(3, stock("5001", "50012"));
    }

    /**
     * Builds an unsaved sheet from searched goods, checks that searches and pulls never replace
     * the chosen goods, then completes it.
     */
    @Test
    public void newSheetGetsSearchedGoodsAndCompletes() throws Exception {
        final ListStockTakeActivityNew sheet = start(ListStockTakeActivityNew.class);
        click(sheet, R.id.list_stock_take_complete);
        // Completing a sheet with no goods sends no request to the server.
        assertTrue(server.served.isEmpty());
        click(sheet, R.id.rl_list_add_stock_take);
        final AddStockTakeComActivityNew add = start(AddStockTakeComActivityNew.class, awaitNext(sheet));
        final ListView goods = list(add, R.id.add_stock_take_ware_pull_view);
        await(() -> titles(goods).equals("纯棉T恤 牛仔裤 帆布鞋"));
        // Searching by "FB" leaves only 帆布鞋 on offer.
        search(add, R.id.add_stock_take_filter_edit, "FB");
        await(() -> titles(goods).equals("帆布鞋"));
        click(add, R.id.ec_common_navi_right);
        // Selection mode shows the complete button.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_add_stock_take_complete).getVisibility());
        row(goods, 0).performClick();
        click(add, R.id.tv_add_stock_take_complete);
        assertTrue(add.isFinishing());
        final ListView chosen = list(sheet, R.id.list_stock_take_ware_pull_view);
        // The chosen good is on the sheet as soon as the picker finishes, before any server reply.
        assertEquals("帆布鞋", titles(chosen));
        search(sheet, R.id.list_stock_take_filter_edit, "牛仔");
        await(() -> titles(chosen).equals("牛仔裤"));
        ((EditText) sheet.findViewById(R.id.list_stock_take_filter_edit)).setText("");
        await(() -> titles(chosen).equals("帆布鞋"));
        pullUp(sheet, R.id.list_stock_take_ware_pull_view);
        settle();
        assertEquals("帆布鞋", titles(chosen));

        // a search cleared before its reply comes keeps the chosen goods
        search(sheet, R.id.list_stock_take_filter_edit, "牛仔");
        ((EditText) sheet.findViewById(R.id.list_stock_take_filter_edit)).setText("");
        // Lets the reply to the cleared search arrive late; it must not overwrite the chosen
        // goods.
        settle();
        assertEquals("帆布鞋", titles(chosen));
        // goods added while a search is shown join the chosen ones, and a search still shown on 同步 leaves them to be saved
        search(sheet, R.id.list_stock_take_filter_edit, "牛仔");
        await(() -> titles(chosen).equals("牛仔裤"));
        click(sheet, R.id.rl_list_add_stock_take);
        final AddStockTakeComActivityNew more = start(AddStockTakeComActivityNew.class, awaitNext(sheet));
        final ListView offered = list(more, R.id.add_stock_take_ware_pull_view);
        // The picker leaves out goods already on the sheet, so 帆布鞋 is not offered.
        await(() -> titles(offered).equals("纯棉T恤 牛仔裤"));
        click(more, R.id.ec_common_navi_right);
        row(offered, 0).performClick();
        click(more, R.id.tv_add_stock_take_complete);
        // New picks go after the existing ones, whatever search was showing.
        assertEquals("帆布鞋 纯棉T恤", titles(chosen));
        search(sheet, R.id.list_stock_take_filter_edit, "牛仔");
        await(() -> titles(chosen).equals("牛仔裤"));
        ShadowToast.reset();
        click(sheet, R.id.list_stock_take_complete);
        assertEquals("操作完成", awaitToast());
        // The lookup also matches status 2, so it only finds the sheet if it was saved as
        // complete.
        JsonObject saved = server.db.find("stocktakes", "id", "100001", "status", "2");
        // Goods keep the order they were chosen in, and untouched SKUs take their current stock as
        // both check_num and num, for example 20 for 50011.
        assertEquals("[{\"num_iid\":\"5003\",\"skus\":[{\"sku_id\":\"50031\",\"check_num\":8,\"num\":8}]},"
                + "{\"num_iid\":\"5001\",\"skus\":[{\"sku_id\":\"50011\",\"check_num\":20,\"num\":20},{\"sku_id\":\"50012\",\"check_num\":3,\"num\":3}]}]",
                saved.get("goods").toString());
    }

    /**
     * Opens sheet 202 directly, counts its SKUs up and down, removes and re-adds a SKU in edit
     * mode, then saves a draft.
     */
    @Test
    public void countSkusThenSaveDraft() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListStockTakeActivity.class)
                .putExtra("name", "item").putExtra("id", "202").putExtra("status", 1);
        final ListStockTakeActivity sheet = start(ListStockTakeActivity.class, open);
        final ListView goods = list(sheet, R.id.list_stock_take_ware_pull_view);
        await(() -> rows(goods).size() == 1);
        search(sheet, R.id.list_stock_take_filter_edit, "帆布");
        await(() -> titles(goods).equals("帆布鞋"));
        ((EditText) sheet.findViewById(R.id.list_stock_take_filter_edit)).setText("");
        // Clearing the search shows the sheet's own good, 纯棉T恤, again.
        await(() -> titles(goods).equals("纯棉T恤"));
        // Click positions count the list's header, so the first item is passed as position 1.
        goods.performItemClick(row(goods, 0), 1, 0);
        ListStockTakeDetailActivityNew count = start(ListStockTakeDetailActivityNew.class, awaitNext(sheet));
        ListView skus = (ListView) count.findViewById(R.id.list_detail_stock_take_list_view);
        // The first SKU shows a stock of 18, a difference of 0 and a count of 18.
        assertEquals("颜色:白色;尺码:M 18 0 18", text(row(skus, 0), R.id.list_detail_stock_take_comm_name) + " "
                + text(row(skus, 0), R.id.list_detail_stock_take_invent_count) + " "
                + text(row(skus, 0), R.id.list_detail_profit_and_loss) + " " + text(row(skus, 0), R.id.count));
        row(skus, 0).findViewById(R.id.ib_add).performClick();
        // One add takes the count to 19; the difference is the count minus the stock, 19 - 18 = 1.
        assertEquals("19 1", text(row(skus, 0), R.id.count) + " " + text(row(skus, 0), R.id.list_detail_profit_and_loss));
        for (int i = 0; i < 2; i++) row(skus, 0).findViewById(R.id.ib_reduce).performClick();
        // Two reduces from 19 give 17, a difference of 17 - 18 = -1.
        assertEquals("17 -1", text(row(skus, 0), R.id.count) + " " + text(row(skus, 0), R.id.list_detail_profit_and_loss));
        // The second SKU starts at 3, so three reduces reach 0; the fourth is refused with a toast
        // and the count stays at 0.
        for (int i = 0; i < 4; i++) row(skus, 1).findViewById(R.id.ib_reduce).performClick();
        assertEquals("0", text(row(skus, 1), R.id.count));
        assertEquals("数量不能小于0", ShadowToast.getTextOfLatestToast());

        // edit: 取消 undoes a delete; delete the second SKU again, then add it back from the SKUs the sheet lacks
        TextView edit = (TextView) count.findViewById(R.id.ec_common_navi_right);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());
        click(count, R.id.ec_common_navi_right);
        row(skus, 1).findViewById(R.id.list_stock_take_delete).performClick();
        // The left navigation button cancels edit mode and undoes the delete, so both SKUs are
        // back.
        click(count, R.id.ec_common_navi_left);
        assertEquals(2, rows(skus).size());
        click(count, R.id.ec_common_navi_right);
        row(skus, 1).findViewById(R.id.list_stock_take_delete).performClick();
        assertEquals(1, rows(skus).size());
        click(count, R.id.ib_add_sku);
        // The add-SKU dialog opens after its data loads, so the wait is for both the dialog and
        // its list view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.stock_take_detail_add_sku) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the deleted SKU is offered, because the dialog lists SKUs the sheet lacks.
        await(() -> rows((ListView) dialog.findViewById(R.id.stock_take_detail_add_sku)).size() == 1);
        TextView add = (TextView) dialog.findViewById(R.id.stock_take_detail_add_sku_complete);
        shadowOf(Looper.getMainLooper()).idle();
        // The button label shows how many SKUs are picked, here 1.
        assertEquals("确定添加(1)", add.getText().toString());
        add.performClick();
        // The re-added SKU comes back with a count of 3, not the 0 it had before it was deleted.
        assertEquals("颜色:黑色;尺码:L 3", text(row(skus, 1), R.id.list_detail_stock_take_comm_name) + " " + text(row(skus, 1), R.id.count));
        // Edit mode is left before going back, which finishes the counting screen.
        click(count, R.id.ec_common_navi_right);
        click(count, R.id.ec_common_left_back);
        assertTrue(count.isFinishing());

        click(sheet, R.id.list_stock_take_draft);
        await(sheet::isFinishing);
        // The draft stores 17 counted against 18 for 50011, and 3 for 50012.
        assertEquals("[{\"num_iid\":\"5001\",\"skus\":[{\"sku_id\":\"50011\",\"check_num\":17,\"num\":18},{\"sku_id\":\"50012\",\"check_num\":3,\"num\":3}]}]",
                sheet("202").get("goods").toString());
    }

    /**
     * Opens finished sheet 201 read-only and checks that its SKU rows show the counts stored on
     * the sheet rather than current stock.
     */
    @Test
    public void finishedSheetShowsItsGoodsAndStock() {
        // stock has moved since the sheet was finished at 12 and 0
        server.db.find("goods", "num_iid", "5002").getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("stock", 5);
        StockTakeActivity sheets = start(StockTakeActivity.class);
        await(() -> rows(list(sheets, R.id.stock_take_ware_pull_view)).size() == 2);
        View finished = row(list(sheets, R.id.stock_take_ware_pull_view), 1);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.stock_toke).getVisibility());
        finished.findViewById(R.id.rl_stock_take).performClick();
        final ListStockTokeActivity sheet = start(ListStockTokeActivity.class, awaitNext(sheets));
        final ListView goods = list(sheet, R.id.list_stock_toke_ware_pull_view);
        await(() -> titles(goods).equals("牛仔裤"));
        // a blank search empties the list, which still lays out and takes a tap
        search(sheet, R.id.list_stock_toke_filter_edit, " ");
        tapAt(sheet, goods);
        assertEquals("", titles(goods));
        assertEquals(goods.getHeaderViewsCount() + goods.getFooterViewsCount(), goods.getChildCount());
        search(sheet, R.id.list_stock_toke_filter_edit, "帆布");
        await(() -> titles(goods).equals("帆布鞋"));
        ((EditText) sheet.findViewById(R.id.list_stock_toke_filter_edit)).setText("");
        await(() -> titles(goods).equals("牛仔裤"));
        // In this list the invent_count field shows the product code, NZ-02.
        assertEquals("NZ-02", text(row(goods, 0), R.id.list_stock_take_invent_count));
        goods.performItemClick(row(goods, 0), 1, 0);

        ListStockTakeDetailActivity2 item = start(ListStockTakeDetailActivity2.class, awaitNext(sheet));
        // The header fields are read through the decor view, which holds every view of the window.
        View header = item.getWindow().getDecorView();
        assertEquals("牛仔裤 NZ-02", text(header, R.id.list_detail_stock_take_comm_name2) + " " + text(header, R.id.list_detail_stock_take_comm_code2));
        final ListView skus = (ListView) item.findViewById(R.id.list_detail_stock_take_list_view2);
        ImageView pic = (ImageView) item.findViewById(R.id.list_detail_stock_take_circle_img2);
        // The picture loads asynchronously, so the wait is until a bitmap is set.
        await(() -> pic.getDrawable() instanceof BitmapDrawable);
        await(() -> rows(skus).size() == 2);
        // The rows show the stored 12 and 0, not the stock of 5 set above.
        assertEquals("尺码:30 12", text(row(skus, 0), R.id.list_detail_stock_take_comm_name2) + " "
                + text(row(skus, 0), R.id.list_detail_stock_take_invent_count2));
        assertEquals("尺码:32 0", text(row(skus, 1), R.id.list_detail_stock_take_comm_name2) + " "
                + text(row(skus, 1), R.id.list_detail_stock_take_invent_count2));
    }

    /**
     * Adds ten goods so the picker needs more than one page, then checks paging, excluding goods
     * already on the sheet, search reset and keeping a tick across a pull-up.
     */
    @Test
    public void addGoodsPagesLeavesOutGoodsOnTheSheetAndClearsSearch() throws Exception {
        // Copies 5003 as 600 to 609, titled 袜子0 to 袜子9 with codes WZ-00 to WZ-09, making 13 goods
        // in all.
        for (int i = 0; i < 10; i++) {
            JsonObject g = server.db.find("goods", "num_iid", "5003").deepCopy();
            g.addProperty("num_iid", "60" + i);
            g.addProperty("title", "袜子" + i);
            g.addProperty("outer_id", "WZ-0" + i);
            server.db.list("goods").add(g);
        }
        ListStockTakeModel onSheet = new ListStockTakeModel();
        onSheet.setNum_iid("5001");
        ArrayList<ListStockTakeModel> sheet = new ArrayList<>();
        sheet.add(onSheet);
        // The picker gets the current sheet through the "mList" extra; here the sheet holds only
        // 5001.
        final AddStockTakeComActivityNew add = start(AddStockTakeComActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), AddStockTakeComActivityNew.class).putExtra("mList", sheet));
        final ListView goods = list(add, R.id.add_stock_take_ware_pull_view);
        // Page 1 holds ten goods, and 5001 is left out of it, leaving 9 rows that start with 牛仔裤.
        await(() -> rows(goods).size() == 9);
        assertEquals("牛仔裤", ((ListStockTakeModel) rows(goods).get(0)).getTitle());
        pullUp(add, R.id.add_stock_take_ware_pull_view);
        // Page 2 brings the last 3 goods, for 12 rows, which is all 13 goods minus 5001.
        await(() -> rows(goods).size() == 12);
        pullUp(add, R.id.add_stock_take_ware_pull_view);
        // A third page is empty, so only the toast appears and no rows are added.
        assertEquals("没有商品进行过进货操作", awaitToast());
        assertEquals(12, rows(goods).size());

        // a search after paging starts from page 1; clearing the box reloads the whole list
        search(add, R.id.add_stock_take_filter_edit, "WZ-09");
        await(() -> titles(goods).equals("袜子9"));
        ((EditText) add.findViewById(R.id.add_stock_take_filter_edit)).setText("");
        // Clearing the box reloads page 1 only, which gives 9 rows again.
        await(() -> rows(goods).size() == 9);

        // a good ticked before a pull-up loads more rows is still the one the sheet gets on 完成
        final ListStockTakeActivityNew fresh = start(ListStockTakeActivityNew.class);
        click(fresh, R.id.rl_list_add_stock_take);
        final AddStockTakeComActivityNew more = start(AddStockTakeComActivityNew.class, awaitNext(fresh));
        final ListView all = list(more, R.id.add_stock_take_ware_pull_view);
        // A new sheet holds no goods, so page 1 has all ten rows.
        await(() -> rows(all).size() == 10);
        click(more, R.id.ec_common_navi_right);
        row(all, 0).performClick();
        pullUp(more, R.id.add_stock_take_ware_pull_view);
        // The pull-up appends the remaining 3 goods for 13 rows, and the tick on row 0 must
        // survive the reload.
        await(() -> rows(all).size() == 13);
        click(more, R.id.tv_add_stock_take_complete);
        // The sheet gets only the good ticked before the pull-up, 纯棉T恤.
        assertEquals("纯棉T恤", titles(list(fresh, R.id.list_stock_take_ware_pull_view)));
    }
}
