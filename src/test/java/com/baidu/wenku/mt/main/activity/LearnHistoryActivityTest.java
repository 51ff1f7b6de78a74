package com.baidu.wenku.mt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The learn history page lists the records kept on the device, newest first, and deletes the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class LearnHistoryActivityTest {
    private LocalServer server;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void learn(int type, String id, String title) throws InterruptedException {
        HomeLearnCardEntity card = new HomeLearnCardEntity();
        card.mId = id;
        card.mFileType = type;
        card.mTitle = title;
        // kept on the device as a visit of this type (as the cards' taps keep it)
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLearnCard(type, card);
        Thread.sleep(5);
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void keptRecordsListedNewestFirstAndPickedOneDeleted() throws Exception {
        // the user has no word plans
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}")).asService();
        learn(2, "v1", "Algebra course");
        learn(6, "a1", "Physics answers");

        ActivityController<LearnHistoryActivity> controller = Robolectric.buildActivity(LearnHistoryActivity.class).setup();
        LearnHistoryActivity activity = controller.get();
        waitFor(() -> activity.historyAdapter.getItemCount() == 2);

        assertEquals(2, activity.historyAdapter.getItemCount());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.historyRecycler.getVisibility());
        // the rows are laid out from the item layouts
        assertTrue(shown(activity.historyRecycler, "Physics answers"));
        activity.historyAdapter.setCheckAll(true);
        HomeLearnCardEntity newest = activity.historyAdapter.getCheckedEntityList().get(0);
        HomeLearnCardEntity older = activity.historyAdapter.getCheckedEntityList().get(1);
        assertEquals("a1", newest.mId);
        // one day: only the first record opens a date section
        assertTrue(newest.showTime);
        assertEquals(false, older.showTime);

        activity.presenter.deleteLearnHistory(Collections.singletonList(newest));
        waitFor(() -> activity.historyAdapter.getItemCount() == 1);
        assertEquals(1, activity.historyAdapter.getItemCount());
        activity.historyAdapter.setCheckAll(true);
        assertEquals("v1", activity.historyAdapter.getCheckedEntityList().get(0).mId);
        controller.destroy();
    }
}
