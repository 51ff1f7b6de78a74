/*
 * Runnable that applies the share settings of an H5RequestCommand to the activity and its title
 * bar. When the command asks for a share icon, it selects the share drawable and copies each
 * non-empty share field into the activity through the access$ setters. Otherwise it sets the icon
 * id to -1. The chosen id is pushed to the title bar at the end in both cases.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonHadesH5Activity$12 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ H5RequestCommand val$command;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$12(CommonHadesH5Activity commonHadesH5Activity, H5RequestCommand h5RequestCommand) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = commonHadesH5Activity;
            os[1] = h5RequestCommand;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonHadesH5Activity;
        this.val$command = h5RequestCommand;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // An empty share field leaves the activity's earlier value in place, so values from a
            // previous command can carry over.
            if (this.val$command.showTitleRightShareIcon) {
                this.this$0.rightBtnResId = R.drawable.icon_share_common;
                if (!TextUtils.isEmpty(this.val$command.shareTitle)) {
                    CommonHadesH5Activity.access$002(this.this$0, this.val$command.shareTitle);
                }
                if (!TextUtils.isEmpty(this.val$command.shareDes)) {
                    CommonHadesH5Activity.access$102(this.this$0, this.val$command.shareDes);
                }
                // For an empty sharePicUrl, access$202 is called with an empty string instead of
                // access$802.
                if (!TextUtils.isEmpty(this.val$command.sharePicUrl)) {
                    CommonHadesH5Activity.access$802(this.this$0, this.val$command.sharePicUrl);
                } else {
                    CommonHadesH5Activity.access$202(this.this$0, "");
                }
                if (!TextUtils.isEmpty(this.val$command.shareClickUrl)) {
                    CommonHadesH5Activity.access$402(this.this$0, this.val$command.shareClickUrl);
                }
            } else {
                // -1 is the id handed to setRightBtnRes when no share icon is wanted.
                this.this$0.rightBtnResId = -1;
            }
            // Runs after both branches, so every command updates the right button.
            this.this$0.onlineH5TitleRoot.setRightBtnRes(this.this$0.rightBtnResId);
        }
    }
}
