package com.zenmerix.guzheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.standin.StandInServer;
import com.zenmerix.guzheng.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test against the stand-in server, with the app's base addresses pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    protected ActivityController<SecondActivity> controller;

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

    @After
    public void closeActivity() {
        // Pausing stops the tuner's recording thread; destroying unregisters MineFragment from EventBus.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    protected SecondActivity launch() {
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        return controller.get();
    }

    protected static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Does WeChat's part of a login: hands its answer to the app's entry activity. */
    protected static void answerLogin(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    protected static void login(SecondActivity activity, String code) throws InterruptedException {
        answerLogin(0, code);
        waitFor(() -> text(activity, R.id.activity_main_exit).getText().toString().equals("退出登录"));
    }

    /** Waits for the portal's interval to reach the activity, then lets it run. */
    protected static void runInterval(SecondActivity activity, int seconds) throws InterruptedException {
        waitFor(() -> (int) ReflectionHelpers.getField(activity, "intervalTime") == seconds * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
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
