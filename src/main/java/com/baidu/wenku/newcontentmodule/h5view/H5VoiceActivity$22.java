/*
 * Handles the server reply to a renewal check for the voice reader and chooses which renewal view,
 * if any, the activity shows. onSuccess reads data.status from the JSON body and maps groups of
 * status codes to a service renewal view, a mobile renewal view, or going on without renewal. A
 * failed request, or a body that cannot be parsed, also goes on without renewal. Each method runs
 * its own body only when the static interceptor is absent or returns null for the call.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class H5VoiceActivity$22 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$22(H5VoiceActivity h5VoiceActivity) {
        super();
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onSuccess(int i, String str) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor replaces the whole body, so none of the branches
        // below run.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) {
            LogUtils2.d(str);
            try {
                // A body without a data object makes getJSONObject return null, so the chained
                // call throws and the catch below handles it. A data object without a status key
                // reads as 0 and takes the third branch.
                int intValue = JSON.parseObject(str).getJSONObject("data").getIntValue("status");
                // Codes 2001 to 2003 show the service renewal view. Codes 2004 to 2007 show the
                // mobile renewal view.
                if (intValue == 2001 || intValue == 2002 || intValue == 2003) {
                    H5VoiceActivity.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                } else if (intValue == 2004 || intValue == 2005 || intValue == 2006 || intValue == 2007) {
                    H5VoiceActivity.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
                } else if (intValue == 2009 || intValue == 2008 || intValue == 20010 || intValue == 0) {
                    H5VoiceActivity.proceedWithoutRenewal(this.this$0);
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                H5VoiceActivity.proceedWithoutRenewal(this.this$0);
            }
        }
    }

    @Override
    public void onFailure(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, str) == null) {
            // A network or server failure is treated like a reply that needs no renewal.
            H5VoiceActivity.proceedWithoutRenewal(this.this$0);
        }
    }
}
