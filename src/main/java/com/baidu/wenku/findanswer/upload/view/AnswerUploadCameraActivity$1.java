package com.baidu.wenku.findanswer.upload.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$1 implements View.OnTouchListener {
    public final AnswerUploadCameraActivity this$0;

    public AnswerUploadCameraActivity$1(AnswerUploadCameraActivity answerUploadCameraActivity) {
        this.this$0 = answerUploadCameraActivity;
    }

    /**
     * On ACTION_DOWN the center image shrinks from 60dp to 55dp, and on ACTION_UP it
     * goes back to 60dp and the photo is taken. Returning true consumes
     * every event, so the view gets no click.
     */
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AnswerUploadCameraActivity.accessCenterView(this.this$0).getLayoutParams();
            layoutParams.width = DeviceInfoUtils.dp2px(this.this$0, 55.0f);
            layoutParams.height = DeviceInfoUtils.dp2px(this.this$0, 55.0f);
            AnswerUploadCameraActivity.accessCenterView(this.this$0).setLayoutParams(layoutParams);
        } else if (action == MotionEvent.ACTION_UP) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) AnswerUploadCameraActivity.accessCenterView(this.this$0).getLayoutParams();
            layoutParams2.width = DeviceInfoUtils.dp2px(this.this$0, 60.0f);
            layoutParams2.height = DeviceInfoUtils.dp2px(this.this$0, 60.0f);
            AnswerUploadCameraActivity.accessCenterView(this.this$0).setLayoutParams(layoutParams2);
            this.this$0.takePic();
        }
        return true;
    }
}
