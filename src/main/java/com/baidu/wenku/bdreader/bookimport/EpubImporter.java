/*
 * Opens a local EPUB found under ReaderGlobals.storageRoot, using the MD5 of that root path as the
 * book id. tryLoad parses the folder into an EpubBook kept in the public epubReader field. It
 * rejects the book with a toast if there is no content, no identifier or an empty spine. The
 * WKBook and the chapter list, one entry per spine file, are sized from the spine count.
 * bookInfo's id and type fields are rewritten before the book goes to EpubReadControl.openBook,
 * and notifyLoaded reports with the same 2 and 0 values.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.bdreader.readcontrol.epub.EpubReadControl;
import com.baidu.wenku.bdreader.readcontrol.epub.local.EpubBook;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class EpubImporter extends LocalPageLoader {

    public EpubBook epubReader = null;

    public EpubImporter() {

    }

    @Override
    public boolean tryLoad(Context context, WenkuBook bookInfo, boolean firstLoad,
                           BaseReaderController controller) {
        WKBook wkBook = null;
        // The same root path always gives the same id, which becomes both bookInfo.mWkId and the
        // WKBook's id argument.
        String wkId = HashUtils.md5(ReaderGlobals.storageRoot);
        epubReader = new EpubBook(ReaderGlobals.storageRoot, wkId);
        if (!epubReader.hasContent()) {
            WenkuToast.showShort(context, context.getResources().getString(R.string.EPUB_ZIP_ERROR));
            return false;
        }
        if (!epubReader.hasIdentifier()) {
            WenkuToast.showShort(context, context.getResources().getString(R.string.EPUB_ENCRYPT));
            return false;
        }
        // countEpubChapters reads the field assigned above, so it must run after epubReader is
        // built.
        int fileCount = countEpubChapters();
        if (fileCount == 0) {
            WenkuToast.showShort(context, R.string.bdreader_sdcard_doc_not_found);
            return false;
        }
        wkBook = buildWKBook(bookInfo, fileCount, wkId);

        // Overrides the mOriginDocType that buildWKBook copied from bookInfo.mExtName, so this
        // book is always marked as epub.
        wkBook.mOriginDocType = "epub";
        wkBook.mImportType = bookInfo.mImportType;
        ArrayList<ChapterEntry> chapterList = new ArrayList<ChapterEntry>();
        for (int i = 0; i < fileCount; i++) {
            ChapterEntry entry = new ChapterEntry();
            entry.id = i;
            entry.startIndex = i + 1;
            chapterList.add(entry);
        }
        // bookInfo is updated in place, and the controller receives these values through setBook
        // below.
        bookInfo.mWkId = wkId;
        bookInfo.mType = 0;
        bookInfo.mReadType = 1;
        if (context == null) {
            return false;
        }
        if (chapterList.isEmpty()) {
            return false;
        }
        if (wkBook.mFiles == null)
            return false;

        if (controller instanceof ReaderController2) {
            ((ReaderController2) controller).setBook(bookInfo, firstLoad);
        }

        new EpubReadControl().openBook(context, chapterList, wkBook, 2, 0, bookInfo.isTestPaper == 1, controller);
        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController controller, WenkuBook bookInfo) {
        controller.onReaderMessage(2, 0, bookInfo);
    }

    private WKBook buildWKBook(WenkuBook bookInfo, int allChapNums, String sdCacheDir) {
        if (bookInfo == null) {
            return null;
        }
        WKBook book = new WKBook(allChapNums, sdCacheDir);
        book.setFilePreUri("file://" + ReaderGlobals.storageRoot);
        book.mFileExt = ".epub";
        book.mTitle = bookInfo.mTitle;
        book.mLocalPath = bookInfo.mPath;
        book.mAllFileCount = allChapNums;
        book.mOriginDocType = bookInfo.mExtName;
        book.mFromType = bookInfo.mFromType;
        book.setTitle(bookInfo.mTitle);
        book.initFiles();
        return book;
    }


    /**
     * Returns the number of spine files, or 0 when no reader was built or the spine list is null;
     * a spine of 12 files gives 12 chapter entries.
     */
    private int countEpubChapters() {
        EpubBook epubReader = this.epubReader;
        if (epubReader == null) {
            return 0;
        }
        List<String> list = epubReader.getSpineFiles();
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
