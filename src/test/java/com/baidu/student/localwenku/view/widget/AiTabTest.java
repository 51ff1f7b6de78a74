package com.baidu.student.localwenku.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.student.R;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.splash.view.activity.WelcomeActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import contentserver.ContentServer;

/** With the sample's launch config, a signed-in user's main screen shows the AI tab. */
@RunWith(RobolectricTestRunner.class)
public class AiTabTest {

    @Test
    public void sampleConfigShowsTheAiTab() throws Exception {
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        String server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = server.url();
        try {
            Application app = RuntimeEnvironment.getApplication();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("tv_agree", "id",
                    app.getPackageName())).performClick();
            Intent main = Readers.nextStarted(welcome);
            SignIn.as("dora");
            // the launch config is asked for at start; its answer comes back on the network's thread
            for (int i = 0; i < 500 && !WKConfig.getInstance().aigcTabEnabled; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // frames are drawn only as the clock passes them: the sample's hot questions scroll without end
            ShadowChoreographer.setPaused(true);
            MainFragmentActivity screen = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
            View aiTab = screen.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionAigc);
            assertTrue(aiTab.isShown());
            assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            ShadowChoreographer.setPaused(false);
            // the config outlives the test: the next test's app starts without it
            WKConfig.getInstance().aigcTabEnabled = false;
            ApiUrls.Urls.SERVER = server0;
            server.stop();
        }
    }
}
