package com.baidu.bdlayout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The bookmark list of a txt opened from storage, as a user reaches it from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderBookmarkListTest {

    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() {
        // a reader left open before leaves its menu and page views behind
        ReaderMenuManager.businessRootView = null;
        BookReaderManager.sRootView = null;
        PageViewManager.getInstance().bitmapCache.evictAll();
    }

    @After
    public void tearDown() throws Exception {
        // the user leaves the reader, whose background work ends before the next test
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        for (int i = 0; i < 20; i++) {
            idle(40);
            Thread.sleep(60);
        }
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /** A bookmark set from the menu on the second page is listed in the bookmark list, and reopens that page when tapped on the first. */
    @Test
    public void listedBookmarkReopensItsPage() throws Exception {
        BDBookActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        // the page read is the one seen at the top; where the first page is folded (intercept mode), the
        // footer's read-more unfolds the pages after it
        for (int i = 0; i < 14 && pageAt(decor, 0) != 1; i++) {
            swipe(activity, pageAt(decor, 0) < 1);
            View more = shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
        }
        assertEquals(1, pageAt(decor, 0));
        String page2 = text(1);
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "添加书签").getParent()).performClick();
        idle(800);
        // back on the first page
        for (int i = 0; i < 8 && pageAt(decor, 0) != 0; i++) {
            swipe(activity, false);
        }
        assertEquals(0, pageAt(decor, 0));
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "查看书签").getParent()).performClick();
        // the more menu slides down, then the side menu slides in over the frames drawn meanwhile
        frames(decor, 1500);
        decor.findViewById(R.id.bdreader_bookmarkselview).performClick();
        frames(decor, 200);
        View mark = shown(decor, R.id.bookmark_des_view);
        assertNotNull(mark);
        String listed = ((TextView) mark).getText().toString();
        assertTrue(listed + " / " + page2, listed.length() > 0 && page2.startsWith(listed.trim().substring(0, 20)));
        ((View) mark.getParent()).performClick();
        // the page shows from its start, at the top, drawn (its page is drawn on the layout executor after its row shows)
        for (int i = 0; i < 300 && (pageAt(decor, 0.25f) != 1 || rowTop(decor, 0.25f) < 0 || text(1).isEmpty()); i++) {
            frames(decor, 40);
            Thread.sleep(20);
        }
        assertEquals(1, pageAt(decor, 0.25f));
        int top = rowTop(decor, 0.25f);
        assertTrue(String.valueOf(top), top >= 0 && top < decor.getHeight() / 8);
        assertEquals(page2, text(1));
    }

    /** The page (counted from 0, below the title card) whose row the pager shows at the height's fraction. */
    private static int pageAt(View view, float at) {
        if (view instanceof RecyclerViewPage && view.isShown()) {
            RecyclerViewPage pager = (RecyclerViewPage) view;
            View row = pager.findChildViewUnder(pager.getWidth() / 2f, Math.max(1, pager.getHeight() * at));
            return row == null ? -1 : pager.getChildAdapterPosition(row) - 1;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = pageAt(((ViewGroup) view).getChildAt(i), at);
            if (found != -2) {
                return found;
            }
        }
        return -2;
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

    /** A tap on the page's centre shows the menus (a second one when the first hid them). */
    private static void showMenus(BDBookActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 2 && !decor.findViewById(R.id.bdreader_menu_header_more).isShown(); i++) {
            long down = SystemClock.uptimeMillis();
            int x = decor.getWidth() / 2;
            int y = decor.getHeight() / 2;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            // a single tap is confirmed once no second tap follows
            idle(800);
        }
    }

    /** Runs the main looper for the given time, drawing the screen as a device draws its frames. */
    private static void frames(View decor, int ms) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < ms / 20; i++) {
            idle(20);
            decor.draw(new Canvas(bitmap));
        }
    }

    private static void swipe(BDBookActivity activity, boolean up) throws Exception {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int x = decor.getWidth() / 2;
        int from = decor.getHeight() * (up ? 3 : 1) / 4;
        int to = decor.getHeight() * (up ? 1 : 3) / 4;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x, to, 0));
        idle(1000);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        StringBuilder text = new StringBuilder();
        for (int i = 0; struct != null && i < struct.getMetaDataList().size(); i++) {
            if (struct.getMetaDataList().get(i) instanceof WKTextStruct) {
                text.append(((WKTextStruct) struct.getMetaDataList().get(i)).getTextContent());
            }
        }
        return text.toString();
    }

    private BDBookActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getFilesDir(), "marks.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("Chapter ").append(i).append("\n");
            for (int j = 0; j < 6; j++) {
                text.append("The river ran past the mill and the miller counted his sacks, line ").append(i)
                        .append(" of the long evening by the water.\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        WenkuBook book = new WenkuBook();
        book.mPath = txt.getPath();
        book.mTitle = "marks";
        book.mWkId = "";
        book.mSize = (int) txt.length();
        BusinessServiceHub.getInstance().getReaderBookService().openBook(app, book);
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(started);
        controller = Robolectric.buildActivity(BDBookActivity.class, started).setup();
        // the window takes focus as it shows, before the text is paged
        controller.windowFocusChanged(true);
        // the menus are added on the first laid-out page
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 300 && (decor.findViewById(R.id.header_menu) == null || text(0).isEmpty()); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertNotNull(decor.findViewById(R.id.header_menu));
        idle(500);
        return controller.get();
    }

    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
