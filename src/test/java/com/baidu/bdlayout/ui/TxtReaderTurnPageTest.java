package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.ui.BDReaderBodyView;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A txt read in the page-turn mode chosen in the settings menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderTurnPageTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** With left-right page turning chosen, the pager shows whole pages and a swipe turns to the next. */
    @Test
    public void pagesShowAndTurnSideways() throws Exception {
        // the setting menu stores the chosen mode under this preference; the book opens in it
        SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication()).commitBoolean("turnpage_type", true);
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        String page0 = text(0);
        assertTrue(page0, page0.startsWith("Chapter 1The river ran"));
        BDReaderBodyView body = Views.shown(decor, BDReaderBodyView.class);
        assertTrue("body " + body.getWidth(), body.getWidth() >= decor.getWidth());
        swipeLeft(activity);
        assertEquals(1, ReaderController2.mScreenIndex);
        // the layout executor draws the page it turned to
        for (int i = 0; i < 1000 && text(1).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        String page1 = text(1);
        assertTrue(page1, page1.length() > 0 && !page0.contains(page1));
    }

    private static void swipeLeft(BDBookActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int y = decor.getHeight() / 2;
        int from = decor.getWidth() * 4 / 5;
        int to = decor.getWidth() / 5;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, to, y, 0));
        idle(1000);
    }
}
