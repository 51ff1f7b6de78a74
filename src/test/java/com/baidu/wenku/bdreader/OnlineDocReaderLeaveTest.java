package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import contentserver.ContentServer;

/** A signed-in user leaves an online document with the back key: the reader closes, and the document is in the reading history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderLeaveTest {
    private final String retypeUrl0 = ApiUrls2.downloadRetypeUrl;
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;
    private File userFile;

    @Before
    public void setUp() throws Exception {
        // what a reader opened before leaves behind: its book as the open one, its loader, menus and page views
        ReaderController2.bookStatus = null;
        ReaderController2.mWkBook = null;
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
        if (controller != null && !controller.get().isDestroyed()) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        for (int i = 0; i < 20; i++) {
            idle(40);
            Thread.sleep(60);
        }
        server.stop();
        if (userFile != null) {
            userFile.delete();
        }
        ApiUrls2.downloadRetypeUrl = retypeUrl0;
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
        ApiUrls.Urls.SERVER = server0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    @Test
    public void backClosesTheReaderAndTheReadIsInTheHistory() throws Exception {
        SignIn.as("reader");
        String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
        userFile = new File("../stubs/contentserver/data/users/bduss-" + bduss + ".json");
        BDBookActivity activity = open("doc002");

        // the first back shows the menus, the second leaves
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(800);
            assertTrue(i == 1 || !activity.isFinishing());
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        String history = "";
        for (int i = 0; i < 100 && !history.contains("doc002"); i++) {
            idle(40);
            Thread.sleep(40);
            history = readHistory(bduss);
        }
        assertTrue(history, history.contains("\"doc002\""));
    }

    /** The reading history the server keeps for the signed-in user. */
    private String readHistory(String bduss) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "user/interface/jiaoyusession?action=get&pn=0&rn=30").openConnection();
        connection.setRequestProperty("Cookie", "BDUSS=" + bduss);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
        controller.windowFocusChanged(true);
        for (int i = 0; i < 300 && !drawn(0); i++) {
            idle(40);
            Thread.sleep(20);
        }
        idle(500);
        return controller.get();
    }

    private static boolean drawn(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        return struct != null && !struct.getMetaDataList().isEmpty();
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

    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
