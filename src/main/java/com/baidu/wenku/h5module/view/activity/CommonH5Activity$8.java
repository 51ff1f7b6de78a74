/*
 * Runnable that sets up the header's right text button from a page command. Only a non-empty
 * rightStr changes anything: the header text is set, and the command's type, right type and
 * callback are stored on the host for later use. A jump URL is stored as well when the command
 * carries one.
 */
package com.baidu.wenku.h5module.view.activity;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonH5Activity$8 implements Runnable {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    public H5RequestCommand val$command;

    public CommonH5Activity$8(CommonH5Activity host, H5RequestCommand h5RequestCommand) {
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
            // An empty rightStr leaves the header and every stored value unchanged, even when the
            // command has a jump URL.
            if (!TextUtils.isEmpty(this.val$command.rightStr)) {
                CommonH5Activity.getHeaderView(this.this$0).setRightTitleText(this.val$command.rightStr);
                CommonH5Activity.setCommandType(this.this$0, this.val$command.type);
                CommonH5Activity.setRightType(this.this$0, this.val$command.rightType);
                this.this$0.mCallBack = this.val$command.callback;
                // The jump URL is stored only when present, so an earlier URL survives a command
                // that lacks one.
                if (!TextUtils.isEmpty(this.val$command.jumpUrl)) {
                    CommonH5Activity.setJumpUrl(this.this$0, this.val$command.jumpUrl);
                }
            }
        }
    }
}
