/*
 * Drives the drawer, settings, message, feedback, version and about screens through Robolectric
 * against the stub server held by the base class. The tests check toasts, started intents, loaded
 * web URLs and what the server stored. The helpers next, web, url and title read the state each
 * test asserts on: the next started screen, the Cordova web view in the page's content container,
 * its last loaded URL and the toolbar title. Tests that need the server call login first and use
 * await, awaitToast or awaitNext before asserting on anything a reply changes.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.bean.MessageDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.data.MessageManager;
import com.qualerix.ydbao.core.http.CouldApiConfig;
import com.qualerix.ydbao.core.model.MessageMoel;
import com.qualerix.ydbao.ui.activity.CommonWebActivity;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.login.LoginByOtherActivity;

import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.whitelist.SharePlugin;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class DrawerTest extends AppTestBase {

    /**
     * Returns the class name of the next activity this screen started, or null if it started none.
     * The shadow removes the intent it returns, so a second call sees the one started after it.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The page's web view, which must sit in the screen's own layout under its toolbar. */
    private static SystemWebView web(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(R.id.web_content);
        // Checking the toolbar here means every url call also proves that the toolbar is visible.
        assertTrue(a.findViewById(R.id.ec_common_toolbar).isShown());
        // The cast fails if the first child is some other view, and getChildAt returns null when
        // the container is empty.
        return (SystemWebView) content.getChildAt(0);
    }

    private static String url(Activity a) {
        // Only the latest load is reported, so a page that loaded several URLs shows the last one.
        return shadowOf((WebView) web(a)).getLastLoadedUrl();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.ec_common_navi_title)).getText().toString();
    }

    /**
     * The screens and titles arrays are parallel and indexed by drawer position: position 0 must
     * read 修改密码 and open ChangePasswordActivity, and position 4 must read 关于我们 and open
     * AboutUsActivity.
     */
    @Test
    public void drawerListsFiveItemsEachOpeningItsScreen() {
        login();
        MainActivity main = start(MainActivity.class);
        main.openDrawer();
        ListView list = (ListView) main.findViewById(R.id.main_drawer_list);
        Class<?>[] screens = {ChangePasswordActivity.class, MessageCenterActivity.class, ProblemReportActivity.class,
                HistoryVersionActivity.class, AboutUsActivity.class};
        String[] titles = {"修改密码", "消息中心", "意见反馈", "版本说明", "关于我们"};
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // A null convertView makes the adapter build a fresh row, so the title comes from the
            // adapter for that position and not from a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.drawer_title)).getText().toString());
            // The click fires the list's item listener. next then takes the started intent, so
            // each pass of the loop checks only its own screen.
            list.performItemClick(row, i, i);
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void changePasswordIsCheckedThenKeptByTheServer() {
        login();
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        // Three invalid submits are each caught before any request: an empty old password, a
        // 5-character new password outside 6 to 12, and a confirmation that does not match. The
        // isEmpty check below confirms that none of them reached the server.
        click(a, R.id.setting_bt_submit_new_pass);
        assertEquals("原始密码未填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.setting_old_pass, "abc123");
        type(a, R.id.setting_new_pass, "new12");
        click(a, R.id.setting_bt_submit_new_pass);
        assertEquals("新密码长度请控制在6-12字符之间", ShadowToast.getTextOfLatestToast());
        type(a, R.id.setting_new_pass, "newpw1");
        type(a, R.id.setting_confirm_pass, "newpw2");
        click(a, R.id.setting_bt_submit_new_pass);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.served.isEmpty());

        // a wrong old password: the server's refusal shows and the screen stays
        type(a, R.id.setting_old_pass, "wrong99");
        type(a, R.id.setting_confirm_pass, "newpw1");
        // Clearing the earlier validation toast means the awaited text can only come from this
        // submit.
        ShadowToast.reset();
        click(a, R.id.setting_bt_submit_new_pass);
        // The server's reply to the wrong old password is expected as the text 注册failed, with no
        // navigation and the screen left open.
        assertEquals("注册failed", awaitToast());
        assertNull(next(a));
        assertFalse(a.isFinishing());

        // A fresh screen is used for the correct attempt. Success finishes it and opens
        // LoginByOtherActivity.
        ChangePasswordActivity b = start(ChangePasswordActivity.class);
        type(b, R.id.setting_old_pass, "abc123");
        type(b, R.id.setting_new_pass, "newpw1");
        type(b, R.id.setting_confirm_pass, "newpw1");
        ShadowToast.reset();
        click(b, R.id.setting_bt_submit_new_pass);
        assertEquals("修改密码成功", awaitToast());
        assertEquals(LoginByOtherActivity.class.getName(), next(b));
        assertTrue(b.isFinishing());

        // Logging in with newpw1 and reaching MainActivity shows that the server kept the new
        // password, not only that it answered success.
        LoginByOtherActivity l = start(LoginByOtherActivity.class);
        type(l, R.id.et_login_shop_name, "测试店铺");
        type(l, R.id.et_login_user_name, "admin");
        type(l, R.id.et_login_password, "newpw1");
        click(l, R.id.bt_login_account);
        assertEquals(MainActivity.class.getName(), awaitNext(l).getComponent().getClassName());
    }

    @Test
    public void feedbackListsAndSendsMessages() {
        login();
        final ProblemReportActivity a = start(ProblemReportActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.suggestion_listview);
        // Waiting for the empty-list message lets the screen reach its first shown state before
        // anything is sent.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.suggestion_empty_msg).getVisibility() == View.VISIBLE;
            }
        });
        send(a, "库存同步太慢");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The request count and the row count are awaited together, so the checks below
                // run only after the list has been refreshed from the send.
                return server.served.size() == 3 && list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // Row 0 holds the message just sent, and the input field is cleared afterwards.
        assertEquals("库存同步太慢", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.right_text)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.suggestion_et)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.suggestion_empty_msg).getVisibility());
        JsonElement stored = server.db.list("feedback").get(0);
        // The stored record, not the screen, is checked for the visit_id that was sent with the
        // feedback.
        assertEquals("1001", stored.getAsJsonObject().get("visit_id").getAsString());

        // an empty message: the server refuses it, nothing is added and no success is shown
        ShadowToast.reset();
        // Three spaces still produce a request. The fourth served path is the only sign that the
        // refusal has arrived, so the test waits for it before asserting that nothing changed.
        send(a, "   ");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.served.size() == 4;
            }
        });
        assertEquals(1, server.db.list("feedback").size());
        assertEquals(2, list.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());

        // a hardware Enter sends the message once
        EditText et = (EditText) a.findViewById(R.id.suggestion_et);
        et.setText("盘点很方便");
        shadowOf(a).setCurrentFocus(et);
        // Down and up are dispatched as a pair. The exact count of 2 checked below fails if both
        // events send.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // await returns once the first new message is stored. settle then gives any second send
        // time to land before the count is required to be exactly 2.
        await(() -> server.db.list("feedback").size() >= 2);
        settle();
        assertEquals(2, server.db.list("feedback").size());
    }

    /**
     * Sets the text, gives the field focus through the shadow, and fires IME_ACTION_SEND as a soft
     * keyboard's send key would.
     */
    private static void send(ProblemReportActivity a, String text) {
        EditText et = (EditText) a.findViewById(R.id.suggestion_et);
        et.setText(text);
        shadowOf(a).setCurrentFocus(et);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void messageCentreLoadsPageAndKeepsReadState() throws Exception {
        // Message m1 is marked read (state true) and placed in the message manager before the
        // second start, so the page opens with that state present.
        MessageMoel m = new MessageMoel();
        m.setId("m1");
        m.setState(true);
        Map<String, MessageMoel> map = new HashMap<>();
        map.put("m1", m);
        MessageDataBean bean = new MessageDataBean();
        bean.setMessageMap(map);
        // The first start only provides a Context for DataManager. The assertions run on the
        // second instance.
        MessageCenterActivity a = start(MessageCenterActivity.class);
        DataManager.getInstance(a).getMessageManager().setMessageDataBean(bean);
        a = start(MessageCenterActivity.class);
        assertEquals("消息中心", title(a));
        assertEquals(CouldApiConfig.getMessageCenter(), url(a));
        // The content that browse fetches from that URL, at index 1 of its result, must include
        // the reminder entry.
        assertTrue(browse(url(a))[1].contains("[提示] 盘点提醒"));
        // Back from the message centre opens MainActivity; it does not just finish.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(a));
        // New MessageManager instances read the data back, so m1's read flag and the false value
        // from getMessageState must have been stored, not only held in memory.
        MessageDataBean kept = new MessageManager(a).getMessageDataBean();
        assertTrue(kept.getMessageMap().get("m1").isState());
        assertFalse(new MessageManager(a).getMessageState());
    }

    @Test
    public void versionNotesAndAboutUs() throws Exception {
        // The version screen shows its image view under its title. The about page then loads
        // getAboutUs and finishes on back.
        HistoryVersionActivity v = start(HistoryVersionActivity.class);
        assertEquals("版本说明", title(v));
        assertTrue(v.findViewById(R.id.iamgeView).isShown());
        AboutUsActivity a = start(AboutUsActivity.class);
        assertEquals("关于我们", title(a));
        assertEquals(CouldApiConfig.getAboutUs(), url(a));
        assertTrue(browse(url(a))[1].contains("客服电话：<a href=\"tel:000-0000000\">"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Whether v, a child of the drawn bar, shows anything but the bar's own colour. */
    private static boolean shows(Bitmap bar, View v) {
        // Compares each pixel inside v's bounds with the bar's top-right pixel, which is taken as
        // the bar's background. v's bounds are relative to its parent, so this is correct only for
        // a direct child of the bar. One differing pixel, such as part of a title glyph on a white
        // bar, returns true. A view with zero width or height returns false.
        for (int x = v.getLeft(); x < v.getRight(); x++)
            for (int y = v.getTop(); y < v.getBottom(); y++)
                if (bar.getPixel(x, y) != bar.getPixel(bar.getWidth() - 1, 0)) return true;
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsRowsOpenTheirScreens() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        // The store-data row starts nothing, and each following row starts one screen that next
        // takes in turn.
        click(s, R.id.setting_store_data_layout);
        assertNull(next(s));
        click(s, R.id.setting_retrieve_password_layout);
        assertEquals(ChangePasswordActivity.class.getName(), next(s));
        click(s, R.id.setting_about_us_layout);
        assertEquals(NewAboutUsActivity.class.getName(), next(s));
        click(s, R.id.setting_version_history_layout);
        // The version-history intent is started for real so that the page and bar it produces can
        // be checked.
        Intent history = shadowOf(s).getNextStartedActivity();
        CommonWebActivity h = start(CommonWebActivity.class, history);
        assertEquals("file:///android_asset/www/", url(h));
        // the version page's bar, white, shows its title and its back icon
        assertEquals("版本记录", title(h));
        View bar = h.findViewById(R.id.ec_common_navi);
        // Drawing the bar into a bitmap of its own size makes its pixels readable. A zero width or
        // height after layout would make createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        assertTrue(shows(drawn, h.findViewById(R.id.ec_common_navi_title)));
        assertTrue(shows(drawn, h.findViewById(R.id.ec_common_left_back)));

        NewAboutUsActivity n = start(NewAboutUsActivity.class);
        click(n, R.id.guanwang);
        Intent site = shadowOf(n).getNextStartedActivity();
        // The intent produced by the site button is started, so the title, URL and fetched page
        // are checked as a user would reach them.
        WebGuanWangActivity w = start(WebGuanWangActivity.class, site);
        assertEquals("官网", title(w));
        assertEquals("http://main.example", url(w));
        assertTrue(browse(url(w))[1].contains("<h3>云店宝</h3>"));
        click(n, R.id.au_tel);
        Intent dial = shadowOf(n).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in as a tel URI; it places no
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000000", dial.getDataString());

        // Started without an intent from a settings row, CommonWebActivity shows the generic error
        // string and adds no web view, which leaves web_content empty.
        CommonWebActivity none = start(CommonWebActivity.class);
        assertEquals(none.getString(R.string.http_orther_error_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.web_content)).getChildCount());
    }

    @Test
    public void pagePluginsReachTheirScreens() throws Exception {
        login();
        HelpCenterActivity h = start(HelpCenterActivity.class);
        assertEquals("file:///android_asset/www/help_center.html", url(h));
        // Plugins are reached through the page's own Cordova web view, so calls run as the page's
        // JavaScript would make them.
        PluginManager plugins = web(h).getCordovaWebView().getPluginManager();
        // the page's cordova.exec(ok, err, "Skip", "problem", [{email, content}])
        plugins.exec("Skip", "problem", "Skip1", "[{\"email\":\"\",\"content\":\"页面反馈\"}]");
        assertNull(next(h));
        plugins.exec("Skip", "problem", "Skip2", "[{\"email\":\"a@b.example\",\"content\":\"页面反馈\"}]");
        Intent report = shadowOf(h).getNextStartedActivity();
        // Starting the report screen from that intent is enough for the feedback to be stored, so
        // the content travels in the intent and is sent without further input.
        start(ProblemReportActivity.class, report);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.db.list("feedback").size() == 1;
            }
        });
        assertEquals("页面反馈", server.db.list("feedback").get(0).getAsJsonObject().get("content").getAsString());

        SharePlugin share = (SharePlugin) plugins.getPlugin("Share");
        // The Share plugin accepts only the share action, returning true for it and false
        // otherwise, even with a null callback context.
        assertTrue(share.execute("share", new org.json.JSONArray(), null));
        assertFalse(share.execute("other", new org.json.JSONArray(), null));
    }
}
