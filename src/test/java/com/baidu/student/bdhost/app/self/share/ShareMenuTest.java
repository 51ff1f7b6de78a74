package com.baidu.student.bdhost.app.self.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The share menu shows its two share targets side by side, both inside the menu, above its cancel button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareMenuTest {

    @Test
    public void showsBothTargetsBesideEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.share(activity, new ShareContent(), null);
        shadowOf(Looper.getMainLooper()).idle();

        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView friends = Views.find(menu, "WeChat friends");
        TextView moments = Views.find(menu, "WeChat Moments");
        TextView cancel = Views.find(menu, "Cancel");
        int[] friendsAt = new int[2];
        int[] momentsAt = new int[2];
        int[] cancelAt = new int[2];
        friends.getLocationInWindow(friendsAt);
        moments.getLocationInWindow(momentsAt);
        cancel.getLocationInWindow(cancelAt);
        assertTrue(friends.getWidth() > 0 && momentsAt[0] >= friendsAt[0] + friends.getWidth());
        assertTrue(momentsAt[0] + moments.getWidth() <= menu.getWidth());
        assertTrue(cancelAt[1] >= momentsAt[1] + moments.getHeight());
    }
}
