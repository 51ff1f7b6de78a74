/*
 * Shows a full-width dialog anchored to the screen bottom with two tappable views. One view simply
 * dismisses it. The other first checks that the host activity is still alive, then calls the
 * business manager's checkDocPermission with a fixed scheme string, records a fixed action code
 * through CtjManager, and dismisses.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class PicSearchAsDialog extends Dialog {

    private View mCloseView;
    private View searchAsView;
    /**
     * The host activity, kept for the liveness check and the permission call.
     */
    private Activity mActivity;
    public PicSearchAsDialog(@NonNull Activity activity){
        super(activity, R.style.TransparentDialog);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olclass_pic_dialog);
        Window win = getWindow();
        // The window settings are applied after setContentView, setting bottom gravity, full width
        // and a custom animation style.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.olclass_dialog_anim_style);
        mCloseView = findViewById(R.id.iv_dialog_close);
        searchAsView = findViewById(R.id.iv_search_as);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSearchAsDialog.this.dismiss();
            }
        });

        searchAsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity is null or finishing, nothing happens and the dialog stays open.
                if (mActivity != null && !mActivity.isFinishing()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mActivity, "bdwkst://student/operation?type=158");
                    CtjManager.getInstance().addAct("50077");
                    // The dialog is dismissed only after the permission call and the action
                    // logging.
                    PicSearchAsDialog.this.dismiss();
                }
            }
        });
    }
}
