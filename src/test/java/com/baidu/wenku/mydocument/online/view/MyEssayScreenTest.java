package com.baidu.wenku.mydocument.online.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.student.base.helper.RouterUtils;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The essay list that the router's common-doc route opens shows its title and tabs, and its pager fills the room below them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyEssayScreenTest {

    @Test
    public void essayListShowsTitleTabsAndPagerBelow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtils.routeCommonDoc(host);
        CommonDocActivity list = Robolectric.buildActivity(CommonDocActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = list.getWindow().getDecorView();
        assertNotNull(Views.find(root, "小论文"));
        assertNotNull(Views.find(root, "下载"));
        assertNotNull(Views.find(root, "收藏"));
        View tabs = list.findViewById(R.id.page_strip);
        View pager = list.findViewById(R.id.viewpager);
        assertTrue(tabs.getHeight() > 0);
        assertTrue(pager.getTop() >= tabs.getBottom());
        assertTrue(pager.getHeight() > root.getHeight() / 2);
    }
}
