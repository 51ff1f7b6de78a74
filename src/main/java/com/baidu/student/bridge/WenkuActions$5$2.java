/*
 * Turns a network failure message into an Exception and passes it to onLoadError with code 0 on
 * the UI thread, skipping a null callback.
 */
package com.baidu.student.bridge;

public class WenkuActions$5$2 implements Runnable {
   public final WenkuActions$5 parent;
   public final String message;

   public WenkuActions$5$2(WenkuActions$5 parent, String message) {
      this.parent = parent;
      this.message = message;
   }

   @Override
   public void run() {
      if(this.parent.callback != null) {
         this.parent.callback.onLoadError(0, new Exception(this.message));
      }

   }
}
