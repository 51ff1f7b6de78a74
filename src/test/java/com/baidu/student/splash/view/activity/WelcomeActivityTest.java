package com.baidu.student.splash.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.student.R;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

/** Each start of the app, the first (guide path) and a later one (ad path), opens the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void eachStartOpensTheMainScreenOnce() throws Exception {
        ContentServer server = Readers.serveSample(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            assertEquals(1, mainScreensStarted(app));

            // the main screen marks the guide as seen: the next start takes the ad path
            SharedPreferenceCache.getInstance(app).putBoolean("show_guide_activity", false);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            assertEquals(1, mainScreensStarted(app));
        } finally {
            Readers.stopServing(server);
        }
    }

    private static int mainScreensStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        int count = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainFragmentActivity.class.getName().equals(started.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }
}
