package com.baidu.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start as Android runs it: the manifest's Application, then its launcher activity, which on
 * first run asks for the privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunConsentAcceptedOpensMainScreenWithTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(id(app, "tv_agree")).performClick();
        ShadowLooper.idleMainLooper();

        // Kept for the next start, which reads it in WKApplication.onBaseContextAttached.
        assertTrue(SharedPreferenceCache.getInstance(app).getBoolean("agree_privacy", false));
        for (int i = 0; i < 5 && !screen.getClass().getName().endsWith("MainFragmentActivity"); i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no screen started after " + screen.getClass().getName(), next);
            screen = launch(next);
        }
        assertEquals("com.baidu.student.main.view.activity.MainFragmentActivity", screen.getClass().getName());
        // the tab bar holds its tabs in its inner row
        ViewGroup tabs = screen.findViewById(id(app, "tab_indicator")).findViewById(id(app, "tabs"));
        assertTrue(tabs.isShown());
        assertTrue(tabs.getChildCount() > 1);
    }

    @Test
    public void consentRefusedTwiceClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog consent = ShadowDialog.getLatestDialog();

        // The first refusal shows the start tip, whose button asks again, now with 退出.
        consent.findViewById(id(app, "tv_disagree")).performClick();
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertFalse(welcome.isFinishing());
        tip.findViewById(id(app, "tv_get")).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(consent.isShowing());

        consent.findViewById(id(app, "tv_disagree")).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(welcome.isFinishing());
        assertFalse(SharedPreferenceCache.getInstance(app).getBoolean("agree_privacy", false));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
