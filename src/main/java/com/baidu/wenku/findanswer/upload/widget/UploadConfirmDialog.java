/*
 * Shows a dialog with no title that holds a message and a QQ number and lets the user copy the
 * number or close. The constructors store the texts. onCreate inflates the layout, finds the views
 * and wires both buttons to dismiss. It then replaces the layout's texts only with the values that
 * are not empty.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class UploadConfirmDialog extends Dialog {
    public TextView mMessageView;
    public String message;
    public String qqNumber;
    public Context mContext;
    public TextView qqNumView;
    public View closeButton;
    public View copyButton;

    /**
     * With this constructor message and qqNumber stay null, so onCreate leaves the layout's own
     * texts in place.
     */
    public UploadConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UploadConfirmDialog(Context context, String message,String qqnum) {
        super(context);
        mContext = context;
        this.message = message;
        this.qqNumber = qqnum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_upload);
        Window window = getWindow();
        if (window != null) {
            // Fully transparent, so only the layout's own drawing shows around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        qqNumView = findViewById(R.id.tv_qq_num);
        copyButton = findViewById(R.id.tv_copy_qq_num_btn);
        closeButton = findViewById(R.id.close_btn);
        mMessageView = findViewById(R.id.tv_dialog_msg);
        ViewClickUtils.setPressedAlpha(copyButton);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text in the view rather than the qqNumber field, so the layout's
                    // default number is copied when none was passed.
                    ClipData clipData = ClipData.newPlainText(null, qqNumView.getText());
                    clipboardManager.setPrimaryClip(clipData);
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "复制成功");
                } catch (Exception e) {
                    LogUtils2.d(e.toString());
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(message)) {
            mMessageView.setText(message);
        }
        if (!TextUtils.isEmpty(qqNumber)) {
            qqNumView.setText(qqNumber);
        }
    }
}
