package com.baidu.student.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;

import java.util.Collections;
import java.util.List;

/**
 * Refresh of the server reading history: unlike WenkuActions$8 it merges no local history; the
 * server entries go into result, sorted, and reach listener.onSuccess.
 */
public class WenkuActions$9 extends CodedCallback {
   public final WenkuActions actions;
   public final List<HistoryModel> result;
   public final ViewHistoryListener listener;

   public WenkuActions$9(WenkuActions actions, List<HistoryModel> result, ViewHistoryListener listener) {
      this.actions = actions;
      this.result = result;
      this.listener = listener;
   }

   @Override
   public void onSuccess(int code, String response) {
      try {
         JSONObject data = JSON.parseObject(response).getJSONObject("data");
         for(String docId : data.keySet()) {
            try {
               HistoryModel model = new HistoryModel();
               model.mWkId = docId;
               model.mTitle = data.getJSONObject(docId).getString("title");
               model.mExtName = data.getJSONObject(docId).getString("type");
               // Server time is in seconds.
               model.mReadingTime = data.getJSONObject(docId).getLongValue("time") * 1000L;
               model.mPageNum = data.getJSONObject(docId).getIntValue("pageNum");
               if(!TextUtils.isEmpty(docId) && model.mReadingTime > 0L && !this.result.contains(model)) {
                  this.result.add(model);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         Collections.sort(this.result, new HistoryModel.DocHistoryComparator());
      } catch (Exception e) {
         e.printStackTrace();
      }
      this.listener.onSuccess(this.actions.convertToBookItems(this.result));
   }

   @Override
   public void onFailure(int code, String message) {
      this.listener.onSuccess(this.actions.convertToBookItems(this.result));
   }
}
