/*
 * Opens the book through the reader book service on the UI thread once WenkuActions$7 has set its
 * local path; a null context skips it.
 */
package com.baidu.student.bridge;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class WenkuActions$7$1 implements Runnable {
   public final WenkuActions$7 parent;

   public WenkuActions$7$1(WenkuActions$7 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      if(this.parent.context != null) {
         BusinessServiceHub.getInstance().getReaderBookService().openBook(this.parent.context, this.parent.book);
      }

   }
}
