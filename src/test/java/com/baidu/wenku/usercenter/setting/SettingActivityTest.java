package com.baidu.wenku.usercenter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ToggleButton;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.setting.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** The settings screen: the search history switch turned off is saved and shown off when the screen opens again; the cache is cleared. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static ToggleButton openHistorySwitch(ActivityController<SettingActivity>[] holder) {
        holder[0] = Robolectric.buildActivity(SettingActivity.class).setup();
        return holder[0].get().findViewById(R.id.history_search_switch);
    }

    @Test
    public void historySearchSwitchIsSavedAndRestored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(app);

        ActivityController<SettingActivity>[] controller = new ActivityController[1];
        ToggleButton historySwitch = openHistorySwitch(controller);
        try {
            assertTrue(historySwitch.isChecked());
            historySwitch.performClick();
            assertFalse(SharedPreferenceCache.getInstance(app).getBoolean("history_search_switch", true));
        } finally {
            controller[0].pause().stop().destroy();
        }

        historySwitch = openHistorySwitch(controller);
        try {
            assertFalse(historySwitch.isChecked());
        } finally {
            controller[0].pause().stop().destroy();
        }
    }

    /** The cache size is shown in MB; a tap on the cache row empties the cache and shows 0. */
    @Test
    public void cacheIsShownThenCleared() throws Exception {
        File cached = new File(ReaderSettings.getCacheDir(true), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        // at least the 1 MB file: a size of 1 MB or more
        for (int i = 0; i < 500 && !setting.cacheInfoText.getText().toString().matches("[1-9][0-9.]* MB"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = setting.cacheInfoText.getText().toString();
        assertTrue(shown, shown.matches("[1-9][0-9.]* MB"));

        setting.findViewById(R.id.cache_clear_layout).performClick();
        // the cache is emptied off the main thread, and the size shown again after that
        for (int i = 0; i < 500 && (cached.exists() || !"0.0 MB".equals(setting.cacheInfoText.getText().toString())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0.0 MB", setting.cacheInfoText.getText().toString());
        controller.pause().stop().destroy();
    }

    /** Where numbers are written with a decimal comma, the cache size is still measured and shown in MB. */
    @Test
    public void cacheIsShownWithADecimalCommaLocale() throws Exception {
        Locale locale0 = Locale.getDefault();
        File cached = new File(ReaderSettings.getCacheDir(true), "pages.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Locale.setDefault(Locale.GERMANY);
        ActivityController<SettingActivity> controller = null;
        try {
            controller = Robolectric.buildActivity(SettingActivity.class).setup();
            SettingActivity setting = controller.get();
            // at least the 3 MB file
            for (int i = 0; i < 500 && !setting.cacheInfoText.getText().toString().matches("([3-9]|[1-9][0-9])[0-9.]* MB"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String shown = setting.cacheInfoText.getText().toString();
            assertTrue(shown, shown.matches("([3-9]|[1-9][0-9])[0-9.]* MB"));
        } finally {
            Locale.setDefault(locale0);
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            cached.delete();
        }
    }
}
