/*
 * Launches SecondActivity against the shared server, lets half a second of real time pass and
 * idles the main looper so answers posted back from other threads are applied. It then prints one
 * line each for the tabs, pager page, tuner prompt, prompt bar, popup and mine page. Next it
 * advances the looper clock by 120 seconds and prints the same summary again.
 */
package com.zenmerix.guzheng;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.StringJoiner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Launches the launcher activity against the stand-in
 * server and prints what the main screen shows, then again once the portal's interval has run.
 */
public class StartApp extends AppTest {

    private static void print(SecondActivity activity) {
        StringJoiner tabs = new StringJoiner(" | ");
        for (int id : new int[]{R.id.activity_second_tool_txt, R.id.activity_second_tuner_txt,
                R.id.activity_second_help_txt, R.id.activity_second_mine_txt}) {
            // text(activity, id) is called twice per tab, once for the label and once for its
            // selected state; a selected tab gets " (selected)" appended.
            tabs.add(text(activity, id).getText() + (text(activity, id).isSelected() ? " (selected)" : ""));
        }
        System.out.println("tabs: " + tabs);
        System.out.println("page shown: " + activity.pager.getCurrentItem());
        System.out.println("tuner: record permission prompt "
                + (activity.findViewById(R.id.fragment_tuner_permission_all).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("prompt bar: " + (activity.openAll.getVisibility() == View.VISIBLE
                ? activity.openContent.getText() + " [" + activity.open.getText() + "]" : "hidden"));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Prints none when no popup has been created or the latest one is dismissed. Line breaks
        // in its text become spaces so the output stays on one line.
        System.out.println("popup: " + (popup != null && popup.isShowing()
                ? text(popup.getContentView().findViewById(R.id.pop_content)).replace("\n", " ") : "none"));
        System.out.println("mine: " + text(activity, R.id.activity_main_name).getText()
                + " [" + text(activity, R.id.activity_main_exit).getText() + "]");
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void start() throws Exception {
        SecondActivity activity = launch();
        System.out.println("古筝调音器, SecondActivity, servers at " + server.url());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        // 120 seconds is the server's default interval, so the timed prompt falls due before the
        // second print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        System.out.println("-- after the portal's interval, 120 s:");
        print(activity);
    }
}
