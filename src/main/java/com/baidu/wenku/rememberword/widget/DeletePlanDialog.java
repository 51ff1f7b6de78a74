/*
 * Builds a two-button message dialog. Setters only store the message, button labels, width,
 * left-button visibility and cancelability in fields, and onCreate applies them to the views.
 * Values must therefore be set before the dialog is first shown, because later setter calls do not
 * reach the views. The left button closes the dialog and then calls onNegativeClick. The right
 * button calls onPositiveClick first and then closes. A non-empty title changes only how the
 * message is laid out.
 */
package com.baidu.wenku.rememberword.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class DeletePlanDialog extends Dialog {

    public View rightLayout;
    public View leftLayout;
    public RelativeLayout mRootView;
    public TextView mMessageView;
    public TextView leftTextView;
    public TextView rightTextView;
    public DeletePlanListener listener;
    public String mMessage;
    public String leftText;
    public String rightText;
    public String titleText;
    public int mWidth;
    public RelativeLayout messageContainer;

    /**
     * By default both buttons are visible and the dialog is cancelable.
     */
    public boolean negativeHidden = false;
    public boolean cancelOutside = true;

    /**
     * The two branches run in opposite orders: the negative branch dismisses before notifying, and
     * the positive branch notifies while the dialog is still showing. An unset listener still
     * closes the dialog.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_left_text) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            } else if (id == R.id.layout_right_text) {
                if (null != listener) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        }
    };

    /**
     * Only this overload sets titleText, which onCreate uses to choose the message layout.
     */
    public void setMessageText(String message, String title, String leftText, String rightText) {
        mMessage = message;
        titleText = title;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    //没有标题的情况
    public void setMessageText(String message, String leftText, String rightText) {
        // Leaves titleText unchanged, so the untitled layout is used unless a title was set
        // earlier.
        this.mMessage = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setMessageView(String message) {
        this.mMessage = message;
    }

    /**
     * 单位dp
     *
     * @param width
     */
    public void setWidth(int width) {
        // Taken in dp and converted to pixels in onCreate. Zero, the default, or a negative value
        // keeps the width from the layout file.
        this.mWidth = width;
    }

    public void setPositiveText(String text) {
        this.rightText = text;
    }

    public void hideNegativeBtn() {
        negativeHidden = true;
    }

    /**
     * Makes onCreate call setCancelable(false). No member turns cancelability back on.
     */
    public void notCancelOutside() {
        cancelOutside = false;
    }


    public void setListener(DeletePlanListener listener) {
        this.listener = listener;
    }

    public DeletePlanDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public DeletePlanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_plan_message_dialog);
        mRootView = findViewById(R.id.message_layout_root);
        messageContainer = findViewById(R.id.dialog_message);
        mMessageView = findViewById(R.id.message_text);
        leftTextView = findViewById(R.id.left_text);
        rightTextView = findViewById(R.id.right_text);
        leftLayout = findViewById(R.id.layout_left_text);
        rightLayout = findViewById(R.id.layout_right_text);
        leftLayout.setOnClickListener(mOnClickListener);
        rightLayout.setOnClickListener(mOnClickListener);
        // The root's existing layout params are changed in place before the first layout pass, so
        // no setLayoutParams call is needed.
        if (mWidth > 0) {
            mRootView.getLayoutParams().width = DeviceInfoUtils.dp2px(getContext(), mWidth);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // A null message shows as empty text.
        mMessageView.setText(mMessage);
        // Null or empty labels keep the text defined in the layout.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
        if (negativeHidden) {
            leftLayout.setVisibility(View.GONE);
        }
        // The cast requires the message view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams messageViewParams = (RelativeLayout.LayoutParams) mMessageView.getLayoutParams();
        // With a title, the container height becomes wrap_content and the message is centred
        // horizontally with an 18dp top margin. Without one, the message is centred both ways
        // inside the container.
        if (!TextUtils.isEmpty(titleText)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // This converts the 18dp margin with the application context from ServiceLocator, not
            // the dialog's context.
            messageViewParams.setMargins(0, DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 18.0f), 0, 0);
        } else {
            messageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        if (!cancelOutside) {
            setCancelable(false);
        }
        // Applied last in both layouts: 9dp left and right, 25dp top and bottom.
        mMessageView.setPadding(DeviceInfoUtils.dp2px(getContext(), 9.0f), DeviceInfoUtils.dp2px(getContext(), 25.0f),
                DeviceInfoUtils.dp2px(getContext(), 9.0f), DeviceInfoUtils.dp2px(getContext(), 25.0f));
    }


    /**
     * Callbacks for the left (negative) and right (positive) buttons. Each is called at most once
     * per tap.
     */
    public interface DeletePlanListener {
        void onNegativeClick();

        void onPositiveClick();
    }

}
