package com.baidu.questionquery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.h5module.hades.view.QueryImgResultFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo-search result screen shows the answer page for the text recognized in the picture. */
@RunWith(RobolectricTestRunner.class)
public class QueryResultActivityTest {
    private LocalServer server;
    private File picture;
    private volatile String answer = "{\"imageInfo\":{\"photoId\":\"p31\",\"query\":\"x+1=2\"}}";

    @Before
    public void setUp() throws Exception {
        picture = File.createTempFile("crop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, answer)).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        picture.delete();
    }

    @Test
    public void recognizedTextOpensItsAnswerPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class);
        intent.putExtra("image_path", picture.getPath());
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.pagerAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.pagerAdapter.getCount());
        QueryImgResultFragment page = (QueryImgResultFragment) activity.pagerAdapter.getItem(0);
        assertEquals("x+1=2", page.queryStr);
        assertEquals(picture.getPath(), page.searchId);
    }

    /** A reply that is no answer at all ends the search with the error view, not an endless wait. */
    @Test
    public void unreadableReplyShowsTheErrorView() throws Exception {
        answer = "busy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class);
        intent.putExtra("image_path", picture.getPath());
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        View error = activity.findViewById(com.baidu.questionquery.R.id.query_result_error_view);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
