package com.baidu.wenku.digitalfax.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A picture picked from the album for extraction goes on to the recognition screen, and the pass-through screen closes;
 * there the share saves what the frame shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageExtractionActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void albumPictureOpensRecognition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageExtractionActivity.class)
                .putExtra("action_camera", 2);
        ImageExtractionActivity activity = Robolectric.buildActivity(ImageExtractionActivity.class, intent).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = File.createTempFile("page", ".jpg");
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent process = null;
        for (int i = 0; i < 500 && process == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            process = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(process);
        assertEquals(DigitalFaxProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals(picture.getPath(), process.getStringExtra("image_url"));
        assertTrue(activity.isFinishing());

        // the share crops the frame, which holds the whole picture as it is placed
        BufferedImage shared = share(process);
        assertEquals(320, shared.getWidth());
        assertEquals(200, shared.getHeight());
        picture.delete();
    }

    @Test
    public void shareOfAPictureDecodedAtHalfSizeCropsIt() throws Exception {
        File picture = File.createTempFile("wide", ".jpg");
        ImageIO.write(new BufferedImage(8200, 1000, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent process = new Intent(RuntimeEnvironment.getApplication(), DigitalFaxProcessActivity.class)
                .putExtra("image_url", picture.getPath());
        // wider than 4096 px, so it was decoded at half size, and the share keeps the whole of that
        BufferedImage shared = share(process);
        assertEquals(4100, shared.getWidth());
        assertEquals(500, shared.getHeight());
        picture.delete();
    }

    /** Opens the recognition screen on the picture, taps share once the picture shows, and reads the saved file. */
    private static BufferedImage share(Intent process) throws Exception {
        DigitalFaxProcessActivity screen = Robolectric.buildActivity(DigitalFaxProcessActivity.class, process).setup().get();
        for (int i = 0; i < 500 && screen.cropImageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        new File(screen.outputPath).delete();
        screen.shareText.performClick();
        for (int i = 0; i < 500 && screen.loadingLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ImageIO.read(new File(screen.outputPath));
    }
}
