/*
 * A rename dialog with an input field. onCreate inflates the layout, wires one shared click
 * listener to the clear, cancel and confirm views and attaches a text watcher, and the static
 * accessors let those helpers reach the field, default name, listener and confirmRename. setTitle
 * writes to the field directly, so onCreate must have run first. show clears the field after
 * showing, so the usual order is show() then setTitle(). The listener hears onNameEdited at most
 * once per dialog instance, and onNameConfirmed with the validated name.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class MsgRenameDialog extends Dialog {
    // Hotfix hook: when set, it may take over any method call of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WKTextView leftTextView;
    public View leftLayout;
    /**
     * May be null; every callback site checks for it.
     */
    public RenameListener listener;
    public WKEditText editText;
    public String negativeText;
    public String positiveText;
    public WKTextView rightTextView;
    public View rightLayout;
    /**
     * Set only by setTitle with a non-empty value; the watcher compares typed text against it.
     */
    public String defaultName;
    public ImageView clearButton;
    /**
     * confirmRename sets this to true and nothing resets it, so onNameEdited fires at most once
     * even if the dialog is shown again.
     */
    public boolean nameEdited;

    public interface RenameListener {
        void onNameConfirmed(String title);

        void onNameEdited();

        void onNegativeClick();
    }

    public static String defaultNameOf(MsgRenameDialog dialog) {
        return dialog.defaultName;
    }

    /**
     * Lets the text watcher call the private confirmRename.
     */
    public static void runConfirmRename(MsgRenameDialog dialog) {
        dialog.confirmRename();
    }

    public static WKEditText editTextOf(MsgRenameDialog dialog) {
        return dialog.editText;
    }

    public static RenameListener listenerOf(MsgRenameDialog dialog) {
        return dialog.listener;
    }

    /**
     * Uses the default dialog theme; onCreate makes the window background transparent.
     */
    public MsgRenameDialog(Context context) {
        super(context);
        this.nameEdited = false;
    }

    /**
     * Button labels only; empty values keep the layout's labels, and the values take effect only
     * if set before onCreate.
     */
    public void setMessageText(String negativeText, String positiveText) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, negativeText, positiveText) == null) {
            this.negativeText = negativeText;
            this.positiveText = positiveText;
        }
    }

    public void setListener(RenameListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, listener) == null) {
            this.listener = listener;
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_save_name_message);
            this.leftTextView = (WKTextView) findViewById(R.id.left_text);
            this.rightTextView = (WKTextView) findViewById(R.id.right_text);
            this.editText = (WKEditText) findViewById(R.id.et_input_title);
            this.clearButton = (ImageView) findViewById(R.id.wkiv_clear);
            this.rightLayout = findViewById(R.id.layout_right_text);
            this.leftLayout = findViewById(R.id.layout_left_text);
            this.clearButton.setOnClickListener(this.mOnClickListener);
            this.rightLayout.setOnClickListener(this.mOnClickListener);
            this.leftLayout.setOnClickListener(this.mOnClickListener);
            Window win = getWindow();
            if (win != null) {
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (!TextUtils.isEmpty(this.negativeText)) {
                this.leftTextView.setText(this.negativeText);
            }
            if (!TextUtils.isEmpty(this.positiveText)) {
                this.rightTextView.setText(this.positiveText);
            }
            this.editText.addTextChangedListener(new MsgRenameDialog$1(this));
        }
    }

    public View.OnClickListener mOnClickListener = new MsgRenameDialog$3(this);

    @Override // android.app.Dialog
    public void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // The field is cleared after super.show(), which also runs onCreate on the first call,
            // so a default name set before show would be wiped; setTitle belongs after it.
            super.show();
            WKEditText wKEditText = this.editText;
            if (wKEditText != null) {
                wKEditText.setText("");
            }
        }
    }

    public void setTitle(String defaultName, boolean showKeyboard) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048579, this, defaultName, showKeyboard) == null) {
            // A null or empty default name is ignored entirely: the field, the stored name and the
            // keyboard are left as they are.
            if (!TextUtils.isEmpty(defaultName)) {
                this.defaultName = defaultName;
                // Setting the default name triggers the watcher, but text equal to defaultName is
                // not reported as an edit.
                this.editText.setText(defaultName);
                if (showKeyboard) {
                    // Example: default name "Notes" puts the cursor at index 5, after the last
                    // character.
                    this.editText.setSelection(defaultName.length());
                    TaskExecutor2.scheduleTaskOnUiThread(new MsgRenameDialog$2(this), 300L);
                }
            }
        }
    }

    private void confirmRename() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            // Guard so that repeated keystrokes report only the first edit.
            if (this.nameEdited) {
                LogUtils2.d("nameEditedStatis:本次已进行过编辑打点，直接跳过");
                return;
            }
            this.nameEdited = true;
            RenameListener renameListener = this.listener;
            if (renameListener != null) {
                renameListener.onNameEdited();
            }
        }
    }
}
