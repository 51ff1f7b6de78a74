/*
 * Runs off the UI thread to open or fetch a book. It toggles the composing type stored for the
 * book id, then checks for a local file through hasLocalFile.
 */
package com.baidu.student.bridge;

import android.content.Context;

import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class WenkuActions$7 implements Runnable {
   public final WenkuActions actions;
   public final WenkuBook book;
   public final Context context;

   public WenkuActions$7(WenkuActions actions, WenkuBook book, Context context) {
      this.actions = actions;
      this.book = book;
      this.context = context;
   }

   @Override
   public void run() {
      ComposingInfoDao.getInstance().toggleComposingType(this.book.mWkId);
      if(this.actions.hasLocalFile(this.book)) {
         // Links the book to the user and sets mPath, both with the reader path built with "none",
         // before the UI-thread task opens it, so the reader gets the local path.
         BookInfoProvider.getInstance().linkBookToUser(this.book.mWkId, ReaderSettings.getReaderPath(this.book.mWkId, "none"), null, false);
         this.book.mPath = ReaderSettings.getReaderPath(this.book.mWkId, "none");
         TaskExecutor2.runTaskOnUiThread(new WenkuActions$7$1(this));
      } else {
         TaskExecutor2.runTaskOnUiThread(new WenkuActions$7$2(this));
      }

   }
}
