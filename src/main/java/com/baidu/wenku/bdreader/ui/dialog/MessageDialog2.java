/*
 * Builds a message dialog with positive and negative buttons on top of BaseDialog: it inflates the
 * dialog layout into customView, puts a centered text view into its content container, and routes
 * the back key to the negative button. Callers set the texts and one shared click listener, then
 * call show().
 */
package com.baidu.wenku.bdreader.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.readermodule.R;

public class MessageDialog2 extends BaseDialog {
    /**
     * Set from the constructor argument and used by setMessage; it is separate from the base class
     * field of the same name.
     */
    public Activity mActivity;
    public WKTextView messageView;
    public boolean negativeBlocked;

    public MessageDialog2(Activity activity) {
        super(activity);

        // If the base constructor built no dialog, customView stays null and show() does nothing.
        if (activity == null || mDialog == null) {
            return;
        }

        mActivity = activity;

        if (getLayoutInflater() == null) {
            return;
        }

        customView = getLayoutInflater().inflate(R.layout.widget_yuedudialog, null);

        /**
         *  设置点击对话框外部，不消失
         */
        mDialog.setCanceledOnTouchOutside(false);

        mContentView = (ViewGroup) customView.findViewById(R.id.widget_dialog_content_view);
        positiveButton = (WKTextView) customView.findViewById(R.id.positive);
        negativeButton = (WKTextView) customView.findViewById(R.id.negative);
        messageView = new WKTextView(activity);
        messageView.setGravity(Gravity.CENTER);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back clicks the negative button so its listener handles it like a tap; when
                // negativeBlocked is set or the button is missing, the dialog just closes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (negativeButton != null && !negativeBlocked) {
                        negativeButton.performClick();
                    } else {
                        dismiss();
                    }
                }
                // Every key is reported as handled, so the dialog's default back-key cancel never
                // runs.
                return true;
            }
        });

        setContentView(messageView);
    }

    public void setPositiveText(String text) {
        if (positiveButton != null) {
            positiveButton.setText(text);
        }
    }

    /**
     * Both buttons share one listener, which must tell them apart by view id; nothing is set
     * unless both buttons were found.
     */
    public void setButtonsClickListener(View.OnClickListener onClickListener) {
        if (positiveButton != null && negativeButton != null) {
            positiveButton.setOnClickListener(onClickListener);
            negativeButton.setOnClickListener(onClickListener);
        }
    }

    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setTextAppearance(mActivity, R.style.Dialog_Msg_LongText);
            messageView.setText(msg);
        }
    }

    @Override
    public void show(boolean isAutoDismiss) {
        try {
            setEnterAnimation(AnimationType.DIALOG_FLY_IN_FLY_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.show(isAutoDismiss);
    }
}
