package com.baidu.bdlayout.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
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

/** Font size and day/night change the drawn page of a txt imported from storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderSettingsTest {

    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() {
        ReaderMenuManager.businessRootView = null;
        BookReaderManager.sRootView = null;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            idle(300);
        }
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /** The font size bar of the setting menu (reached from the more menu) lays the page out in a larger size. */
    @Test
    public void fontSizeFromTheSettingMenuEnlargesTheText() throws Exception {
        BDBookActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        float before = textSize(0);
        assertTrue(before > 0);
        TxtReaderMenuTest.tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "阅读设置").getParent()).performClick();
        idle(1000);
        SeekBar seek = decor.findViewById(R.id.seek_font_size);
        assertTrue(seek.isShown());
        int[] at = new int[2];
        seek.getLocationInWindow(at);
        // the user taps the bar's right end
        TxtReaderMenuTest.tap(activity, at[0] + seek.getWidth() - seek.getPaddingRight() - 2, at[1] + seek.getHeight() / 2);
        float after = before;
        for (int i = 0; i < 100 && after <= before; i++) {
            idle(100);
            Thread.sleep(20);
            after = textSize(0);
        }
        assertTrue(before + " -> " + after, after > before);
    }

    /** Night mode, as the more menu switches it, redraws the page's text in the night colour. */
    @Test
    public void nightModeRedrawsTheText() throws Exception {
        BDBookActivity activity = open();
        int day = textColor(0);
        BDReaderMenuManager.getInstance().toChangeNight(true, activity);
        int night = day;
        for (int i = 0; i < 100 && night == day; i++) {
            idle(100);
            Thread.sleep(20);
            night = textColor(0);
        }
        assertTrue(Integer.toHexString(day) + " -> " + Integer.toHexString(night), night != day && night != 0);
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


    private static float textSize(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        for (int i = 0; struct != null && i < struct.getMetaDataList().size(); i++) {
            if (struct.getMetaDataList().get(i) instanceof WKTextStruct) {
                return ((WKTextStruct) struct.getMetaDataList().get(i)).getPaintSize();
            }
        }
        return -1;
    }

    private static int textColor(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        for (int i = 0; struct != null && i < struct.getMetaDataList().size(); i++) {
            if (struct.getMetaDataList().get(i) instanceof WKTextStruct) {
                return ((WKTextStruct) struct.getMetaDataList().get(i)).getPaintColor();
            }
        }
        return 0;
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
        File txt = new File(app.getFilesDir(), "story.txt");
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
        controller.windowFocusChanged(true);
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 300 && decor.findViewById(R.id.header_menu) == null; i++) {
            idle(40);
        }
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
