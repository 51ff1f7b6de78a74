package com.baidu.wenku.findanswer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.findanswer.feedback.ui.NoAnswerReqHelpActivity;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** A help request for an online class that has no answer: its versions load, the form is sent and kept, the page closes. */
@RunWith(RobolectricTestRunner.class)
public class NoAnswerReqHelpActivityTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;
    private boolean agreePrivacy0;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        // the user agreed to the privacy terms at the start, so requests carry the device's ids
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        WKConfig.agreePrivacy = agreePrivacy0;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineClassRequestLoadsVersionsAndIsSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoAnswerReqHelpActivity.launch(host);
        ActivityController<NoAnswerReqHelpActivity> controller = Robolectric.buildActivity(NoAnswerReqHelpActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        NoAnswerReqHelpActivity activity = controller.get();

        ((RadioButton) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_type_onlineclass)).setChecked(true);
        // the online class versions (type 2) of the content server's records
        waitUntil(() -> activity.versionConfigs.size() == 2);
        assertEquals("2025", activity.versionConfigs.get(1).name);

        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_school)).setText("No.1 School");
        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_major)).setText("Maths");
        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_grade)).setText("3");
        activity.nameInput.setText("Calculus");
        activity.onItemClick(activity.versionConfigs.get(1));
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String kept = server.store.otherUsers("").toString();
        assertTrue(kept, kept.contains("\"grade\":\"3\"") && kept.contains("\"onlineClassName\":\"Calculus\"")
                && kept.contains("\"platName\":\"8\""));
        controller.destroy();
    }
}
