/*
 * A modal tip dialog that shows either a picture-transfer or a voice-transfer illustration with
 * matching text, chosen from transferType when onCreate builds the views. onCreate reads
 * transferType once, so setTransferType has to be called before the dialog is first shown. Both
 * buttons share one click listener that reports item 0 to the optional ImportView listener and
 * then dismisses the dialog.
 */
package com.baidu.wenku.importmodule.ai.pic.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.widget.ImportView;

public class PicVoiceTansferDialog extends Dialog {

    /**
     * Defaults to PIC, so a caller that never sets a type gets the picture variant.
     */
    private TransferType transferType = TransferType.PIC;
    private ImageView imageView;
    private WKTextView mainTextView;
    private WKButton transferTipButton;
    private WKButton closeButton;
    private ImportView.ImportViewClickListener listener;

    public PicVoiceTansferDialog(Context context) {
        super(context);
    }

    public PicVoiceTansferDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PicVoiceTansferDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * May be left unset; the click handler checks for null before reporting.
     */
    public void setListener(ImportView.ImportViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pic_tansfer_tip_dialog_layout);
        imageView = findViewById(R.id.ai_transfer_image);
        mainTextView = findViewById(R.id.ai_transfer_main_text);
        closeButton = findViewById(R.id.close);
        transferTipButton = findViewById(R.id.pic_tansfer_tip_btn);
        transferTipButton.setOnClickListener(mOnClickListener);
        closeButton.setOnClickListener(mOnClickListener);

        // Any type other than VOICE, null included, falls to the picture branch.
        if (transferType == TransferType.VOICE) {
            imageView.setBackgroundResource(R.drawable.voice_transfer_tip);
            mainTextView.setText(R.string.ai_voice_transfer_text);
        } else {
            imageView.setBackgroundResource(R.drawable.pic_tansfer_tip);
            mainTextView.setText(R.string.ai_pic_transfer_text);
        }
        // Taps outside the dialog do not close it, so the user has to leave through its buttons.
        setCanceledOnTouchOutside(false);
    }

    public void setTransferType(TransferType type) {
        this.transferType = type;
    }

    /**
     * The tip button and the close button both report item 0, so the listener cannot tell them
     * apart; a click from any other view only dismisses.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pic_tansfer_tip_btn) {
                if (listener != null) {
                    listener.onItemSelected(0);
                }
                dismiss();
            } else if (id == R.id.close) {
                if (listener != null) {
                    listener.onItemSelected(0);
                }
                dismiss();
            } else {
                dismiss();
            }
        }
    };

    public enum TransferType {
        PIC, VOICE
    }
}
