/*
 * Shows a centered voucher tip dialog with a price and a highlighted description, and routes agree
 * and disagree taps to a listener. getDialog builds it and takes the amount from the listener
 * before the dialog is shown. onCreate then inflates the layout, binds the views, fills them in
 * and wires the clicks, so the amount must be set before the dialog is first shown.
 */
package com.baidu.wenku.paywizardservicecomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.paywizardservicecomponent.R;

public class VipVoucherTipDialog extends Dialog {

    public TextView priceText;
    public TextView descText;
    public TextView disagreeText;
    public TextView agreeText;
    public OnActionClickListener actionClickListener;
    public String mAmount;
    public Context mContext;

    public interface OnActionClickListener {
        void onNegativeClick();

        void onPositiveClick();

        String getAmount();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public VipVoucherTipDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public static VipVoucherTipDialog getDialog(Context context, OnActionClickListener listener) {

        VipVoucherTipDialog dialog = new VipVoucherTipDialog(context, R.style.TransparentDialog);
        // Neither outside touches nor the back key close it, so the user leaves through the two
        // action buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The amount is read from the listener once, here; later changes in the listener do not
        // reach the dialog.
        dialog.setAmount(listener.getAmount());
        dialog.setOnActionClickListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        setContentView(R.layout.vip_voucher_tip_content);

        priceText = (TextView) findViewById(R.id.doc_voucher_price);
        descText = (TextView) findViewById(R.id.doc_voucher_dese_tv);
        disagreeText = (TextView) findViewById(R.id.doc_voucher_tv_disagree);
        agreeText = (TextView) findViewById(R.id.doc_voucher_agree);
        // A null or empty amount is shown as "0".
        if (TextUtils.isEmpty(mAmount)) {
            mAmount = "0";
        }
        priceText.setText(mAmount);

        String strContent = getContext().getString(R.string.vip_tip_doc_voucher);
        SpannableString spannableStr = new SpannableString(strContent);
        int color = Color.parseColor("#d8b879");
        // The end index adds 10, the character length of the searched phrase. If the string
        // resource lacks the phrase, the text stays uncolored.
        int index = strContent.indexOf("100元代金券大礼包");
        if (index != -1) {
            spannableStr.setSpan(new ForegroundColorSpan(color), index, index + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        descText.setText(spannableStr);
        // LinkMovementMethod makes clickable spans in the text respond to taps, and the
        // transparent highlight hides the press color.
        descText.setHighlightColor(Color.TRANSPARENT);
        descText.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onNegativeClick();
                }
                dismiss();
            }
        });

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree dismisses before notifying the listener, while disagree notifies first and
                // then dismisses.
                dismiss();
                if (actionClickListener != null) {
                    actionClickListener.onPositiveClick();
                }
            }
        });

    }


    private void setAmount(String amount) {
        mAmount = amount;
    }
}
