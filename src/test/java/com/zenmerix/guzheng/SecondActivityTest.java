/*
 * Robolectric tests that launch SecondActivity through AppTest's launch() and then drive it with
 * clicks, pager moves, hand-delivered permission results and back presses. Each test then checks
 * selection state, view visibility, toasts, started intents and the latest PopupWindow.
 * Server-side state, such as the prompt interval or a user's level, is set on the shared server
 * object before launch(). login() and runInterval() then move the activity through the guest and
 * non-member cases. Work that finishes off the main thread is awaited with waitFor() before
 * anything is asserted.
 */
package com.zenmerix.guzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.zenmerix.guzheng.fragment.TunerFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SecondActivityTest extends AppTest {
    /**
     * Passed as the permissions argument when a result is delivered by hand, matching the single
     * permission the tuner's prompt requests below.
     */
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    private static PopupWindow popup() {
        // Robolectric's shadow application returns the most recently created PopupWindow. It is
        // null before any popup exists and is still returned after dismissal, which is what lets
        // tests assert isShowing() is false after a button click.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return text(popup().getContentView().findViewById(id));
    }

    private static String text(View view) {
        // Throws ClassCastException if the id resolves to a view that is not a TextView.
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void startsOnTheTunerTabWithItsHighlight() {
        SecondActivity activity = launch();
        // Pager pages as these tests use them: 0 tools, 1 tuner, 2 help, 3 mine.
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(activity.tunerImg.isSelected());
        assertTrue(activity.tunerTxt.isSelected());
        assertFalse(activity.toolsTxt.isSelected());
    }

    @Test
    public void theBarAndThePagerSwitchTabsAndTheHighlightFollows() {
        SecondActivity activity = launch();
        activity.toolsAll.performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        assertTrue(activity.toolsImg.isSelected());
        assertFalse(activity.tunerImg.isSelected());
        // Moving the pager directly, not through the bar, checks that the highlight follows page
        // changes from either source.
        activity.pager.setCurrentItem(3);
        assertTrue(activity.mineTxt.isSelected());
        assertFalse(activity.toolsTxt.isSelected());
        activity.helpAll.performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        assertTrue(activity.helpImg.isSelected());
    }

    @Test
    public void withoutRecordPermissionThePromptAsksForItAndTheAnswerStartsTheTuner() {
        SecondActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_tuner_permission_all).getVisibility());
        activity.findViewById(R.id.fragment_tuner_permission_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 200 is also the code these tests pass back to onRequestPermissionsResult.
        assertEquals(200, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // Granted in the shadow application first, so any permission check the result handler
        // makes sees RECORD_AUDIO as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(200, RECORD, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TunerFragment.isRecordSR);
    }

    @Test
    public void afterARefusalThePopupLeadsToTheAppsSettings() {
        SecondActivity activity = launch();
        // A denial comes first, so the start button below shows the settings popup instead of
        // requesting again.
        activity.onRequestPermissionsResult(200, RECORD, new int[]{PackageManager.PERMISSION_DENIED});
        // Drops intents started so far, so the next started activity read below is the one the
        // confirm button launches.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.fragment_tuner_permission_start).performClick();
        assertTrue(popup().isShowing());
        assertTrue(popupText(R.id.pop_permission_content).startsWith("该应用未开启录音权限"));
        popup().getContentView().findViewById(R.id.pop_permission_confirm).performClick();
        assertFalse(popup().isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details screen is addressed by a package: URI built from the app's package name.
        assertEquals("package:com.zenmerix.guzheng", settings.getDataString());
    }

    @Test
    public void afterThePortalsIntervalAGuestGetsTheLoginPopupAndBar() throws Exception {
        // Set before launch(), and the same 30 seconds is passed to runInterval below, after which
        // a guest sees the login prompt.
        server.setInterval(30);
        SecondActivity activity = launch();
        runInterval(activity, 30);
        assertTrue(popup().isShowing());
        assertEquals("您好，需要微信一键登录\n请前往登录", popupText(R.id.pop_content));
        assertEquals(View.VISIBLE, activity.openAll.getVisibility());
        assertEquals("点击登录", activity.open.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_zz_down).getVisibility());

        popup().getContentView().findViewById(R.id.pop_confirm).performClick();
        assertFalse(popup().isShowing());
        // Robolectric has no WeChat client installed, so both the popup's confirm button and the
        // bar's button end in this toast. reset() between them proves the second toast came from
        // the bar click, not the first.
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.open.performClick();
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInNonMemberGetsTheMembershipPopupWithTheServersPrice() throws Exception {
        server.setInterval(60);
        SecondActivity activity = launch();
        login(activity, "price");
        runInterval(activity, 60);
        // Waited for rather than asserted at once, since the popup shows the price the server
        // answers over HTTP ("18").
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("18", popupText(R.id.pop_price_number));
        assertEquals(activity.getString(R.string.da_shang_content), popupText(R.id.pop_content));
        assertEquals("开通会员", activity.open.getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        popup().getContentView().findViewById(R.id.pop_bottom_member_xy).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // Type 2 with this title selects the membership agreement page.
        assertEquals(2, agreement.getIntExtra("type", 0));
        assertEquals("会员服务协议", agreement.getStringExtra("title"));

        popup().getContentView().findViewById(R.id.pop_cancle).performClick();
        assertFalse(popup().isShowing());
        activity.open.performClick();
        // The order is posted to the server off the main thread; its body is the membership title
        // the server answered.
        waitFor(() -> server.lastOrder() != null);
        assertEquals("古筝调音器会员", server.lastOrder().get("body"));
    }

    @Test
    public void membersGetNoPrompt() throws Exception {
        // The server names a WeChat user's unionid "union-" + code, so this level applies to the
        // user login() signs in with "member". Any level other than 1 makes a year's membership.
        server.setLevel("union-member", 2);
        SecondActivity activity = launch();
        login(activity, "member");
        // 120 seconds covers the server's default prompt interval, so any prompt would be due by
        // now; idle() then runs whatever that period posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup() == null || !popup().isShowing());
        assertEquals(View.GONE, activity.openAll.getVisibility());
    }

    @Test
    public void theRewardButtonOpensTheMembershipPopup() throws Exception {
        SecondActivity activity = launch();
        // The reward button opens the membership popup with no login and no interval elapsed.
        activity.findViewById(R.id.activity_main_ds).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("18", popupText(R.id.pop_price_number));
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.pop_member).getVisibility());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        SecondActivity activity = launch();
        activity.onBackPressed();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Uses Thread.sleep, not looper time, to wait 100 ms past the two-second window in real
        // time. This press therefore starts a new window instead of leaving, and only the next,
        // immediate press finishes the activity.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
