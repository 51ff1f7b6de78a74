package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.SignIn;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;

/** The content server's sold document, read as a user does: its free pages end on the pay row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaidDocPayRowTest {
    private final String retypeUrl0 = ApiUrls2.downloadRetypeUrl;
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() throws Exception {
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
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() throws Exception {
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
        ApiUrls.Urls.SERVER = server0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /**
     * After the two free pages the pay row shows; its buy button asks a signed-out user to sign in,
     * and a signed-in user's order goes to the pay stand-in, which leaves the document unpaid.
     */
    @Test
    public void freePagesEndOnThePayRow() throws Exception {
        BDBookActivity activity = open("doc201");
        View decor = activity.getWindow().getDecorView();
        View pay = null;
        for (int i = 0; i < 16 && pay == null; i++) {
            swipe(activity);
            // only a folded first page (intercept mode) ends on the read-more, which unfolds the pages after it
            View more = shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
            pay = shown(decor, R.id.bdreader_footer_pay);
        }
        assertNotNull(pay);
        Rect row = new Rect();
        assertTrue(pay.getGlobalVisibleRect(row) && row.height() > 0);
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        assertEquals(2, book.getTrialPageCount());
        assertEquals(5, book.mRealPageNum);
        assertEquals("", text(2));

        shown(decor, com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn).performClick();
        idle(800);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertNotNull(signIn);
        assertTrue(signIn.isShowing());
        SignIn.enter(signIn, "reader");
        idle(1500);
        // signed in, the order is made and handed to the pay stand-in, which answers unpaid
        shown(decor, com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn).performClick();
        for (int i = 0; i < 50; i++) {
            idle(40);
            Thread.sleep(20);
        }
        book = WenkuBookQueue.getInstance().getCurrentBook();
        assertFalse(book.mHasPaid);
        assertEquals(2, book.getTrialPageCount());
        assertNotNull(shown(decor, R.id.bdreader_footer_pay));
        assertEquals("", text(2));
    }

    private static void swipe(BDBookActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int x = decor.getWidth() / 2;
        int from = decor.getHeight() * 3 / 4;
        int to = decor.getHeight() / 4;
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

    private BDBookActivity open(String docId) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WenkuBook book = new WenkuBook();
        book.mWkId = docId;
        // as the home tab's recommendation list opens a document
        BusinessServiceHub.getInstance().getReaderBookService().openBook(list, book);
        Intent first = nextStarted(list);
        assertNotNull(first);
        controller = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        Intent second = nextStarted(list);
        assertNotNull(second);
        controller.newIntent(second);
        controller.windowFocusChanged(true);
        for (int i = 0; i < 300 && text(0).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        idle(500);
        return controller.get();
    }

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
