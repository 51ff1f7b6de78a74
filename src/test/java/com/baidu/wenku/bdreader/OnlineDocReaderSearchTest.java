package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertEquals;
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

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.contentsearch.dialog.ContentSearchDialog;
import com.baidu.wenku.bdreader.menu.ContentSearchPopView;
import com.baidu.wenku.h5module.presenter.H5CommandHandler;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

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

/**
 * A document opened from the search result page with the searched words: the reader searches them and its menus
 * show the word-search pill, whose tap lists the hits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderSearchTest {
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

    @Test
    public void searchedWordIsFoundInTheDocument() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        H5RequestCommand command = new H5RequestCommand();
        command.wkId = "doc001";
        command.data = "{\"retrievalContent\":[\"green\"]}";
        // as the search result page's open command opens a document with the searched words
        new H5CommandHandler().openWenkuBook(list, command, "112", true);
        Intent first = nextStarted(list);
        assertNotNull(first);
        controller = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        Intent second = nextStarted(list);
        assertNotNull(second);
        controller.newIntent(second);
        controller.windowFocusChanged(true);
        // the reader searches the words once the document is laid out
        for (int i = 0; i < 400 && ContentSearchManager.getInstance().getSearchResultList().isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        // the search turns the reader to the first hit's page, the second
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 400 && pageAt(decor) != 1; i++) {
            idle(40);
            Thread.sleep(20);
        }
        assertEquals(1, pageAt(decor));
        assertTrue(text(0), text(0).startsWith("A plant cell has a wall"));
        assertTrue(text(1), text(1).contains("green pigment"));
        // a tap on the page's centre shows the menus, with the word-search pill: the word and its count of hits
        tap(controller.get(), decor.getWidth() / 2, decor.getHeight() / 2);
        ContentSearchPopView pop = (ContentSearchPopView) decor.findViewById(R.id.word_search_view);
        assertTrue(pop.isShown());
        assertEquals("green ...", pop.mSearchWordTv.getText().toString());
        assertEquals("1", pop.mSearchWordNumTv.getText().toString());
        // a tap on the pill lists the hit with the text around it
        pop.mAnimationView.performClick();
        idle(500);
        ContentSearchDialog dialog = ReaderMenuManager.businessRootView.bdReaderMenu.mContentSearchDialog;
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.searchView.mResultView;
        String listed = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            listed += texts(rows.getChildAt(i)) + "|";
        }
        assertTrue(listed, listed.contains("hold the green pigment"));
    }

    /** The page (counted from 0) whose row the pager shows at the screen's top. */
    private static int pageAt(View view) {
        if (view instanceof RecyclerViewPage && view.isShown()) {
            RecyclerViewPage pager = (RecyclerViewPage) view;
            View row = pager.findChildViewUnder(pager.getWidth() / 2f, 1);
            return row == null ? -1 : pager.getChildAdapterPosition(row) - 1;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = pageAt(((ViewGroup) view).getChildAt(i));
            if (found != -2) {
                return found;
            }
        }
        return -2;
    }

    private static void tap(Activity activity, int x, int y) throws Exception {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap follows
        idle(800);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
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
