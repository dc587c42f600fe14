package com.syrovan.poclient;

import android.os.Looper;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the jobs share: the replacement server in-process with the app pointed at it,
 * and waiting for its answers.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server on a free port and sets it as the app's baseurl, as the server panel does. */
    public static ReplacementServer startServer() throws IOException {
        ReplacementServer server = ReplacementServer.start(0);
        Treasure.get(RuntimeEnvironment.getApplication(), SystemInfo.class).setBaseUrl(server.url());
        APIService.setBaseUrl(server.url());
        PictureService.setBaseUrl(server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; the server answers on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
