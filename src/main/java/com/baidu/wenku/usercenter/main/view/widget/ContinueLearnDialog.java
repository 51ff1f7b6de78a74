/*
 * Shows a transparent, full-width dialog that re-hosts a view supplied by the caller inside its
 * own layout. The constructor only stores the activity, a second context and that view. onCreate
 * sizes the window and inflates the layout, and then initView moves the view into it. Tapping the
 * cover view dismisses the dialog and posts event 156 carrying the view, while tapping the dialog
 * layout only dismisses it.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.usercenter.R;

public class ContinueLearnDialog extends AlertDialog {
    public Activity mActivity;
    public Context mContext;

    public View mCoverView;
    public LinearLayout continueLayout;
    public View learnView;
    public ConstraintLayout dialogLayout;

    public ContinueLearnDialog(Activity context, Context homeContext, View continueView) {
        super(context, R.style.TransparentDialog);
        mActivity = context;
        mContext = homeContext;
        learnView = continueView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_continue_learn);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        continueLayout = findViewById(R.id.constraint_continue_learn);
        // addView throws IllegalStateException if the view still has a parent, so it is detached
        // from its current parent first.
        if (learnView != null && learnView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) learnView.getParent();
            viewGroup.removeView(learnView);
        }
        if (learnView != null) {
            continueLayout.addView(learnView);
            continueLayout.setVisibility(View.VISIBLE);
        } else {
            continueLayout.setVisibility(View.GONE);
        }
        dialogLayout = findViewById(R.id.constraint_dialog);
        mCoverView = findViewById(R.id.cover_view);
        mCoverView.setOnClickListener(this::onContinueLearn);
        // The height is the activity's screen height, not the window's WRAP_CONTENT height set in
        // onCreate.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtils.getScreenHeight(mActivity));

        dialogLayout.setLayoutParams(params);
        dialogLayout.setOnClickListener(this::onDialogClicked);
    }

    /**
     * The event goes through the EventDispatcher singleton, so the dialog needs no reference to
     * whatever handles learnView.
     */
    private void onContinueLearn(View view) {
        dismiss();
        EventDispatcher.getInstance().sendEvent(new Event(156, learnView));
    }

    private void onDialogClicked(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
