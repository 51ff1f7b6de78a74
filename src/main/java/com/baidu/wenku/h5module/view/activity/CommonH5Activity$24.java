/*
 * Parses the renewal-status response and shows the service or mobile renewal view, or tells the
 * activity that no renewal is needed.
 */
package com.baidu.wenku.h5module.view.activity;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class CommonH5Activity$24 extends CodedCallback {
    public final CommonH5Activity activity;

    public CommonH5Activity$24(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String response) {
        LogUtils2.d(response);
        try {
            // If "data" is absent, getJSONObject returns null and the dereference throws, which
            // the catch below handles as no renewal. A missing "status" reads as 0, which also
            // means no renewal.
            switch (JSON.parseObject(response).getJSONObject("data").getIntValue("status")) {
                case 2001:
                case 2002:
                case 2003:
                    CommonH5Activity.showRenewalView(this.activity, RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                    return;
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                    CommonH5Activity.showRenewalView(this.activity, RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
                    return;
                case 0:
                case 2008:
                case 2009:
                case 20010:
                    CommonH5Activity.handleNoRenewal(this.activity);
                    return;
                // Unlisted status codes change nothing on screen.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonH5Activity.handleNoRenewal(this.activity);
        }
    }

    @Override
    public void onFailure(int i, String response) {
        // A request failure is handled the same as a no-renewal status.
        CommonH5Activity.handleNoRenewal(this.activity);
    }
}
