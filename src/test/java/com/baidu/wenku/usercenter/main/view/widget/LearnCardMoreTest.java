package com.baidu.wenku.usercenter.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.baidu.student.R;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user tab's continue-learning card: its "More" brings the main screen that is open forward on
 * the learn tab (the screen is declared single-task, as its new-intent handling expects), so no
 * second main screen opens over it.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnCardMoreTest {

    @Test
    public void moreShowsTheLearnTabOfTheOpenMainScreen() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        HomeLearnCardEntity card = new HomeLearnCardEntity();
        card.mId = "book8";
        card.mFileType = 6;
        card.mTitle = "Workbook answers";
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(6, card);
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        try {
            MainFragmentActivity main = screen.get();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionUser).performClick();
            View more = null;
            for (int i = 0; i < 500 && (more == null || more.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                more = main.findViewById(R.id.constraint_learn_close);
            }
            assertEquals(View.VISIBLE, more.getVisibility());
            Application app = RuntimeEnvironment.getApplication();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drops the screens started before the tap
            }

            more.performClick();
            Intent opened = null;
            for (int i = 0; i < 500 && opened == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(opened);
            assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());
            // Android hands a single-task screen's intent to the one that is open
            ActivityInfo info = app.getPackageManager().getActivityInfo(opened.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
            screen.newIntent(opened);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WkBaseTab.positionLearn, main.viewPager.getCurrentItem());
        } finally {
            screen.pause().stop().destroy();
            server.stop();
        }
    }
}
