/*
 * Robolectric tests that drive the store-management screens against the test server held by the
 * base class. They cover the More tab's entries, the store list with its count and logos, deleting
 * a store and coming back through MainActivity, binding a new store through the platform grid and
 * the web sign-in, and the stock sync started from the centre button. Each test logs in first,
 * then starts each next activity from the intent the previous screen recorded, so the hand-off
 * between screens is checked one hop at a time. Waits poll a condition through await, except for
 * one fixed sleep in the sign-in test.
 */
package com.qualerix.ydbao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.home.logistics.LogisticsManageActivity;
import com.qualerix.ydbao.ui.activity.home.supplier.SupplierManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreTest extends AppTestBase {

    /**
     * Reads a TextView's text by id under any view, so it serves both activity decor views and
     * adapter rows.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Starts the store list and waits until the count label shows a non-zero count. The regex
     * rejects 0 and leading zeros, so the wait ends only once at least one store is counted. For
     * example, "已添加2家店铺" matches but "已添加0家店铺" does not.
     */
    private static StoreManageActivity storeList(Intent intent) {
        final StoreManageActivity a = start(StoreManageActivity.class, intent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(a.getWindow().getDecorView(), R.id.tv_count_stores).matches("已添加[1-9]\\d*家店铺");
            }
        });
        return a;
    }

    /**
     * Builds a fresh row from the adapter, passing null as the convertView so a new view is
     * inflated, instead of reading an attached child of the list.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void moreTabRowsOpenTheirScreens() {
        login();
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        // The last child of the tab bar is the tab clicked to reach the more_* rows used below.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // rows and screens are parallel arrays: row i must open screens[i], so a new entry needs
        // adding to both at the same index.
        int[] rows = {R.id.more_supplier_data, R.id.more_logistics_data, R.id.more_store_data, R.id.more_user_manual};
        Class<?>[] screens = {SupplierManageActivity.class, LogisticsManageActivity.class, StoreManageActivity.class, GuideActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // getNextStartedActivity removes the recorded intent, so each pass sees only the
            // activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myStoresListsStoresWithLogosAndCount() {
        login();
        StoreManageActivity a = storeList(null);
        assertEquals("已添加2家店铺", text(a.getWindow().getDecorView(), R.id.tv_count_stores));
        ListView list = (ListView) a.findViewById(R.id.lv_my_store);
        assertEquals("淘宝旗舰店", text(row(list, 0), R.id.my_store_name));
        // The second store's logo must come from the JD platform mipmap, which checks that the
        // logo is chosen per platform and not merely that some image is set.
        assertEquals(R.mipmap.pantform_jingdong, shadowOf(((ImageView) row(list, 1).findViewById(R.id.circle_img_my_store)).getDrawable()).getCreatedFromResId());
        // Clicking row 1 must put that store's id and name into the detail intent as special_id
        // and shop_name.
        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("302", detail.getStringExtra("special_id"));
        assertEquals("京东专营店", detail.getStringExtra("shop_name"));
        // The right-hand toolbar button on the list leads to the add-store screen.
        click(a, R.id.ec_common_right_back);
        assertEquals(AddStoresActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteStoreReturnsToTheStoreList() {
        login();
        StoreManageActivity list = storeList(null);
        ListView lv = (ListView) list.findViewById(R.id.lv_my_store);
        lv.performItemClick(row(lv, 0), 0, 0);
        // The detail screen is started from the intent the list recorded, so it receives exactly
        // the extras the list sent.
        StoreDetailsActivity d = start(StoreDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("淘宝旗舰店", text(d.getWindow().getDecorView(), R.id.detail_store_name));
        click(d, R.id.detail_store_delete);
        // The delete confirmation is a dialog whose message embeds the store name; its delete
        // button performs the removal.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("将淘宝旗舰店从云店宝中彻底删除，请谨慎操作", text(sheet.getWindow().getDecorView(), R.id.dialog_content));
        sheet.findViewById(R.id.dialog_delete_store).performClick();
        // After deletion the detail screen starts an activity whose intent carries fragment_id
        // "myStore". The server's shop list then drops from two entries to one.
        Intent back = awaitNext(d);
        assertEquals("myStore", back.getStringExtra("fragment_id"));
        assertEquals("店铺删除成功", awaitToast());
        assertEquals(1, server.db.list("shops").size());

        // A fresh MainActivity is handed that intent through newIntent and must open the store
        // list, which checks the whole way back and not only the intent's extras.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(back);
        Intent stores = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StoreManageActivity.class.getName(), stores.getComponent().getClassName());
        // The reloaded list must show only the remaining store.
        StoreManageActivity again = storeList(stores);
        ListView lv2 = (ListView) again.findViewById(R.id.lv_my_store);
        assertEquals(1, lv2.getAdapter().getCount());
        assertEquals("京东专营店", text(row(lv2, 0), R.id.my_store_name));
    }

    /**
     * Starts the add-store screen and waits until the platform grid holds three cells.
     */
    private static AddStoresActivity platforms() {
        final AddStoresActivity a = start(AddStoresActivity.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) a.findViewById(R.id.gv_bind_store)).getAdapter().getCount() == 3;
            }
        });
        return a;
    }

    /** The grid cell of a platform; its position, as the grid is sorted by bound count. */
    private static int cell(GridView g, String platformId) {
        // Linear scan by platform id. An unknown id fails the test at once instead of returning a
        // position.
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (platformId.equals(((com.qualerix.ydbao.core.model.BindPlatformModel) g.getAdapter().getItem(i)).getId())) return i;
        throw new AssertionError(platformId);
    }

    @Test
    public void addStoreThroughThePlatformsSignIn() throws Exception {
        login();
        AddStoresActivity a = platforms();
        GridView g = (GridView) a.findViewById(R.id.gv_bind_store);
        int mogujie = cell(g, "4"), taobao = cell(g, "1");
        // A platform that is not yet open shows this label, and a click on it shows a toast
        // instead of starting the sign-in.
        assertEquals("即将开放", text(g.getAdapter().getView(mogujie, null, g), R.id.tv_bind_authorization));
        // the dimmed cell leaves the toolbars as they were
        assertEquals(255, a.findViewById(R.id.ec_common_navi).getBackground().getAlpha());
        g.performItemClick(null, mogujie, mogujie);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // The Taobao cell shows one bound store before the sign-in and must show two at the end of
        // the test.
        assertEquals("已添加1家店铺", text(g.getAdapter().getView(taobao, null, g), R.id.tv_bind_store));
        g.performItemClick(null, taobao, taobao);
        Intent auth = shadowOf(a).getNextStartedActivity();
        // The sign-in screen loads the url extra into a WebView that it places as the first child
        // of web_content.
        AuthorWebActivity w = start(AuthorWebActivity.class, auth);
        WebView web = (WebView) ((ViewGroup) w.findViewById(R.id.web_content)).getChildAt(0);
        assertEquals(auth.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        // the browser's part: open the sign-in page, submit its form, land on the page it leads to
        String page = browse(auth.getStringExtra("url"))[1];
        StringBuilder form = new StringBuilder("http://main.example");
        Matcher m = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        form.append(m.group(1)).append('?');
        m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) form.append(m.group(1)).append('=').append(m.group(2)).append('&');
        form.append("shop_name=");
        // no shop name: the refusal is no grant to the screen
        web.loadUrl(browse(form.toString())[0]);
        // The fixed sleep followed by a main-looper idle gives the screen time to react to the
        // refused page. The screen must still be open afterwards.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(w.isFinishing());
        // The second submission adds a URL-encoded shop name and must land on a page containing
        // the success text.
        String[] landed = browse(form + java.net.URLEncoder.encode("淘宝二店", "UTF-8"));
        assertTrue(landed[1].contains("授权成功"));
        web.loadUrl(landed[0]);

        // Loading the success page makes the sign-in screen start the add-store screen and show a
        // success toast.
        Intent done = awaitNext(w);
        assertEquals(AddStoresActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        // The new shop is the third entry in the server's list, bound to platform "1".
        JsonElement shop = server.db.list("shops").get(2);
        assertEquals("1", shop.getAsJsonObject().get("plat_from").getAsString());
        // A newly started grid is read so the count reflects the new binding.
        g = (GridView) platforms().findViewById(R.id.gv_bind_store);
        assertEquals("已添加2家店铺", text(g.getAdapter().getView(cell(g, "1"), null, g), R.id.tv_bind_store));
    }

    @Test
    public void centreButtonSyncsStockUntilTheServerIsDone() {
        login();
        // The property is set before any activity starts and cleared in finally, so other tests
        // run with the default service binding.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            MainActivity main = start(MainActivity.class);
            click(main, R.id.main_sync);
            final SyncActivity s = start(SyncActivity.class, shadowOf(main).getNextStartedActivity());
            click(s, R.id.import_could_inv);
            // Importing shows a progress dialog that stays up until the sync ends; the wait
            // finishes only when the dialog hides.
            final Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return !progress.isShowing();
                }
            });
            String time = text(s.getWindow().getDecorView(), R.id.update_time);
            // The shown update time must have the yyyy-MM-dd HH:mm:ss form and equal the value
            // saved under lastSyncCould.
            assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(time, s.getSharedPreferences("SystemSettingManager", Context.MODE_PRIVATE).getString("lastSyncCould", null));
            // one store is read per check: the first check reports "still running", the second is done
            int checks = 0;
            // Counts the requests the test server served whose path ends in /check_sync.
            for (String p : server.served) if (p.endsWith("/check_sync")) checks++;
            assertEquals(2, checks);
            // Once the sync is done, the server must hold no sync entry under 1001.
            assertFalse(server.db.map("syncs").has("1001"));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
