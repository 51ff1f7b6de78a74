package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bdlayout.layout.manager.LayoutManager;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The reader's menus of a txt opened from storage, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderMenuTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** A tap on the page's centre shows the top bar and the footer menu. */
    @Test
    public void tapOnCentreShowsTheMenus() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        assertTrue(!decor.findViewById(R.id.header_menu).isShown());
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        assertTrue(decor.findViewById(R.id.header_menu).isShown());
        assertTrue(decor.findViewById(R.id.footer_menu).isShown());
        // the footer's send entry shows its short word on one line
        TextView send = decor.findViewById(R.id.menu_footer_source_doc_send);
        assertTrue(send.isShown() && send.getWidth() > 0);
        assertEquals(activity.getString(R.string.reader_more_menu_send_source_doc), send.getText().toString());
        assertEquals(1, send.getLineCount());
    }

    /** A bookmark added from the more menu is kept: the menu then offers to delete it. */
    @Test
    public void bookmarkFromTheMoreMenuIsKept() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) Views.find(decor, "添加书签").getParent()).performClick();
        idle(800);
        // the bookmark is kept in the background
        Readers.drain();
        // the menus close and show again over the page
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        assertNotNull(Views.find(decor, "删除书签"));
    }

    /** The menus' progress bar dragged to its end turns to the last page and shows its text; half way, the middle. */
    @Test
    public void progressBarTurnsToTheEnd() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        Readers.showMenus(activity);
        SeekBar bar = decor.findViewById(R.id.sb_progress_vertical);
        assertTrue(bar.isShown());
        // the layout thread is busy until the pager has shown the bar's page, as on a loaded device
        CountDownLatch busy = new CountDownLatch(1);
        LayoutManager.mHandler.post(() -> {
            try {
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Readers.dragBar(activity, bar, 1f);
        busy.countDown();
        int last = ReaderController2.totalPageCount - 1;
        assertEquals(last, Readers.pageAt(decor, 0.5f));
        // the last page's text is drawn; half way, the middle chapter's
        String shown = Readers.shownText(decor, "line 40 ");
        assertTrue(shown, shown.contains("line 40 "));
        Readers.dragBar(activity, bar, 0.5f);
        shown = Readers.shownText(decor, "Chapter 21");
        assertTrue(shown, shown.contains("Chapter 21"));
    }
}
