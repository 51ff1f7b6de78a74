/*
 * Result callback that opens the VIP cashier page in a preview on success, ignoring the result
 * code and payload. Errors are ignored.
 */
package com.baidu.student.main.view.activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

class VipResultCallback extends ResultCallback {
  private final MainFragmentActivity activity;

  VipResultCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int errorCode, Object msg) {
  }

  @Override
  public void onSuccess(int i, Object o) {
    // The pay source is fixed in the query string, and both boolean arguments to openPreview are
    // false.
    String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=203";
    BusinessServiceHub.getInstance().getWenkuRouter().openPreview(
        activity,
        "不挂科会员", false,
        url, false);
  }
}
