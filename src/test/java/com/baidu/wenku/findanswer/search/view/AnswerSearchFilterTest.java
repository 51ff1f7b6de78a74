package com.baidu.wenku.findanswer.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/** A keyword search with the filters left at their defaults lists the answers that name it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnswerSearchFilterTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void keywordSearchListsMatchingAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindAnswerSearchActivity.class)
                .putExtra(FindAnswerSearchActivity.KEYWORD, "Maths");
        FindAnswerSearchActivity screen = Robolectric.buildActivity(FindAnswerSearchActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && screen.adapter.getItemCount() == 0 && !screen.emptyView.isShown(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(2, screen.adapter.getItemCount());
    }

    @Test
    public void versionTabOpensWhenTheServiceOffersNoVersions() throws Exception {
        // the filter list names subjects but no versions
        LocalServer service = LocalServer.start(exchange -> LocalServer.reply(exchange, "GET".equals(exchange.getRequestMethod())
                ? "{\"status\":{\"code\":0},\"data\":{\"class\":[{\"id\":\"math\",\"cname\":\"Maths\",\"level\":\"2\",\"sort\":\"1\",\"parent\":\"0\"}]}}"
                : "{\"status\":{\"code\":0},\"data\":{\"total\":0,\"answers\":[]}}")).asService();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindAnswerSearchActivity.class)
                    .putExtra(FindAnswerSearchActivity.KEYWORD, "Maths");
            FindAnswerSearchActivity screen = Robolectric.buildActivity(FindAnswerSearchActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

            screen.filterView.versionLayout.performClick();
            for (int i = 0; i < 100 && !screen.filterShowManager.isFilterShowing(); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertTrue(screen.filterShowManager.isFilterShowing());
        } finally {
            service.stop();
        }
    }
}
