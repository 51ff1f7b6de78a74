package com.baidu.bdlayout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.menu.BDReaderMenu;
import com.baidu.wenku.bdreader.ui.BDReaderBodyView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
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

/** A txt imported from storage opens in the reader, which lays its text out in pages and draws them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderPageTest {

    private ActivityController<BDBookActivity> controller;

    @After
    public void tearDown() {
        // the user leaves the reader
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    @Test
    public void txtOpensAndItsTextIsPaged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getFilesDir(), "story.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("Chapter ").append(i).append("\n");
            text.append("The river ran past the mill and the miller counted his sacks, line ").append(i).append(".\n");
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        WenkuBook book = new WenkuBook();
        book.mPath = txt.getPath();
        book.mTitle = "story";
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
        // the window takes focus as it shows, before the stand-in has paged the text
        controller.windowFocusChanged(true);
        // the book opens in the layout the screen makes, and the stand-in pages its text
        PageCharRange first = null;
        for (int i = 0; i < 300 && first == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            BookLayout layout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            if (layout instanceof LayoutManager && ((LayoutManager) layout).layoutCache != null) {
                first = ((LayoutManager) layout).layoutCache.getPage(0);
            }
        }
        assertNotNull(first);
        assertEquals(0, first.getStartFileIndex());
        assertEquals(0, first.getStartParagraphIndex());
        // the first page's lines reach the reader's page view (the next page comes once the folded first page
        // is unfolded: TxtReaderJobsTest)
        String page0 = "";
        for (int i = 0; i < 300 && page0.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            page0 = drawnText(0);
        }
        assertTrue(page0, page0.startsWith("Chapter 1The river ran"));
        // the page shows: the menus wait hidden for a tap, and the text stands out from the background on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = controller.get().getWindow().getDecorView();
        BDReaderBodyView body = find(decor, BDReaderBodyView.class);
        assertNotNull(body);
        assertTrue(body.isShown() && body.getHeight() > 0);
        assertTrue(find(decor, BDReaderMenu.class) == null || !find(decor, BDReaderMenu.class).isShown());
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        Rect shown = new Rect();
        assertTrue(body.getGlobalVisibleRect(shown));
        // the day theme sets dark text on a light page
        int inked = 0;
        for (int y = shown.top; y < shown.bottom; y += 2) {
            for (int x = shown.left; x < shown.right; x += 2) {
                if (Color.red(screen.getPixel(x, y)) < 0x80) {
                    inked++;
                }
            }
        }
        assertTrue("inked " + inked, inked > 500);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String drawnText(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        StringBuilder text = new StringBuilder();
        for (int i = 0; struct != null && i < struct.getMetaDataList().size(); i++) {
            if (struct.getMetaDataList().get(i) instanceof WKTextStruct) {
                text.append(((WKTextStruct) struct.getMetaDataList().get(i)).getTextContent());
            }
        }
        return text.toString();
    }
}
