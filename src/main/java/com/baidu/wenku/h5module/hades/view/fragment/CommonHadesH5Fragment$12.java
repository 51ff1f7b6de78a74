/*
 * Runnable that toggles a coloured text button on the right of the title bar from an
 * H5RequestCommand. needButton and callback are stored on the fragment first. The branch then
 * reads the flag back through isNeedButton rather than from the command. When the flag is set,
 * rightStr is shown in the R.color.color_399ffe colour and the command type is saved as the button
 * type. When it is clear, the right title text is set to an empty string.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonHadesH5Fragment$12 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;
    public H5RequestCommand command;

    public CommonHadesH5Fragment$12(CommonHadesH5Fragment commonHadesH5Fragment, H5RequestCommand h5RequestCommand) {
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
            CommonHadesH5Fragment.setNeedButton(this.this$0, this.command.needButton);
            CommonHadesH5Fragment.setCallback(this.this$0, this.command.callback);
            // Reads the value just stored by setNeedButton, so the branch follows what the
            // fragment holds after that call.
            if (CommonHadesH5Fragment.isNeedButton(this.this$0)) {
                CommonHadesH5Fragment.getTitleBar(this.this$0).setRightTitleText(this.command.rightStr, R.color.color_399ffe);
                CommonHadesH5Fragment.setButtonType(this.this$0, this.command.type);
            } else {
                // Setting an empty string hides a button left by an earlier command. The stored
                // button type is not reset here.
                CommonHadesH5Fragment.getTitleBar(this.this$0).setRightTitleText("");
            }
        }
    }
}
