/*
 * Reads data.status from a JSON reply and chooses between the exchange-VIP dialog and one of two
 * renewal views on the activity. A request failure, an unparsable body or a missing data object
 * all fall back to the exchange dialog.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class CommonHadesH5Activity$18 extends CodedCallback {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$18(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        LogUtils2.d(response);

        try {
            JSONObject jobj = JSON.parseObject(response);
            JSONObject data = jobj.getJSONObject("data");
            // fastjson's getIntValue yields 0 for a missing key, so a data object without "status"
            // takes the case 0 branch and opens the exchange dialog.
            int status = data.getIntValue("status");
            // Other status values leave the page unchanged.
            switch (status) {
                // For example, status 2009 opens the exchange dialog, 2002 shows the service
                // renewal view and 2006 shows the mobile renewal view.
                case 0:
                case 2008:
                case 2009:
                case 20010:
                    CommonHadesH5Activity.triggerExchangeVipDialog(this.this$0);
                    break;
                case 2001:
                case 2002:
                case 2003:
                    CommonHadesH5Activity.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                    break;
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                    CommonHadesH5Activity.showRenewalView(this.this$0, RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
                    break;
            }
        } catch (Exception e) {
            // A missing "data" object makes data null, and the getIntValue call then throws. That
            // case ends here along with parse errors and still opens the exchange dialog.
            e.printStackTrace();
            CommonHadesH5Activity.triggerExchangeVipDialog(this.this$0);
        }

    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        // A network failure uses the same fallback as a bad reply.
        CommonHadesH5Activity.triggerExchangeVipDialog(this.this$0);
    }
}
