/*
 * Helpers shared by the message and reminder tests. They log in to the IM SDK as a customer and
 * send text, open Home and its message tab, tap views and pop-ups, follow started activities, and
 * call the app's API with its own session. Every step that sets off asynchronous work ends by
 * moving the main looper 100 ms through settle() or by waiting with TestServer.awaitMain, so a
 * test can assert as soon as the step returns. Nothing is kept between calls.
 */
package com.vellevan.laikeyi.view.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.message.view.MessageFragment;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the message and reminder tests share. */
public final class MessageSteps {

    private MessageSteps() {
    }

    /** A customer's IM account sends a text to a staff account (the IM stand-in keeps it, unread, for the staff). */
    public static void customerSends(String customerImId, String staffImId, String text) {
        // A one-element array so the anonymous callback can set it. Only completion is awaited;
        // the result code is not checked.
        final boolean[] done = new boolean[1];
        NIMClient.getService(AuthService.class).login(new LoginInfo(customerImId, "buyer-token"))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        done[0] = true;
                    }
                });
        // Waits for the log-in callback before sending, so the message leaves from the customer's
        // session.
        TestServer.awaitMain(() -> done[0]);
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(staffImId, SessionTypeEnum.P2P, text), false);
        settle();
    }

    /** Home, then a tap on the "消息" tab; returns the message fragment shown. */
    public static MessageFragment openMessageTab(HomeActivity home) {
        // The tab strip's first child holds the tab views, and the child at index 2 is the message
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0);
        click(tabs.getChildAt(2));
        // The tab switch adds the fragment asynchronously, so the wait covers both its existence
        // and its view.
        TestServer.awaitMain(() -> messageTab(home) != null && messageTab(home).getView() != null);
        return messageTab(home);
    }

    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static MessageFragment messageTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        return null;
    }

    /** A tap, then the main looper runs on a little (Butter Knife re-enables clicks there). */
    public static void click(View v) {
        // Performs the click, then moves the main looper on so any follow-up work posted by the
        // tap has run.
        v.performClick();
        settle();
    }

    public static void settle() {
        // Moves simulated time on by 100 ms and runs every task due by then, including delayed
        // ones that a plain idle would leave pending.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view of the pop-up window shown last. */
    public static void clickInPopup(int id) {
        // The most recent pop-up recorded by the application's shadow. The assertion stops the
        // test early if no pop-up was ever shown.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up shown", popup);
        click(popup.getContentView().findViewById(id));
    }

    /** The screen the activity started next (or started for a result), built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits for a start, checks its target class, then builds and sets up that activity from
        // the same intent so its extras arrive.
        TestServer.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A call made with the app's own session (as the app would make it). */
    public static JSONObject call(String path, String json) {
        final JSONObject[] reply = new JSONObject[1];
        // A failed call stores an empty JSONObject, so the wait still ends and callers see a reply
        // without data.
        ApiClient.getInstance().post(path, json).subscribe(s -> reply[0] = JSON.parseObject(s),
                e -> reply[0] = new JSONObject());
        TestServer.awaitMain(() -> reply[0] != null);
        return reply[0];
    }
}
