package com.baidu.wenku.newscentermodule.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The news centre opened by a signed-out user shows, on its first tab, the prompt to sign in and its button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsCenterSignedOutTest {

    @Test
    public void signedOutPushTabShowsSignInPrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<NewsCenterTwoActivity> controller = Robolectric.buildActivity(NewsCenterTwoActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the first tab (pushes), the one shown
        View root = controller.get().fragments.get(0).getView();
        TextView prompt = Views.find(root, "Sign in to see your messages");
        TextView signIn = Views.find(root, "Log in");
        assertNotNull(prompt);
        assertNotNull(signIn);
        assertTrue(signIn.getWidth() > 0 && signIn.getHeight() > 0);
        controller.destroy();
    }
}
