package com.baidu.student.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.student.main.databinding.FragmentMainTabBinding;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home tab at phone size: the recommendation tabs follow the head (search box, tools, hot
 * questions) with no blank band between them; the pinned bar that the small tool buttons cover
 * once the head is folded away lies under the head.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabsUnderHeadTest {

    @Test
    public void tabsFollowTheHead() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment home = BusinessServiceHub.getInstance().getPageFragmentHost().createHomeFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            FragmentMainTabBinding binding = DataBindingUtil.findBinding(home.getView());

            int[] head = new int[2];
            int[] tabs = new int[2];
            binding.headLayout.getLocationInWindow(head);
            binding.tabLayout.getLocationInWindow(tabs);
            assertTrue(binding.headLayout.getHeight() > 0);
            assertEquals(head[1] + binding.headLayout.getHeight(), tabs[1]);
        } finally {
            server.stop();
        }
    }
}
