/*
 * Handles the reply of a request made before loading a document. A JSON reply whose status code is
 * 0 builds a SourceDocInfoEntity and hands it to the UI thread. Any other code, a parse error or a
 * network failure falls through to fetchBookForRead with the saved docId, forceRefresh flag and
 * callback.
 */
package com.baidu.student.bridge;

import com.alibaba.fastjson.JSON;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class WenkuActions$4 extends CodedCallback {
   public final WenkuActions actions;
   public final WenkuActions.DocLoadCallback callback;
   public final String docId;
   public final boolean forceRefresh;

   public WenkuActions$4(WenkuActions actions, WenkuActions.DocLoadCallback callback, String docId, boolean forceRefresh) {
      this.actions = actions;
      this.callback = callback;
      this.docId = docId;
      this.forceRefresh = forceRefresh;
   }

   @Override
   public void onSuccess(int code, String response) {
      try {
         // Status code 0 means the document comes from an institution; show its dialog instead of opening it
         if(JSON.parseObject(response).getJSONObject("status").getInteger("code").intValue() == 0) {
            LogUtils2.d("高校机构", "-------------------展示高校机构弹窗");
            SourceDocInfoEntity entity = new SourceDocInfoEntity();
            entity.data = new SourceDocInfoEntity.DataEntity();
            // Only downloadStatus is set; every other field of the entity keeps its default.
            entity.data.downloadStatus = 10000;
            TaskExecutor2.runTaskOnUiThread(new WenkuActions$4$1(this, entity));
            return;
         }

         this.actions.fetchBookForRead(this.docId, this.forceRefresh, this.callback);
      } catch (Exception e) {
         this.actions.fetchBookForRead(this.docId, this.forceRefresh, this.callback);
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(int code, String message) {
      this.actions.fetchBookForRead(this.docId, this.forceRefresh, this.callback);
   }
}
