package com.baidu.wenku.findanswer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.wenku.findanswer.detail.view.activity.FindAsCatalogActivity;
import com.baidu.wenku.onlineclass.detail.view.OnlineClassCatalogActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Answer flows open the catalog pages through the page navigator that the Application registers. */
@RunWith(RobolectricTestRunner.class)
public class FindAnswerNavigatorTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void onlineClassAnswerOpensItsCatalog() {
        BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(activity, "ol42", 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineClassCatalogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ol42", started.getStringExtra("bookId"));
        assertEquals(3, started.getIntExtra("from", 0));
    }

    @Test
    public void answerTabOpensTheAnswerCatalog() {
        BusinessServiceHub.getInstance().getPageNavigator().showTab(activity, "a7", 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FindAsCatalogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a7", started.getStringExtra("bookId"));
    }
}
