/*
 * Decides what follows a renewal check request. On success it reads data.status from the JSON
 * reply and either shows the fragment's renewal view (service or mobile type) or calls
 * onRenewalCheckFinished. A failed request or a reply that cannot be parsed also calls
 * onRenewalCheckFinished. Each callback runs its body only when the static $ic interceptor is null
 * or returns null from its invoke call.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class CommonHadesH5Fragment$18 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Enclosing fragment, set once in the constructor; both callbacks reach its state only through
     * its static helpers.
     */
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$18(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int i, String str) {
        Interceptable interceptable = $ic;
        // A non-null return from the interceptor replaces the whole method body, including the
        // logging.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) {
            LogUtils2.d(str);
            // getIntValue yields 0 for an absent status, so a reply without it takes the finish
            // branch; a missing data object makes getJSONObject return null and the resulting
            // exception is caught below.
            try {
                // Renewal status codes returned by the server
                switch (JSON.parseObject(str).getJSONObject("data").getIntValue("status")) {
                    case 2001:
                    case 2002:
                    case 2003:
                        CommonHadesH5Fragment.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                        return;
                    case 2004:
                    case 2005:
                    case 2006:
                    case 2007:
                        CommonHadesH5Fragment.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
                        return;
                    case 0:
                    case 2008:
                    case 2009:
                    case 20010:
                        CommonHadesH5Fragment.onRenewalCheckFinished(this.this$0);
                        return;
                    // Any other status, e.g. 1000, returns without showing a view and without
                    // finishing the check.
                    default:
                        return;
                }
            } catch (Exception e) {
                // A malformed body, such as non-JSON text, is handled like status 0: the check is
                // finished and no renewal view is shown.
                e.printStackTrace();
                CommonHadesH5Fragment.onRenewalCheckFinished(this.this$0);
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onFailure(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, str) == null) {
            // The request's code and message are ignored; failure always ends the check without a
            // renewal view.
            CommonHadesH5Fragment.onRenewalCheckFinished(this.this$0);
        }
    }
}
