/*
 * Opens a paged document in the chapter reader, with one chapter entry per page. On a first load
 * with the layout ready, it also appends a recommend page file after the last page. tryLoad
 * decides whether that page is added, then builds the chapter list and a WKBook from the
 * WenkuBook. It gives bookInfo to ReaderController2 when the controller is one, then calls
 * ChapterReaderControl.openBook. notifyLoaded later reports with the same 3 and 0 values that were
 * passed to openBook.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdreader.helper.action.BookPreloader;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.chapter.ChapterReaderControl;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DocPageImporter extends LocalPageLoader {
    public DocPageImporter() {
    }

    @Override
    public boolean tryLoad(Context context, WenkuBook bookInfo, boolean firstLoad, BaseReaderController controller) {
        boolean addRecommendPage;
        int filePageNum = bookInfo.mPageNum;

        if (firstLoad && controller.isLayoutReady()) {
            // 推荐页不存在时，从 assets 拷贝一份到本地
            String recommendFile = ReaderGlobals.storageRoot + File.separator + "recommendpage.json";
            // The || short-circuits, so the asset copy runs only when the file is missing; a
            // failed copy leaves addRecommendPage false and the page count unchanged.
            addRecommendPage = FileUtils2.isFileExist(recommendFile) || copyRecommendPage(context, recommendFile);
        } else {
            addRecommendPage = false;
        }
        if (addRecommendPage) {
            ++filePageNum;
            // bookInfo itself is changed, so mPageNums below also counts the extra page; for
            // example, 10 pages become 11.
            ++bookInfo.mPageNum;
        }

        ArrayList<ChapterEntry> chapterList = new ArrayList<ChapterEntry>();
        for (int i = 0; i < filePageNum; ++i) {
            ChapterEntry file = new ChapterEntry();
            file.id = i;
            // id is zero-based and startIndex one-based: entry 0 starts at 1, entry 10 at 11.
            file.startIndex = i + 1;
            chapterList.add(file);
        }
        WKBook book = new WKBook(filePageNum, bookInfo.mWkId);
        book.setFilePreUri("file://" + ReaderGlobals.storageRoot);
        book.setTitle(bookInfo.mTitle);
        book.initFiles();
        book.mAllFileCount = book.mFiles.length;
        book.mOriginDocType = bookInfo.mExtName;

        book.mPageNums = bookInfo.mPageNum;

        book.mFromType = bookInfo.mFromType;
        book.mBookFromType = com.baidu.bdlayout.ui.reader.ReaderController2.getAnswerMode();

        if (addRecommendPage) {
            // The recommend page takes the last slot, replacing what initFiles set there: with 11
            // pages that is mFiles[10].
            book.mFiles[filePageNum - 1] = ReaderGlobals.storageRoot + File.separator + "recommendpage.json";

        }
        if (context == null) {
            return false;
        }
        if (chapterList.isEmpty()) {
            return false;
        }
        if (book.mFiles == null)
            return false;

        if (controller instanceof ReaderController2)
            ((ReaderController2) controller).setBook(bookInfo, firstLoad);

        new ChapterReaderControl().openBook(context, chapterList, book, 3, 0, bookInfo.mOnlyFlow, bookInfo.isTestPaper == 1, controller);

        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController controller, WenkuBook bookInfo) {
        controller.onReaderMessage(3, 0, bookInfo);
    }

    private boolean copyRecommendPage(Context context, String path) {
        boolean ret = false;
        // Copying into a .tmp file and renaming only after a full copy means the real path never
        // holds a partial page that isFileExist would later accept.
        File tmpFile = new File(path + ".tmp");
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            myInput = context.getAssets().open("recommendpage.json");
            myOutput = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            // Nulled after closing so the finally block is not handed the already closed stream.
            myOutput = null;
            ret = tmpFile.renameTo(new File(path));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            BookPreloader.closeIO(myInput, myOutput);
            // Any failure, including a rename that returns false, leaves ret false and removes the
            // temp file.
            if (!ret) {
                tmpFile.delete();
            }
        }
        return ret;
    }
}
