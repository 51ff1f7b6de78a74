package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;

/** An online document of the content server, read on past its first page as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderReadOnTest {
    private final String retypeUrl0 = ApiUrls2.downloadRetypeUrl;
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() throws Exception {
        // what a reader opened before leaves behind: its book as the open one, its loader, read control,
        // layout, menus and page views
        ReaderController2.bookStatus = null;
        ReaderController2.mWkBook = null;
        ReaderController2.totalPageCount = 0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
        ReaderMenuManager.businessRootView = null;
        BookReaderManager.sRootView = null;
        PageViewManager.getInstance().bitmapCache.evictAll();
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls2.downloadRetypeUrl = server.url() + "bgk/doc/downloadretype?";
        ApiUrls.Urls.allInfoUrl = server.url() + "bgk/multi/allinfo?";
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
        server.stop();
        ApiUrls2.downloadRetypeUrl = retypeUrl0;
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /** Scrolling on past the first page shows the second page file. */
    @Test
    public void nextPageShowsTheSecondFile() throws Exception {
        BDBookActivity activity = open("doc001");
        toSecondPage(activity);
        String page2 = "";
        for (int i = 0; i < 100 && page2.isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
            page2 = text(1);
        }
        assertTrue(page2, page2.startsWith("Chloroplasts hold the green pigment"));
    }

    /** A bookmark added on the second page is listed in the side menu the more menu opens. */
    @Test
    public void bookmarkListShowsTheKeptBookmark() throws Exception {
        BDBookActivity activity = open("doc002");
        View decor = activity.getWindow().getDecorView();
        toSecondPage(activity);
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "添加书签").getParent()).performClick();
        idle(800);
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "查看书签").getParent()).performClick();
        // the more menu slides down, then the side menu slides in over the frames drawn meanwhile
        frames(decor, 1500);
        // the list opens on the catalogue; its bookmark tab lists the bookmarks
        decor.findViewById(R.id.bdreader_bookmarkselview).performClick();
        frames(decor, 200);
        View mark = shown(decor, R.id.bookmark_des_view);
        assertNotNull(mark);
        assertTrue(((TextView) mark).getText().toString(),
                ((TextView) mark).getText().toString().startsWith("Solve 5x - 2"));
        Rect row = new Rect();
        assertTrue(((View) mark.getParent()).getGlobalVisibleRect(row) && row.height() > 0);
    }

    /** A bookmark set on the second page, listed in the side menu, reopens that page when tapped on the first. */
    @Test
    public void tappedBookmarkShowsItsPage() throws Exception {
        BDBookActivity activity = open("doc002");
        View decor = activity.getWindow().getDecorView();
        toSecondPage(activity);
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "添加书签").getParent()).performClick();
        idle(800);
        // back on the first page
        for (int i = 0; i < 8 && pageAtCentre(decor) != 0; i++) {
            swipe(activity, false);
        }
        assertEquals(0, pageAtCentre(decor));
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "查看书签").getParent()).performClick();
        frames(decor, 1500);
        decor.findViewById(R.id.bdreader_bookmarkselview).performClick();
        frames(decor, 200);
        View mark = shown(decor, R.id.bookmark_des_view);
        assertNotNull(mark);
        ((View) mark.getParent()).performClick();
        for (int i = 0; i < 100 && pageAtCentre(decor) != 1; i++) {
            frames(decor, 40);
            Thread.sleep(20);
        }
        assertEquals(1, pageAtCentre(decor));
        assertTrue(text(1), text(1).startsWith("Solve 5x - 2"));
    }

    /**
     * Swipes until the second page is the one read, seen at the top; where the first page is folded
     * (intercept mode), the footer's read-more unfolds the pages after it.
     */
    private static void toSecondPage(BDBookActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 12 && pageAt(decor, 0) != 1; i++) {
            swipe(activity, pageAt(decor, 0) < 1);
            View more = shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
        }
        assertEquals(1, pageAt(decor, 0));
    }

    /** The page (counted from 0) whose row the pager shows across the screen's centre, below its title card. */
    private static int pageAtCentre(View view) {
        return pageAt(view, 0.5f);
    }

    /** The page (counted from 0) whose row the pager shows at the height's fraction. */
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

    /** A tap on the page's centre shows the menus (a second one when the first hid them). */
    private static void showMenus(BDBookActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 2 && !decor.findViewById(R.id.bdreader_menu_header_more).isShown(); i++) {
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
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

    private static void swipeUp(BDBookActivity activity) throws Exception {
        swipe(activity, true);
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

    private static void tap(BDBookActivity activity, int x, int y) throws Exception {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap follows
        idle(800);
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

    private BDBookActivity open(String docId) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WenkuBook book = new WenkuBook();
        book.mWkId = docId;
        // as the home tab's recommendation list opens a document
        BusinessServiceHub.getInstance().getReaderBookService().openBook(list, book);
        Intent first = nextStarted(list);
        assertNotNull(first);
        controller = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        // once the info is in, the single-top screen takes the book
        Intent second = nextStarted(list);
        assertNotNull(second);
        controller.newIntent(second);
        // the window takes focus as it shows
        controller.windowFocusChanged(true);
        // the page files download and are laid out in the background
        for (int i = 0; i < 300 && text(0).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        idle(500);
        return controller.get();
    }

    /** Runs the main looper until a screen is started, from the list or the app. */
    private static Intent nextStarted(Activity list) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(list).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(list.getApplication()).getNextStartedActivity();
            }
            if (started == null) {
                Thread.sleep(10);
            }
        }
        return started;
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

    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
