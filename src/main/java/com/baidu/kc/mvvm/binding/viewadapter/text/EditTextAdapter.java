/*
 * Forwards every text change of an EditText to a BindingCommand as the full current text.
 */
package com.baidu.kc.mvvm.binding.viewadapter.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;

public class EditTextAdapter {
    public static void bindTextChanged(EditText editText, final BindingCommand<String> bindingcommand) {
        // Each call adds another watcher, so binding the same view twice sends each change to both
        // commands.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bindingcommand != null) {
                    // The command's own condition can still suppress the call.
                    bindingcommand.executeWith(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
