package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.swipe;
import static com.baidu.wenku.testing.Readers.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.bdreader.ui.BDReaderNoteRectButton;
import com.baidu.wenku.bdreader.ui.widget.BDReaderSelectFlowBar;
import com.baidu.wenku.readermodule.R;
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
        // the next page is drawn on the layout executor
        for (int i = 0; i < 1000 && text(1).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        String page1 = text(0);
        String page2 = text(1);
        assertTrue(page2, page2.length() > 0 && !page1.contains(page2));
    }

    /** A long press on a line selects it, its menu shows, and the menu's copy keeps the line on the clipboard. */
    @Test
    public void longPressSelectsTheLineAndCopiesIt() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        int x = decor.getWidth() / 2;
        int y = decor.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        View note = decor.findViewById(R.id.bdreader_reader_note);
        for (int i = 0; i < 100 && !note.isShown(); i++) {
            idle(20);
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        View bar = null;
        for (int i = 0; i < 1000 && bar == null; i++) {
            idle(20);
            Thread.sleep(10);
            bar = find(decor, BDReaderSelectFlowBar.class);
        }
        assertNotNull(bar);
        assertTrue(bar.isShown());
        // the marked line is the one under the finger (the page, laid out again as the selection shows, may
        // move it down by up to a line)
        View mark = find(decor, BDReaderNoteRectButton.class);
        int[] at = new int[2];
        mark.getLocationOnScreen(at);
        assertTrue(at[1] + " " + mark.getHeight(), at[1] - mark.getHeight() <= y && y < at[1] + mark.getHeight());
        bar.findViewById(R.id.select_bar_copy).performClick();
        idle(200);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String line = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(line, line.length() > 0 && text(0).contains(line));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
