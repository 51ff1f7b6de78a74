/*
 * Routes a tap in the login task dialog. A non-empty router URL goes straight to the app service.
 * Otherwise a router is read from a JSON header cached in shared preferences. Taps that arrive
 * after the activity starts finishing are dropped.
 */
package com.baidu.student.main.view.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.widget.LoginTaskDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

class LoginTaskClickListener implements LoginTaskDialog.ClickListener {
  private final MainFragmentActivity activity;

  LoginTaskClickListener(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRouterClick(String routerUrl) {
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (!TextUtils.isEmpty(routerUrl)) {
      ServiceLocator.getInstance().getAppService().route(activity, routerUrl);
    } else {
      // Any failure while reading or parsing the cached JSON is caught and only printed, so a
      // malformed entry leaves the tap with no effect.
      try {
        String jsonString =
            SharedPreferenceCache.getDefaultInstance()
                .getString("key_home_sign_btn_router", "");
        if (!TextUtils.isEmpty(jsonString)) {
          MainTabXpageYoungEntity.Header sign = JSON.parseObject(jsonString, MainTabXpageYoungEntity.Header.class);
          // An empty cached value, a null parse result or a header without a click router also
          // ends without routing.
          if (sign != null && !TextUtils.isEmpty(sign.mClickRouter)) {
            ServiceLocator.getInstance().getAppService().route(activity, sign.mClickRouter);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
