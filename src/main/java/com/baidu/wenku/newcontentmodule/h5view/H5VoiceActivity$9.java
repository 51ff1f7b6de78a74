/*
 * Sets the title bar's right text from a page command and records the button type and jump URL
 * that go with it. It runs as a Runnable holding the activity and the command.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class H5VoiceActivity$9 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;
    public H5RequestCommand val$command;

    /**
     * Holds the activity and command for run. The $ic hook may take over construction when its
     * flag has bit 1, and then both fields stay unassigned.
     */
    public H5VoiceActivity$9(H5VoiceActivity h5VoiceActivity, H5RequestCommand h5RequestCommand) {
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
        // An empty or null rightStr makes run do nothing, so a type and jump URL are only stored
        // together with visible text. A null jumpUrl with non-empty text is still passed on as
        // null.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && !TextUtils.isEmpty(this.val$command.rightStr)) {
            H5VoiceActivity.getTitleBar(this.this$0).setRightTitleText(this.val$command.rightStr);
            H5VoiceActivity.setRightBtnType(this.this$0, this.val$command.type);
            H5VoiceActivity.setRightJumpUrl(this.this$0, this.val$command.jumpUrl);
        }
    }
}
