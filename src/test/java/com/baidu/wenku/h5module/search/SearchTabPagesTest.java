package com.baidu.wenku.h5module.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextActivity;
import com.baidu.wenku.h5module.view.activity.OnlineH5Activity;
import com.baidu.wenku.h5module.view.widget.slidingtab.HorizontalTabItemView;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/**
 * The find-answer text search opens the search page on the typed words: its tabs' pages list what holds them in its
 * title, each on the app's route to it, or say that none was found.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabPagesTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String stSanHome0 = ApiUrls.Urls.stSanHomeUrl;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls.Urls.stSanHomeUrl = server.url() + "st-san-home/";
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls.Urls.stSanHomeUrl = stSanHome0;
    }

    @Test
    public void tabsListTheTitlesThatHoldTheWords() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindAnswerByTextActivity.launch(host, null);
        FindAnswerByTextActivity search = Robolectric.buildActivity(FindAnswerByTextActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) search.findViewById(R.id.find_answer_bytext_inputbox_edittext)).setText("grade 7");
        search.findViewById(R.id.find_answer_bytext_searchbt).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(search).getNextStartedActivity();
        OnlineH5Activity page = Robolectric.buildActivity(OnlineH5Activity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        TextView answers = null;
        for (int i = 0; i < 500 && answers == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            answers = Views.find(root, "Answers");
        }
        assertNotNull(answers);
        String documents = html(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(documents, documents.contains("No documents found for grade 7"));

        View tab = answers;
        while (!(tab instanceof HorizontalTabItemView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String found = html(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(found, found.contains("<a href=\"bdwkst://student/operation?type=175&amp;answerId=a001&amp;"
                + "content_type=0\">Maths grade 7 volume 1 exercise answers</a>"));
        assertTrue(found, !found.contains("Physics grade 8") && !found.contains("No answers found"));
    }

    private static String html(String url) throws Exception {
        assertTrue(url, url.startsWith(ApiUrls.Urls.stSanHomeUrl));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
