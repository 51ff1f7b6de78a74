/*
 * Opens a book as one chapter per page, with the page files kept under ReaderGlobals.storageTemp.
 * When a cover is included and the layout is ready, it adds a recommendation page as the last
 * page, reusing the file if present or copying it from the app's assets. It then builds a WKBook
 * with the page paths and passes it to a new ChapterReaderControl. notifyLoaded only forwards
 * reader message 3, 1 with the book.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdreader.helper.action.BookPreloader;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.chapter.ChapterReaderControl;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class RecommendPageLoader extends NetworkLoader {

    private static final String RECOMMENDPAGE = "recommendpage.json";

    @Override
    public boolean tryLoad(Context appContext, WenkuBook wenkuBook,
                           boolean isIncludeCover, BaseReaderController controller) {
        int pageNum = wenkuBook.mPageNum;
        boolean loadRecommendPage = false;

        // The recommendation page is used only when a cover is included and the controller's
        // layout is ready.
        if (isIncludeCover && controller.isLayoutReady()) {
            String filePath = ReaderGlobals.storageTemp + File.separator + RECOMMENDPAGE;
            boolean isExsits = FileUtils2.isFileExist(filePath);
            if (isExsits) {
                loadRecommendPage = true;
            } else {
                loadRecommendPage = copyRecommendAsset(appContext, filePath);
            }
        }

        // Both counts grow by one, so a 10-page book becomes 11 pages and gets catalog entries 0
        // to 10.
        if (loadRecommendPage) {
            wenkuBook.mPageNum += 1;
            pageNum += 1;
        }
        ArrayList<ChapterEntry> catalogs = new ArrayList<ChapterEntry>();

        // Catalog ids run from 0 and the page files from 1. For 11 pages, the ids are 0–10 and the
        // files 1.json–11.json.
        for (int i = 0; i < pageNum; i++) {
            ChapterEntry catalogEntry = new ChapterEntry();
            catalogEntry.id = i;
            catalogEntry.startIndex = i + 1;
            catalogs.add(catalogEntry);
        }

        WKBook wkBook = new WKBook(pageNum, wenkuBook.mWkId);
        wkBook.setFilePreUri(ReaderGlobals.storageTemp);
        wkBook.setTitle(wenkuBook.mTitle);
        wkBook.initFiles();
        // mAllFileCount is taken from the array that initFiles built, after the page count has
        // already been increased.
        wkBook.mAllFileCount = wkBook.mFiles.length;
        wkBook.mOriginDocType = wenkuBook.mExtName;
        wkBook.mPageNums = wenkuBook.mPageNum;
        wkBook.mFromType = wenkuBook.mFromType;
        wkBook.mBookFromType = com.baidu.bdlayout.ui.reader.ReaderController2.getAnswerMode();
        if (loadRecommendPage) {
            // The last slot is replaced with the recommendation file, so for 11 pages index 10
            // points to recommendpage.json.
            wkBook.mFiles[pageNum - 1] = ReaderGlobals.storageTemp + File.separator + RECOMMENDPAGE;
        }

        // Returns false without opening the book when the context is null, no catalog entry was
        // built (a page count of 0 or less), or there is no file array.
        if (appContext == null) {
            return false;
        }
        if (catalogs.isEmpty()) {
            return false;
        }
        if (wkBook.mFiles == null) {
            return false;
        }

        // Only a ReaderController2 is given the WenkuBook and the cover flag before the book is
        // opened.
        if (controller instanceof ReaderController2) {
            ((ReaderController2) controller).setBook(wenkuBook, isIncludeCover);
        }
        ChapterReaderControl readerControl = new ChapterReaderControl();
        readerControl.openBook(appContext, catalogs, wkBook,
                3, 1, wenkuBook.mOnlyFlow, wenkuBook.isTestPaper == 1, controller);

        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController controller, WenkuBook book) {
        controller.onReaderMessage(3, 1, book);
    }

    /**
     * Copies the asset in 1 KB chunks and returns false if any step throws.
     */
    private boolean copyRecommendAsset(Context context, String targetPath) {
        boolean successful = true;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(RECOMMENDPAGE);
            outputStream = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            successful = false;
            e.printStackTrace();
        } finally {
            // Runs in finally so both streams are closed even when the copy fails partway through.
            BookPreloader.closeIO(inputStream, outputStream);
            // A partly written page would be taken as present next time, so it is removed.
            if (!successful) {
                new File(targetPath).delete();
            }
        }
        return successful;
    }
}
