package com.ni8.tospino;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.ni8.tospino.Utils.NetworkUtil;
import okhttp3.OkHttpClient;
import shop.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in shop server for each test and points the app's NetworkUtil at it. */
public abstract class ShopCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // static state an earlier test leaves: ButterKnife's click debounce, EventBus's bus, FileProvider's roots
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        server = new ShopServer(0);
        System.setProperty("tospino.server", server.url());
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing open again for the next test
        server.stop();
    }

    /** A tap, then what it posted runs, as between a user's taps. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves a login in the preferences as LoginActivity does (data file: 1 k1f83a buyer, 2 k2c9d1 staff). */
    public static void login(int uid, String ukey, int type) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putInt("uid", uid).putString("ukey", ukey).putInt("type", type).commit();
    }

    /** The app's calls whose callback has not returned yet: one that never returns stays counted. */
    public static int callsInFlight() {
        OkHttpClient client = ReflectionHelpers.getStaticField(NetworkUtil.class, "client");
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** A finger's drag down a list from its top (the pull header, position 0, takes no selection);
     *  its move makes the list take the touch from the row under it. */
    public static void pullDown(PullToRefreshListView plv) {
        plv.getRefreshableView().scrollListBy(-100000);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 350, 0));
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** A tap on the bottom navigation bar's tab at that position, then what it posted runs. */
    public static void tab(android.app.Activity main, int position) {
        ViewGroup bar = main.findViewById(R.id.bottom_navigation_bar);
        click(((ViewGroup) bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)).getChildAt(position));
    }

    /** Whether a shown TextView of the activity holds that text. */
    public static boolean shows(android.app.Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (OkHttp answers on its own thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
