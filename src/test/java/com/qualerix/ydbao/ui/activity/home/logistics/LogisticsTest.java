/*
 * Exercises the logistics screens against the stub server's logistics table: the company list,
 * adding a company with its networks, editing, cancelling and deleting networks on the details
 * screen, and adding, editing and deleting networks and companies. details() logs in and opens the
 * details screen for company id 1 once its two network rows have loaded. Tests compare the screens
 * with what server.db holds and count served paths. On the edit screens the right navigation
 * button toggles edit and save. Pause and resume are driven through controllers to trigger list
 * reloads.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Db;

public class LogisticsTest extends AppTestBase {

    /**
     * Waits until the adapter reports count rows and then returns the list. It is used both to
     * wait for a load and to confirm a row count.
     */
    private static ListView rows(Activity a, int id, int count) {
        ListView l = a.findViewById(id);
        await(() -> l.getAdapter().getCount() == count);
        return l;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching the decor view lets ids anywhere in the window resolve.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the first row's delete button and lets its slide-out finish. */
    private static void deleteFirstRow(ListView l, int left) {
        // getChildAt(0) is the first laid-out row, so the list must already be drawn.
        l.getChildAt(0).findViewById(R.id.logistic_detail_list_delete).performClick();
        // Idling the main looper for 400 ms runs the delayed work posted by the delete, so the
        // count is checked after the row is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(left, l.getAdapter().getCount());
    }

    private int served(String path) {
        // Counts exact matches, so repeated requests to one path add up. Two delete_network calls
        // give 2.
        int n = 0;
        for (String p : server.served) if (p.equals(path)) n++;
        return n;
    }

    private JsonObject company(String name) {
        return server.db.find("logistics", "logistics_name", name);
    }

    private JsonArray networks() {
        // Returns null once the company 顺丰速运 no longer exists, otherwise its networks array. The
        // lookup runs twice.
        return company("顺丰速运") == null ? null : company("顺丰速运").getAsJsonArray("networks");
    }

    private ActivityController<LogisticsDetailsActivity> details() {
        login();
        // Id 1 and logistics_name are the extras the manage list was shown to send when a row is
        // opened.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailsActivity.class)
                .putExtra("id", "1").putExtra("logistics_name", "顺丰速运");
        // setup runs the activity through create and resume. Waiting for two rows then means that
        // the networks have loaded.
        ActivityController<LogisticsDetailsActivity> c = Robolectric.buildActivity(LogisticsDetailsActivity.class, i).setup();
        rows(c.get(), R.id.logistics_detail, 2);
        return c;
    }

    @Test
    public void listShowsCompaniesAndOpensOne() {
        login();
        LogisticsManageActivity a = start(LogisticsManageActivity.class);
        // The seed holds one company.
        ListView l = rows(a, R.id.logistics_manage, 1);
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("顺丰速运", text(row, R.id.logistics_name));
        // The inner rl_manage_to_detail view is clicked, not the row, because that view starts the
        // details screen.
        row.findViewById(R.id.rl_manage_to_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1|顺丰速运", next.getStringExtra("id") + "|" + next.getStringExtra("logistics_name"));
    }

    @Test
    public void addCompanyWithNetworks() {
        login();
        // A controller is used so that the manage screen can be paused while adding and resumed
        // afterwards to show the new company.
        ActivityController<LogisticsManageActivity> c = Robolectric.buildActivity(LogisticsManageActivity.class).setup();
        rows(c.get(), R.id.logistics_manage, 1);
        click(c.get(), R.id.ec_common_navi_right);
        AddLogisticsActivity add = start(AddLogisticsActivity.class, shadowOf(c.get()).getNextStartedActivity());
        c.pause();
        type(add, R.id.add_logistics_URL, "www.zto.example");
        type(add, R.id.add_logistics_remark, "首重8元");

        click(add, R.id.tv_add_logistic_to_network);
        // The network screen is started for a result. Its result code and intent are handed back
        // to the add screen through receiveResult, as the system would do when it finishes.
        ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        AddLogNetworkActivity net = start(AddLogNetworkActivity.class, forResult.intent);
        click(net, R.id.ec_common_navi_right);
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        type(net, R.id.add_network_name, "南山网点");
        type(net, R.id.add_network_phone, "12345");
        click(net, R.id.ec_common_navi_right);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // 12345 is rejected as a phone number, while the landline form 0755-12345678 is accepted.
        type(net, R.id.add_network_phone, "0755-12345678");
        type(net, R.id.add_network_address, "深圳市南山区");
        click(net, R.id.ec_common_navi_right);
        assertTrue(net.isFinishing());
        shadowOf(add).receiveResult(forResult.intent, shadowOf(net).getResultCode(), shadowOf(net).getResultIntent());
        // The returned network appears as a row on the add screen before the company is saved.
        assertEquals(1, ((ListView) add.findViewById(R.id.logistics_add)).getAdapter().getCount());
        // no company name: refused, the network row still opens
        click(add, R.id.ec_common_navi_right);
        // Without a name the save still sends one create_logistics request, and the test waits for
        // it before going on.
        await(() -> served("/ajy/appN_app_logistics/create_logistics") == 1);
        ((ListView) add.findViewById(R.id.logistics_add)).performItemClick(null, 0, 0);
        assertEquals("南山网点", shadowOf(add).getNextStartedActivity().getStringExtra("network_name"));

        type(add, R.id.add_logistics_name, "中通快递");
        // Reset so that awaitToast can only see the toast from this save.
        ShadowToast.reset();
        click(add, R.id.ec_common_navi_right);
        assertEquals("添加物流成功了", awaitToast());
        Intent back = awaitNext(add);
        assertEquals(LogisticsManageActivity.class.getName(), back.getComponent().getClassName());
        JsonObject saved = company("中通快递");
        // The remark field is stored as freight and the URL field as url.
        assertEquals("首重8元|www.zto.example", Db.str(saved, "freight") + "|" + Db.str(saved, "url"));
        JsonObject n = saved.getAsJsonArray("networks").get(0).getAsJsonObject();
        assertEquals("南山网点|0755-12345678|深圳市南山区", Db.str(n, "network_name") + "|" + Db.str(n, "phone") + "|" + Db.str(n, "address"));
        // Resuming the paused manage screen reloads its list, which now holds two companies.
        c.resume();
        rows(c.get(), R.id.logistics_manage, 2);
    }

    @Test
    public void detailsSaveChangesCompanyAndDeletesMarkedNetworks() {
        LogisticsDetailsActivity d = details().get();
        assertEquals("顺丰速运|www.sf.example|首重12元", text(d, R.id.et_logistics_detail_name) + "|"
                + text(d, R.id.et_logistics_detail_network) + "|" + text(d, R.id.et_logistics_detail_remark));
        // a blank name is refused, and the screen says so
        click(d, R.id.ec_common_navi_right);
        // The earlier click entered edit mode, so this save attempt runs with an empty name.
        type(d, R.id.et_logistics_detail_name, "");
        ShadowToast.reset();
        click(d, R.id.ec_common_navi_right);
        assertEquals("物流名称不能为空", awaitToast());
        // After the refusal the test presses the right button again before typing, then deletes
        // both network rows locally before the final save.
        click(d, R.id.ec_common_navi_right);
        type(d, R.id.et_logistics_detail_name, "顺丰快递");
        type(d, R.id.et_logistics_detail_remark, "首重10元");
        ListView l = d.findViewById(R.id.logistics_detail);
        deleteFirstRow(l, 1);
        deleteFirstRow(l, 0);
        click(d, R.id.ec_common_navi_right);
        // Each row deleted while editing is sent on save as its own delete_network request, so two
        // deletions give two requests.
        await(() -> d.isFinishing() && served("/ajy/appN_app_logistics/delete_network") == 2);
        JsonObject saved = company("顺丰快递");
        // The URL is kept unchanged while freight takes the new remark, and no networks remain.
        assertEquals("首重10元|www.sf.example|0", Db.str(saved, "freight") + "|" + Db.str(saved, "url") + "|" + saved.getAsJsonArray("networks").size());
    }

    @Test
    public void detailsCancelSendsNothingAndRestores() {
        LogisticsDetailsActivity d = details().get();
        click(d, R.id.ec_common_navi_right);
        type(d, R.id.et_logistics_detail_name, "改名");
        ListView l = d.findViewById(R.id.logistics_detail);
        deleteFirstRow(l, 1);
        // The left button cancels. Because neither delete_network nor update_logistics was served,
        // the deletion stayed local until a save, and the reload restores both rows.
        click(d, R.id.ec_common_navi_left);
        rows(d, R.id.logistics_detail, 2);
        assertEquals("顺丰速运", text(d, R.id.et_logistics_detail_name));
        assertFalse(d.findViewById(R.id.et_logistics_detail_name).isEnabled());
        assertFalse(server.served.contains("/ajy/appN_app_logistics/delete_network"));
        assertFalse(server.served.contains("/ajy/appN_app_logistics/update_logistics"));
        assertEquals(2, networks().size());
    }

    @Test
    public void networksAddAndChangeThenCompanyDelete() {
        ActivityController<LogisticsDetailsActivity> c = details();
        LogisticsDetailsActivity d = c.get();
        click(d, R.id.tv_new_add_network_detail);
        Intent addNetwork = shadowOf(d).getNextStartedActivity();
        // pausing as the add screen opens, it asks for its networks again: that reply replaces the
        // list before the add screen sends anything, not after the list reloads on resume
        networks().get(1).getAsJsonObject().addProperty("network_name", "天河二网点");
        c.pause();
        ListView paused = rows(d, R.id.logistics_detail, 2);
        // The wait is on the row's title because the count stays at 2 whichever reply arrives.
        await(() -> "天河二网点".equals(text(paused.getAdapter().getView(1, null, paused), R.id.logistic_detail_title)));
        assertEquals(2, paused.getAdapter().getCount());
        AddLogNetworkActivity add = start(AddLogNetworkActivity.class, addNetwork);
        type(add, R.id.add_network_name, "番禺网点");
        type(add, R.id.add_network_phone, "13900139000");
        click(add, R.id.ec_common_navi_right);
        await(add::isFinishing);
        c.resume();
        // After resume the list reloads from the server with the new network in third place.
        ListView l = rows(d, R.id.logistics_detail, 3);
        assertEquals("番禺网点", text(l.getAdapter().getView(2, null, l), R.id.logistic_detail_title));

        // The first row opens the edit screen for 白云网点, where edit mode is entered before the
        // phone is changed and saved.
        l.performItemClick(null, 0, 0);
        NewLogNetInfoActivity info = start(NewLogNetInfoActivity.class, shadowOf(d).getNextStartedActivity());
        assertEquals("白云网点", text(info, R.id.et_network_name));
        click(info, R.id.ec_common_navi_right);
        type(info, R.id.et_network_phone, "020-87654321");
        ShadowToast.reset();
        click(info, R.id.ec_common_navi_right);
        assertEquals("更改网点信息成功", awaitToast());
        assertTrue(info.isFinishing());
        assertEquals("020-87654321", Db.str(networks().get(0).getAsJsonObject(), "phone"));

        // Confirming the delete dialog removes the company on the server and returns to the manage
        // list.
        click(d, R.id.logistics_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_store).performClick();
        Intent back = awaitNext(d);
        assertEquals(LogisticsManageActivity.class.getName(), back.getComponent().getClassName());
        assertNull(company("顺丰速运"));
    }
}
