package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.swipe;
import static com.baidu.wenku.testing.Readers.text;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A txt imported from storage, read on in the reader as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderJobsTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** Scrolling on past the first page (unfolded by the footer's read-more where folded) brings the next page. */
    @Test
    public void nextPageFollowsTheFirst() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        View more = null;
        for (int i = 0; i < 6 && more == null; i++) {
            swipe(activity, true);
            more = Views.shown(decor, com.baidu.wenku.readermodule.R.id.bdreader_footer_expand);
        }
        // only a folded first page (intercept mode) ends on the read-more
        if (more != null) {
            more.performClick();
            idle(800);
        }
        for (int i = 0; i < 3; i++) {
            swipe(activity, true);
        }
        String page1 = text(0);
        String page2 = text(1);
        assertTrue(page2, page2.length() > 0 && !page1.contains(page2));
    }
}
