package com.baidu.wenku.findanswer.myanswer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;

/** The my-answers page, opened by the page navigator, lists the signed-in user's answers from the service; picked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class AllMyAnswerActivityTest {
    private LocalServer server;
    private volatile String request;
    private volatile String deleted;

    @Before
    public void setUp() throws Exception {
        // this test's own sign-in, through the sign-in dialog
        SignIn.as("u1");
        server = LocalServer.start(exchange -> {
            String asked = URLDecoder.decode(exchange.getRequestURI() + " " + LocalServer.body(exchange), "UTF-8");
            if (asked.contains("action=del")) {
                deleted = asked;
            } else {
                request = asked;
            }
            // once deleted, the user's list holds no answer
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":2,\"answers\":[" + (deleted != null ? ""
                    : "{\"answer_id\":\"a1\",\"title\":\"Maths 7\"},{\"answer_id\":\"a2\",\"title\":\"Physics 8\"}") + "]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUsersAnswersAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getPageNavigator().openAllMyAnswers(host);
        ActivityController<AllMyAnswerActivity> controller = Robolectric.buildActivity(AllMyAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AllMyAnswerActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.editButton.getVisibility());
        assertTrue(request, request.contains("pn=0") && request.contains("rn=18"));

        // the user picks all answers and deletes them: the service drops both, the list is left empty
        activity.editButton.performClick();
        activity.findViewById(R.id.all_my_answer_select_all).performClick();
        activity.selectDeleteButton.performClick();
        for (int i = 0; i < 500 && (deleted == null || activity.adapter.getItemCount() > 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(deleted), deleted != null && deleted.contains("answerId=a1,a2"));
        assertEquals(0, activity.adapter.getItemCount());
        controller.destroy();
    }
}
