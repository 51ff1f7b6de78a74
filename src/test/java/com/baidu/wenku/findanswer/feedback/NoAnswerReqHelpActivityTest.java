package com.baidu.wenku.findanswer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.wenku.findanswer.feedback.ui.NoAnswerReqHelpActivity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A help request for an online class that has no answer: its versions load, the form is sent and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class NoAnswerReqHelpActivityTest {
    private LocalServer server;
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (asked) {
                asked.add(uri);
            }
            if (uri.contains("stbigque/feedback")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":[{\"id\":7,\"name\":\"2024\"},{\"id\":8,\"name\":\"2025\"}]}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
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
        waitUntil(() -> activity.versionConfigs.size() == 2);
        assertEquals("2025", activity.versionConfigs.get(1).name);
        synchronized (asked) {
            assertTrue(asked.toString(), asked.get(0).contains("type=2"));
        }

        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_school)).setText("No.1 School");
        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_major)).setText("Maths");
        ((EditText) activity.findViewById(com.baidu.wenku.findanswer.R.id.no_answer_request_help_grade)).setText("3");
        activity.nameInput.setText("Calculus");
        activity.onItemClick(activity.versionConfigs.get(1));
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        synchronized (asked) {
            String sent = asked.get(asked.size() - 1);
            assertTrue(sent, sent.contains("stbigque/feedback") && sent.contains("grade=3")
                    && sent.contains("onlineClassName=Calculus") && sent.contains("platName=8"));
        }
        controller.destroy();
    }
}
