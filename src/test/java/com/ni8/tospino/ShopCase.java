package com.ni8.tospino;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in shop server for each test and points the app's NetworkUtil at it. */
public abstract class ShopCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(0);
        System.setProperty("tospino.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (OkHttp answers on its own thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
