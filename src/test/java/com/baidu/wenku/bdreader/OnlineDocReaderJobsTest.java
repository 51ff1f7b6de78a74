package com.baidu.wenku.bdreader;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.tap;
import static com.baidu.wenku.testing.Readers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An online document of the content server, read in the reader as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderJobsTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(false);

    /** The first screen shows the document's first page. */
    @Test
    public void firstPageShowsTheFirstFile() throws Exception {
        reader.openDoc("doc001");
        // the first file's page, not the page after it
        assertTrue(text(0), text(0).startsWith("A plant cell has a wall"));
    }

    /**
     * A document whose screen takes the book while the layout executor is busy (an earlier reader's work) shows its
     * first page once the layout is made: the screen's first draw, due before that, leaves the layout to the open.
     */
    @Test
    public void firstPageShowsAfterABusyLayoutExecutor() throws Exception {
        reader.openDoc("doc001", () -> PageLayoutManager.postTask(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
        assertTrue(text(0), text(0).startsWith("A plant cell has a wall"));
    }

    /** The screen that took the book takes an open of it again (it is single top) as done: the page read stays. */
    @Test
    public void openAgainKeepsThePageRead() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        Readers.toSecondPage(activity);
        activity.onNewIntent(new Intent(activity.getIntent()));
        Readers.drain();
        idle(1000);
        assertEquals(1, ReaderController2.mScreenIndex);
    }

    /** A bookmark added from the more menu is kept: the menu then offers to delete it. */
    @Test
    public void bookmarkFromTheMoreMenuIsKept() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        View decor = activity.getWindow().getDecorView();
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        for (int i = 0; i < 500 && Views.find(decor, "添加书签") == null; i++) {
            idle(40);
            Thread.sleep(20);
        }
        ((View) Views.find(decor, "添加书签").getParent()).performClick();
        View kept = null;
        // the menus close and show again over the page (a busy machine keeps the mark in real time)
        for (int i = 0; i < 20 && kept == null; i++) {
            idle(800);
            Thread.sleep(200);
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
            decor.findViewById(R.id.bdreader_menu_header_more).performClick();
            idle(800);
            kept = Views.find(decor, "删除书签");
        }
        assertNotNull(kept);
    }
}
