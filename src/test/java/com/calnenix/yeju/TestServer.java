/*
 * Test helper for the stand-in for the app's backend (stubs/backend): starts it once per test JVM
 * on a free loopback port, points the app at it, and waits for Retrofit callbacks.
 */
package com.calnenix.yeju;

import android.os.Looper;

import com.calnenix.yeju.api.ApiClient;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import backend.ApiServer;

public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    /** The running server; the first call starts it and sets ApiClient.host, so call it before the first request. */
    public static synchronized ApiServer get() {
        if (server == null) {
            server = ApiServer.start(0);
            ApiClient.host = "localhost:" + server.getPort();
        }
        return server;
    }

    /** Idles the main looper, where Retrofit delivers its callbacks, until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's reply");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
