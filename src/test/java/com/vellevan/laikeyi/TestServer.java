/*
 * Runs the company server the tests talk to and gives tests small helpers around it. The server
 * starts once per JVM on a port the system picks. Its base URL goes into the system property that
 * ApiClient reads, so the app and the tests both reach it. Data is reset when a new test class
 * first calls start. The other helpers post test-only requests, run Robolectric's main looper
 * until a condition holds, lay views out on a fixed screen, tap list rows, and log an account in
 * the way the app does.
 */
package com.vellevan.laikeyi;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.http.ApiClient;

import companyserver.CompanyServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company server's replacement (stubs/companyserver), started once per test JVM on a free
 * loopback port, which the app's server setting (the system property ApiClient.BASE_URL_PROPERTY)
 * then names; and the test-only calls tests make on it.
 */
public final class TestServer {

    private TestServer() {
    }

    /**
     * Robolectric loads this class once per sandbox (e.g. another graphics mode), so the server's
     * address is kept JVM-wide in the system property; a later sandbox uses that server.
     */
    public static void start() {
        // Runs on every call, not just the first, since each test needs clicks re-enabled and
        // FileProvider's cache emptied.
        enableClicks();
        // System's class object is the same in every Robolectric sandbox, so locking on it
        // serialises start across sandboxes and threads.
        synchronized (System.class) {
            if (System.getProperty(ApiClient.BASE_URL_PROPERTY) == null) {
                // Port 0 lets the operating system choose a free port; port() later reads the
                // chosen one back from the URL.
                CompanyServer server = CompanyServer.start(0);
                System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
            }
            // Each test class begins with the server's data as seeded.
            String testClass = testClass();
            // The class that last reset the data is stored JVM-wide. A different caller class
            // triggers one reset, and later calls from the same class do not.
            if (!testClass.equals(System.getProperty(TEST_CLASS))) {
                System.setProperty(TEST_CLASS, testClass);
                // post finds the base URL already set at this point, so it does not call start
                // again.
                post("test/reset.do", "{}");
            }
        }
    }

    private static final String TEST_CLASS = "laikeyi.testServer.class";

    /**
     * Walks the current stack from the innermost frame and returns the first class whose name ends
     * in "Test", which is the test class behind this call.
     */
    private static String testClass() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().endsWith("Test")) {
                return e.getClassName();
            }
        }
        return "";
    }

    /**
     * Butter Knife's click listeners ignore clicks until the main looper runs the re-enabling
     * post; Robolectric drops that post when a test ends, so a later test would lose its clicks.
     * Also forgets FileProvider's cached roots.
     */
    private static void enableClicks() {
        try {
            // Sets Butter Knife's static enabled flag directly, as the re-enabling post would have
            // done.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps the first test's data folder as its root; each test has its own.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the run at once, rather than leaving clicks silently ignored.
            throw new IllegalStateException(e);
        }
    }

    /** The server's port. */
    public static int port() {
        start();
        String base = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        return Integer.parseInt(base.substring(base.lastIndexOf(':') + 1, base.length() - 1));
    }

    /** A POST the test itself makes (e.g. test/setCompanyActive.do); returns the reply envelope. */
    public static JSONObject post(String path, String json) {
        // Starts the server only when no base URL is set yet, so a test may post without calling
        // start first.
        if (System.getProperty(ApiClient.BASE_URL_PROPERTY) == null) {
            start();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(ApiClient.BASE_URL_PROPERTY) + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the whole reply; read returns -1 at the end of the stream, which ends the
                // loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any connection, HTTP status or parse failure becomes an unchecked exception that
            // fails the calling test.
            throw new IllegalStateException(e);
        }
    }

    /** Sets a company's service active (or back to expired) through the test-only call. */
    public static void setCompanyActive(int compId, boolean active) {
        // Activation always grants 30 days.
        post("test/setCompanyActive.do", "{\"compId\":" + compId + ",\"daysLeft\":30,\"active\":" + active + "}");
    }

    /** Runs the main looper until the condition holds (30 s at most; a loaded machine is slow). */
    public static void awaitMain(BooleanSupplier condition) {
        // The condition is checked before each looper run, so a condition that already holds
        // returns at once. Each pass idles the main looper, then sleeps 20 ms so background
        // threads can post their results.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting on the main looper", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait goes on until the condition holds
                // or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A tap, then the main looper runs (Butter Knife lets the next tap through only after that). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a 720 x 2400 screen, so a list's rows and its empty view exist. */
    public static void layout(View v) {
        // Exact 720 x 2400 specs force a full measure and layout, which a RecyclerView needs
        // before it creates any rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 2400);
    }

    /** The laid-out row at the adapter position. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        layout(list);
        // Fails, naming the row, when that position has no laid-out holder, for example because it
        // is off screen or past the data.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    /** The text of the empty view a list shows once laid out, or "" when it shows none. */
    public static String emptyText(View list) {
        layout(list);
        TextView empty = list.findViewById(R.id.tv_empty);
        return empty == null ? "" : empty.getText().toString();
    }

    /**
     * Taps a list's row (its place among the data, below the header) as a user does: scrolls to it,
     * waits for its view and clicks that view, which the adapter's own click binding answers.
     */
    public static void tapRow(RecyclerView list, int dataPosition) {
        // Rows sit after the adapter's headers: with one header, data position 2 is adapter
        // position 3.
        int position = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + dataPosition;
        list.scrollToPosition(position);
        // The scroll only takes effect on a later layout pass, so the main looper runs until the
        // row's holder exists.
        awaitMain(() -> list.findViewHolderForAdapterPosition(position) != null);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
    }

    /**
     * Logs an account in as the app's LoginPresenter does (account log-in through ApiClient, which
     * keeps the session, then the IM log-in), with its company set active by the test's own call.
     */
    public static void logIn(int compId, String userNm, String password) {
        start();
        setCompanyActive(compId, true);
        // One-element arrays let the callbacks hand values back to the waits on this thread.
        final JSONObject[] reply = new JSONObject[1];
        JSONObject body = new JSONObject();
        body.put("userNm", userNm);
        // The password is encrypted the same way the app sends it.
        body.put("password", EncryptUtils.encrypt(password));
        body.put("isAuto", "0");
        // An error leaves an empty object in the reply. That ends the wait and then fails the code
        // check, instead of running into the timeout.
        ApiClient.getInstance().request("user/account/login.do", body.toJSONString())
                .subscribe(s -> reply[0] = JSON.parseObject(s), e -> reply[0] = new JSONObject());
        awaitMain(() -> reply[0] != null);
        // Only code "0" is accepted; the reply's data then fills UserCache as the app would after
        // a log-in.
        assertEquals("0", reply[0].getString("code"));
        JSONObject data = reply[0].getJSONObject("data");
        UserCache.saveUserName(userNm);
        UserCache.saveUserId(data.getString("userId"));
        UserCache.saveRole(data.getIntValue("role"));
        UserCache.savePermissionUseDays(data.getString("permissionUseDays"));
        UserCache.saveImAccount(data.getString("imUserId"));
        UserCache.saveImToken(data.getString("imToken"));
        final boolean[] im = new boolean[1];
        // The callback sets the flag whatever its result code, so the wait ends whether or not the
        // IM log-in succeeds.
        NIMClient.getService(AuthService.class)
                .login(new LoginInfo(data.getString("imUserId"), data.getString("imToken")))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        im[0] = true;
                    }
                });
        awaitMain(() -> im[0]);
    }
}
