/*
 * Runnable that applies a page's share-icon request to the header. When the command asks for the
 * share icon, rightBtnResId becomes the share drawable, and each non-empty share title,
 * description, picture URL and click URL overwrites the stored value. Otherwise rightBtnResId is
 * set to -1. The header's right button is then set from that id, and the header listener later
 * reads the same id to decide what a tap does.
 */
package com.baidu.wenku.h5module.view.activity;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonH5Activity$7 implements Runnable {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    /**
     * Command captured at construction and read only when the runnable runs.
     */
    public H5RequestCommand val$command;

    public CommonH5Activity$7(CommonH5Activity host, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = host;
            args[1] = h5RequestCommand;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = host;
        this.val$command = h5RequestCommand;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.val$command.showTitleRightShareIcon) {
                this.this$0.rightBtnResId = R.drawable.ic_right_share;
                // Empty fields leave the earlier share values in place, so a command can update
                // only some of them.
                if (!TextUtils.isEmpty(this.val$command.shareTitle)) {
                    CommonH5Activity.setShareTitle(this.this$0, this.val$command.shareTitle);
                }
                if (!TextUtils.isEmpty(this.val$command.shareDes)) {
                    CommonH5Activity.setShareDes(this.this$0, this.val$command.shareDes);
                }
                if (!TextUtils.isEmpty(this.val$command.sharePicUrl)) {
                    CommonH5Activity.setSharePicUrl(this.this$0, this.val$command.sharePicUrl);
                }
                if (!TextUtils.isEmpty(this.val$command.shareClickUrl)) {
                    CommonH5Activity.setShareUrl(this.this$0, this.val$command.shareClickUrl);
                }
            } else {
                // -1 equals neither drawable the header listener checks, so tapping the right
                // button then does nothing.
                this.this$0.rightBtnResId = -1;
            }
            // Runs on both branches, so the header always shows the id just chosen.
            CommonH5Activity.getHeaderView(this.this$0).setRightBtnRes(this.this$0.rightBtnResId);
        }
    }
}
