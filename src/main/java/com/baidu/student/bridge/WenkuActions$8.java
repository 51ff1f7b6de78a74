/*
 * Builds the recent-reading list from a server reply of view history. On success, each entry of
 * the data object becomes a HistoryModel in the shared historyItems list of WenkuActions, which is
 * sorted and then merged into result. On failure, only what historyItems already holds is merged.
 * Both paths store the size of result under recent_read_num and pass the converted items to the
 * listener.
 */
package com.baidu.student.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.WKApplication;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WenkuActions$8 extends CodedCallback {
   public final WenkuActions actions;
   public final List result;
   public final ViewHistoryListener listener;

   public WenkuActions$8(WenkuActions actions, List result, ViewHistoryListener listener) {
      this.actions = actions;
      this.result = result;
      this.listener = listener;
   }

   @Override
   public void onSuccess(int code, String response) {
      try {
         if(this.actions.historyItems != null) {
            JSONObject data = JSON.parseObject(response).getJSONObject("data");
            // Keys of data are document ids; each value is an object with title, type, time in
            // seconds and pageNum.
            for(String docId : data.keySet()) {
               // A bad entry is skipped on its own, so the rest of the loop still runs.
               try {
                  HistoryModel model = new HistoryModel();
                  model.mWkId = docId;
                  model.mTitle = data.getJSONObject(docId).getString("title");
                  model.mExtName = data.getJSONObject(docId).getString("type");
                  // Seconds become milliseconds, e.g. 1500 becomes 1500000; a missing time reads
                  // as 0 and drops the entry below.
                  model.mReadingTime = data.getJSONObject(docId).getLongValue("time") * 1000L;
                  model.mPageNum = data.getJSONObject(docId).getIntValue("pageNum");
                  if(!TextUtils.isEmpty(docId) && model.mReadingTime > 0L) {
                     this.actions.historyItems.add(model);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            Collections.sort(this.actions.historyItems, new HistoryModel.DocHistoryComparator());
         }
      } catch (Exception e) {
         e.printStackTrace();
         // If the reply as a whole cannot be read, result is emptied, so only historyItems feeds
         // the merge in finally.
         this.result.clear();
      } finally {
         // Merge the fetched history into the result list and report it
         if(this.actions.historyItems != null && this.actions.historyItems.size() > 0) {
            Iterator iterator = this.actions.historyItems.iterator();

            while(iterator.hasNext()) {
               HistoryModel model = (HistoryModel)iterator.next();
               // contains relies on HistoryModel equality, so an item already in result is not
               // added twice; merged items are appended after the existing ones.
               if(!this.result.contains(model)) {
                  this.result.add(model);
               }
            }
         }

         SharedPreferenceCache.getInstance(WKApplication.instance()).putInt("recent_read_num", this.result.size());
         this.listener.onSuccess(this.actions.convertToBookItems(this.result));
      }
   }

   @Override
   public void onFailure(int code, String message) {
      if(this.actions.historyItems != null) {
         if(this.actions.historyItems.size() > 0) {
            Iterator iterator = this.actions.historyItems.iterator();

            while(iterator.hasNext()) {
               HistoryModel model = (HistoryModel)iterator.next();
               if(!this.result.contains(model)) {
                  this.result.add(model);
               }
            }
         }

         SharedPreferenceCache.getInstance(WKApplication.instance()).putInt("recent_read_num", this.result.size());
         this.listener.onSuccess(this.actions.convertToBookItems(this.result));
      }
   }
}
