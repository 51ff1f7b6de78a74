package com.baidu.questionquery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.questionquery.view.widget.QueryLimitShareDialog;
import com.baidu.questionquery.view.widget.QueryLimitVIPDialog;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A retry after a failed photo search counts against the daily quota: share dialog first, then the VIP dialog. */
@RunWith(RobolectricTestRunner.class)
public class QueryLimitTest {
    private LocalServer server;
    private File picture;
    private Context context;
    private int free0;
    private int add0;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        free0 = WKConfig.mShareFreeCount;
        add0 = WKConfig.mShareScAddCount;
        WKConfig.mShareFreeCount = 3;
        WKConfig.mShareScAddCount = 2;
        picture = File.createTempFile("crop", ".jpg");
        // an answer without imageInfo: the search fails and the error view is shown
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
    }

    @After
    public void tearDown() throws Exception {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        picture.delete();
        WKConfig.mShareFreeCount = free0;
        WKConfig.mShareScAddCount = add0;
    }

    private QueryResultActivity failedSearch() throws Exception {
        Intent intent = new Intent(context, QueryResultActivity.class).putExtra("image_path", picture.getPath());
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        View error = activity.findViewById(com.baidu.questionquery.R.id.query_result_error_view);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        return activity;
    }

    @Test
    public void retryPassesThenShareThenVipDialog() throws Exception {
        SharedPreferenceCache prefs = SharedPreferenceCache.getInstance(context);
        prefs.putLong("query_pre_time", System.currentTimeMillis());
        prefs.putInt("query_count", 2);
        QueryResultActivity activity = failedSearch();
        View error = activity.findViewById(com.baidu.questionquery.R.id.query_result_error_view);

        // under the free count: the retry runs and is counted
        error.performClick();
        assertEquals(3, prefs.getInt("query_count", 0));

        // free count used up, not shared: the share dialog
        error.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueryLimitShareDialog);
        assertEquals(3, prefs.getInt("query_count", 0));

        // shared, extra used up, not logged in: the VIP dialog
        prefs.putBoolean("share_flag", true);
        prefs.putInt("query_count", 5);
        error.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueryLimitVIPDialog);
        assertEquals(5, prefs.getInt("query_count", 0));
    }
}
