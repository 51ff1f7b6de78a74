package com.baidu.wenku.usercenter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.setting.view.activity.PrivacySettingActivity;
import com.baidu.wenku.usercenter.setting.view.activity.RecommendSettingActivity;
import com.baidu.wenku.usercenter.setting.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Settings -> privacy settings -> recommendation settings: each opens the next, and the switch turned off is stored. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {

    @Test
    public void privacyOpensRecommendSettingWhichStoresSwitch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.privacy_setting).performClick();
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivacySettingActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacySettingActivity privacyScreen = Robolectric.buildActivity(PrivacySettingActivity.class, privacy).setup().get();
        privacyScreen.findViewById(R.id.recommend_layout).performClick();
        Intent recommend = shadowOf(privacyScreen).getNextStartedActivity();
        assertEquals(RecommendSettingActivity.class.getName(), recommend.getComponent().getClassName());

        RecommendSettingActivity recommendScreen = Robolectric.buildActivity(RecommendSettingActivity.class, recommend).setup().get();
        ToggleButton toggle = recommendScreen.findViewById(R.id.check_in_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(SharedPreferenceCache.getInstance(app).getBoolean("key_recommend_setting", true));
    }
}
