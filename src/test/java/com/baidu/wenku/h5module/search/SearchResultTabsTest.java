package com.baidu.wenku.h5module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.h5module.presenter.H5Navigator;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/** The search result page shows the tabs the server gives (records of the sample's tabs scene) and a tap on one searches in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchResultTabsTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void tabsShowTheirNamesAndATapSearchesInTheTab() throws Exception {
        H5Navigator.openOnlineWithKeyword(RuntimeEnvironment.getApplication(), "water");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OnlineH5Activity page = Robolectric.buildActivity(OnlineH5Activity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        TextView answers = null;
        for (int i = 0; i < 500 && answers == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            answers = Views.find(root, "Answers");
        }
        assertNotNull(answers);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (String name : new String[]{"All", "VIP free", "Answers"}) {
            TextView title = Views.find(root, name);
            assertTrue(name, title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        }
        // the selected tab's bar shows under its name
        View allBar = tab(Views.find(root, "All")).findViewById(com.baidu.student.R.id.horizontal_bar_channel_split);
        assertTrue(allBar.isShown() && allBar.getWidth() > 0 && allBar.getHeight() > 0);

        tab(answers).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("query=water") && url.contains("od=8"));
        View answersBar = tab(answers).findViewById(com.baidu.student.R.id.horizontal_bar_channel_split);
        assertEquals(View.VISIBLE, answersBar.getVisibility());
        assertEquals(View.INVISIBLE, allBar.getVisibility());
    }

    private static View tab(View title) {
        View view = title;
        while (!(view instanceof HorizontalTabItemView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
