/*
 * A recall dialog with a transparent window whose top image and button styling depend on the
 * recall type given at construction. Title and subtitle are passed as HTML strings through setters
 * and must be set before the dialog is first created, because onCreate reads them once. The left
 * button dismisses the dialog and, for the two VIP types, finishes the host activity; for other
 * types it calls onNegativeClick if the listener supports it. The right button calls
 * onPositiveClick and then dismisses.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

/**
 * 文库召回
 */
public class VipReCallDialog extends Dialog {

    /**
     * RECAL_TYPE_VIP and RECAL_TYPE_VIP_DIALOG behave the same: gold styling, and the left button
     * finishes the activity.
     */
    public static final int RECAL_TYPE_VIP = 1;
    public static final int RECAL_TYPE_DOC = 2;
    public static final int RECAL_TYPE_COURSE = 3;
    public static final int RECAL_TYPE_VIP_DIALOG = 4;

    private Activity mAct;

    private int recallType;

    private ImageView backgroundImage;
    private TextView leftText;
    private TextView rightText;
    private TextView mTitleView;
    private TextView subTitleView;

    public interface PositiveClickListener {
        void onPositiveClick();
    }

    /**
     * Because this extends PositiveClickListener, one object can handle both buttons; setListener
     * takes the base type and the negative callback fires only when the instance implements this
     * subinterface.
     */
    public interface NegativeClickListener extends PositiveClickListener {
        void onNegativeClick();
    }

    private PositiveClickListener listener;
    private String titleText;
    private String subTitleText;

    public VipReCallDialog(Context context, int type) {
        super(context, R.style.TransparentDialog);
        this.recallType = type;
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException here.
        mAct = (Activity) context;
    }

    public void setListener(PositiveClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_recall_dialog_layout);

        backgroundImage = (ImageView) findViewById(R.id.recall_dialog_pic_bg);
        mTitleView = (TextView) findViewById(R.id.recall_title);
        subTitleView = (TextView) findViewById(R.id.recall_sub_title);

        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);

        leftText.setOnClickListener(mOnClickListener);
        rightText.setOnClickListener(mOnClickListener);
        ViewClickUtils.setPressedAlpha(leftText);
        ViewClickUtils.setPressedAlpha(rightText);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        applyBackgroundByType();

        // titleText and subTitleText are parsed as HTML, so simple markup in them is rendered.
        mTitleView.setText(Html.fromHtml(titleText));

        subTitleView.setText(Html.fromHtml(subTitleText));

        onDialogShown();
    }

    private void applyBackgroundByType() {
        // A type matching no case keeps the images and colours from the layout.
        switch (recallType) {
            case RECAL_TYPE_VIP:
            case RECAL_TYPE_VIP_DIALOG:
                applyGoldStyle();
                break;
            case RECAL_TYPE_DOC:
                backgroundImage.setImageResource(R.drawable.vip_re_call_doc_top_img);
                break;
            case RECAL_TYPE_COURSE:
                backgroundImage.setImageResource(R.drawable.vip_re_call_course_top_img);
                break;
        }
    }

    private void applyGoldStyle() {
        backgroundImage.setImageResource(R.drawable.vip_re_call_top_img);

        // Gold styling changes the left button's background and text colour but only the right
        // button's background.
        leftText.setBackgroundResource(R.drawable.selector_vip_recall_btn_gold_bg);
        leftText.setTextColor(getContext().getResources().getColor(R.color.color_d8b879));

        rightText.setBackgroundResource(R.drawable.shape_gold_btn);
    }

    @Override
    public void dismiss() {
        // Any Throwable from the framework dismiss is swallowed, so the click handler can call it
        // without guarding.
        try {
            super.dismiss();
        } catch (Throwable ignore) {
        }
    }

    // Empty hook, called when the right button is clicked.
    private void onConfirmClicked() {
    }

    // Empty hook, called when the left button is clicked.
    private void onCancelClicked() {
    }

    // Empty hook, called once the dialog content is set up.
    private void onDialogShown() {
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_text) {
                onCancelClicked();

                dismiss();

                // For VIP types the activity is finished and the return skips the negative
                // callback.
                if ((RECAL_TYPE_VIP == recallType || RECAL_TYPE_VIP_DIALOG == recallType) && mAct != null) {
                    mAct.finish();
                    return;
                }
                if (null != listener && listener instanceof NegativeClickListener) {
                    ((NegativeClickListener) listener).onNegativeClick();
                }
            } else if (id == R.id.right_text) {
                onConfirmClicked();

                if (null != listener) {
                    // The positive callback runs while the dialog is still showing; dismiss
                    // follows.
                    listener.onPositiveClick();
                }

                dismiss();
            }
        }
    };
}
