package com.baidu.wenku.findanswer.scan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.scan.listener.AnswerScanNotFindListener;

/**
 * 扫码未找到答案弹窗
 */
public class AnswerScanNotFindDialog extends Dialog {
    public String fromPage;
    public AnswerScanNotFindListener listener;

    public AnswerScanNotFindDialog(Context context, String fromPage, AnswerScanNotFindListener listener) {
        super(context);
        this.fromPage = fromPage;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_answer_scan_not_find);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        TextView button = findViewById(R.id.tv_scan_not_find_btn);
        // 单独打开扫码时去输入书码，从其他页面进入时返回该页面
        button.setText(fromPage == null ? "输入书码" : "返回");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
