package com.baidu.wenku.bdreader;

import static com.baidu.wenku.testing.Readers.addBookmark;
import static com.baidu.wenku.testing.Readers.firstListedBookmark;
import static com.baidu.wenku.testing.Readers.frames;
import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.listedBookmarkPages;
import static com.baidu.wenku.testing.Readers.pageAt;
import static com.baidu.wenku.testing.Readers.swipe;
import static com.baidu.wenku.testing.Readers.text;
import static com.baidu.wenku.testing.Readers.toSecondPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.testing.Readers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An online document of the content server, read on past its first page as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderReadOnTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(false);

    /** Scrolling on past the first page shows the second page file. */
    @Test
    public void nextPageShowsTheSecondFile() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        toSecondPage(activity);
        String page2 = "";
        for (int i = 0; i < 1000 && page2.isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
            page2 = text(1);
        }
        assertTrue(page2, page2.startsWith("Chloroplasts hold the green pigment"));
    }

    /** A bookmark added on the second page is listed in the side menu the more menu opens, its text the page's lines. */
    @Test
    public void bookmarkListShowsTheKeptBookmark() throws Exception {
        BDBookActivity activity = reader.openDoc("doc002");
        View decor = activity.getWindow().getDecorView();
        toSecondPage(activity);
        addBookmark(activity);
        View mark = firstListedBookmark(activity);
        assertNotNull(mark);
        assertTrue(((TextView) mark).getText().toString(),
                ((TextView) mark).getText().toString().startsWith("Solve 5x - 2 = 3x + 6.\nGather x"));
        Rect row = new Rect();
        assertTrue(((View) mark.getParent()).getGlobalVisibleRect(row) && row.height() > 0);
    }

    /**
     * A swipe at a time through a five-page document whose long title card leaves a page's top just above the screen's
     * after the third: after each swipe the menu offers to mark the page at the top until it is marked, and the marks
     * name each page to the last.
     */
    @Test
    public void bookmarksNameEachPageToTheLast() throws Exception {
        BDBookActivity activity = reader.openDoc("doc204");
        View decor = activity.getWindow().getDecorView();
        String marked = "";
        for (int i = 0; i < 8 && !marked.contains("第5页"); i++) {
            swipe(activity, true);
            frames(decor, 500);
            String page = "第" + (pageAt(decor, 0) + 1) + "页";
            if (!marked.contains(page)) {
                TextView add = Readers.offered(activity, "添加书签");
                assertNotNull(page + " after " + marked, add);
                ((View) add.getParent()).performClick();
                idle(800);
                marked += page;
            }
        }
        firstListedBookmark(activity);
        String pages = listedBookmarkPages(decor);
        for (int page = 1; page <= 5; page++) {
            assertTrue(pages, pages.contains("第" + page + "页"));
        }
    }

    /** A bookmark set on the second page, listed in the side menu, reopens that page when tapped on the first. */
    @Test
    public void tappedBookmarkShowsItsPage() throws Exception {
        BDBookActivity activity = reader.openDoc("doc002");
        View decor = activity.getWindow().getDecorView();
        toSecondPage(activity);
        addBookmark(activity);
        // back on the first page
        for (int i = 0; i < 8 && pageAtCentre(decor) != 0; i++) {
            swipe(activity, false);
        }
        assertEquals(0, pageAtCentre(decor));
        View mark = firstListedBookmark(activity);
        assertNotNull(mark);
        ((View) mark.getParent()).performClick();
        // its page is drawn on the layout executor after its row shows
        for (int i = 0; i < 300 && (pageAtCentre(decor) != 1 || !text(1).startsWith("Solve 5x - 2")); i++) {
            frames(decor, 40);
            Thread.sleep(20);
        }
        assertEquals(1, pageAtCentre(decor));
        assertTrue(text(1), text(1).startsWith("Solve 5x - 2"));
    }

    /** The page (counted from 0) whose row the pager shows across the screen's centre, below its title card. */
    private static int pageAtCentre(View view) {
        return pageAt(view, 0.5f);
    }
}
