package com.baidu.student.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.common.account.LoginHelper;
import com.baidu.wenku.testing.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A route that needs login starts login for a visitor and opens its page only for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class RouterManagerLoginTest {
    private static final String ROUTE = "bdwkst://student/operation?type=1&is_need_login=true&url=https%3A%2F%2Fm.example.com%2Fa";
    private Activity activity;

    @Before
    public void setUp() {
        LoginHelper.activityRef = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginHelper.activityRef = null;
        RouterManager.getInstance().currentModel = null;
    }

    @Test
    public void needLoginRouteOpensOnlyForLoggedInUser() {
        assertTrue(RouterManager.getInstance().tryRoute(activity, ROUTE));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(activity, LoginHelper.activityRef.get());

        SignIn.enter(ShadowDialog.getLatestDialog(), "u1");
        assertTrue(RouterManager.getInstance().tryRoute(activity, ROUTE));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.example.com/a", opened.getDataString());
    }
}
