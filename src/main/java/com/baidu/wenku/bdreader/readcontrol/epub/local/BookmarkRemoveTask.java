/*
 * Runnable that deletes one bookmark through BookMarkDao when run; toggleBookmark queues it with a
 * record built from the current screen just as addBookmark does.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

final class BookmarkRemoveTask implements Runnable {
    private final EpubReaderControl reader;
    private final BookMark bookMark;

    BookmarkRemoveTask(EpubReaderControl reader, BookMark bookMark) {
        this.reader = reader;
        this.bookMark = bookMark;
    }

    @Override
    public void run() {
        BookMarkDao.getInstance().deleteBookMark(bookMark, false);
    }
}
