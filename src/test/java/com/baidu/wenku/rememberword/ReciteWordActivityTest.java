package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Reciting a word plan fetches the day's words and opens on a new word with the counts shown. */
@RunWith(RobolectricTestRunner.class)
public class ReciteWordActivityTest {
    private LocalServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"groupId\":\"g1\","
                    + "\"newList\":[{\"id\":\"1\",\"word\":\"apple\"},{\"id\":\"2\",\"word\":\"pear\"}],\"reviewList\":[]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void planWordsLoadAndANewWordOpens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReciteWordActivity.start(host, "plan1", "myplan-recite");
        ActivityController<ReciteWordActivity> controller = Robolectric.buildActivity(ReciteWordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ReciteWordActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.currentWord == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(query, query.contains("studywordlist") && query.contains("myPlanId=myplan-recite"));
        assertTrue(activity.currentWord.word, Arrays.asList("apple", "pear").contains(activity.currentWord.word));
        assertEquals(activity.getString(R.string.word_number, 0, 2), activity.newNumberText.getText().toString());
        controller.destroy();
    }
}
