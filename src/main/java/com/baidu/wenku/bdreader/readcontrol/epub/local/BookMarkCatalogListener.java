/*
 * Serves the bookmark and catalog panel from the EPUB controller. The catalog receives the chapter
 * list cached on the controller. Listing and deleting bookmarks go straight to BookMarkDao, keyed
 * by the book's document id, and range checks are left to the controller. The position and catalog
 * selection callbacks do nothing here.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

import java.util.List;

class BookMarkCatalogListener implements BDReaderMenuInterface.IBookMarkCatalogListener {
    private final EpubReaderControl reader;

    BookMarkCatalogListener(EpubReaderControl reader) {
        this.reader = reader;
    }

    @Override
    public void updateCatalog(final BDReaderMenuInterface.ChapterCallback callback) {
        // A null callback is skipped, but chapters itself may be null before layoutPages runs or
        // after canHandleBack clears it.
        if (callback != null) {
            // the book's top-level chapters, which layoutPages read from its NCX
            callback.onChaptersLoaded(reader.chapters);
        }
    }

    @Override
    public List<BookMark> updateBookMark() {
        return BookMarkDao.getInstance().getBookMarksByReadType(reader.wkBook().mDocID, reader.wenkuBook().mPath, 0);
    }

    @Override
    public void onBookPositionSelected(BookMark mark) {
    }

    @Override
    public void onCatalogSelected(BookMark mark, int chapterIndex) {
    }

    @Override
    public void onBookmarkDelete(BookMark mark) {
        BookMarkDao.getInstance().deleteBookMark(mark, false);
    }

    @Override
    public void onAllBookmarkDelete() {
        // Only the document id is passed here, while the listing above also passes the file path.
        BookMarkDao.getInstance().deleteBookMarksByWkId(reader.wkBook().mDocID);
    }

    @Override
    public boolean onCheckBookmark(WKBookmark book, WKBookmark current) {
        return reader.isBookmarkInRange(reader.wenkuBook(), book, current);
    }
}
