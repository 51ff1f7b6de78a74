package com.baidu.bdlayout.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Font size and day/night change the drawn page of a txt imported from storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReaderSettingsTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** The font size bar of the setting menu (reached from the more menu) lays the page out in a larger size. */
    @Test
    public void fontSizeFromTheSettingMenuEnlargesTheText() throws Exception {
        BDBookActivity activity = reader.openTxt("story");
        View decor = activity.getWindow().getDecorView();
        float before = textSize(0);
        assertTrue(before > 0);
        tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) Views.find(decor, "阅读设置").getParent()).performClick();
        idle(1000);
        SeekBar seek = decor.findViewById(R.id.seek_font_size);
        assertTrue(seek.isShown());
        int[] at = new int[2];
        seek.getLocationInWindow(at);
        // the user taps the bar's right end
        tap(activity, at[0] + seek.getWidth() - seek.getPaddingRight() - 2, at[1] + seek.getHeight() / 2);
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
        BDBookActivity activity = reader.openTxt("story");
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
}
