/*
 * Shows a popup that presents either the word plan layout or a placeholder image, depending on
 * whether planData holds a non-empty list. onCreate sizes the transparent window and calls
 * initView before setData. That order is required because setData toggles the views initView
 * looked up and pads the body using the cached mWidth. A tap anywhere on the body dismisses the
 * dialog and then calls the optional OnDialogClickListener.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

public class RememberWordFoldDialog extends AlertDialog {
    public Activity mActivity;
    public HomeRecommentEntity.DataBean.RecitewdBean.MyplanBean planData;
    public ConstraintLayout dialogLayout;
    public ConstraintLayout wordPlanLayout;
    public int mHeight;
    public int mWidth;
    /**
     * Starts false and is only ever set to true, in setData.
     */
    public boolean hasWordPlan;
    public WKImageView imageView;

    public interface OnDialogClickListener{
        void onClick();
    }
    
    public OnDialogClickListener clickListener;
    
    public RememberWordFoldDialog(Activity activity, HomeRecommentEntity.DataBean.RecitewdBean.MyplanBean planData,OnDialogClickListener clickListener) {
        super(activity, R.style.TransparentDialog);
        this.mActivity=activity;
        this.clickListener=clickListener;
        this.planData=planData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_remember_word_fold);
        initView();
        setData();
    }

    private void initView(){
        imageView=findViewById(R.id.iv_image);
        wordPlanLayout = findViewById(R.id.constraint_word_plan);
        dialogLayout = findViewById(R.id.constraint_remember_word_dialog);
        // Cached in pixels; mHeight sizes the body, and mWidth scales its top padding.
        mHeight = DeviceInfoUtils.getScreenHeight(mActivity);
        mWidth= DeviceInfoUtils.getScreenWidth(mActivity);
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        dialogLayout.setOnClickListener(view -> onDialogClick(view));
    }

    private void onDialogClick(View view){
        dismiss();
        if(clickListener!=null){
            clickListener.onClick();
        }
    }

    private void setData(){
        // A null planData, a null list or an empty list all leave hasWordPlan false, so the
        // placeholder image is shown.
        if(planData!=null&&planData.list!=null&&planData.list.size()>0){
            hasWordPlan=true;
        }
        // Exactly one of the image and the plan layout is visible.
        imageView.setVisibility(hasWordPlan?View.GONE:View.VISIBLE);
        wordPlanLayout.setVisibility(hasWordPlan?View.VISIBLE:View.GONE);
        adjustTopPadding();
    }

    // Scales the top offset (designed for a 360dp wide screen) to the actual screen width.
    private void adjustTopPadding(){
        // Example: if dp2px gives 456 for 152, 30 for 10 and 1080 for 360, and the status bar is
        // 72px, then rawMargin = 456 - 72 - 30 = 354 and rate is about 0.328. On a 1080px-wide
        // screen the top padding is then 354px.
        int rawMargin=DeviceInfoUtils.dp2px(152.0F)-SystemUtil.getStatusBarHeight(mActivity)-DeviceInfoUtils.dp2px(10.0F);
        float rate= (float) rawMargin /(DeviceInfoUtils.dp2px(360.0F)*1.0f);
        // The int cast truncates. The right padding is a fixed 6dp; the left and bottom padding
        // are zero.
        dialogLayout.setPadding(0, (int) (mWidth*rate),DeviceInfoUtils.dp2px(6.0F),0);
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
