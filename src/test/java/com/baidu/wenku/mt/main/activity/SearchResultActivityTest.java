package com.baidu.wenku.mt.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.SearchResultFragment;
import com.baidu.wenku.h5module.hades.view.widget.SearchResultDetailPicView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The search result page opened for a keyword loads the result web page for that keyword; a picture it hands over shows full screen with its buttons. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private LocalServer server;

    @After
    public void tearDown() {
        BusinessServiceHub.getInstance().wenkuRouter = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void resultPageLoadsKeywordResults() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0}}")).asService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchResultActivity.startSearchResultActivity(host, "calculus", "all", null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("content_search_result_fragment_tag");
        String url = shadowOf(results.hadesWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("st_search_result?") && url.contains("queryStr=calculus"));

        // a picture the results page hands over shows over the page with its back and download buttons
        results.setImgUrl(server.url() + "pic.png");
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultDetailPicView picture = Views.shown(activity.getWindow().getDecorView(), SearchResultDetailPicView.class);
        assertTrue(picture.getHeight() > 0);
        for (int id : new int[]{R.id.iv_search_result_pic_view_back, R.id.iv_search_result_pic_view_download}) {
            View button = picture.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
    }
}
