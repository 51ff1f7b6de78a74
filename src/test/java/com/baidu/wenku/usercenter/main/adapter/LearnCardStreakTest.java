package com.baidu.wenku.usercenter.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.manage.LearnCardManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A document opened from a learn card of the user centre counts toward the learning streak. */
@RunWith(RobolectricTestRunner.class)
public class LearnCardStreakTest {
    private static final String TIMES = "key_continue_learn_times";
    private LocalServer server;
    private SharedPreferenceCache prefs;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        LearnCardManager.getInstance().continueLearnState = 0;
        prefs = SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication());
        prefs.putInt(TIMES, 0);
    }

    @After
    public void tearDown() {
        LearnCardManager.getInstance().continueLearnState = 0;
        server.stop();
    }

    @Test
    public void openedDocCardCountsTowardTheStreak() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLearnCardEntity card = new HomeLearnCardEntity();
        card.mFileType = HomeLearnCardEntity.TYPE_DOC;
        card.mId = "d1";
        card.mTitle = "doc";
        card.mViewCount = "3";
        card.mIsNew = 1;
        LearnCardYoungAdapter adapter = new LearnCardYoungAdapter(activity, Collections.singletonList(card));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        holder.itemView.performClick();
        for (int i = 0; i < 1000 && prefs.getInt(TIMES, 0) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, prefs.getInt(TIMES, 0));
    }
}
