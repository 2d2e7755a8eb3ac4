/*
 * Shared steps for the mine tests. logIn brings the session, config and account info to the state
 * Home reaches. click pairs every tap with a fixed 100 ms advance of the main looper, and next
 * consumes the started intent and builds the screen from it. toast and call wait through
 * TestServer.awaitMain, so any asynchronous reply lands before the caller asserts.
 */
package com.vellevan.laikeyi.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.mine.view.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the mine tests share: log in, open Home's "我的" tab, follow started screens, type, read toasts. */
final class MineSteps {

    private MineSteps() {
    }

    /** Logs the account in (its company active) and loads the account info as Home does. */
    static void logIn(int compId, String userNm, String password) {
        TestServer.logIn(compId, userNm, password);
        // Config loads asynchronously; the non-empty app_feedback_settings value is the sign that
        // it has arrived.
        ConfigHelper.initEnvironment();
        TestServer.awaitMain(() -> !ConfigHelper.getConfigValueByKey("app_feedback_settings").isEmpty());
        // Keeps the current bean so the wait below detects a new bean by identity, even when its
        // content equals the old one.
        Object before = UserInfoCache.getInstance().getUserBean();
        UserInfoCache.getInstance().fetchAccountInfo();
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getUserBean() != before);
    }

    /** Home, then a tap on the "我的" tab; returns the mine fragment shown. */
    static MineFragment openMine(HomeActivity home) {
        // The tab layout's first child holds the tab views, and index 3 is the "我的" tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // Waits until the fragment is attached and its view exists, because callers look up views
        // in it straight away.
        TestServer.awaitMain(() -> mine(home) != null && mine(home).getView() != null);
        return mine(home);
    }

    /**
     * Each call creates a fresh HomeActivity, brought up through setup.
     */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * First MineFragment in Home's fragment manager, or null before the tab has been opened.
     */
    private static MineFragment mine(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** Taps the row at the adapter position (the header is position 0). */
    static void tapRow(RecyclerView list, int position) {
        click(TestServer.holder(list, position).itemView);
    }

    /** The screen the activity started next, built and set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Asserts the started activity's class before building it, and gives the new activity the
        // captured intent so its extras arrive.
        TestServer.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * A tap, then the main looper's clock moved on a little: the tapped screen's pending frame
     * and Butter Knife's re-enabling of clicks run as they would on a device.
     */
    static void click(View v) {
        v.performClick();
        settle();
    }

    static void settle() {
        // Runs every main-looper task that falls due within the next 100 ms of the looper clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Waits until the latest toast says this. */
    static void toast(String text) {
        // Resetting after a match keeps a later toast call from passing on this same toast.
        TestServer.awaitMain(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The last code the server sent to this phone or e-mail. */
    static String lastCode(String target) {
        // A target containing '@' is looked up as an e-mail, anything else as a phone number. The
        // JSON is built by concatenation, so the target must not contain quotes.
        String key = target.contains("@") ? "email" : "phone";
        return TestServer.post("test/lastCode.do", "{\"" + key + "\":\"" + target + "\"}")
                .getJSONObject("data").getString("code");
    }

    /** A call made with the app's own session (as the app would make it). */
    static JSONObject call(String path, String json) {
        // A one-element array lets the lambdas store the reply. An error stores an empty
        // JSONObject, so the wait ends either way and callers that read "data" find none.
        final JSONObject[] reply = new JSONObject[1];
        ApiClient.getInstance().request(path, json).subscribe(s -> reply[0] = JSON.parseObject(s),
                e -> reply[0] = new JSONObject());
        TestServer.awaitMain(() -> reply[0] != null);
        return reply[0];
    }
}
