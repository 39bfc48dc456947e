/*
 * Robolectric tests for the stock-warning screens: the warning list of goods grouped with their
 * SKUs, the search screen with its saved history, and the results screen a search opens. Each test
 * logs in, starts an activity against the test server whose data it edits through server.db, and
 * waits for the expandable list to fill before asserting on it. The chosen status tab lives in the
 * static WarmEnums.STATUS, so the @Before method sets it back to ALL, and the third test relies on
 * a tab chosen on the warning screen carrying over to the results screen.
 */
package com.qualerix.ydbao.ui.activity.stockwarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.qualerix.ydbao.App;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.StockWarningActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.WarmSearchBoltActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.WarmStockWarming_BoltToActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.adapter.WarmExpandListViewAdapter;
import com.qualerix.ydbao.ui.activity.stockwarning.enums.WarmEnums;
import com.qualerix.ydbao.ui.activity.stockwarning.enums.WarmStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;

import me.history1.greendao.ShopNameHistory;
import me.history1.greendao.ShopNameHistoryDao;

public class StockWarningTest extends AppTestBase {

    /** The tab last chosen stays process-wide until the warning screen is destroyed. */
    @Before
    public void allStatuses() {
        // The first and third tests click the kcjy tab, which would otherwise leave the next
        // test's lists filtered.
        WarmEnums.STATUS = WarmStatus.ALL;
    }

    /**
     * Waits until the list has an adapter, since the first reply comes after start, then returns
     * its group count; callers put it inside await to wait for a given count.
     */
    private static int groups(final ExpandableListView list) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        return list.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void listShowsGoodsWithOutOfBoundsSkusMarked() throws Exception {
        login();
        StockWarningActivity a = start(StockWarningActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.load_more_small_image_list_view);
        assertEquals(2, groups(list));
        WarmExpandListViewAdapter adapter = (WarmExpandListViewAdapter) list.getExpandableListAdapter();
        // 纯棉T恤: white M has 20 in 5~100 (no mark), black L has 3 below 5 (red mark)
        View inRange = adapter.getChildView(0, 0, false, null, list);
        View low = adapter.getChildView(0, 1, false, null, list);
        assertEquals(View.GONE, inRange.findViewById(R.id.tintImageView).getVisibility());
        assertEquals(View.VISIBLE, low.findViewById(R.id.tintImageView).getVisibility());
        // a page-1 reply replaces the list; a product whose reply has no SKUs shows as a group without rows
        a.onHttpResponse(96, "{\"state\":\"200\",\"data\":[{\"num_iid\":\"9\",\"title\":\"空\",\"input_str\":\"K\",\"pic_url\":\"\",\"sku_list\":[]}]}");
        // Two groups shrink to one, so the page-1 reply replaced the list rather than being
        // appended to it.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(0, adapter.getChildrenCount(0));

        // a finger sliding up a long list slides the header away, and the rows fill the place it left
        StringBuilder page = new StringBuilder();
        // Builds eight goods, num_iid 80 to 87, each with one SKU of 1 within 0~9; every item
        // starts with a comma, which substring(1) strips before the items are wrapped in an array.
        for (int i = 0; i < 8; i++) page.append(",{\"num_iid\":\"8").append(i).append("\",\"title\":\"货\",\"sku_list\":[{\"sku_id\":\"8").append(i).append("\",\"number\":\"1\",\"upper_limit\":\"9\",\"lower_limit\":\"0\"}]}");
        a.onHttpResponse(96, "{\"state\":\"200\",\"data\":[" + page.substring(1) + "]}");
        View head = a.findViewById(R.id.new_sales_order_listview_head);
        // Drags from y=400 up to y=100, far more than the header's height, so the header must be
        // fully off: a translationY of minus its height.
        swipe(a, 160, 400, 100);
        assertEquals(-head.getHeight(), head.getTranslationY(), 0);
        final int[] rowTaps = {0};
        // Both listeners count the tap and return true, consuming it, so a tap landing on any
        // group or child row adds exactly one.
        list.setOnGroupClickListener((p, v, g, id) -> ++rowTaps[0] > 0);
        list.setOnChildClickListener((p, v, g, c, id) -> ++rowTaps[0] > 0);
        int[] xy = new int[2];
        // getLocationInWindow includes the translation, so xy[1] is the shifted top and the old
        // middle lies one and a half heights below it; a header of height 40 first at y=100 now
        // reports 60, and 60 + 60 = 120 is its old middle.
        head.getLocationInWindow(xy);
        float band = xy[1] + head.getHeight() * 1.5f; // the middle of where the header lay
        // A swipe that starts and ends at the same point is a tap; one counted tap shows the rows,
        // not the hidden header, received it.
        swipe(a, 160, band, band);
        assertEquals(1, rowTaps[0]);

        // a tab reloads page 1 with its status (20 more goods over their upper bound); the footer then reaches every page
        for (int i = 0; i < 20; i++) {
            // Each copy of goods 5002 gets num_iid 800 to 8019, so with 5002 itself 21 goods share
            // its status.
            JsonObject g = server.db.find("goods", "num_iid", "5002").deepCopy();
            g.addProperty("num_iid", "80" + i);
            server.db.list("goods").add(g);
        }
        click(a, R.id.kcjy);
        // Page 1 holds 10 of the 21, and the two footer clicks that follow bring 20 and then all
        // 21.
        await(() -> groups(list) == 10);
        // The footer is a private field of LoadMoreContainerBase, so reflection reaches it in
        // order to click it.
        Field footer = LoadMoreContainerBase.class.getDeclaredField("mFooterView");
        footer.setAccessible(true);
        View more = (View) footer.get(a.findViewById(R.id.load_more_list_view_container1));
        for (int n : new int[] {20, 21}) {
            more.performClick();
            await(() -> groups(list) == n);
        }
        // Going back to warmingAll reloads from page 1, so the count falls back to 10 instead of
        // staying at 21.
        click(a, R.id.warmingAll);
        await(() -> groups(list) == 10);
    }

    @Test
    public void searchKeepsHistoryAndOpensResults() {
        login();
        WarmSearchBoltActivity s = start(WarmSearchBoltActivity.class);
        EditText edit = (EditText) s.findViewById(R.id.ttt);
        edit.setText("T恤");
        // The IME search action alone starts the search, with no button tap.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = awaitNext(s);
        assertEquals(WarmStockWarming_BoltToActivity.class.getName(), results.getComponent().getClassName());
        final ShopNameHistoryDao history = ((App) RuntimeEnvironment.getApplication()).getDaoSession().getShopNameHistoryDao();
        // The history write may finish after the next screen is asked for, so its count is awaited
        // rather than asserted at once.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return history.count() == 1;
            }
        });
        assertEquals("T恤", history.queryBuilder().build().list().get(0).getText());

        // The results screen gets the very Intent the search screen built, so it searches T恤 and
        // finds one group.
        WarmStockWarming_BoltToActivity r = start(WarmStockWarming_BoltToActivity.class, results);
        ExpandableListView list = ((PullToRefreshExpandableListView) r.findViewById(R.id.expandList)).getRefreshableView();
        assertEquals(1, groups(list));

        // newest first, each text once; a tap searches the text shown
        history.insert(new ShopNameHistory(null, "牛"));
        history.insert(new ShopNameHistory(null, "T恤"));
        WarmSearchBoltActivity again = start(WarmSearchBoltActivity.class);
        ListView historyList = (ListView) again.findViewById(R.id.listView);
        assertEquals(2, historyList.getAdapter().getCount());
        assertEquals("T恤", historyList.getAdapter().getItem(0));
        historyList.performItemClick(null, 0, 0);
        // The started Intent carries the tapped text under key, the same extra the third test
        // hands the results screen.
        assertEquals("T恤", org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getStringExtra("key"));
        // performClick returns true only when a click listener is set; the delete then empties
        // every row, the duplicate T恤 included.
        assertTrue(again.findViewById(R.id.salesOrdersHistoryLL).findViewById(R.id.delImageView).performClick());
        assertEquals(0, history.count());
    }

    @Test
    public void statusTabAppliesToTheNextSearchAndEmptyPageShowsNoContent() throws Exception {
        login();
        StockWarningActivity a = start(StockWarningActivity.class);
        final ExpandableListView warned = (ExpandableListView) a.findViewById(R.id.load_more_small_image_list_view);
        assertEquals(2, groups(warned));
        // kcjy narrows the warning list from two goods to the one over its upper bound.
        click(a, R.id.kcjy);
        await(() -> groups(warned) == 1);
        // An empty key matches every goods, so the results list differs from the full one only by
        // the status carried over.
        Intent intent = new Intent(a, WarmStockWarming_BoltToActivity.class)
                .putExtra("key", "").putExtra("hint", "查询货号名称关键字");
        WarmStockWarming_BoltToActivity r = start(WarmStockWarming_BoltToActivity.class, intent);
        ExpandableListView list = ((PullToRefreshExpandableListView) r.findViewById(R.id.expandList)).getRefreshableView();
        // only 牛仔裤 has a SKU above its upper bound
        assertEquals(1, groups(list));
        // here too a tab reloads the list with its status, from page 1 after a pull-up
        Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        pull.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<?>) pull.get(r.findViewById(R.id.expandList))).onPullUpToRefresh(null);
        assertEquals("没有更多数据", awaitToast());
        click(r, R.id.warmingAll);
        await(() -> groups(list) == 2);
        a.finish();

        // Reusing the Intent with key NOPE matches no goods, which shows noContent instead of an
        // empty list.
        intent.putExtra("key", "NOPE");
        final WarmStockWarming_BoltToActivity none = start(WarmStockWarming_BoltToActivity.class, intent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return none.findViewById(R.id.noContent).getVisibility() == View.VISIBLE;
            }
        });
        // A lower bound on the requests served across the screens above, so extra requests do not
        // break it.
        assertTrue(server.served.size() >= 3);
    }
}
