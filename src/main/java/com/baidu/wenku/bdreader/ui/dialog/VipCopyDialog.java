/*
 * Shows a dialog with an open-VIP button and a close button, using the TransparentDialog theme by
 * default. onCreate logs a view event and wires both buttons to one listener, which for the open
 * button calls the optional callback and logs a click, then closes the dialog either way.
 */
package com.baidu.wenku.bdreader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;

/**
 * vip复制弹窗
 */
public class VipCopyDialog extends Dialog {
    public View openVipButton;
    public View mCloseView;
    public OpenVipCallback openVipListener;

    public VipCopyDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public VipCopyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_copy);
        openVipButton = findViewById(R.id.btn_open_vip);
        mCloseView = findViewById(R.id.close_btn);
        // Logged when the dialog is created, not again on later shows of the same instance.
        EventTracker.instance.createEvent("docDeatil", "view", "copyinterception").onEvent("6161");
        openVipButton.setOnClickListener(clickListener);
        mCloseView.setOnClickListener(clickListener);
    }

    public void setOpenVipClick(OpenVipCallback callback) {
        openVipListener = callback;
    }

    public interface OpenVipCallback {
        void onOpenVip();
    }

    /**
     * Initialized with the instance, so it exists before onCreate attaches it; the callback is
     * read at click time, so setOpenVipClick may be called any time before then.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_open_vip) {
                if (openVipListener != null) {
                    openVipListener.onOpenVip();
                }
                EventTracker.instance.createEvent("docDeatil", "clk", "copyinterception").onEvent("6161");
            }
            dismiss();
        }
    };
}
