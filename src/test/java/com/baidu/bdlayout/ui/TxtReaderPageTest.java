package com.baidu.bdlayout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.wenku.bdreader.menu.BDReaderMenu;
import com.baidu.wenku.bdreader.ui.BDReaderBodyView;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;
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
    public void tearDown() throws Exception {
        // the user leaves the reader
        Readers.close(controller);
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
        Intent started = Readers.nextStarted(app);
        assertNotNull(started);
        controller = Robolectric.buildActivity(BDBookActivity.class, started).setup();
        // the window takes focus as it shows, before the stand-in has paged the text
        controller.windowFocusChanged(true);
        // the book opens in the layout the screen makes, and the stand-in pages its text
        PageCharRange first = null;
        for (int i = 0; i < 1000 && first == null; i++) {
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
        for (int i = 0; i < 1000 && page0.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            page0 = Readers.text(0);
        }
        assertTrue(page0, page0.startsWith("Chapter 1The river ran"));
        // the page shows: the menus wait hidden for a tap, and the text stands out from the background on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = controller.get().getWindow().getDecorView();
        BDReaderBodyView body = Views.shown(decor, BDReaderBodyView.class);
        assertNotNull(body);
        assertTrue(body.isShown() && body.getHeight() > 0);
        assertNull(Views.shown(decor, BDReaderMenu.class));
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
}
