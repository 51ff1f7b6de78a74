package com.baidu.student.learn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.student.learn.view.LearnTabListFragment;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;

/** The learn tab's empty history page at phone size: each hot search word shows its badge beside it, in its own column. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnHotWordBadgeTest {
    private ContentServer server;
    private String server0;

    @Before
    public void setUp() throws Exception {
        server0 = ApiUrls.Urls.SERVER;
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void hotBadgeSitsBesideItsWord() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnTabListFragment page = new LearnTabListFragment();
        Bundle args = new Bundle();
        args.putInt("outTabPos", 0);
        args.putInt("tabPos", 0);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView word = null;
        for (int i = 0; i < 300 && word == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            word = Views.find(activity.getWindow().getDecorView(), "plant cells");
        }
        assertNotNull("the hot words are not shown", word);
        ViewGroup row = (ViewGroup) word.getParent();
        TextView badge = Views.find(row, "hot");
        assertNotNull(badge);
        Rect wordBox = new Rect();
        Rect badgeBox = new Rect();
        Rect rowBox = new Rect();
        word.getGlobalVisibleRect(wordBox);
        row.getGlobalVisibleRect(rowBox);
        assertTrue("badge not drawn", badge.getGlobalVisibleRect(badgeBox));
        assertTrue("badge " + badgeBox + " beside word " + wordBox + " in row " + rowBox,
                badgeBox.left >= wordBox.right && rowBox.contains(badgeBox));
    }
}
