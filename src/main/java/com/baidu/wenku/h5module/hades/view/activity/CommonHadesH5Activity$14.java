/*
 * Runnable that shows or blanks a right-side title button according to an H5RequestCommand's
 * needButton flag. It first stores needButton and callback in the activity, then reads the flag
 * back. When the flag is true, it shows rightStr in the color_399ffe resource and stores type.
 * When false, it sets the right text to empty.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonHadesH5Activity$14 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ H5RequestCommand val$command;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$14(CommonHadesH5Activity commonHadesH5Activity, H5RequestCommand h5RequestCommand) {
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
            CommonHadesH5Activity.access$1702(this.this$0, this.val$command.needButton);
            CommonHadesH5Activity.access$1802(this.this$0, this.val$command.callback);
            // Reads back the value access$1702 just wrote, so the branch follows this command's
            // needButton.
            if (CommonHadesH5Activity.access$1700(this.this$0)) {
                this.this$0.onlineH5TitleRoot.setRightTitleText(this.val$command.rightStr, R.color.color_399ffe);
                CommonHadesH5Activity.access$1902(this.this$0, this.val$command.type);
                // Returning here skips the blanking below.
                return;
            }
            // The text is only set to empty; the type stored by an earlier command is left
            // unchanged.
            this.this$0.onlineH5TitleRoot.setRightTitleText("");
        }
    }
}
