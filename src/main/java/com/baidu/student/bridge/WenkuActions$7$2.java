/*
 * Starts a download of the book with the source tag "room" and 0 as the last argument, used when
 * no local file exists.
 */
package com.baidu.student.bridge;

import com.baidu.wenku.base.service.DownloadServiceProxy;

public class WenkuActions$7$2 implements Runnable {
   public final WenkuActions$7 parent;

   public WenkuActions$7$2(WenkuActions$7 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      DownloadServiceProxy.getInstance().downloadBook(this.parent.context, this.parent.book, "room", 0);
   }
}
