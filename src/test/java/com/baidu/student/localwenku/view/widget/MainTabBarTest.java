package com.baidu.student.localwenku.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.student.R;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tab bar: a tap on a tab shows that tab's page and marks only that tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabBarTest {

    @Test
    public void tappingTabsSwitchesPages() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        try {
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View tabs = main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs);
            View mainTab = tabs.findViewWithTag(WkBaseTab.positionMain);
            View userTab = tabs.findViewWithTag(WkBaseTab.positionUser);
            View learnTab = tabs.findViewWithTag(WkBaseTab.positionLearn);
            assertEquals(0, main.viewPager.getCurrentItem());

            userTab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WkBaseTab.positionUser, main.viewPager.getCurrentItem());
            assertTrue(userTab.isSelected());
            assertFalse(mainTab.isSelected());
            assertEquals("YoungUserCenterFragment", ((FragmentPagerAdapter) main.viewPager.getAdapter())
                    .getItem(main.viewPager.getCurrentItem()).getClass().getSimpleName());

            learnTab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WkBaseTab.positionLearn, main.viewPager.getCurrentItem());
            assertTrue(learnTab.isSelected());
            assertFalse(userTab.isSelected());
        } finally {
            server.stop();
        }
    }
}
