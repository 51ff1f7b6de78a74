package com.baidu.wenku.usercenter.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.signin.view.ShareToOpenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The share-to-open gift dialog shows its picture and close button; a tap on the picture opens the picture share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToOpenDialogTest {

    @Test
    public void pictureTapOpensShareSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        ShareToOpenDialog dialog = new ShareToOpenDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        View picture = dialog.findViewById(R.id.iv_share_to_open_bg);
        View close = dialog.findViewById(R.id.iv_close);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertTrue(close.isShown() && close.getWidth() > 0);

        picture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
    }
}
