/*
 * Runs LoginActivity's password and SMS-code log-in through Robolectric against TestServer. It
 * types into the fields, clicks the buttons, then waits for the toast, dialog or started screen
 * the app produces. Each test begins in launch() with agreement stored and a resumed activity.
 * Replies arrive off the main thread, so waitFor drains the main looper and sleeps until a
 * condition holds or 30 seconds pass. Company 1001 is inactive by default; tests that need Home
 * switch it on through a test endpoint and put it back in finally.
 */
package com.vellevan.laikeyi.view.login;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.widget.dialog.VipServiceExpiriedDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log-in jobs of LoginActivity, typed and clicked as a user would, against the company server's
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so the SMS test can take the activity through pause, stop and destroy itself.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void launch() {
        TestServer.start();
        // What tapping "agree" on the first-run protocol dialog stores.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAgreeProtocol", true).commit();
        // Built only after the preference is written, so the first-run dialog is not added.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void passwordLoginWithExpiredCompanyShowsExpiryDialog() throws Exception {
        login("zhangwei", "zw123456");
        // With the company inactive, a correct password ends in the expiry dialog fragment instead
        // of Home.
        assertTrue(waitFor(() -> expiryDialog() != null));
        assertTrue(expiryDialog().getDialog().isShowing());
    }

    @Test
    public void passwordLoginWithActiveCompanyOpensHome() throws Exception {
        // Thirty days left lets the log-in reach Home. The finally block returns the company to
        // zero days and inactive, so later tests see the expired state again.
        post("test/setCompanyActive.do", "{\"compId\":1001,\"daysLeft\":30}");
        try {
            login("zhangwei", "zw123456");
            assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("20001", UserCache.getUserId());
        } finally {
            post("test/setCompanyActive.do", "{\"compId\":1001,\"daysLeft\":0,\"active\":false}");
        }
    }

    @Test
    public void badInputsShowTheirMessages() throws Exception {
        login("zhangwei", "wrong");
        assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        login("nobody_here", "x12345");
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        // An empty account and an empty password each have their own message. waitFor passes
        // whether the toast appears at once or after a reply.
        login("", "zw123456");
        assertTrue(waitFor(() -> "请输入账号".equals(ShadowToast.getTextOfLatestToast())));
        login("zhangwei", "");
        assertTrue(waitFor(() -> "密码为空".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void smsCodeLoginOpensHome() throws Exception {
        // Switches the form to code log-in, in which the password field takes the SMS code.
        activity.findViewById(R.id.btn_login_type).performClick();
        idle();
        // Three digits are not a valid phone number, so the code request is refused with a toast.
        type(R.id.et_username, "123");
        activity.findViewById(R.id.tv_otp).performClick();
        assertTrue(waitFor(() -> "请输入正确手机号".equals(ShadowToast.getTextOfLatestToast())));

        type(R.id.et_username, "13800000001");
        activity.findViewById(R.id.tv_otp).performClick();
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // This class's post returns raw text, so the reply is parsed before data.code is read.
        JSONObject reply = JSON.parseObject(post("test/lastCode.do", "{\"phone\":\"13800000001\"}"));
        String code = reply.getJSONObject("data").getString("code");
        assertNotNull(code);

        post("test/setCompanyActive.do", "{\"compId\":1001,\"daysLeft\":30}");
        try {
            // In code mode the code goes into the password field.
            type(R.id.et_password, code);
            activity.findViewById(R.id.btn_login).performClick();
            assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("20001", UserCache.getUserId());
            // the finished screen goes away while the code countdown still runs: no tick may follow
            assertTrue(activity.isFinishing());
            // Destroys the screen, then moves simulated time on by 2 seconds. Any countdown tick
            // still scheduled would then run against the destroyed activity, and an exception from
            // it would fail the test.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            post("test/setCompanyActive.do", "{\"compId\":1001,\"daysLeft\":0,\"active\":false}");
        }
    }

    /**
     * Idles only once, so the server's reply may still be pending when this returns. Callers
     * follow with waitFor.
     */
    private void login(String account, String password) {
        type(R.id.et_username, account);
        type(R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The first VipServiceExpiriedDialog among the activity's fragments, or null if none is added.
     */
    private VipServiceExpiriedDialog expiryDialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipServiceExpiriedDialog) {
                return (VipServiceExpiriedDialog) f;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each round idles the looper so posted replies are handled, checks the condition, then sleeps
     * 50 ms. A reply landing at 120 ms is seen on the fourth check, at about 150 ms. After 30
     * seconds of wall time it returns false instead of throwing, so callers assert on the result.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Posts a JSON body to the test server and returns the whole reply body as UTF-8 text. A
     * status of 400 or above makes getInputStream throw.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int n;
            // read returns -1 at the end of the stream. Because the buffer is never empty, it
            // cannot return 0 before then.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
