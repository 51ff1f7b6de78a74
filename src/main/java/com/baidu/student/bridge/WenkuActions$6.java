/*
 * Opens a document in the current reader after a metadata request succeeds. Only an HTTP 200 reply
 * whose status.code is 0 is used. Its data object fills a new WenkuBook, which is opened through
 * the reader book service for a PPTReaderActivity or through WenkuBookManager for a
 * BDBookActivity. Any other status, context type or parse error leaves the screen as it is.
 */
package com.baidu.student.bridge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.net.HttpURLConnection;

public class WenkuActions$6 extends CodedCallback {
   public final WenkuActions actions;
   public final Context context;

   public WenkuActions$6(WenkuActions actions, Context context) {
      this.actions = actions;
      this.context = context;
   }

   @Override
   public void onSuccess(int code, String response) {
      if(code == HttpURLConnection.HTTP_OK) {
         try {
            JSONObject root = JSON.parseObject(response);
            JSONObject node = root.getJSONObject("status");
            // getIntValue yields 0 when code is absent, so a status object with no code also
            // counts as success.
            if(node != null && node.getIntValue("code") == 0) {
               node = root.getJSONObject("data");
               WenkuBook book = new WenkuBook();
               WenkuBookManager.fillBookFromJson(book, node);
               if(this.context instanceof PPTReaderActivity) {
                  BusinessServiceHub.getInstance().getReaderBookService().openBook(this.context, book);
               } else if(this.context instanceof BDBookActivity) {
                  // The opened flag is set before the reader is started.
                  ReaderController2.isBookOpened = true;
                  WenkuBookManager.openReaderFromListener(WenkuBookManager.getInstance(), this.context, book);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
