/*
 * Exercises SecondActivity's account screen end to end under Robolectric. WeChat's answers are
 * injected through the entry activities, and the app's requests go to the server AppTest starts.
 * Each test checks labels, toasts, saved preferences and started intents. The helpers read
 * preferences, answer payments, poll for toasts, and capture the activity a click starts. Requests
 * run on background threads, so any assertion that follows a server round trip first polls with
 * waitFor.
 */
package com.zenmerix.guzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.pay.PayUtils;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;
import com.zenmerix.guzheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineFragmentTest extends AppTest {

    /**
     * Empty is the fallback, so a cleared key and a never-saved key compare the same.
     */
    private static String saved(String key) {
        return SharedPreferencesUtils.getStringData(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * WXPayEntryActivity extends WXEntryActivity, and a PayResp is not a SendAuth.Resp, so the
     * answer is posted as type 1 with an empty code.
     */
    private static void answerPay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    /**
     * Polls, because the toast only appears after the asynchronous work behind it has finished.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent clickAndGetStarted(SecondActivity activity, int id) {
        // Clearing first makes sure the returned intent comes from this click and not an earlier
        // one; null means nothing was started.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLoginButtonWithoutWeChatAsksToInstallIt() {
        SecondActivity activity = launch();
        // The install prompt is shown synchronously on click, so it is asserted without waiting.
        activity.findViewById(R.id.activity_main_exit).performClick();
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsAnswerLogsInThroughTheServersAndANewStartRestoresIt() throws Exception {
        SecondActivity activity = launch();
        login(activity, "C1");
        assertEquals("微信用户C1", text(activity, R.id.activity_main_name).getText().toString());
        // Once the profile image has loaded, the avatar must be a BitmapDrawable.
        assertTrue(((ImageView) activity.findViewById(R.id.activity_main_header)).getDrawable() instanceof BitmapDrawable);
        String detail = text(activity, R.id.activity_main_detail).getText().toString();
        // The detail line is the level, two spaces, a newline, then a numeric ID. Passing detail
        // as the message prints it on failure.
        assertTrue(detail, detail.matches("账号等级:普通用户  \n账号ID:\\d+"));
        // The expected union id follows the login code: C1 gives union-C1.
        assertEquals("union-C1", saved(Constant.OPENID));
        assertNotEquals("", saved(Constant.QQTOKEN));
        assertNotEquals("", saved(Constant.NETTOKEN));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Pause, stop and destroy before relaunching, so only the preferences can carry the login
        // across.
        closeActivity();
        SecondActivity again = launch();
        // The relaunch must reach the logged-out button label without any new WeChat answer.
        waitFor(() -> text(again, R.id.activity_main_exit).getText().toString().equals("退出登录"));
        assertEquals("微信用户C1", text(again, R.id.activity_main_name).getText().toString());
        assertEquals(detail, text(again, R.id.activity_main_detail).getText().toString());
    }

    @Test
    public void cancelledAndDeniedLoginsShowTheLoginBarAndSaySo() throws Exception {
        SecondActivity activity = launch();
        answerLogin(-2, null);
        waitForToast("登录取消");
        assertEquals("点击登录", activity.open.getText().toString());
        answerLogin(-4, null);
        waitForToast("微信授权被拒绝");
        assertEquals("", saved(Constant.NETTOKEN));
    }

    @Test
    public void aFailedRequestEndsInOnLoadFailed() throws Exception {
        // Nothing listens on loopback port 1, so the token request fails and the app must show its
        // network-trouble toast.
        Constant.WX_API_URL = "http://127.0.0.1:1";
        launch();
        answerLogin(0, "down");
        waitForToast("网络开小差,请检查网络");
    }

    @Test
    public void logoutBringsBackTheGuestAndOncePromptedTheLoginBar() throws Exception {
        // A 30-second interval keeps the simulated wait in runInterval short.
        server.setInterval(30);
        SecondActivity activity = launch();
        login(activity, "out");
        // The membership offer is awaited only after 30 simulated seconds have passed on the main
        // looper.
        runInterval(activity, 30);
        waitFor(() -> activity.open.getText().toString().equals("开通会员"));
        // When logged in, the same button logs out. The click is synchronous, so the guest name,
        // login labels and both cleared tokens are checked at once.
        activity.findViewById(R.id.activity_main_exit).performClick();
        assertEquals("点击登录", activity.open.getText().toString());
        assertEquals("微信登录", text(activity, R.id.activity_main_exit).getText().toString());
        assertEquals("Hi,游客", text(activity, R.id.activity_main_name).getText().toString());
        assertEquals("", saved(Constant.NETTOKEN));
        assertEquals("", saved(Constant.QQTOKEN));
    }

    @Test
    public void accountDeletionPageThenReturnBringsBackTheGuest() throws Exception {
        SecondActivity activity = launch();
        login(activity, "zx");
        Intent page = clickAndGetStarted(activity, R.id.activity_main_zx);
        assertEquals(Constant.zhuXiao, page.getStringExtra("url"));
        YinSiActivity yinSi = Robolectric.buildActivity(YinSiActivity.class, page).setup().get();
        assertEquals("账号注销", text(yinSi, R.id.activity_yin_si_title).getText().toString());
        yinSi.findViewById(R.id.activity_yin_si_zx).performClick();
        assertTrue(yinSi.isFinishing());

        // Pausing and resuming simulates returning from the deletion page, which is when the
        // logged-out state must appear.
        controller.pause().resume();
        assertEquals("微信登录", text(activity, R.id.activity_main_exit).getText().toString());
        assertEquals("", saved(Constant.NETTOKEN));
        assertEquals("", saved(Constant.OPENID));
    }

    @Test
    public void paymentNeedsALoginThenHandsTheOrderToWeChatAndChecksTheMemberState() throws Exception {
        SecondActivity activity = launch();
        activity.findViewById(R.id.activity_main_ds).performClick();
        // The confirm dialog is a PopupWindow; polling waits until Robolectric records it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("请先微信登录", ShadowToast.getTextOfLatestToast());

        login(activity, "pay");
        activity.open.performClick();
        // The request handed to WeChat must carry the prepay id and signature of the order the
        // server last issued.
        waitFor(() -> PayUtils.payReq != null && server.lastOrder() != null
                && PayUtils.payReq.prepayId.equals(server.lastOrder().get("prepayid")));
        assertEquals(server.lastOrder().get("sign"), PayUtils.payReq.sign);

        // errCode 0 alone is not success: while the server level is unchanged, the app reports
        // failure.
        answerPay(0);
        waitForToast("支付失败");
        answerPay(-2);
        waitForToast("支付取消");
        // Raising union-pay to level 2 on the server is what turns the next errCode 0 into
        // success, sets isMember and updates the detail line.
        server.setLevel("union-pay", 2);
        answerPay(0);
        waitForToast("支付成功");
        assertTrue(Constant.isMember);
        waitFor(() -> text(activity, R.id.activity_main_detail).getText().toString().startsWith("账号等级:会员用户"));
    }

    @Test
    public void thePagesOpenWithTheirTitles() {
        SecondActivity activity = launch();
        Intent privacy = clickAndGetStarted(activity, R.id.activity_main_yinsi);
        // The privacy policy opens TextWebViewActivity with type 0.
        assertEquals(0, privacy.getIntExtra("type", -1));
        TextWebViewActivity web = Robolectric.buildActivity(TextWebViewActivity.class, privacy).setup().get();
        assertEquals("隐私政策", text(web, R.id.text_title).getText().toString());
        assertEquals(Constant.YSZC, shadowOf((android.webkit.WebView) web.findViewById(R.id.text_web_view)).getLastLoadedUrl());

        Intent tutorial = clickAndGetStarted(activity, R.id.activity_main_jc);
        YinSiActivity yinSi = Robolectric.buildActivity(YinSiActivity.class, tutorial).setup().get();
        assertEquals("调音教程", text(yinSi, R.id.activity_yin_si_title).getText().toString());
        assertEquals(Constant.TYJC, shadowOf((android.webkit.WebView) yinSi.findViewById(R.id.activity_yin_si_webview)).getLastLoadedUrl());
        // A second instance checks the back button on its own, because the agree button finishes
        // the first one.
        YinSiActivity closed = Robolectric.buildActivity(YinSiActivity.class, tutorial).setup().get();
        closed.findViewById(R.id.activity_yin_si_back).performClick();
        assertTrue(closed.isFinishing());
        // Agree must start SecondActivity and finish the page.
        yinSi.findViewById(R.id.activity_yin_si_agree).performClick();
        assertEquals(SecondActivity.class.getName(), shadowOf(yinSi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yinSi.isFinishing());

        Intent about = clickAndGetStarted(activity, R.id.activity_main_about);
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Only the prefix is checked, so text after the version line can change.
        assertTrue(text(aboutPage, R.id.text_content).getText().toString().startsWith("古筝调音器\n版本 1.0"));
        aboutPage.findViewById(R.id.text_back).performClick();
        assertTrue(aboutPage.isFinishing());

        Intent feedback = clickAndGetStarted(activity, R.id.activity_main_feedback);
        FeedBackActivity feedbackPage = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        assertEquals("意见反馈", text(feedbackPage, R.id.text_title).getText().toString());
    }

    @Test
    public void aLongPressOnTheAvatarCopiesTheIdOnceLoggedIn() throws Exception {
        SecondActivity activity = launch();
        activity.findViewById(R.id.activity_main_header).performLongClick();
        assertEquals("请登录后复制", ShadowToast.getTextOfLatestToast());
        login(activity, "copy");
        activity.findViewById(R.id.activity_main_header).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String detail = text(activity, R.id.activity_main_detail).getText().toString();
        assertTrue(detail.endsWith("账号ID:" + clipboard.getText()));
        assertEquals("用户ID复制成功", ShadowToast.getTextOfLatestToast());
    }
}
