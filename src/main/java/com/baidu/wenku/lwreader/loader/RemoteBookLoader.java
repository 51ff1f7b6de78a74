package com.baidu.wenku.lwreader.loader;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.lwreader.callback.PageCallback;
import com.baidu.wenku.lwreader.reader.LwReaderBaseDelegate;
import com.baidu.wenku.lwreader.reader.PageRenderer;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;

/**
 * Loader for books that are not opened from a local path.
 */
public class RemoteBookLoader extends NetworkBookLoader {

    public RemoteBookLoader() {
    }

    /**
     * Builds one chapter entry per page and passes them, with a WKBook, to PageRenderer. Returns
     * false when the context is null or the page count yields no entries.
     */
    @Override
    public boolean loadPages(Context context, WenkuBook book, boolean fromStart, PageCallback listener) {
        int pageCount = book.mPageNum;

        // create the chapter list based on the page count
        ArrayList<ChapterEntry> chapterList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            ChapterEntry wkBookCacheInfo = new ChapterEntry();
            wkBookCacheInfo.id = i;
            // id is zero-based but startIndex is one-based. A 3-page book gives ids 0, 1, 2 with
            // startIndex 1, 2, 3.
            wkBookCacheInfo.startIndex = i + 1;
            // the page's file, "<n>.json", as the page controller reads it
            wkBookCacheInfo.tx = i + 1;
            chapterList.add(wkBookCacheInfo);
        }

        // create a WKBook instance based on the provided book object
        WKBook wkBook = new WKBook(pageCount, book.mWkId);
        wkBook.setFilePreUri(ReaderGlobals.storageTemp);
        wkBook.setPrivacyProtection(book.mPrivacyProtection);
        wkBook.setTitle(book.mTitle);
        wkBook.initFiles();
        wkBook.mAllFileCount = wkBook.mFiles.length;
        wkBook.mOriginDocType = book.mExtName;
        wkBook.mPageNums = book.mPageNum;
        wkBook.mFromType = book.mFromType;
        wkBook.mBookFromType = ReaderController2.getAnswerMode();
        if (null == context) {
            return false;
        }
        if (chapterList.isEmpty()) {
            return false;
        }
        if (null == wkBook.mFiles) {
            return false;
        }

        // Only LwReaderBaseDelegate listeners receive the book and the fromStart flag; other
        // callbacks are just passed to the renderer.
        if (listener instanceof LwReaderBaseDelegate) {
            ((LwReaderBaseDelegate) listener).setBook(book, fromStart);
        }

        // open the pages: read mode 4, layout mode 1
        new PageRenderer().renderPages(context, chapterList, wkBook, 4, 1,
                book.isTestPaper == 1, listener);

        // true means rendering was started, not that pages finished loading.
        return true;
    }
}
