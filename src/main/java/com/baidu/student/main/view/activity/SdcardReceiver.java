/*
 * Broadcast receiver that shows the activity's SD card error only for ACTION_MEDIA_UNMOUNTED. Any
 * other action, including a null one, is ignored because the comparison starts from the constant.
 */
package com.baidu.student.main.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SdcardReceiver extends BroadcastReceiver {
  private final MainFragmentActivity activity;

  SdcardReceiver(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
      MainFragmentActivity.showSdcardError(activity);
    }
  }
}
