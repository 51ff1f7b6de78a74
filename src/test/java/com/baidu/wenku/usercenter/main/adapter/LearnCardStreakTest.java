package com.baidu.wenku.usercenter.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.manage.LearnCardManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.usercenter.main.view.widget.MainLearnCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** The learn card shows as many cards as it was last given, whether that is more or fewer than before. */
    @Test
    public void refreshedCardsAreAllShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainLearnCardView view = new MainLearnCardView(activity);
        activity.setContentView(view);
        view.setData(cards(1));
        assertEquals(1, shownCards(view));
        view.setData(cards(3));
        assertEquals(3, shownCards(view));
        view.setData(cards(1));
        assertEquals(1, shownCards(view));
    }

    private static List<HomeLearnCardEntity> cards(int count) {
        List<HomeLearnCardEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HomeLearnCardEntity card = new HomeLearnCardEntity();
            card.mFileType = HomeLearnCardEntity.TYPE_DOC;
            card.mId = "d" + i;
            card.mTitle = "doc " + i;
            card.mViewCount = "3";
            list.add(card);
        }
        return list;
    }

    private static int shownCards(MainLearnCardView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return view.learnList.getChildCount();
    }
}
