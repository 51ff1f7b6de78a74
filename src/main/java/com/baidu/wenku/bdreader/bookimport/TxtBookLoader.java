/*
 * Opens a local plain-text file in the reader by splitting it into fixed-size pages by byte size,
 * building a WkTxtBook keyed by a hash of the file path, and starting the text loader.
 * notifyLoaded reports completion with the same codes (1, 0) that were passed to open.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;

/**
 *
 * TXT 解析器
 *
 */
public class TxtBookLoader extends LocalPageLoader {

    @Override
    public boolean tryLoad(Context context, WenkuBook book, boolean useSqlReadmode, BaseReaderController readCtrl) {
        // 按文件大小分页，至少一页
        int pageNum = (int)Math.ceil(book.mSize / 51200.0F);
        // For example mSize 120000 gives 120000 / 51200 ≈ 2.34, rounded up to 3 pages; a zero-size
        // file yields 0, which is raised to 1 here.
        if(pageNum == 0)
            pageNum = 1;

        ArrayList<ChapterEntry> chapters = new ArrayList<>();
        for(int index = 0; index < pageNum; ++index) {
            ChapterEntry ce = new ChapterEntry();
            ce.id = index;
            ce.startIndex = ce.id + 1;
            chapters.add(ce);
        }

        // Hashing the path means the same file path always maps to the same book id.
        String wkBookId = HashUtils.md5(book.mPath);
        WkTxtBook wkBook = new WkTxtBook(pageNum, wkBookId);
        wkBook.mTitle = book.mTitle;
        wkBook.mLocalPath = book.mPath;

        wkBook.mAllFileCount = wkBook.mFiles.length;
        wkBook.setFilePreUri("file://" + ReaderGlobals.storageRoot);
        wkBook.setTitle(book.mTitle);
        wkBook.initFiles();
        wkBook.mOriginDocType = "txt";
        wkBook.mImportType = book.mImportType;
        wkBook.mFromType = book.mFromType;
        // These fields are written on the caller's book before the checks below, so they stay
        // changed even if tryLoad then returns false.
        book.mType = 0;
        book.mReadType = 1;

        if(context == null)
            return false;

        if(chapters.isEmpty())
            return false;

        if(wkBook.mFiles == null)
            return false;

        if(readCtrl instanceof ReaderController2)
            ((ReaderController2) readCtrl).setBook(book, useSqlReadmode);

        com.baidu.wenku.bdreader.readcontrol.txt.TxtBookLoader task = new com.baidu.wenku.bdreader.readcontrol.txt.TxtBookLoader();
        task.open(context, chapters, wkBook, 1, 0, book.isTestPaper == 1, readCtrl);

        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController readCtrl, WenkuBook book) {
        readCtrl.onReaderMessage(1, 0, book);
    }
}
