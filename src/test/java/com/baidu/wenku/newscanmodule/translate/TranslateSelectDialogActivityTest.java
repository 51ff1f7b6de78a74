package com.baidu.wenku.newscanmodule.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.TranslateFilePaths;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateImageCropActivity;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateSelectDialogActivity;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Route 121's capture screen: its controls show, a small album picture opens the crop page with the picture in it, and a crop as wide as the screen but taller is scaled into a usable picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateSelectDialogActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TranslateSelectDialogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateSelectDialogActivity.class).putExtra("title", "Translate");
        TranslateSelectDialogActivity activity = Robolectric.buildActivity(TranslateSelectDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        // the crop page's folder is made by the page itself, not left by another test
        FileUtils2.deleteRecursive(TranslateFilePaths.translateDir);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        FileUtils2.deleteRecursive(TranslateFilePaths.translateDir);
    }

    @Test
    public void controlsShowOverThePreview() {
        TranslateSelectDialogActivity activity = open();
        View preview = activity.findViewById(R.id.preview_view);
        View root = preview.getRootView();
        assertEquals(root.getWidth(), preview.getWidth());
        assertTrue(preview.getHeight() > root.getHeight() / 2);
        for (View control : new View[]{activity.backButton, activity.shutterButton, activity.albumButton}) {
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
            assertTrue(((TextView) control).getText().length() > 0);
        }
    }

    @Test
    public void smallAlbumPictureShowsInTheCropPage() throws Exception {
        File picture = tmp.newFile("page.png");
        ImageIO.write(new BufferedImage(280, 360, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TranslateSelectDialogActivity activity = open();
        activity.albumButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = null;
        for (int i = 0; i < 500 && crop == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(crop);
        TranslateImageCropActivity page = Robolectric.buildActivity(TranslateImageCropActivity.class, crop).setup().get();
        View cancel = page.findViewById(R.id.image_crop_btn_left);
        for (int i = 0; i < 500 && !cancel.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // the picture is in the crop view and Cancel is enabled
        assertTrue(cancel.isEnabled());
        assertNotNull(((ImageView) page.findViewById(R.id.crop_image_view)).getDrawable());
    }

    @Test
    public void cropAsWideAsTheScreenButTallerStaysUsableAfterFitting() {
        // a decoded picture is immutable, as the crop page's saved crop is
        Bitmap crop = Bitmap.createBitmap(720, 2000, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        Bitmap fitted = BitmapUtils.fitAndCrop(crop, 720, 1280);
        assertFalse(fitted.isRecycled());
        assertEquals(720, fitted.getWidth());
    }
}
