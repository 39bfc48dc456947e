/*
 * Drives the goods-management screen against the stub server: each test adds rows to the server's
 * lists, opens the screen with two cached stores, acts as a user would, then checks both the
 * adapters' rows and the server's records. Helpers read the two tabs' adapters through the
 * fragments' statics and wait on the main looper for replies. Dialogs are touched either by
 * coordinates through the window or by direct clicks. A store good counts as bound when its
 * main_num_iid is not empty.
 */
package com.qualerix.ydbao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.UnifiedDialogRemoveAdapter;
import com.qualerix.ydbao.core.bean.StoreDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.ui.activity.buyer.PurchaseOrdersListActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.activity.StockQuerryActivity;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTakeActivityNew;
import com.qualerix.ydbao.ui.activity.stocktake.StockTakeActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.StockWarningActivity;
import com.qualerix.ydbao.ui.fragment.NotUnifiedFragment;
import com.qualerix.ydbao.ui.fragment.UnifiedFragment;
import com.qualerix.ydbao.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

public class InventoryTest extends AppTestBase {

    /**
     * JUnit runs AppTestBase's startServer before this, so server and singletons are already fresh
     * when these statics are reset.
     */
    @Before
    public void freshProcess() {
        // the goods screens keep their selections in statics; each test starts as a fresh process would
        Utils.isEdit = Utils.uClickConnectRepeatGoodsTag = false;
        Utils.counts = Utils.notCounts = Utils.whichFragmentIndex = 0;
        Utils.unitCheck.clear();
        Utils.notUnitCheck.clear();
        Utils.unitCheckData.clear();
        Utils.notUnitCheckData.clear();
        UnifiedFragment.mod.clear();
        NotUnifiedFragment.mod.clear();
        UnifiedDialogRemoveAdapter.mSelect.clear();
        // Back to null so awaitRows waits for this test's fragments to build new adapters instead
        // of counting rows left by an earlier test.
        UnifiedFragment.unifiedAdapter = null;
        NotUnifiedFragment.notUnifiedAdapter = null;
    }

    /** Opens goods management with the stores the home tab has cached, once the unified goods are shown. */
    private InventManageActivity open(int rows) {
        // login comes first so DataManager holds the user whose visit_id, 1001, the rows added in
        // these tests carry.
        login();
        // Stores 301 and 302, on plat_from 1 and 7, go into the store manager before the screen
        // starts, so its store pickers and shop names read them.
        StoreDataBean stores = new StoreDataBean();
        for (String[] s : new String[][]{{"301", "淘宝旗舰店", "1"}, {"302", "京东专营店", "7"}}) {
            MyStoreBean b = new MyStoreBean();
            b.setSpecial_id(s[0]);
            b.setShop_name(s[1]);
            b.setPlat_from(s[2]);
            stores.addStore(b);
        }
        DataManager.getInstance(RuntimeEnvironment.getApplication()).getStoreManager().setStores(stores);
        InventManageActivity a = start(InventManageActivity.class);
        // rows is the first page's count: the three unified goods the server starts with give
        // open(3), and nine more give open(10), since a page holds ten.
        awaitRows(true, rows);
        return a;
    }

    private static BaseAdapter list(boolean unified) {
        return unified ? UnifiedFragment.unifiedAdapter : NotUnifiedFragment.notUnifiedAdapter;
    }

    private static void awaitRows(boolean unified, int rows) {
        // Fails through await's timeout if the count never matches; which rows are shown is not
        // checked here.
        await(() -> list(unified) != null && list(unified).getCount() == rows);
    }

    private static List<String> titles(boolean unified) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(unified).getCount(); i++) {
            Object m = list(unified).getItem(i);
            // Each tab's adapter holds its own model type, so the cast follows the flag.
            out.add(unified ? ((UnifiedListModel) m).getTitle() : ((NotUnifiedListModel) m).getTitle());
        }
        return out;
    }

    private static void tap(boolean unified, int row) {
        // Builds a fresh row with no recycled view or parent and clicks it, so the row's own click
        // listener runs without layout or a ListView item click.
        list(unified).getView(row, null, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(InventManageActivity a, int id, String text) {
        TextView edit = (TextView) a.findViewById(id);
        edit.setText(text);
        // The field becomes the activity's focused view before the keyboard's search action is
        // sent, as while a user types in it.
        shadowOf(a).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(InventManageActivity a, int id) throws Exception {
        PullToRefreshBase<ListView> v = (PullToRefreshBase<ListView>) a.findViewById(id);
        // Skips the pull gesture: the screen's two-way refresh listener is read from the private
        // field and told a pull-up happened. The field is null unless the screen registered an
        // OnRefreshListener2.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(v)).onPullUpToRefresh(v);
    }

    /** The dialog on screen that holds the view id, once it shows (a loading dialog may show after it). */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda keep what it finds; when several showing dialogs
        // hold the id, the last one listed wins.
        Dialog[] d = new Dialog[1];
        await(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(id) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    /** Confirms the bottom dialog once its list has been shown. */
    private static void confirm(int id) {
        // performClick calls the button's listener directly, unlike the coordinate tap in
        // tapIdleConfirm.
        dialogWith(id).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of the bottom dialog's list, as its adapter draws it once the dialog is shown. */
    private static View dialogRow(int list, int row) {
        ListView l = (ListView) dialogWith(list).findViewById(list);
        // A null convertView makes the adapter build the row afresh, so rows off screen can be
        // read too.
        return l.getAdapter().getView(row, null, l);
    }

    /** A finger's taps on rows of the bottom dialog that holds the list, as it lays them out. */
    private static void tapRows(int list, int... rows) {
        Dialog d = dialogWith(list);
        ListView l = (ListView) d.findViewById(list);
        for (int row : rows) {
            l.setSelection(row); // scrolled into view first, as a finger would
            shadowOf(Looper.getMainLooper()).idle();
            // getChildAt counts only laid-out rows, so the adapter position becomes a child index,
            // e.g. row 5 with first visible 3 is child 2; the tap then goes through the window
            // like a finger's.
            tapAt(d.getWindow(), l.getChildAt(row - l.getFirstVisiblePosition()));
        }
    }

    /** A finger's tap on the dialog's 全选/取消全选 button, in the dialog that holds the list. */
    private static void tapChooseAll(int list) {
        Dialog d = dialogWith(list);
        // Goes through tapAt on the dialog's window, so the button must be laid out and uncovered
        // to get the tap.
        tapAt(d.getWindow(), d.findViewById(R.id.dialog_edit_choose_all));
    }

    /** A finger's tap on the dialog's confirm when nothing is ticked: it is greyed, does nothing, and the dialog stays. */
    private static void tapIdleConfirm(int id) {
        Dialog d = dialogWith(id);
        // Once goods are ticked the label ends in a bracketed count, e.g. 确定关联选中的商品(2), so no
        // closing bracket means none are.
        assertFalse(((TextView) d.findViewById(id)).getText().toString().endsWith(")"));
        tapAt(d.getWindow(), d.findViewById(id));
        assertTrue(d.isShowing());
    }

    private void add(String list, String json, int n) {
        // Each # becomes the index, so '80#' with n = 3 gives 800, 801 and 802, and with n = 11
        // the last is 8010; Gson's lenient parsing accepts the single quotes and bare keys.
        for (int i = 0; i < n; i++) server.db.list(list).add(JsonParser.parseString(json.replace("#", "" + i)));
    }

    private String mainOf(String storeGood) {
        // Reads under server.db's lock, as every other check of server records in this class does.
        synchronized (server.db) {
            return Db.str(server.db.find("store_goods", "num_iid", storeGood), "main_num_iid");
        }
    }

    private void awaitBound(String storeGood, boolean bound) {
        // bound true waits for a non-empty main_num_iid, false for an empty one.
        await(() -> mainOf(storeGood).isEmpty() != bound);
    }

    private long served(String path) {
        // Counts how often the server logged this exact path; a search that sends nothing leaves
        // it unchanged.
        return server.served.stream().filter(path::equals).count();
    }

    @Test
    public void unifiedGoodsArePagedAndSearchable() throws Exception {
        // Nine goods on top of the three already there make twelve: ten on the first page, then a
        // pull-up adds the last two, ending with 袜子8 at index 11.
        add("goods", "{visit_id:'1001',num_iid:'60#',title:'袜子#',outer_id:'WZ-#',skus:[]}", 9);
        InventManageActivity a = open(10);
        UnifiedListModel tee = (UnifiedListModel) list(true).getItem(0);
        assertEquals("纯棉T恤", tee.getTitle());
        assertEquals("2", tee.getNum());
        assertEquals("23", tee.getStock_num());
        pullUp(a, R.id.unified_ware_pull_view);
        awaitRows(true, 12);
        assertEquals("袜子8", titles(true).get(11));

        search(a, R.id.unified_filter_edit, "NZ");
        awaitRows(true, 1);
        assertEquals("牛仔裤", titles(true).get(0));
        // Taken before the blank search so the later check proves no request went out.
        long asked = served("/ajy/ajy_app_item/app_item_unified");
        search(a, R.id.unified_filter_edit, "  ");
        // A keyword of spaces only is refused with a toast.
        assertEquals("搜索失败了，请输入有效的关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, served("/ajy/ajy_app_item/app_item_unified"));
    }

    @Test
    public void editModeUnbindsAndDeletesUnifiedGoods() {
        InventManageActivity a = open(3);
        click(a, R.id.ib_edit_invent);
        tap(true, 0);
        click(a, R.id.unified_remove_comm);
        tapRows(R.id.dialog_unified_remove_comm, 1, 2); // one tap each unticks 7001 and 7002
        tapIdleConfirm(R.id.dialog_unified_complete_remove_comm);
        tapRows(R.id.dialog_unified_remove_comm, 2); // 7002 ticked again; 7001 stays bound
        // Only 7002 is ticked now, so confirming unbinds it alone; 纯棉T恤's count drops from 2 to 1
        // once the list reloads.
        confirm(R.id.dialog_unified_complete_remove_comm);
        awaitBound("7002", false);
        assertEquals("5001", mainOf("7001"));
        await(() -> "1".equals(((UnifiedListModel) list(true).getItem(0)).getNum()));

        // Row 2 is 帆布鞋, good 5003; this time the remove button brings up the delete warning
        // instead of the unbind list.
        tap(true, 2);
        click(a, R.id.unified_remove_comm);
        TextView warning = (TextView) dialogWith(R.id.dialog_content_remove).findViewById(R.id.dialog_content_remove);
        assertEquals("将帆布鞋供应商从示例云进销存中彻底删除，请谨慎操作", warning.getText().toString());
        confirm(R.id.dialog_delete_remove);
        await(() -> titles(true).equals(Arrays.asList("纯棉T恤", "牛仔裤")));
        // Deleting the unified good leaves its store good 7005 unbound and removes 5003 from the
        // server's goods.
        assertEquals("", mainOf("7005"));
        synchronized (server.db) {
            assertNull(server.db.find("goods", "num_iid", "5003"));
        }
    }

    @Test
    public void matchWithoutStoreGoodsTurnsToThemThenBinds() {
        // One unbound store good, 800 in store 301, beside the unbound 7004 that shows as 经典帆布鞋.
        add("store_goods", "{visit_id:'1001',num_iid:'800',special_id:'301',title:'帆布鞋0',outer_id:'FB-0',main_num_iid:''}", 1);
        InventManageActivity a = open(3);
        click(a, R.id.ib_edit_invent);
        tap(true, 2);
        click(a, R.id.unified_match_repeat);
        // Matching with no store goods ticked turns the pager to page 1, the store-goods tab,
        // where they can be ticked.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vPager)).getCurrentItem());
        awaitRows(false, 2);
        assertEquals("经典帆布鞋", titles(false).get(0));
        tap(false, 0);
        tap(false, 1);
        click(a, R.id.tv_tab_1);
        click(a, R.id.unified_match_repeat);
        // The match dialog opens with all three rows ticked, so one tap each unticks them.
        tapRows(R.id.dialog_unified_match_comm, 0, 1, 2);
        tapIdleConfirm(R.id.dialog_unified_complete_match_comm);
        tapChooseAll(R.id.dialog_unified_match_comm); // 取消全选
        tapChooseAll(R.id.dialog_unified_match_comm); // 全选
        tapRows(R.id.dialog_unified_match_comm, 2); // one tap unticks 帆布鞋0
        // After 全选 all three are ticked and one is unticked again, so the label counts 2.
        assertEquals("确定关联选中的商品(2)", ((TextView) dialogWith(R.id.dialog_unified_complete_match_comm).findViewById(R.id.dialog_unified_complete_match_comm)).getText().toString());
        confirm(R.id.dialog_unified_complete_match_comm);
        // 7004 ends bound to the selected unified good 5003, while the unticked 800 stays unbound.
        await(() -> mainOf("7004").equals("5003"));
        assertEquals("", mainOf("800"));
    }

    @Test
    public void storeGoodsAreFilteredSearchedPagedAndImported() throws Exception {
        add("store_goods", "{visit_id:'1001',num_iid:'80#',special_id:'301',title:'袜子#',outer_id:'WZ-#',main_num_iid:''}", 11);
        InventManageActivity a = open(3);
        click(a, R.id.tv_tab_2);
        // Eleven added plus 7004 make twelve store goods: ten on the first page, two more after
        // the pull-up.
        awaitRows(false, 10);
        pullUp(a, R.id.not_unified_ware_pull_view);
        awaitRows(false, 12);
        search(a, R.id.not_unified_filter_edit, "WZ-1");
        // WZ-1 matches outer_id WZ-1 and WZ-10, giving 袜子1 and 袜子10.
        await(() -> titles(false).equals(Arrays.asList("袜子1", "袜子10")));

        ((TextView) a.findViewById(R.id.not_unified_filter_edit)).setText("");
        // Emptying the field, with no search action, brings back the unfiltered first page of ten.
        awaitRows(false, 10);
        add("store_goods", "{visit_id:'1001',num_iid:'900',special_id:'302',title:'领带',outer_id:'LD',main_num_iid:''}", 1);
        // Sets store 302's plat_from on the server record, which the list reads when it next
        // loads.
        server.db.find("shops", "special_id", "302").addProperty("plat_from", "99");
        click(a, R.id.not_unified_store_down);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stores = (ListView) pop.getContentView().findViewById(R.id.select_menu_listview);
        // Choosing popup row 0 and confirming narrows the list to that store's goods, 经典帆布鞋 and
        // 领带, so the chosen store is 302.
        stores.performItemClick(stores.getAdapter().getView(0, null, stores), 0, 0);
        pop.getContentView().findViewById(R.id.select_menu_confirm_btn).performClick();
        await(() -> titles(false).equals(Arrays.asList("经典帆布鞋", "领带")));
        // 领带's store is on a platform that the app does not know
        assertEquals("未知平台", ((TextView) list(false).getView(1, null, null).findViewById(R.id.not_unified_plat_name)).getText().toString());
        // a search keeps to the chosen store: the other store's 真丝领带 stays out
        add("store_goods", "{visit_id:'1001',num_iid:'901',special_id:'301',title:'真丝领带',outer_id:'LD-2',main_num_iid:''}", 1);
        search(a, R.id.not_unified_filter_edit, "领带");
        // Waiting only until the reply has replaced the list lets the exact check below fail
        // clearly if 真丝领带 shows up, instead of timing out.
        await(() -> titles(false).contains("领带") && !titles(false).contains("经典帆布鞋"));
        assertEquals(Arrays.asList("领带"), titles(false));
        ((TextView) a.findViewById(R.id.not_unified_filter_edit)).setText("");
        // Clearing the keyword keeps the chosen store.
        await(() -> titles(false).equals(Arrays.asList("经典帆布鞋", "领带")));

        click(a, R.id.ib_edit_invent);
        tap(false, 0);
        tap(false, 1);
        click(a, R.id.not_unified_import_comm);
        // Both import rows start ticked, so these taps untick them and leave the confirm idle.
        tapRows(R.id.dialog_not_unified_import_comm, 0, 1);
        tapIdleConfirm(R.id.dialog_not_unified_complete_import_comm);
        tapRows(R.id.dialog_not_unified_import_comm, 0); // 领带 is left unticked
        confirm(R.id.dialog_not_unified_complete_import_comm);
        awaitBound("7004", true);
        assertEquals("", mainOf("900"));
        await(() -> titles(false).equals(Arrays.asList("领带")));
        synchronized (server.db) {
            // The import made a new unified good that takes 7004's title.
            JsonObject made = server.db.find("goods", "num_iid", mainOf("7004"));
            assertEquals("经典帆布鞋", Db.str(made, "title"));
        }
    }

    @Test
    public void storeGoodsMatchAmongThemselvesOrToAUnifiedGood() {
        add("store_goods", "{visit_id:'1001',num_iid:'80#',special_id:'301',title:'帆布鞋#',outer_id:'FB-#',main_num_iid:''}", 3);
        InventManageActivity a = open(3);
        click(a, R.id.ib_edit_invent);
        click(a, R.id.tv_tab_2);
        // Three added store goods plus 7004 make four rows; rows 1 to 3 are 帆布鞋0 to 帆布鞋2.
        awaitRows(false, 4);
        tap(false, 1);
        tap(false, 2);
        tap(false, 3);
        click(a, R.id.not_unified_match_repeat);
        tapRows(R.id.dialog_not_unified_match_comm, 0, 1, 2);
        tapIdleConfirm(R.id.dialog_not_unified_complete_match_comm);
        tapRows(R.id.dialog_not_unified_match_comm, 0, 1); // 帆布鞋2 is left unticked
        confirm(R.id.dialog_not_unified_complete_match_comm);
        // 800 and 801 end bound to one new unified good titled 帆布鞋0, leaving 经典帆布鞋 and 帆布鞋2 in the
        // unbound list.
        awaitBound("801", true);
        await(() -> titles(false).equals(Arrays.asList("经典帆布鞋", "帆布鞋2")));
        assertEquals(mainOf("800"), mainOf("801"));
        synchronized (server.db) {
            assertEquals("帆布鞋0", Db.str(server.db.find("goods", "num_iid", mainOf("800")), "title"));
        }

        click(a, R.id.tv_tab_1);
        // With unified good 帆布鞋, 5003, ticked on the first tab, the match dialog binds the ticked
        // store goods to it; 7004 ends bound to 5003 below.
        tap(true, 2);
        click(a, R.id.tv_tab_2);
        tap(false, 0);
        tap(false, 1);
        click(a, R.id.not_unified_match_repeat);
        // The name matches the one open cached for special_id 302.
        View shop = dialogRow(R.id.dialog_not_unified_match_has_father, 1).findViewById(R.id.dialog_unified_match_shop_name);
        assertEquals("京东专营店", ((TextView) shop).getText().toString());
        tapRows(R.id.dialog_not_unified_match_has_father, 0, 1, 2);
        tapIdleConfirm(R.id.dialog_not_unified_complete_match_has_father);
        tapChooseAll(R.id.dialog_not_unified_match_has_father); // 取消全选
        tapChooseAll(R.id.dialog_not_unified_match_has_father); // 全选
        tapRows(R.id.dialog_not_unified_match_has_father, 2); // one tap unticks 帆布鞋2
        confirm(R.id.dialog_not_unified_complete_match_has_father);
        // 7004 is bound to 5003, and the unticked 帆布鞋2 stays in the unbound list.
        await(() -> mainOf("7004").equals("5003"));
        await(() -> titles(false).equals(Arrays.asList("帆布鞋2")));

        // 凉鞋, ticked before a search, is matched too when 帆布鞋2 is then ticked in the row 凉鞋 had
        click(a, R.id.tv_tab_1);
        tap(true, 2);
        click(a, R.id.tv_tab_2);
        add("store_goods", "{visit_id:'1001',num_iid:'810',special_id:'301',title:'凉鞋',outer_id:'LX',main_num_iid:''}", 1);
        search(a, R.id.not_unified_filter_edit, "鞋");
        await(() -> titles(false).equals(Arrays.asList("帆布鞋2", "凉鞋")));
        // Row 1 of the 鞋 search is 凉鞋, ticked before the next search changes the rows.
        tap(false, 1);
        search(a, R.id.not_unified_filter_edit, "帆布鞋");
        // The ticked 凉鞋 stays listed first although its title lacks 帆布鞋, which pushes 帆布鞋2 to row
        // 1.
        await(() -> titles(false).equals(Arrays.asList("凉鞋", "帆布鞋2")));
        tap(false, 1);
        click(a, R.id.not_unified_match_repeat);
        // Confirmed with no row taps, so the dialog's rows go as they open; both 802 and 810 end
        // bound to 5003.
        confirm(R.id.dialog_not_unified_complete_match_has_father);
        await(() -> mainOf("802").equals("5003"));
        assertEquals("5003", mainOf("810"));
    }

    @Test
    public void wholeStoresImportFromTheImportButton() {
        InventManageActivity a = open(3);
        click(a, R.id.ib_import_invent);
        // The popup is awaited, as it may not be shown yet when the click returns.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stores = (ListView) pop.getContentView().findViewById(R.id.select_menu_listview);
        stores.performItemClick(stores.getAdapter().getView(0, null, stores), 0, 0);
        // Store row 0 is refused with a toast because it has already been imported.
        assertEquals("你已经导入了此店铺", ShadowToast.getTextOfLatestToast());
        stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 1);
        pop.getContentView().findViewById(R.id.select_menu_confirm_btn).performClick();
        awaitBound("7004", true);
        // Importing store row 1 binds 7004 and adds 经典帆布鞋 as a fourth unified good.
        await(() -> titles(true).equals(Arrays.asList("纯棉T恤", "牛仔裤", "帆布鞋", "经典帆布鞋")));
    }

    @Test
    public void inventoryTabRowsOpenTheirScreens() {
        login();
        // MainActivity is started directly after login, without the guide screen.
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        // Clicks every tab whose title reads 云库存, bringing up the rows checked below.
        for (int i = 0; i < tabs.getChildCount(); i++)
            if ("云库存".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString()))
                tabs.getChildAt(i).performClick();
        Object[][] rows = {{R.id.rl_invent_manage, InventManageActivity.class}, {R.id.rl_stock_select, StockQuerryActivity.class},
                {R.id.rl_stock_warm, StockWarningActivity.class}, {R.id.rl_stock_take, StockTakeActivity.class},
                {R.id.rl_new_stock_take, ListStockTakeActivityNew.class}, {R.id.rl_invent_buyer, PurchaseOrdersListActivity.class}};
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            // getNextStartedActivity removes the intent it returns, so each row's check sees only
            // the screen that row started.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
