package com.baidu.wenku.newscanmodule.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.questionquery.view.QueryResultActivity;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Confirming the clip of a small picture in question-search mode crops it and opens the search result with the cropped file. */
@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {
    private LocalServer server;
    private File picture;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        picture = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        picture.delete();
    }

    @Test
    public void confirmOpensQueryResultWithCrop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class)
                .putExtra(ClipActivity.KEY_IMG_PATH, picture.getPath())
                .putExtra(ClipActivity.KEY_ACTION_TYPE, 0);
        ClipActivity activity = Robolectric.buildActivity(ClipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_camera_clip_over).performClick();
        Intent result = null;
        for (int i = 0; i < 500 && (result == null || !activity.isFinishing()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            result = result != null ? result : shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(result);
        assertTrue(result.getComponent().getClassName().equals(QueryResultActivity.class.getName()));
        assertTrue(new File(result.getStringExtra("image_path")).exists());
        assertTrue(result.getStringExtra("source_path").endsWith("_source.jpg"));
        assertTrue(activity.isFinishing());
    }
}
