/*
 * Opens a single local HTML file as a one-chapter book and hands it to PageLoadControl.loadPages.
 * The path in bookInfo serves three roles: its MD5 is the book id, it is the local path and it is
 * the only entry in mFiles. bookInfo's type fields are also reset. notifyLoaded reports with the
 * same 2 and 0 values that were passed to loadPages.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.bdreader.readcontrol.pageload.PageLoadControl;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;
import java.util.List;

public class HtmlImporter extends LocalPageLoader {
    public HtmlImporter() {
    }

    @Override
    public boolean tryLoad(Context context, WenkuBook bookInfo, boolean firstLoad, BaseReaderController controller) {
        // Fixed at one, so the loop below builds exactly one entry, with id 0 and startIndex 1.
        int filePageNum = 1;

        ArrayList<ChapterEntry> chapterList = new ArrayList<ChapterEntry>();
        for (int i = 0; i < filePageNum; ++i) {
            ChapterEntry file = new ChapterEntry();
            file.id = i;
            file.startIndex = i + 1;
            chapterList.add(file);
        }

        String md5Result = HashUtils.md5(bookInfo.mPath);
        WKBook book = new WKBook(filePageNum, md5Result);
        book.mTitle = bookInfo.mTitle;
        book.mLocalPath = bookInfo.mPath;
        book.mAllFileCount = book.mFiles.length;
        book.setTitle(bookInfo.mTitle);
        // No initFiles call is made here; the single slot is filled directly with the HTML file's
        // path.
        book.mFiles[0] = bookInfo.mPath;
        book.mOriginDocType = "html";

        book.mImportType = bookInfo.mImportType;
        book.mFromType = bookInfo.mFromType;
        bookInfo.mType = 0;
        bookInfo.mReadType = 1;

        if (context == null) {
            return false;
        }
        if (chapterList.isEmpty()) {
            return false;
        }
        if (book.mFiles == null) {
            return false;
        }
        if (controller instanceof ReaderController2) {
            ((ReaderController2) controller).setBook(bookInfo, firstLoad);
        }

        new PageLoadControl().loadPages(context, chapterList, book, 2, 0, bookInfo.isTestPaper == 1, controller);
        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController controller, WenkuBook bookInfo) {
        controller.onReaderMessage(2, 0, bookInfo);
    }
}
