/*
 * Applies a page command about the title bar's right share button. When the command asks for the
 * icon, it copies the share fields into the activity, then updates the title bar icon. The command
 * is captured at construction and read only in run.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.newcontentmodule.R;

public class H5VoiceActivity$8 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;
    public H5RequestCommand val$command;

    /**
     * Captures the activity and command. A set $ic hook with bit 1 in its flag runs the body
     * itself and leaves both fields unassigned.
     */
    public H5VoiceActivity$8(H5VoiceActivity h5VoiceActivity, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{h5VoiceActivity, h5RequestCommand};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
        this.val$command = h5RequestCommand;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Each non-empty share field replaces the activity's value. Empty or null fields leave
            // the earlier value in place, so share data from an earlier command can remain.
            if (this.val$command.showTitleRightShareIcon) {
                this.this$0.rightBtnResId = R.drawable.nc_ic_right_share;
                if (!TextUtils.isEmpty(this.val$command.shareTitle)) {
                    H5VoiceActivity.setShareTitle(this.this$0, this.val$command.shareTitle);
                }
                if (!TextUtils.isEmpty(this.val$command.shareDes)) {
                    H5VoiceActivity.setShareDes(this.this$0, this.val$command.shareDes);
                }
                if (!TextUtils.isEmpty(this.val$command.sharePicUrl)) {
                    H5VoiceActivity.setSharePicUrl(this.this$0, this.val$command.sharePicUrl);
                }
                if (!TextUtils.isEmpty(this.val$command.shareClickUrl)) {
                    H5VoiceActivity.setShareClickUrl(this.this$0, this.val$command.shareClickUrl);
                }
            } else {
                // -1 marks no icon. It is still passed to setRightBtnRes below, which runs in both
                // branches.
                this.this$0.rightBtnResId = -1;
            }
            H5VoiceActivity.getTitleBar(this.this$0).setRightBtnRes(this.this$0.rightBtnResId);
        }
    }
}
