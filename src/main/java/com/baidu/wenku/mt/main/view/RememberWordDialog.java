/*
 * Shows a popup of the user's word plan, with its body sized to the full screen height inside a
 * transparent window. initView wires two tap targets, then setData fills the content area with a
 * new main word plan view and a WordPlanedView built from planData.list. A tap on the cover view
 * dismisses the dialog and posts an event. A tap on the body dismisses it and then calls the
 * optional OnDialogClickListener passed to the constructor.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.helper.WordPlanViewHelper;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class RememberWordDialog extends AlertDialog {
    public Activity mActivity;
    public HomeRecommentEntity.DataBean.RecitewdBean.MyplanBean planData;
    public LinearLayout contentLayout;
    public ConstraintLayout dialogLayout;
    public View mCoverView;
     
    /**
     * Called after the dialog has been dismissed, from a tap on the dialog body.
     */
    public interface OnDialogClickListener{
        void onClick();
    }
    
    public OnDialogClickListener clickListener;
    
    public RememberWordDialog(Activity activity, HomeRecommentEntity.DataBean.RecitewdBean.MyplanBean planData,OnDialogClickListener clickListener) {
        super(activity, R.style.TransparentDialog);
        this.mActivity=activity;
        this.planData=planData;
        this.clickListener=clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_remember_word);
        initView();
    }

    private void initView(){
        // Unlike the callback dialog, outside taps also cancel; they go through the normal cancel
        // path without posting the cover event.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        contentLayout = findViewById(R.id.constraint_remember_word);
        mCoverView = findViewById(R.id.rw_cover_view);
        mCoverView.setOnClickListener(view -> onCoverClick(view));
        dialogLayout = findViewById(R.id.constraint_remember_word_dialog);
        // The window wraps content, so forcing the body to the screen height in pixels makes the
        // body decide the popup's height.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtils.getScreenHeight(mActivity)));
        dialogLayout.setOnClickListener(view -> onDialogClick(view));
        setData();
    }

    /**
     * Dismisses before posting, so receivers of event 153 see the dialog already closed.
     */
    private void onCoverClick(View view){
        dismiss();
        EventDispatcher.getInstance().sendEvent(new Event(153, null));
    }

    private void onDialogClick(View view){
        dismiss();
        // A null listener is allowed; the tap then only dismisses.
        if(clickListener!=null){
            clickListener.onClick();
        }
    }

    private void setData(){
        MainWordPlanView mainWordPlan= WordPlanViewHelper.createMainWordPlanView(getContext());
        LinearLayout.LayoutParams pp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp is converted to pixels because LayoutParams margins are in pixels.
        pp.topMargin=DeviceInfoUtils.dp2px(10.0F);
        mainWordPlan.setLayoutParams(pp);
        mainWordPlan.setBackgroundResource(R.drawable.shape_rect_ffffff_10);
        WordPlanedView wordPlaned=new WordPlanedView(getContext());
        // planData is dereferenced here, so it must be non-null when the dialog is created.
        wordPlaned.setData(planData.list, Gravity.CENTER);
        if(mainWordPlan!=null){
            // The LinearLayout stacks views in the order they are added, so the main plan view
            // sits above the planned word list. The area is shown only once both are added.
            contentLayout.addView(mainWordPlan);
            contentLayout.addView(wordPlaned);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both overrides only delegate to the superclass.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
