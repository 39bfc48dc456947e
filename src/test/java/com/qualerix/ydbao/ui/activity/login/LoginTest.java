/*
 * Drives the login, registration and password-recovery screens through Robolectric against the
 * server held by AppTestBase. Each test checks which activity each step starts, what DataManager
 * stores and which toasts appear. Screens are built with the base helpers (start, type, click),
 * and asynchronous replies are waited on with helpers that poll until a condition holds or a
 * started intent appears. The server's served list records request paths, so tests can assert
 * whether a request was made and how many times. Two flows recreate an activity mid-way to check
 * that typed input and the SMS step survive a configuration change.
 */
package com.qualerix.ydbao.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualerix.ydbao.AppTestBase;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.GuideActivity;
import com.qualerix.ydbao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.LoginApi;

public class LoginTest extends AppTestBase {

    /**
     * Builds the launcher intent for GuideActivity against the Robolectric application, as the
     * home screen would send it. It is used both for a first launch and for the relaunch after
     * login.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), GuideActivity.class);
    }

    @Test
    public void launchLeadsToPhoneLogin() {
        GuideActivity guide = start(GuideActivity.class, launcher());
        click(guide, R.id.guide_start);
        // Tapping start opens the phone login but must not finish the guide, so that a later
        // successful login can still close it.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void phoneLoginStoresUserOpensMainAndClosesGuide() {
        // The guide is started first and kept, so the test can check at the end that a successful
        // phone login finishes it.
        GuideActivity guide = start(GuideActivity.class, launcher());
        LoginByPhoneActivity a = start(LoginByPhoneActivity.class);
        type(a, R.id.phone_number_et, "13800138000");
        type(a, R.id.phone_password_et, "abc123");
        click(a, R.id.phone_login_btn);
        assertEquals(MainActivity.class.getName(), awaitNext(a).getComponent().getClassName());
        // "1001" is the visit id the server returns for this account. Reading it back through
        // DataManager shows the user was stored, not just that MainActivity opened.
        assertEquals("1001", DataManager.getInstance(a).getUser().getVisit_id());
        assertTrue(guide.isFinishing());
        // a later launch skips the guide page: the stored user goes straight to the main screen
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launcher()).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginRefusals() {
        LoginByPhoneActivity a = start(LoginByPhoneActivity.class);
        // With both fields empty, the phone-number check fires first; with a seven-digit number,
        // the format check fires. Both refusals are local, and the served list shows no login
        // request after either.
        click(a, R.id.phone_login_btn);
        assertEquals("手机号码未填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone_number_et, "1380013");
        click(a, R.id.phone_login_btn);
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        assertFalse(server.served.contains("/ajy/appN_login/login"));
        type(a, R.id.phone_number_et, "13800138000");
        type(a, R.id.phone_password_et, "wrong99");
        // Clearing earlier toasts makes sure the awaited toast comes from the server's
        // wrong-password reply, not the format message left from the step before.
        ShadowToast.reset();
        click(a, R.id.phone_login_btn);
        assertEquals("密码错误", awaitToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginByShopAndUserName() {
        LoginByOtherActivity a = start(LoginByOtherActivity.class);
        type(a, R.id.et_login_shop_name, "测试店铺");
        type(a, R.id.et_login_user_name, "admin");
        type(a, R.id.et_login_password, "abc123");
        click(a, R.id.bt_login_account);
        assertEquals(MainActivity.class.getName(), awaitNext(a).getComponent().getClassName());
        assertEquals("admin", DataManager.getInstance(a).getUser().getUser_name());
    }

    @Test
    public void registerWithSmsCode() {
        ActivityController<RegisterAccountActivity> c = Robolectric.buildActivity(RegisterAccountActivity.class).setup();
        RegisterAccountActivity a = c.get();
        type(a, R.id.et_phone_number, "13900139000");
        click(a, R.id.get_sms_code);
        awaitServed("/ajy/appN_login/phoneCheck");
        String code = LoginApi.smsCode("13900139000");
        // Picks a code that differs from the one the server sent: 11111 unless the real code is
        // 11111, then 22222. The server still checks it, but no next screen may open.
        type(a, R.id.et_coded, code.equals("11111") ? "22222" : "11111");
        click(a, R.id.btn_submit_code);
        awaitServed("/ajy/appN_login/codeCheck");
        assertNull(shadowOf(a).getNextStartedActivity());
        // the phone is turned while the SMS is read
        a = c.recreate().get();
        type(a, R.id.et_coded, code);
        click(a, R.id.btn_submit_code);
        Intent next = awaitNext(a);
        assertEquals(AccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139000", next.getStringExtra("phone"));

        AccountSettingsActivity s = start(AccountSettingsActivity.class, next);
        type(s, R.id.et_shop_name, "新店");
        type(s, R.id.et_user_name, "boss");
        type(s, R.id.et_account_password, "pass88");
        type(s, R.id.et_account_password_again, "pass88");
        click(s, R.id.bt_account_info);
        assertEquals(MainActivity.class.getName(), awaitNext(s).getComponent().getClassName());
        assertEquals("boss", DataManager.getInstance(s).getUser().getUser_name());
    }

    @Test
    public void forgotPasswordResetsAndLogsIn() {
        ActivityController<PasswordRetrieveActivity> c = Robolectric.buildActivity(PasswordRetrieveActivity.class).setup();
        PasswordRetrieveActivity a = c.get();
        type(a, R.id.et_phone_number, "13800138000");
        click(a, R.id.get_sms_code);
        awaitServed("/ajy/appN_login/phoneCheck");
        String code = LoginApi.smsCode("13800138000");
        // after a minute the button can ask again, but no second code is sent by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(1, server.served.stream().filter("/ajy/appN_login/phoneCheck"::equals).count());
        // the phone is turned while the SMS is read
        a = c.recreate().get();
        type(a, R.id.et_coded, code);
        click(a, R.id.btn_submit_code);
        Intent next = awaitNext(a);
        assertEquals(PasswordNewActivity.class.getName(), next.getComponent().getClassName());

        PasswordNewActivity p = start(PasswordNewActivity.class, next);
        type(p, R.id.et_new_pass, "newpw1");
        type(p, R.id.et_confirm_pass, "newpw1");
        click(p, R.id.bt_submit_new_pass);
        assertEquals(MainActivity.class.getName(), awaitNext(p).getComponent().getClassName());

        // Logging in with the new password shows the reset reached the server, not just that the
        // flow ended on MainActivity.
        LoginByPhoneActivity l = start(LoginByPhoneActivity.class);
        type(l, R.id.phone_number_et, "13800138000");
        type(l, R.id.phone_password_et, "newpw1");
        click(l, R.id.phone_login_btn);
        assertEquals(MainActivity.class.getName(), awaitNext(l).getComponent().getClassName());
    }

    @Test
    public void blankTokenReturnsToLogin() {
        User user = login();
        // Empties the token on the user returned by login(). MainActivity is then expected to send
        // the user back to phone login, finish itself and leave no stored user.
        user.setToken("");
        // the home tab's first request asks HttpRequestManager.getToken for the blank token
        MainActivity main = start(MainActivity.class);
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(DataManager.getInstance(main).getUserManager().getUser());
    }

    /**
     * Waits until the server has recorded a request to the given path. It is used where the
     * request has no visible outcome of its own to wait for.
     */
    private void awaitServed(final String path) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.served.contains(path);
            }
        });
    }
}
