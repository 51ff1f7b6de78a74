/*
 * Shows a confirmation dialog with a single confirm button that cannot be dismissed by back press
 * or an outside touch. Tapping the button calls the optional listener and then closes the dialog.
 */
package com.baidu.wenku.rememberword.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;

public class CompletePlanDialog extends Dialog {

    public CompletePlanListener listener;
    public TextView confirmButton;

    /**
     * Attached to the confirm button in onCreate. The listener runs before dismiss, while the
     * dialog is still showing. A null listener just closes it.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_tv) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        }
    };

    public void setListener(CompletePlanListener listener) {
        this.listener = listener;
    }

    public CompletePlanDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public CompletePlanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_plan_dialog);
        confirmButton = findViewById(R.id.confirm_tv);
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // With cancel disabled, the confirm button is the only way to close the dialog.
        setCancelable(false);
        confirmButton.setOnClickListener(mOnClickListener);
    }

    public interface CompletePlanListener {
        void onPositiveClick();
    }


}
