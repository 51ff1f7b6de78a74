/*
 * Network callback for a source-document request. Success bodies are parsed on a background task
 * by WenkuActions$5$1, while failures go straight to the UI thread through WenkuActions$5$2, and
 * both end at the shared DocLoadCallback.
 */
package com.baidu.student.bridge;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class WenkuActions$5 extends CodedCallback {
   public final WenkuActions actions;
   public final WenkuActions.DocLoadCallback callback;

   public WenkuActions$5(WenkuActions actions, WenkuActions.DocLoadCallback callback) {
      this.actions = actions;
      this.callback = callback;
   }

   @Override
   public void onSuccess(int code, String response) {
      TaskExecutor2.executeTask(new WenkuActions$5$1(this, response));
   }

   @Override
   public void onFailure(int code, String message) {
      TaskExecutor2.runTaskOnUiThread(new WenkuActions$5$2(this, message));
   }
}
