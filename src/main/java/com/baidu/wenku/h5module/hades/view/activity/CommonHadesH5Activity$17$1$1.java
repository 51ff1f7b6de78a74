/*
 * Dismiss listener for a share-picture popup. It reaches the activity through this$2.this$1.this$0
 * and sets the background alpha back to 1.0f. It then reports to the page through onJsCallback,
 * using the callback id and function from access$2500 and access$2600. Types 1 and 2 send an op
 * value of "cancel"; any other type sends an empty JSON object.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.listener.SharePicPopupDismissListener;

import component.toolkit.utils.CommonFunctionUtils;

public class CommonHadesH5Activity$17$1$1 extends SharePicPopupDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ CommonHadesH5Activity$17$1 this$2;

    public CommonHadesH5Activity$17$1$1(CommonHadesH5Activity$17$1 commonHadesH5Activity$17$1) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonHadesH5Activity$17$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$2 = commonHadesH5Activity$17$1;
    }

    @Override
    public void onDismissed(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, type) == null) {
            // Resetting the alpha to fully opaque happens before any callback, whatever the
            // dismiss type.
            CommonFunctionUtils.changeBackgroundAlpha(this.this$2.this$1.this$0, 1.0f);
            JSONObject object = new JSONObject();
            // Both branches call onJsCallback with the same id and function; only the payload
            // differs: {"op":"cancel"} for type 1 or 2, and {} for any other type.
            if (type == 2 || type == 1) {
                object.put("op", "cancel");
                this.this$2.this$1.this$0.onJsCallback(CommonHadesH5Activity.access$2500(this.this$2.this$1.this$0), CommonHadesH5Activity.access$2600(this.this$2.this$1.this$0), object.toString());
                return;
            }
            this.this$2.this$1.this$0.onJsCallback(CommonHadesH5Activity.access$2500(this.this$2.this$1.this$0), CommonHadesH5Activity.access$2600(this.this$2.this$1.this$0), object.toString());
        }
    }
}
