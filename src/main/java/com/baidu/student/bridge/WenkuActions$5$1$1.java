/*
 * Delivers a parsed SourceDocInfoEntity to the DocLoadCallback of the WenkuActions$5 that started
 * the request; it runs on the UI thread.
 */
package com.baidu.student.bridge;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;

public class WenkuActions$5$1$1 implements Runnable {
   public final WenkuActions$5$1 parent;
   public final SourceDocInfoEntity entity;

   public WenkuActions$5$1$1(WenkuActions$5$1 parent, SourceDocInfoEntity entity) {
      this.parent = parent;
      this.entity = entity;
   }

   @Override
   public void run() {
      this.parent.parent.callback.onSourceLoaded(this.entity);
   }
}
