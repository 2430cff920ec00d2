package com.zenmerix.guzheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the stand-in server, with the app's base addresses pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        Constant.SERVICE_URL = server.url();
        Constant.PORTAL_URL = server.url();
        Constant.WX_API_URL = server.url();
        server.setInterval(120);
        Constant.isMember = false;
        Constant.isZx = false;
    }

    protected static SecondActivity launch() {
        return Robolectric.buildActivity(SecondActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds, while the requests run on their threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 5 s");
    }
}
