/*
 * Offers a VIP option once the query limit is reached and reports through VipListener how the
 * dialog was closed. dismissResult starts true and only the VIP button clears it before
 * dismissing. The overridden dismiss therefore reports false after a VIP tap and true after the
 * close icon.
 */
package com.baidu.questionquery.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.R;

public class QueryLimitVIPDialog extends Dialog {

    public View vipButton;
    public View mCloseView;

    /**
     * Reset to true in onCreate and read by dismiss.
     */
    public boolean dismissResult = true;
    
    public interface VipListener {

        void onVipClick();

        void onDismiss(boolean dismissResult);
    }

    public VipListener listener;

    public void setListener(VipListener listener) {
        this.listener = listener;
    }

    public QueryLimitVIPDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // dismiss runs before onVipClick, so the listener sees onDismiss(false) first and then
            // onVipClick. The VIP event is logged only when a listener is set.
            if (id == com.baidu.questionquery.R.id.vip_button) {
                dismissResult = false;
                dismiss();
                if (listener != null) {
                    listener.onVipClick();
                    CtjManager.getInstance().addAct("50044");
                }
            } else if (id == com.baidu.questionquery.R.id.iv_dialog_close) {
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.baidu.questionquery.R.layout.query_limit_vip_dialog_layout);

        vipButton = findViewById(com.baidu.questionquery.R.id.vip_button);
        mCloseView = findViewById(com.baidu.questionquery.R.id.iv_dialog_close);

        vipButton.setOnClickListener(mOnClickListener);
        mCloseView.setOnClickListener(mOnClickListener);

        dismissResult = true;
        CtjManager.getInstance().addAct("50043");
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null) {
            listener.onDismiss(dismissResult);
        }
    }
}
