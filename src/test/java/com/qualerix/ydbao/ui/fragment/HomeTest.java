/*
 * Robolectric tests for the home tab of MainActivity: the sales summary for each period segment,
 * pull-to-refresh, an expired login, the quick-entry row and grid, and the header buttons. home()
 * logs in, builds the activity through an ActivityController kept in main so a test can recreate
 * it, and waits until today's sales read 118.00, two T恤 at 59.00, which marks the first load as
 * done. Tests change the server's data through server.db before acting, and drive touches, frames
 * and main-looper time by hand.
 */
package com.qualerix.ydbao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.login.LoginByPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

public class HomeTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Used wherever a reply arrives after the action that asked for it, so the text is polled
     * instead of read once.
     */
    private static void awaitText(final Activity a, final int id, final String value) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(text(a, id));
            }
        });
    }

    /**
     * Kept so summaryForEachPeriodAndShopCache can call recreate() on the same activity.
     */
    private ActivityController<MainActivity> main;

    private MainActivity home() {
        login();
        // setup() runs create through resume and visible() attaches the window, so views get real
        // sizes for touches and drawing.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity a = main.get();
        awaitText(a, R.id.home_sale, "118.00");
        return a;
    }

    private void addOrder(int daysAgo, String status, String sku, int num) {
        // Gson's lenient parseString accepts the single quotes and bare keys; each order takes a
        // fresh tid from server.db.nextId() and uses visit_id 1001, the user whose token
        // expiredLoginReturnsToLogin changes.
        server.db.list("orders").add(JsonParser.parseString("{visit_id:'1001',tid:'" + server.db.nextId() + "',days_ago:" + daysAgo
                + ",status:'" + status + "',goods:[{sku_id:'" + sku + "',num:" + num + "}],presents:[]}"));
    }

    @Test
    public void summaryForEachPeriodAndShopCache() {
        MainActivity a = home();
        assertEquals("1", text(a, R.id.home_orders));
        assertEquals("1", text(a, R.id.waite_orders));
        assertEquals("3617.00", text(a, R.id.home_could_numbers));
        assertEquals("1890.00", text(a, R.id.purchase_cost_today));
        assertEquals("0.00", text(a, R.id.shipment_cost_today));
        assertEquals("0%", text(a, R.id.compare_value));
        // The summary load also fills the StoreManager with the two shops.
        assertEquals(2, DataManager.getInstance(a).getStoreManager().getStoreArrayList().size());
        ViewGroup segments = (ViewGroup) a.findViewById(R.id.showsegmentcontrol);
        // Later segment children cover more orders: 247.00 is 118.00 plus the 129.00 牛仔裤 order,
        // and 573.00 adds 326.00 from a third order.
        segments.getChildAt(2).performClick();
        awaitText(a, R.id.home_sale, "247.00");
        assertEquals("2", text(a, R.id.home_orders));
        assertEquals("115.00", text(a, R.id.shipment_cost_today));
        segments.getChildAt(4).performClick();
        awaitText(a, R.id.home_sale, "573.00");
        assertEquals("3", text(a, R.id.home_orders));
        assertEquals("1", text(a, R.id.waite_orders));
        assertEquals("280.00", text(a, R.id.shipment_cost_today));
        // amounts in cents with a non-zero tail
        server.db.list("goods").get(0).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("price", 10445);
        segments.getChildAt(0).performClick();
        // 10445 cents is 104.45 a unit, so today's two units show 208.90, with the tail kept.
        awaitText(a, R.id.home_sale, "208.90");
        // the phone is turned: the home tab's content is shown once, not a second copy over the restored one
        MainActivity turned = main.recreate().get();
        // One fragment and one child of main_content show the restored fragment was reused rather
        // than a new one added on top.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.main_content)).getChildCount());
    }

    @Test
    public void pullReloadsClosedOrdersSellNothingAndCompareFalls() {
        MainActivity a = home();
        addOrder(0, "9", "50021", 1);
        addOrder(0, "4", "50011", 1);
        addOrder(1, "7", "50021", 2);
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.home_pull_refresh_scrollView);
        // All events share one timestamp; the moves run in 10-pixel steps from y=50 to 600, a
        // steady 550-pixel pull, enough to start the refresh asserted below.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 600; y += 10) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(ptr.isRefreshing());
        // Two orders were added for today and orders go from 1 to 3, yet sales rise by only 59.00,
        // so one of the two sells nothing.
        awaitText(a, R.id.home_sale, "177.00");
        assertEquals("3", text(a, R.id.home_orders));
        assertEquals("2", text(a, R.id.waite_orders));
        assertEquals("-31.40%", text(a, R.id.compare_value));
        // A fall shows compare_fall and hides compare_rise as INVISIBLE, which keeps its space in
        // the layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.compare_fall).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.compare_rise).getVisibility());
    }

    @Test
    public void expiredLoginReturnsToLogin() {
        // Set before login() so the session the app starts with is already out of date on the
        // server; the screen then sends the user to LoginByPhoneActivity, finishes, and clears the
        // stored user.
        server.db.userByVisitId("1001").addProperty("token", "elsewhere");
        login();
        MainActivity a = start(MainActivity.class);
        assertEquals(LoginByPhoneActivity.class.getName(), awaitNext(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(DataManager.getInstance(a).getUser());
    }

    private static String opened(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a grid cell is clicked once its pressed state ends
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so a missed tap fails as a mismatch rather than a
        // NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void quickEntriesOpenTheirScreens() {
        MainActivity a = home();
        final PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.home_pull_refresh_scrollView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's own refresh a second after it opens
        // Each poll sleeps one frame so the header's closing animation advances; the rows sit in
        // their final place only once the content's top is back at 0.
        await(() -> {
            SystemClock.sleep(16); // the refresh's header closes as time passes
            return !ptr.isRefreshing() && ptr.getContentView().getTop() == 0;
        });
        // on a small screen a finger scrolls the tab up, clear of the floating sync button, and taps each row
        int[] xy = new int[2];
        ptr.getLocationInWindow(xy);
        swipe(a, 100, xy[1] + 300, xy[1]);
        tapAt(a, a.findViewById(R.id.rl_buyer));
        assertEquals("com.qualerix.ydbao.ui.activity.buyer.StockActivity", opened(a));
        GridView grid = (GridView) a.findViewById(R.id.home_gridview);
        String[] screens = {"home.supplier.SupplierManageActivity", "home.logistics.LogisticsManageActivity",
                "salesorder.activity.NewSalesOrderActivity", "home.ReturnGoodsActivity"};
        assertEquals(4, grid.getCount());
        // Each grid cell is tapped in turn and must open the screen at the same index of screens.
        for (int i = 0; i < 4; i++) {
            tapAt(a, grid.getChildAt(i));
            assertEquals("com.qualerix.ydbao.ui.activity." + screens[i], opened(a));
        }
        // scrolled up, a finger moving down scrolls the tab back instead of pulling a refresh
        int scrolled = ptr.getContentView().getScrollY();
        // A 100-pixel downward swipe near the top must lower scrollY, so the content scrolled back
        // rather than the frame pulling a refresh.
        swipe(a, 100, xy[1] + 50, xy[1] + 150);
        assertTrue(ptr.getContentView().getScrollY() < scrolled);
    }

    @Test
    public void headerOpensMessagesAndDrawer() {
        MainActivity a = home();
        click(a, R.id.ib_message);
        assertEquals("com.qualerix.ydbao.ui.activity.drawer.MessageCenterActivity", awaitNext(a).getComponent().getClassName());
        click(a, R.id.ib_personal_center);
        final DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.main_drawer);
        final View decor = a.getWindow().getDecorView();
        // A bitmap the size of the window gives draw() a real canvas to render each frame into.
        final Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        await(new Callable<Boolean>() {
            public Boolean call() {
                decor.draw(screen); // each drawn frame moves the sliding drawer on
                SystemClock.sleep(16);
                return drawer.isDrawerOpen(GravityCompat.START);
            }
        });
    }
}
