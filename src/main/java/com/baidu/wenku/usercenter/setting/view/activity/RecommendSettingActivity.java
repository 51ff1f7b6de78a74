/*
 * Shows one toggle for the recommendation preference, backed by the boolean key
 * key_recommend_setting in SharedPreferenceCache. initViews loads the stored value into the toggle
 * before attaching the change listener, and each later toggle is written straight back with
 * commitBoolean.
 */
package com.baidu.wenku.usercenter.setting.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.usercenter.R;

public class RecommendSettingActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recommend_setting;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.recommend_setting);
        ToggleButton btn = (ToggleButton) findViewById(R.id.check_in_switch);
        // The checked state is set before the listener is attached, so loading the saved value
        // does not cause a write.
        btn.setChecked(isRecommendEnabled());
        findViewById(R.id.backbutton)
                .setOnClickListener(view -> onBackClicked(view));
        btn.setOnCheckedChangeListener(((compoundButton, b) -> onRecommendToggled(compoundButton, b)));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onRecommendToggled(CompoundButton compoundButton, boolean isChecked) {
        saveRecommendSetting(isChecked);
    }

    /**
     * A missing key reads as true, and any exception while reading also yields true, so the
     * preference starts out enabled.
     */
    private boolean isRecommendEnabled() {
        try {
            return SharedPreferenceCache.getInstance(this).getBoolean("key_recommend_setting", true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A failed write is only printed; the toggle keeps its new state either way.
     */
    private void saveRecommendSetting(boolean enable) {
        try {
            SharedPreferenceCache.getInstance(this).commitBoolean("key_recommend_setting", enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
