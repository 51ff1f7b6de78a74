package com.baidu.wenku.mydocument.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The young user center's login result 54: a signed-in user gets the VIP center page. */
@RunWith(RobolectricTestRunner.class)
public class MyDocNavigatorTest {

    @Test
    public void signedInUserGetsTheVipCenter() {
        // this test's own sign-in, through the sign-in dialog
        SignIn.as("reader");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MyDocNavigator(null).openDocList(null, activity, 54);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonHadesH5Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("?vipPaySource=203"));
    }
}
