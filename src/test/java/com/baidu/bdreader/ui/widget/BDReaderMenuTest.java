package com.baidu.bdreader.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BDReaderMenuTest {

    /**
     * The reader menu's more item widens the settings strip to 140dp; the font item then opens
     * the setting panel and narrows the strip back to 40dp.
     */
    @Test
    public void moreWidensSettingsStripAndFontNarrowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the reader controller builds it when a book opens
        BDReaderMenu menu = new BDReaderMenu(activity);
        View strip = menu.findViewById(R.id.ll_bdreader_menu_settings);
        View more = menu.findViewById(R.id.ll_bdreader_menu_more);

        more.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(strip.getLayoutParams().width >= DeviceInfoUtils.dp2px(activity, 140f));
        assertEquals("GONE", more.getTag());

        menu.findViewById(R.id.iv_bdreader_setting_font).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(strip.getLayoutParams().width <= DeviceInfoUtils.dp2px(activity, 40f));
        assertEquals("VISIABLE", more.getTag());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.setting_menu).getVisibility());
    }
}
