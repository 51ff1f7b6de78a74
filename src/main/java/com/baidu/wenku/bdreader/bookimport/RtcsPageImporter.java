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

public class RtcsPageImporter extends LocalPageLoader {
    @Override
    public boolean tryLoad(Context context, WenkuBook bookInfo, boolean firstLoad, BaseReaderController controller) {
        boolean addRecommendPage;
        int filePageNum = bookInfo.mPageNum;

        if (firstLoad && controller.isLayoutReady()) {
            // 推荐页不存在时，从 assets 拷贝一份到本地
            String recommendFile = ReaderGlobals.storageRoot + File.separator + "recommendpage.json";
            // DocPageImporter checks this same path, so an existing file is reused here whichever
            // asset it was copied from.
            addRecommendPage = FileUtils2.isFileExist(recommendFile) || copyRecommendPage(context, recommendFile);
        } else {
            addRecommendPage = false;
        }
        if (addRecommendPage) {
            ++filePageNum;
            // bookInfo.mPageNum is raised as well; for 8 pages, the chapters get ids 0 to 8 and
            // startIndex 1 to 9.
            ++bookInfo.mPageNum;
        }

        ArrayList<ChapterEntry> chapterList = new ArrayList<ChapterEntry>();
        for (int i = 0; i < filePageNum; ++i) {
            ChapterEntry file = new ChapterEntry();
            file.id = i;
            file.startIndex = i + 1;
            chapterList.add(file);
        }
        WKBook book = new WKBook(filePageNum, bookInfo.mWkId);
        book.setFilePreUri("file://" + ReaderGlobals.storageRoot);
        book.setTitle(bookInfo.mTitle);
        book.initFiles();
        book.mAllFileCount = book.mFiles.length;
        book.mOriginDocType = bookInfo.mExtName;
        // Read after the increment, so it includes the recommend page.
        book.mPageNums = bookInfo.mPageNum;

        book.mFromType = bookInfo.mFromType;
        book.mBookFromType = com.baidu.bdlayout.ui.reader.ReaderController2.getAnswerMode();

        if (addRecommendPage) {
            // With 9 entries, mFiles[8] is replaced by the recommend page path.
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

        if (controller instanceof ReaderController2) {
            ((ReaderController2) controller).setBook(bookInfo, firstLoad);
        }

        new ChapterReaderControl().openBook(context, chapterList, book, 5, 0, bookInfo.mOnlyFlow, bookInfo.isTestPaper == 1, controller);

        return true;
    }

    @Override
    public void notifyLoaded(BaseReaderController controller, WenkuBook bookInfo) {
        controller.onReaderMessage(5, 0, bookInfo);
    }

    private boolean copyRecommendPage(Context context, String path) {
        boolean ret = false;
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            myInput = context.getAssets().open("rtcsRecommendPage.json");
            myOutput = new FileOutputStream(new File(path));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            // Reached only after a complete copy and flush; any exception keeps ret false for the
            // cleanup below.
            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            BookPreloader.closeIO(myInput, myOutput);
            // A partly written page would be taken as present next time, so it is removed.
            if (!ret) {
                new File(path).delete();
            }
        }
        return ret;
    }
}
