/*
 * Reports a parse failure to the DocLoadCallback on the UI thread with error code 0, and does
 * nothing when no callback was given.
 */
package com.baidu.student.bridge;

public class WenkuActions$5$1$2 implements Runnable {
   public final WenkuActions$5$1 parent;
   public final Exception error;

   public WenkuActions$5$1$2(WenkuActions$5$1 parent, Exception error) {
      this.parent = parent;
      this.error = error;
   }

   @Override
   public void run() {
      if(this.parent.parent.callback != null) {
         this.parent.parent.callback.onLoadError(0, this.error);
      }

   }
}
