package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.rememberword.activity.WordListActivity;
import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.adapter.OverViewAdapter;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A word book's word list, opened from the word books page: its words load from the service, and adding the plan opens the plan settings. */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {
    private LocalServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"hasMore\":0,\"list\":["
                    + "{\"id\":\"1\",\"word\":\"apple\",\"desc\":\"n. fruit\"},{\"id\":\"2\",\"word\":\"pear\",\"desc\":\"n. fruit\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the word list as a word book row's overview button does, and waits for its words. */
    private static ActivityController<WordListActivity> openWordList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // title, words, participants, plan id, not joined, can add
        BusinessServiceHub.getInstance().getReaderLauncher().startWordListWithParams(host, "CET-4", "300", "12", 5, 0, 1);
        ActivityController<WordListActivity> controller = Robolectric.buildActivity(WordListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        IRecyclerView list = controller.get().findViewById(R.id.rv_list_overview);
        for (int i = 0; i < 500 && list.getIAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void wordsLoadAndAddPlanOpensPlanSettings() throws Exception {
        ActivityController<WordListActivity> controller = openWordList();
        WordListActivity activity = controller.get();
        IRecyclerView list = activity.findViewById(R.id.rv_list_overview);
        assertTrue(query, query.contains("naapi/recitewd/wordlist") && query.contains("planId=5"));
        OverViewAdapter adapter = (OverViewAdapter) list.getIAdapter();
        assertEquals("pear", adapter.mDataList.get(1).word);

        activity.findViewById(R.id.btn_add_plan_wordlist).performClick();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordPlanSettingActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("5", plan.getStringExtra(WordPlanSettingActivity.PLAN_ID));
        assertEquals("300", plan.getStringExtra(WordPlanSettingActivity.TOTAL_WORD_CNT));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void theAddButtonStaysHiddenWhenTheListReloadsAfterThePlanIsAdded() throws Exception {
        ActivityController<WordListActivity> controller = openWordList();
        WordListActivity activity = controller.get();
        IRecyclerView list = activity.findViewById(R.id.rv_list_overview);
        View addPlan = activity.findViewById(R.id.btn_add_plan_wordlist);
        assertEquals(View.VISIBLE, addPlan.getVisibility());

        // the plan was added (from the plan settings): the list reloads and the add button goes
        final boolean[] reloaded = {false};
        list.getIAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        EventDispatcher.getInstance().sendEvent(new Event(145, null));
        for (int i = 0; i < 500 && !reloaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reloaded[0]);
        assertEquals(View.GONE, addPlan.getVisibility());
        controller.destroy();
    }
}
