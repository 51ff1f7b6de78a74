/*
 * Parses the success body with fastjson into a SourceDocInfoEntity off the UI thread, then posts
 * either the entity or the thrown exception back to the UI thread.
 */
package com.baidu.student.bridge;

import com.alibaba.fastjson.JSON;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class WenkuActions$5$1 implements Runnable {
   public final WenkuActions$5 parent;
   public final String response;

   public WenkuActions$5$1(WenkuActions$5 parent, String response) {
      this.parent = parent;
      this.response = response;
   }

   @Override
   public void run() {
      try {
         // Any parse exception goes to onLoadError instead of onSourceLoaded.
         SourceDocInfoEntity entity = JSON.parseObject(this.response, SourceDocInfoEntity.class);
         TaskExecutor2.runTaskOnUiThread(new WenkuActions$5$1$1(this, entity));
      } catch (Exception e) {
         TaskExecutor2.runTaskOnUiThread(new WenkuActions$5$1$2(this, e));
      }

   }
}
