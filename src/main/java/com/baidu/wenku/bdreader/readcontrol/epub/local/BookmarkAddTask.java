/*
 * Runnable that saves one bookmark through BookMarkDao when run; addBookmark queues it on
 * TaskExecutor2 after building the record for the current screen.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

final class BookmarkAddTask implements Runnable {
    private final EpubReaderControl reader;
    private final BookMark bookMark;

    BookmarkAddTask(EpubReaderControl reader, BookMark bookMark) {
        this.reader = reader;
        this.bookMark = bookMark;
    }

    @Override
    public void run() {
        BookMarkDao.getInstance().saveBookMark(bookMark, 0, false);
    }
}
