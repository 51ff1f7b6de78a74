package com.baidu.questionquery.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.wenku.newscanmodule.camera.CameraActivity;
import com.baidu.wenku.newscanmodule.camera.ClipActivity;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

/** A photo of a question that the content server's sample holds, picked from the album and cropped on the crop screen, is answered: the result page searches its question, whose answer page holds the answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoQuestionAnsweredTest {
    private static final String QUESTION = "Which gas do green plants give off in photosynthesis?";
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String tanbiHost0 = ApiUrls.Urls.tanbiHost;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls.Urls.tanbiHost = server.url().substring(0, server.url().length() - 1);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls.Urls.tanbiHost = tanbiHost0;
    }

    @Test
    public void heldPhotoShowsItsQuestionAndAnswers() throws Exception {
        // a photo of the question's picture at twice its size, of which the crop screen's frame takes a strip
        BufferedImage held = ImageIO.read(new File("../stubs/contentserver/data/files/questions/q001.png"));
        BufferedImage large = new BufferedImage(held.getWidth() * 2, held.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        large.createGraphics().drawImage(held, 0, 0, large.getWidth(), large.getHeight(), null);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(large, "png", photo);
        QueryResultActivity result = searchPhoto(photo);

        String url = loadedUrl(result);
        assertTrue(url, url.contains("queryStr=" + URLEncoder.encode(QUESTION, "UTF-8")));
        assertFalse(result.findViewById(com.baidu.questionquery.R.id.query_result_error_view).isShown());
        String html = read(url);
        assertTrue(html, html.contains(QUESTION) && html.contains("<li>Oxygen.</li>"));
    }

    @Test
    public void photoNotHeldFindsNoQuestion() throws Exception {
        // the question's picture upside down: its colours and shapes, but not the question
        BufferedImage held = ImageIO.read(new File("../stubs/contentserver/data/files/questions/q001.png"));
        BufferedImage turned = new BufferedImage(held.getWidth(), held.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < held.getHeight(); y++) {
            for (int x = 0; x < held.getWidth(); x++) {
                turned.setRGB(x, held.getHeight() - 1 - y, held.getRGB(x, y));
            }
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.png");
        ImageIO.write(turned, "png", photo);
        QueryResultActivity result = searchPhoto(photo);

        String url = loadedUrl(result);
        assertTrue(url, url.contains("queryStr=&"));
        assertTrue(read(url).contains("No answer found"));
    }

    /** Picks the photo from the album on the camera page, confirms the crop screen and opens the result page it starts. */
    private QueryResultActivity searchPhoto(File photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(com.baidu.wenku.newscanmodule.R.id.iv_camera_photos).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, Readers.nextStarted(camera)).setup().get();
        for (int i = 0; i < 100 && clip.scaledBitmap == null; i++) {
            Readers.idle(40);
        }
        clip.findViewById(com.baidu.wenku.newscanmodule.R.id.iv_camera_clip_over).performClick();
        Intent started = Readers.nextStarted(clip);
        return Robolectric.buildActivity(QueryResultActivity.class, started).setup().get();
    }

    /** The address that the result page's web view loads, once it has one. */
    private static String loadedUrl(QueryResultActivity result) throws InterruptedException {
        WebView page = null;
        for (int i = 0; i < 200 && (page == null || shadowOf(page).getLastLoadedUrl() == null); i++) {
            Readers.idle(40);
            page = Views.shown(result.getWindow().getDecorView(), WebView.class);
        }
        return shadowOf(page).getLastLoadedUrl();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
