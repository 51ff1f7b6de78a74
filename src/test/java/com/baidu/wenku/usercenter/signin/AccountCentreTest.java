package com.baidu.wenku.usercenter.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.sapi2.activity.AccountCenterActivity;
import com.baidu.student.R;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * From the start (privacy consent accepted): a user signed in by name opens the account centre from
 * the settings, picks a picture for the avatar, crops it on the app's crop page and sees it as the
 * avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

    @Test
    public void avatarIsPickedCroppedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        for (int i = 0; i < 5 && !screen.getClass().getName().endsWith("MainFragmentActivity"); i++) {
            screen = launch(shadowOf(screen).getNextStartedActivity());
        }
        Activity main = screen;
        main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionUser).performClick();
        idle();
        main.findViewById(R.id.user_center_view_y).performClick();
        idle();
        SignIn.enter(ShadowDialog.getLatestDialog(), "小明");
        main.findViewById(R.id.user_setting_iv).performClick();
        idle();
        Activity setting = launch(shadowOf(main).getNextStartedActivity());
        setting.findViewById(R.id.account_layout).performClick();
        idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountCenterActivity.class.getName(), opened.getComponent().getClassName());
        Activity centre = launch(opened);
        assertNotNull(Views.find(centre.getWindow().getDecorView(), "小明"));
        Views.find(centre.getWindow().getDecorView(), "更换头像").performClick();
        idle();
        Intent pick = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(app.getCacheDir(), "face.png");
        Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(0xE0, 0x60, 0x20));
        try (FileOutputStream out = new FileOutputStream(png)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();

        Intent crop = shadowOf(centre).getNextStartedActivity();
        assertEquals(service.passport.activity.ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropPage = launch(crop);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        cropPage.findViewById(service.passport.R.id.image_corp_save).performClick();
        for (int i = 0; i < 50 && !cropPage.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(cropPage.isFinishing());
        shadowOf(centre).receiveResult(crop, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        idle();

        ImageView avatar = SignIn.first(centre.getWindow().getDecorView(), ImageView.class);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0xE0) < 8 && Math.abs(Color.blue(pixel) - 0x20) < 8);
    }

    private static void idle() {
        // past the screens' guard against quick repeated taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
