package com.baidu.wenku.h5module.view.activity.homerecommend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRecommendTabsTest {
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

    /** The home tab's "See more" page names each of the service's tabs on its tab strip. */
    @Test
    public void tabStripShowsTheTabNames() throws Exception {
        H5Navigator.openHomeRecommend(RuntimeEnvironment.getApplication(), "推荐资料", "", "热门");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(HomeRecommendHadesH5Activity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TextView tab = null;
        for (int i = 0; i < 500 && tab == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            tab = Views.find(root, "Textbooks");
        }
        assertNotNull(tab);
        assertTrue(tab.getWidth() > 0);
        assertNotNull(Views.find(root, "热门"));
        assertNotNull(Views.find(root, "Courses"));
    }
}
