package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** An online document of the content server, read in the reader as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderJobsTest {
    private final String retypeUrl0 = ApiUrls2.downloadRetypeUrl;
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() throws Exception {
        // a reader left open before leaves its menu and page views behind, its loader and read control, and
        // its book as the open one (a new open would close this screen as the old book's)
        com.baidu.bdlayout.ui.reader.ReaderController2.bookStatus = null;
        com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook = null;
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
        // the user leaves the reader
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            idle(300);
        }
        server.stop();
        ApiUrls2.downloadRetypeUrl = retypeUrl0;
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /** The first screen shows the document's first page. */
    @Test
    public void firstPageShowsTheFirstFile() throws Exception {
        open("doc001");
        // the first file's page, not the page after it
        assertTrue(text(0), text(0).startsWith("A plant cell has a wall"));
    }

    /** A bookmark added from the more menu is kept: the menu then offers to delete it. */
    @Test
    public void bookmarkFromTheMoreMenuIsKept() throws Exception {
        BDBookActivity activity = open("doc001");
        View decor = activity.getWindow().getDecorView();
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        for (int i = 0; i < 50 && withText(decor, "添加书签") == null; i++) {
            idle(40);
            Thread.sleep(20);
        }
        ((View) withText(decor, "添加书签").getParent()).performClick();
        View kept = null;
        // the menus close and show again over the page (a busy machine keeps the mark in real time)
        for (int i = 0; i < 5 && kept == null; i++) {
            idle(800);
            Thread.sleep(200);
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
            decor.findViewById(R.id.bdreader_menu_header_more).performClick();
            idle(800);
            kept = withText(decor, "删除书签");
        }
        assertNotNull(kept);
    }

    private static void tap(BDBookActivity activity, int x, int y) throws Exception {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap follows
        idle(800);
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
