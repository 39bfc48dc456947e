/*
 * Tests the supplier screens against the stub server's suppliers table: the sorted list with
 * search and side index, adding a supplier with field checks, and viewing, editing and deleting
 * one. list() logs in, builds the manage screen through a controller and checks the two seeded
 * suppliers in order, so tests can later pause, stop, restart and resume it to drive reloads.
 * names reads SupplierModel providers from the adapter once it holds the expected count. served
 * counts requests per path to show that refused input sends nothing.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.widget.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

public class SupplierTest extends AppTestBase {

    /** The names the list shows, once it shows count rows. */
    private static List<String> names(Activity a, int count) {
        ListView list = a.findViewById(R.id.country_lvcountry);
        // The null check covers the time before the screen sets its adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(((SupplierModel) list.getAdapter().getItem(i)).getProvider());
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ActivityController<SupplierManageActivity> list() {
        login();
        ActivityController<SupplierManageActivity> c = Robolectric.buildActivity(SupplierManageActivity.class).setup();
        // Pinyin order puts 广州 (guang) before 上海 (shang).
        assertEquals(Arrays.asList("广州服装厂", "上海牛仔批发"), names(c.get(), 2));
        return c;
    }

    private int served(String path) {
        int n = 0;
        for (String p : server.served) if (p.equals(path)) n++;
        return n;
    }

    @Test
    public void listSortedByPinyinWithSideIndexSearchAndCache() {
        SupplierManageActivity a = list().get();
        // Search matches both the pinyin shang and the Chinese substring 服装. An empty filter
        // brings both rows back.
        type(a, R.id.filter_edit, "shang");
        assertEquals(Arrays.asList("上海牛仔批发"), names(a, 1));
        type(a, R.id.filter_edit, "服装");
        assertEquals(Arrays.asList("广州服装厂"), names(a, 1));
        type(a, R.id.filter_edit, "");
        names(a, 2);

        SideBar bar = a.findViewById(R.id.sidrbar);
        // The bar is treated as 27 equal slots. 18.5/27 of its height is the middle of slot 18,
        // counting from 0, which the test expects to be S and to select list position 1.
        float y = bar.getHeight() * 18.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(a, R.id.dialog));
        assertEquals(1, ((ListView) a.findViewById(R.id.country_lvcountry)).getSelectedItemPosition());

        // The supplier manager holds both loaded suppliers after the list has shown them.
        assertEquals(2, DataManager.getInstance(a).getSupplierManager().getSupplierArrayList().size());
    }

    @Test
    public void addSupplierChecksFieldsThenListsIt() throws InterruptedException {
        ActivityController<SupplierManageActivity> c = list();
        click(c.get(), R.id.ec_common_navi_right);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // Stopping the list while the add screen is open means that restart later runs onStart, as
        // returning to it would.
        c.pause().stop();
        AddSupplierActivity add = start(AddSupplierActivity.class, next);
        click(add, R.id.ec_common_navi_right);
        // Empty fields, a name containing &, and a 7-digit phone are each refused before any
        // create request is sent.
        assertEquals("填写不完整,请仔细检查", ShadowToast.getTextOfLatestToast());
        type(add, R.id.supplier_name_content, "深圳&布料");
        type(add, R.id.supplier_link_man, "王五");
        type(add, R.id.supplier_phone_number, "13800138001");
        click(add, R.id.ec_common_navi_right);
        assertTrue(ShadowToast.showedToast("供应商名称不能含特殊字符"));
        type(add, R.id.supplier_name_content, "深圳布料行");
        type(add, R.id.supplier_phone_number, "1380013");
        click(add, R.id.ec_common_navi_right);
        assertTrue(ShadowToast.showedToast("手机号码格式不对"));
        assertEquals(0, served("/ajy/api/base/provider/create"));

        type(add, R.id.supplier_phone_number, "13800138001");
        // The address may contain # and &, which are stored unchanged, unlike in the name.
        type(add, R.id.supplier_address_content, "福田区3#楼A&B座");
        ShadowToast.reset();
        click(add, R.id.ec_common_navi_right);
        assertEquals("用户添加成功", awaitToast());
        Intent back = awaitNext(add);
        assertEquals(SupplierManageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        com.google.gson.JsonObject s = server.db.find("suppliers", "provider", "深圳布料行");
        assertEquals("王五|13800138001|福田区3#楼A&B座", Db.str(s, "linkman_name") + "|" + Db.str(s, "phone") + "|" + Db.str(s, "address"));

        // the add posts a reload event and the list's onStart reloads too: both replies land, once each
        c.restart().resume();
        // Three list requests in all: the initial load plus two reloads. The sleep gives any late
        // reply time to apply, so a duplicated row would show in the count.
        await(() -> served("/ajy/api/base/provider/list") == 3);
        Thread.sleep(300);
        assertEquals(Arrays.asList("广州服装厂", "上海牛仔批发", "深圳布料行"), names(c.get(), 3));
    }

    @Test
    public void detailsCancelKeepsSaveChangesDeleteRemoves() {
        ActivityController<SupplierManageActivity> c = list();
        ListView l = c.get().findViewById(R.id.country_lvcountry);
        // Position 1 is 上海牛仔批发.
        l.performItemClick(null, 1, 1);
        SupplierDetailsActivity d = start(SupplierDetailsActivity.class, shadowOf(c.get()).getNextStartedActivity());
        assertEquals("上海牛仔批发|李四|10002", text(d, R.id.supplier_detail_name) + "|" + text(d, R.id.supplier_detail_link_man) + "|" + text(d, R.id.supplier_detail_email));
        // totals of the seed's purchase lines from this supplier: 10 + 5 pieces, 700.00 + 350.00
        assertEquals("15|1050.00", text(d, R.id.supplier_detail_num) + "|" + text(d, R.id.supplier_detail_balance_init));

        // The right button enables the fields for editing, and the left button cancels, restoring
        // 李四 and disabling them again.
        tapAt(d, d.findViewById(R.id.ec_common_navi_right));
        assertTrue(d.findViewById(R.id.supplier_detail_link_man).isEnabled());
        type(d, R.id.supplier_detail_link_man, "赵六");
        tapAt(d, d.findViewById(R.id.ec_common_navi_left));
        assertEquals("李四", text(d, R.id.supplier_detail_link_man));
        assertFalse(d.findViewById(R.id.supplier_detail_link_man).isEnabled());

        click(d, R.id.ec_common_navi_right);
        type(d, R.id.supplier_detail_phone_number, "12345");
        click(d, R.id.ec_common_navi_right);
        // A bad phone number is refused before any update request.
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        assertEquals(0, served("/ajy/api/base/provider/update"));
        type(d, R.id.supplier_detail_phone_number, "13600136000");
        type(d, R.id.supplier_detail_link_man, "赵六");
        // The email field is stored under the key qq.
        type(d, R.id.supplier_detail_email, "zhao+6@qq.com");
        ShadowToast.reset();
        click(d, R.id.ec_common_navi_right);
        assertEquals("保存成功", awaitToast());
        assertEquals(1, served("/ajy/api/base/provider/update"));
        assertEquals("赵六|zhao+6@qq.com", Db.str(server.db.find("suppliers", "id", "2"), "linkman_name") + "|" + Db.str(server.db.find("suppliers", "id", "2"), "qq"));

        click(d, R.id.ec_common_navi_right);
        // Entering edit mode reveals the delete button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_supplier_delete).getVisibility());
        click(d, R.id.supplier_detail_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("上海牛仔批发"));
        dialog.findViewById(R.id.dialog_delete_store).performClick();
        assertEquals(SupplierManageActivity.class.getName(), awaitNext(d).getComponent().getClassName());
        assertNull(server.db.find("suppliers", "id", "2"));
        // Cycling the controller reloads the list, which now holds only the remaining supplier.
        c.pause().stop().restart().resume();
        assertEquals(Arrays.asList("广州服装厂"), names(c.get(), 1));
    }
}
