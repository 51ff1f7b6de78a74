package com.baidu.wenku.findanswer.hotnewanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.findanswer.main.fragment.presenter.AnswerToolsView;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The hot answers page lists the answers of its section from the service under the title it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class HotNewAnswerActivityTest {
    private LocalServer server;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            request = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":5,\"answers\":["
                    + "{\"answer_id\":\"a1\",\"title\":\"Maths 7\"},{\"answer_id\":\"a2\",\"title\":\"Physics 8\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sectionAnswersAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerToolsView.startHotNewAnswerActivity(host, "Hot answers", "university", "router");
        ActivityController<HotNewAnswerActivity> controller = Robolectric.buildActivity(HotNewAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        HotNewAnswerActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Hot answers", activity.titleView.getText().toString());
        // fewer than the total: the next page is asked for on scrolling
        assertEquals(1, activity.presenter.mPn);
        assertTrue(request, request.contains("study_stage=university") && request.contains("pn=0"));
        controller.destroy();
    }
}
