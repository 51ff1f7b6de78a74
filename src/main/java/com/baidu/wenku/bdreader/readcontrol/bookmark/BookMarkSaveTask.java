/*
 * Wraps one bookmark save as a Runnable, so the write to the shared bookmark store can be queued
 * on another thread instead of running inline.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.wenku.bdreader.readcontrol.bdef.controller.BdefReaderController;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class BookMarkSaveTask implements Runnable {
    public final BookMark bookMark;
    public final BdefReaderController readerController;

    public BookMarkSaveTask(BdefReaderController controller, BookMark bookMark) {
        this.readerController = controller;
        this.bookMark = bookMark;
    }

    @Override
    public void run() {
        // Reads bookMark only when run, so the object given to the constructor must stay valid
        // until the task executes.
        BookMarkDao.getInstance().saveBookMark(bookMark, 1, false);
    }
}
