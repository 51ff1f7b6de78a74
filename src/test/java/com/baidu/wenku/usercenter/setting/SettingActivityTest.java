package com.baidu.wenku.usercenter.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ToggleButton;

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

import java.lang.reflect.Proxy;

/** The settings screen: the search history switch turned off is saved and shown off when the screen opens again. */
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
}
