/*
 * Forwards a RadioGroup's selection to a bound command as the text of the checked button's tag, so
 * each RadioButton in the group must carry a non-null tag.
 */
package com.baidu.kc.mvvm.binding.viewadapter.radiogroup;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;

public class RadioGroupBindingAdapter {
    public static void bindChecked(final RadioGroup radioGroup, final BindingCommand<String> bindingCommand) {
        radioGroup.setOnCheckedChangeListener((radioGroup1, checkedId) -> {
            // When the selection is cleared the listener gets an id of -1, which matches no child,
            // so the lookup yields null and nothing is sent.
            RadioButton checkedRadioButton = (RadioButton) radioGroup1.findViewById(checkedId);
            if (checkedRadioButton == null) {
                return;
            }
            bindingCommand.executeWith(checkedRadioButton.getTag().toString());
        });
    }
}
