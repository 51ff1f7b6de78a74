package com.baidu.questionquery.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import contentserver.ContentServer;

/** A photo of a question that the content server's sample holds is answered: the result page searches its question, whose answer page holds the answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoQuestionAnsweredTest {
    private static final String QUESTION = "Which gas do green plants give off in photosynthesis?";
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String tanbiHost0 = ApiUrls.Urls.tanbiHost;
    private ContentServer server;

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls.Urls.tanbiHost = tanbiHost0;
    }

    @Test
    public void heldPhotoShowsItsQuestionAndAnswers() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls.Urls.tanbiHost = server.url().substring(0, server.url().length() - 1);
        // the cropped photo, as the crop screen hands it to the result page
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_dest.jpg");
        Files.copy(new File("../stubs/contentserver/data/files/questions/q001.png").toPath(), photo.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Activity crop = Robolectric.buildActivity(Activity.class).setup().get();
        QueryResultActivity.startQueryResultActivity(crop, photo.getPath(), photo.getPath(), false);
        Intent started = Readers.nextStarted(crop);
        QueryResultActivity result = Robolectric.buildActivity(QueryResultActivity.class, started).setup().get();

        WebView page = null;
        for (int i = 0; i < 200 && (page == null || shadowOf(page).getLastLoadedUrl() == null); i++) {
            Readers.idle(40);
            page = Views.shown(result.getWindow().getDecorView(), WebView.class);
        }
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("queryStr=" + URLEncoder.encode(QUESTION, "UTF-8")));
        assertFalse(result.findViewById(com.baidu.questionquery.R.id.query_result_error_view).isShown());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains(QUESTION) && html.contains("<li>Oxygen.</li>"));
    }
}
