package com.qualerix.ydbao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.User;

import org.junit.After;
import org.simple.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stubs/ server for each test and offers the steps a person takes on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app keeps process-wide singletons; each test starts as a fresh process would
        for (Class<?> c : new Class<?>[]{DataManager.class, HttpRequestManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seed's user as logged in, as a login does. */
    protected User login() {
        User user = new User();
        user.setVisit_id("1001");
        user.setUser_name("admin");
        user.setShop_name("测试店铺");
        user.setToken("t1001");
        DataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }

    /** What a browser gets at a URL from the server, following redirects: the URL it lands on, then the page. */
    protected static String[] browse(String url) throws Exception {
        URLConnection c = new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new String[]{c.getURL().toString(), s.next()};
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().visible().get();
    }

    /** Runs the main looper until the condition holds (a reply has arrived and been handled). */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, so that a reply to any request that went out has landed. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent awaitNext(final Activity a) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String awaitToast() {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the view's centre on screen: whatever view lies there gets it. */
    protected static void tapAt(Activity a, View v) {
        tapAt(a.getWindow(), v);
    }

    /** The same on a dialog's window. */
    protected static void tapAt(Window w, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View decor = w.getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger moved on the screen from (x, y0) to (x, y1) and lifted (y0 == y1 is a tap); then time
     * passes for pressed rows and animations to end.
     */
    protected static void swipe(Activity a, float x, float y0, float y1) {
        View decor = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis(), at = t;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (float y = y0; y != y1; ) {
            y += Math.signum(y1 - y) * Math.min(8, Math.abs(y1 - y));
            decor.dispatchTouchEvent(MotionEvent.obtain(t, at += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, at + 16, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
