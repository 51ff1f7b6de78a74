package com.baidu.student.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.student.main.databinding.FragmentMainTabBinding;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's search box: a tap opens the search page with the box as the shared element of
 * the scene transition (the box needs the transition name the transition hands on).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchBoxTest {

    @Test
    public void tappingTheSearchBoxOpensTheSearchPage() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment home = BusinessServiceHub.getInstance().getPageFragmentHost().createHomeFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            FragmentMainTabBinding binding = DataBindingUtil.findBinding(home.getView());

            binding.containerInputMainTab.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
