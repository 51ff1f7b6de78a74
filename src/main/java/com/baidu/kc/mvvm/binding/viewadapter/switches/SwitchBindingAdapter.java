/*
 * Forwards each checked-state change of a Switch, as the new boolean, to a bound command.
 */
package com.baidu.kc.mvvm.binding.viewadapter.switches;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;

public class SwitchBindingAdapter {

    public static void bindChecked(Switch sw, final BindingCommand<Boolean> onCheckedChangeChanged) {
        // A null command leaves any listener already on the switch in place rather than clearing
        // it.
        if (onCheckedChangeChanged != null) {
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Fires for user toggles and for programmatic setChecked calls that change the
                    // state.
                    onCheckedChangeChanged.executeWith(b);
                }
            });
        }
    }

}
