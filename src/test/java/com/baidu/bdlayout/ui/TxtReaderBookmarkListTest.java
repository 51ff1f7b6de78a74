package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.addBookmark;
import static com.baidu.wenku.testing.Readers.firstListedBookmark;
import static com.baidu.wenku.testing.Readers.frames;
import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.pageAt;
import static com.baidu.wenku.testing.Readers.swipe;
import static com.baidu.wenku.testing.Readers.text;
import static com.baidu.wenku.testing.Readers.toSecondPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.testing.Readers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The bookmark list of a txt opened from storage, as a user reaches it from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderBookmarkListTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** A bookmark set from the menu on the second page is listed in the bookmark list, and reopens that page when tapped on the first. */
    @Test
    public void listedBookmarkReopensItsPage() throws Exception {
        BDBookActivity activity = reader.openTxt("marks");
        View decor = activity.getWindow().getDecorView();
        toSecondPage(activity);
        // the page is drawn on the layout executor after its row shows
        for (int i = 0; i < 300 && text(1).isEmpty(); i++) {
            frames(decor, 40);
            Thread.sleep(20);
        }
        String page2 = text(1);
        addBookmark(activity);
        // the bookmark is kept in the background: the list shows what is kept
        String path = new File(activity.getFilesDir(), "marks.txt").getPath();
        for (int i = 0; i < 300 && BookMarkDao.getInstance().getBookMarks(null, path).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        // back on the first page
        for (int i = 0; i < 8 && pageAt(decor, 0) != 0; i++) {
            swipe(activity, false);
        }
        assertEquals(0, pageAt(decor, 0));
        View mark = firstListedBookmark(activity);
        assertNotNull(mark);
        String listed = ((TextView) mark).getText().toString();
        assertTrue(listed + " / " + page2, listed.length() > 0 && page2.startsWith(listed.trim().substring(0, 20)));
        ((View) mark.getParent()).performClick();
        // the page shows from its start, at the top, drawn (its page is drawn on the layout executor after its row shows)
        for (int i = 0; i < 1000 && (pageAt(decor, 0.25f) != 1 || rowTop(decor, 0.25f) < 0
                || rowTop(decor, 0.25f) >= decor.getHeight() / 8 || !page2.equals(text(1))); i++) {
            frames(decor, 40);
            Thread.sleep(20);
        }
        assertEquals(1, pageAt(decor, 0.25f));
        int top = rowTop(decor, 0.25f);
        assertTrue(String.valueOf(top), top >= 0 && top < decor.getHeight() / 8);
        assertEquals(page2, text(1));
    }

    /** The top of that row, relative to the pager. */
    private static int rowTop(View view, float at) {
        if (view instanceof RecyclerViewPage && view.isShown()) {
            RecyclerViewPage pager = (RecyclerViewPage) view;
            View row = pager.findChildViewUnder(pager.getWidth() / 2f, pager.getHeight() * at);
            return row == null ? Integer.MIN_VALUE + 1 : row.getTop();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = rowTop(((ViewGroup) view).getChildAt(i), at);
            if (found != Integer.MIN_VALUE) {
                return found;
            }
        }
        return Integer.MIN_VALUE;
    }
}
