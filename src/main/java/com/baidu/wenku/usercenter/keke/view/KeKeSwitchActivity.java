/*
 * Shows a single toggle whose state is stored in SharedPreferenceCache under
 * "key_keke_switch_status". initViews reads the stored value, which defaults to true, and sets the
 * toggle before it attaches the change listener. After that, each time the user flips the toggle,
 * saveSwitchStatus writes the new state and logs an event through CtjManager.
 */
package com.baidu.wenku.usercenter.keke.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;

public class KeKeSwitchActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, KeKeSwitchActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_keke_switch;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarColor(this, R.color.color_f5f5f5);
        ToggleButton toggleButton = findViewById(R.id.toggle_switch);
        // Switch defaults to on when no value has been stored yet
        boolean isDayMode = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("key_keke_switch_status", true);
        // The toggle is set before its listener is registered, so restoring the saved state does
        // not save it again or log an event.
        toggleButton.setChecked(isDayMode);
        findViewById(R.id.iv_back).setOnClickListener(v -> closePage(v));
        toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> saveSwitchStatus(compoundButton, isChecked));
    }

    private void closePage(View view) {
        finish();
    }

    /**
     * This method is static, so it can run without an activity instance. It stores the new state
     * and then records a fixed act id with type 1 when the switch is on and 0 when it is off.
     */
    public static void saveSwitchStatus(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean("key_keke_switch_status", isChecked);
        CtjManager.getInstance().addAct("50449", "act_id", "50449", "type", isChecked ? 1 : 0);
    }
}
