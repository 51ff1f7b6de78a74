/*
 * Runnable that configures the title bar's right-hand text action from an H5RequestCommand. Only a
 * command with a non-empty rightStr has any effect. In that case the text is shown on the title
 * bar, and the command's type, rightType, callbackFun and callbackActionId are stored on the
 * fragment, along with jumpUrl when that is non-empty. A command with an empty rightStr leaves
 * both the title bar and the stored values unchanged.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonHadesH5Fragment$11 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;
    public H5RequestCommand command;

    public CommonHadesH5Fragment$11(CommonHadesH5Fragment commonHadesH5Fragment, H5RequestCommand h5RequestCommand) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = commonHadesH5Fragment;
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
        this.this$0 = commonHadesH5Fragment;
        this.command = h5RequestCommand;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // An empty rightStr does not clear an earlier right title; the previous text and
            // stored settings remain.
            if (!TextUtils.isEmpty(this.command.rightStr)) {
                CommonHadesH5Fragment.getTitleBar(this.this$0).setRightTitleText(this.command.rightStr);
                CommonHadesH5Fragment.setRightTitleType(this.this$0, this.command.type);
                CommonHadesH5Fragment.setRightType(this.this$0, this.command.rightType);
                // Unlike the callback fields below, jumpUrl is overwritten only when non-empty, so
                // an earlier jump url survives a command that has none.
                if (!TextUtils.isEmpty(this.command.jumpUrl)) {
                    CommonHadesH5Fragment.setJumpUrl(this.this$0, this.command.jumpUrl);
                }
                CommonHadesH5Fragment.setCallbackFun(this.this$0, this.command.callbackFun);
                CommonHadesH5Fragment.setCallbackActionId(this.this$0, this.command.callbackActionId);
            }
        }
    }
}
