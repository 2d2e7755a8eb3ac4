/*
 * Drives LoginActivity and the screens it opens through Robolectric by clicking and typing as a
 * user would. A local TestServer answers the app's requests and offers test endpoints that read
 * sent codes, count ad clicks, move its clock and switch a company on or off. After each tap,
 * idle() drains the main looper so queued work has landed before the asserts. Replies that arrive
 * off the main thread are awaited with TestServer.awaitMain. State carries between tests through
 * the default shared preferences, the static AdRepository.adDismissed flag and the company switch,
 * so setUp and tearDown put the last two back.
 */
package com.vellevan.laikeyi.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.view.advertisement.AdRepository;
import com.vellevan.laikeyi.view.advertisement.bean.AdBean;
import com.vellevan.laikeyi.view.advertisement.view.SplashFragment;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.bean.IndustryBean;
import com.vellevan.laikeyi.view.login.view.ForgetPasswordActivity;
import com.vellevan.laikeyi.view.login.view.IdentifyCodeActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.login.view.ResetPasswordActivity;
import com.vellevan.laikeyi.view.login.view.VisitorLoginActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.dialog.ProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other jobs that begin on LoginActivity: first-run consent, the launch ad, visitor log-in,
 * forgotten password, the web pages; and the code expiry they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Before the app starts, so that its start-up config load reaches the server. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // Started again for every test. The static ad flag below is cleared because it would
        // otherwise carry the previous test's dismissal into this one.
        TestServer.start();
        // A new process: the launch ad has not been shown yet.
        AdRepository.adDismissed = false;
    }

    @After
    public void tearDown() {
        // Returns company 1001 to inactive after every test. A test that switches it on, such as
        // the reset test's final log-in, then cannot leave it active for the next one.
        TestServer.setCompanyActive(1001, false);
    }

    @Test
    public void firstRunAgreementIsAskedOnce() {
        // No agreement is written before this build, so the first-run dialog must appear. setup()
        // takes the activity through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains the main looper so the dialog fragment's transaction has committed before it is
        // searched for.
        idle();
        ProtocolDialog dialog = find(login, ProtocolDialog.class);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // Taps agree inside the dialog's own view. That tap must both store the flag and remove
        // the dialog fragment.
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        idle();
        // The key and its false default are the same ones agree() writes directly for the other
        // tests.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("isAgreeProtocol", false));
        assertNull(find(login, ProtocolDialog.class));

        // A second LoginActivity reads the flag that is now stored, so no dialog fragment may be
        // added.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertNull(find(next, ProtocolDialog.class));
    }

    @Test
    public void launchAdIsFetchedStoredShownSkippedAndTapped() {
        // Home's refresh fetches the pop-up ad and stores it with its image.
        TestServer.logIn(1001, "zhangwei", "zw123456");
        // Home's ad fetch needs the start-up config, so the test waits until this key has a
        // non-empty value.
        TestServer.awaitMain(() -> !ConfigHelper.getConfigValueByKey("app_image_url_prefix").isEmpty());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The ad arrives asynchronously after Home is set up, so the test polls until the
        // repository holds it.
        TestServer.awaitMain(() -> AdRepository.getCachedAd() != null);
        AdBean ad = AdRepository.getCachedAd();
        assertEquals("春季新品发布", ad.getInfo_title());
        // A non-empty byte array shows that the image itself was kept with the record, not only
        // its fields.
        assertTrue(ad.getImage() != null && ad.getImage().length > 0);
        // Agreement is stored so the following LoginActivity starts skip the first-run dialog.
        agree();

        // The next start shows it with its countdown; skipping hides it.
        AdRepository.adDismissed = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        SplashFragment splash = find(login, SplashFragment.class);
        assertNotNull(splash);
        TextView skip = splash.getView().findViewById(R.id.tv_skip);
        // The label carries a countdown in whole seconds. The pattern accepts any value from 3
        // down to 0 because ticks may already have run. The label text is passed as the failure
        // message.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[0-3]s"));
        skip.performClick();
        idle();
        // Skipping hides the fragment rather than removing it, so it is still found but reported
        // as hidden.
        assertTrue(splash.isHidden());

        // Tapping it opens its link in the app's web view (d_type 4).
        AdRepository.adDismissed = false;
        // A fresh activity after clearing the flag, so this start behaves like a new process again
        // and shows the splash.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        splash = find(login, SplashFragment.class);
        splash.getView().findViewById(R.id.iv_ads).performClick();
        idle();
        // The web screen's intent is read from the login activity, so the splash starts it through
        // its host activity.
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra must equal the cached ad's link, which ties the tap to the ad fetched
        // above.
        assertEquals(ad.getInfo_link_url(), web.getStringExtra(MyWebViewActivity.EXTRA_URL));
        assertTrue(splash.isHidden());
        // the tap is counted by the company server
        TestServer.awaitMain(() -> TestServer.post("test/adClicks.do", "{\"id\":501}").getIntValue("data") == 1);
    }

    @Test
    public void visitorLogInPicksAnExperienceCompany() {
        LoginActivity login = agreedLogin();
        // Robolectric only records the started intent, so it is handed to a newly built
        // VisitorLoginActivity.
        click(login, R.id.tv_visitor_login);
        VisitorLoginActivity visitor = Robolectric.buildActivity(VisitorLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView grid = visitor.findViewById(R.id.rv_industry);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        // The industry list loads from the server, and exactly two rows are expected.
        TestServer.awaitMain(() -> adapter.getData().size() == 2);
        IndustryBean light = (IndustryBean) adapter.getItem(0);
        assertEquals("照明行业", light.getIndustry());

        // The company is read from the first row rather than fixed, then switched on so that the
        // visitor log-in can reach Home.
        TestServer.setCompanyActive(Integer.parseInt(light.getCompany_id()), true);
        TestServer.tapRow(grid, 0);
        TestServer.awaitMain(() -> shadowOf(visitor).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        // The visitor flag and the user id stored in UserCache show that the log-in went the
        // visitor way.
        assertTrue(UserCache.getBoolean("visitor"));
        assertEquals("20101", UserCache.getUserId());
    }

    @Test
    public void forgottenPasswordIsResetInThreeSteps() {
        LoginActivity login = agreedLogin();
        click(login, R.id.tv_forget);
        ForgetPasswordActivity step1 = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Submitting with the field empty gives its toast at once, so no wait is needed.
        click(step1, R.id.tv_right);
        assertEquals("请输入注册手机或邮箱", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_register_code, "13800000002");
        click(step1, R.id.tv_right);
        // A valid account makes the screen start the code step once the server replies.
        TestServer.awaitMain(() -> shadowOf(step1).peekNextStartedActivity() != null);

        IdentifyCodeActivity step2 = Robolectric.buildActivity(IdentifyCodeActivity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        // Asks the server to send a code. The toast confirms the request succeeded.
        click(step2, R.id.tv_get);
        TestServer.awaitMain(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the server generated, through the test endpoint for the phone number.
        String code = lastCode("phone", "13800000002");
        // The wrong code is chosen so it always differs from the real one. If the real code is
        // 000000 it types 111111, and otherwise it types 000000.
        type(step2, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(step2, R.id.tv_right);
        TestServer.awaitMain(() -> "验证码有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // Retyping the real code on the same screen must then let the flow go on.
        type(step2, R.id.et_code, code);
        click(step2, R.id.tv_right);
        TestServer.awaitMain(() -> shadowOf(step2).peekNextStartedActivity() != null);

        ResetPasswordActivity step3 = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(step2).getNextStartedActivity()).setup().get();
        type(step3, R.id.et_pwd, "newpw2024");
        // The two passwords differ, and the mismatch is refused with a toast before anything is
        // sent.
        type(step3, R.id.et_repwd, "newpw2025");
        click(step3, R.id.tv_right);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(step3, R.id.et_repwd, "newpw2024");
        click(step3, R.id.tv_right);
        // After a successful reset, the third screen opens LoginActivity.
        TestServer.awaitMain(() -> shadowOf(step3).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(step3).getNextStartedActivity().getComponent().getClassName());

        // The old password fails now; the new one logs in.
        LoginActivity again = agreedLogin();
        // The old password must now fail, which shows the server really changed it.
        logIn(again, "lina", "ln123456");
        TestServer.awaitMain(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Switched on before the second try, so success leads to Home rather than to the expiry
        // path.
        TestServer.setCompanyActive(1001, true);
        logIn(again, "lina", "newpw2024");
        TestServer.awaitMain(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The id must be the one of the account whose password was just reset.
        assertEquals("20002", UserCache.getUserId());
    }

    @Test
    public void applyAgreementAndPrivacyOpenTheConfiguredPages() {
        LoginActivity login = agreedLogin();
        // Waits until the start-up config holds the page addresses before any link is tapped.
        TestServer.awaitMain(() -> !ConfigHelper.getConfigValueByKey("app_laikeyi_privacy_url").isEmpty());
        String h5 = "http://127.0.0.1:" + TestServer.port() + "/h5/3";

        click(login, R.id.tv_company_application);
        Intent apply = shadowOf(login).getNextStartedActivity();
        assertEquals(h5 + "/company/apply.html", apply.getStringExtra(MyWebViewActivity.EXTRA_URL));
        // Building the web activity from the intent checks that its WebView really loads that same
        // address.
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, apply).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals(h5 + "/company/apply.html", shadowOf(webView).getLastLoadedUrl());

        // click() idles the looper first, so the next tap is taken and its intent is the next one
        // queued.
        click(login, R.id.tv_user_protocol);
        assertEquals(h5 + "/agreement.html",
                shadowOf(login).getNextStartedActivity().getStringExtra(MyWebViewActivity.EXTRA_URL));
        click(login, R.id.tv_secret_protocol);
        assertEquals(h5 + "/privacy.html",
                shadowOf(login).getNextStartedActivity().getStringExtra(MyWebViewActivity.EXTRA_URL));
    }

    /** Forgotten password by e-mail: a code older than five minutes is refused (100044), which the e-mail step shows. */
    @Test
    public void expiredCodeIsRefused() {
        // Built directly with no intent and no agreement stored, so this flow does not pass
        // through LoginActivity.
        ForgetPasswordActivity step1 = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // An e-mail address takes the e-mail path, which lastCode below looks up with the email
        // key.
        type(step1, R.id.et_register_code, "lina@mhlight.example.com");
        click(step1, R.id.tv_right);
        TestServer.awaitMain(() -> shadowOf(step1).peekNextStartedActivity() != null);
        IdentifyCodeActivity step2 = Robolectric.buildActivity(IdentifyCodeActivity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        click(step2, R.id.tv_get);
        TestServer.awaitMain(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = lastCode("email", "lina@mhlight.example.com");
        // Moves the server clock by 301 seconds, one past five minutes, so the code is just over
        // its limit. A code of "0" is the endpoint's success reply.
        assertEquals("0", TestServer.post("test/advanceClock.do", "{\"seconds\":301}").getString("code"));
        type(step2, R.id.et_code, code);
        click(step2, R.id.tv_right);
        TestServer.awaitMain(() -> "验证码过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no further screen may have been started.
        assertFalse(shadowOf(step2).peekNextStartedActivity() != null);
    }

    /**
     * Stores agreement first so the first-run dialog stays away, then builds a LoginActivity and
     * settles it.
     */
    private static LoginActivity agreedLogin() {
        agree();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return login;
    }

    /** What tapping "agree" on the first-run dialog stores. */
    private static void agree() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAgreeProtocol", true).commit();
    }

    /**
     * Fills both fields and taps log-in. The server's reply comes later, so callers wait on a
     * toast or on a started activity.
     */
    private static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        idle();
    }

    /** A tap, then the main looper runs (Butter Knife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * key is the JSON field name (phone or email) and target is its value, spliced into the body
     * without escaping. A target must therefore hold no quote marks. The code is read from
     * data.code.
     */
    private static String lastCode(String key, String target) {
        JSONObject reply = TestServer.post("test/lastCode.do", "{\"" + key + "\":\"" + target + "\"}");
        return reply.getJSONObject("data").getString("code");
    }

    /**
     * Sets the text directly, with no key events, which is enough for the screens to read it on
     * the next tap.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first fragment of the requested type added to this manager, or null. Child
     * fragments of other fragments are not searched.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Runs the tasks due now on the main looper without moving its clock on, so delayed tasks such
     * as countdown ticks stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
