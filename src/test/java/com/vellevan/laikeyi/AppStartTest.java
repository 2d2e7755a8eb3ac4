/*
 * Walks the app's first launch under Robolectric. It checks the application object, moves the
 * launcher guide to its last page and taps it, follows the resulting intent into the login screen,
 * and saves a picture of that screen. Native graphics mode draws real pixels, so the saved image
 * shows the actual layout.
 */
package com.vellevan.laikeyi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.base.WxtApplication;
import com.vellevan.laikeyi.view.home.view.GuideActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the application from the manifest, the launcher's guide pages, then the login screen.
 * Leaves a screenshot of the login screen in target/screenshots/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Starts the test server before any activity opens, so the app's requests have somewhere to
     * go.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void startsFromLauncherThroughGuideToLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WxtApplication);
        // The database session must already exist when the first screen opens.
        assertNotNull(MyApplication.getInstances().getDaoSession());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_image);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the fourth page without animation; idling the main looper then lets
        // the pager create its pages.
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View lastPage = null;
        // The last child found with a click listener is taken as the final page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                lastPage = pager.getChildAt(i);
            }
        }
        assertNotNull(lastPage);
        lastPage.performClick();

        // The tap must start the login screen and finish the guide.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Building the login activity from the started intent keeps any extras the guide passed
        // along.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The idle pass above lets the login screen finish its startup work before its fields are
        // checked.
        assertTrue(login.findViewById(R.id.et_username).isShown());
        assertTrue(login.findViewById(R.id.et_password).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        screenshot(login.getWindow().getDecorView(), "login.png");
    }

    /**
     * Draws an already laid-out view into a bitmap of its own size and writes it as a PNG under
     * target/screenshots, creating the folder if needed. A view with zero width or height cannot
     * be drawn this way.
     */
    static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
