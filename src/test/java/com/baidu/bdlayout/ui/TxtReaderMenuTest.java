package com.baidu.bdlayout.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.bdreader.BookReaderManager;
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

/** The reader's menus of a txt opened from storage, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderMenuTest {

    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() {
        // a reader left open before leaves its menu and page views behind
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

    /** A tap on the page's centre shows the top bar and the footer menu. */
    @Test
    public void tapOnCentreShowsTheMenus() throws Exception {
        BDBookActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        assertTrue(!decor.findViewById(R.id.header_menu).isShown());
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        assertTrue(decor.findViewById(R.id.header_menu).isShown());
        assertTrue(decor.findViewById(R.id.footer_menu).isShown());
    }

    /** A bookmark added from the more menu is kept: the menu then offers to delete it. */
    @Test
    public void bookmarkFromTheMoreMenuIsKept() throws Exception {
        BDBookActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) withText(decor, "添加书签").getParent()).performClick();
        idle(800);
        // the menus close and show again over the page
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        assertNotNull(withText(decor, "删除书签"));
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

    static void tap(BDBookActivity activity, int x, int y) throws Exception {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap follows
        idle(800);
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
        // the window takes focus as it shows, before the text is paged
        controller.windowFocusChanged(true);
        // the menus are added on the first laid-out page
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 300 && decor.findViewById(R.id.header_menu) == null; i++) {
            idle(40);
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
