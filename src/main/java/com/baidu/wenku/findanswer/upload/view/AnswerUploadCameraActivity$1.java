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
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. The center image shrinks from 60dp to 55dp on
     * press and goes back to 60dp on release, when the photo is taken. Returning true consumes
     * every event, so the view gets no click.
     */
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AnswerUploadCameraActivity.accessCenterView(this.this$0).getLayoutParams();
            layoutParams.width = DeviceInfoUtils.dp2px(this.this$0, 55.0f);
            layoutParams.height = DeviceInfoUtils.dp2px(this.this$0, 55.0f);
            AnswerUploadCameraActivity.accessCenterView(this.this$0).setLayoutParams(layoutParams);
        } else if (action == 1) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) AnswerUploadCameraActivity.accessCenterView(this.this$0).getLayoutParams();
            layoutParams2.width = DeviceInfoUtils.dp2px(this.this$0, 60.0f);
            layoutParams2.height = DeviceInfoUtils.dp2px(this.this$0, 60.0f);
            AnswerUploadCameraActivity.accessCenterView(this.this$0).setLayoutParams(layoutParams2);
            this.this$0.takePic();
        }
        return true;
    }
}
