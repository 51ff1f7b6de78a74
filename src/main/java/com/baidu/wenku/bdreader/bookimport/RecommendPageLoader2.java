package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdreader.helper.action.BookPreloader;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.bdreader.readcontrol.pageloadext.PageLoadExtControl;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 *  加载本地分页文档，可在末尾追加推荐页
 */
public class RecommendPageLoader2 extends LocalPageLoader {


    @Override
    public boolean tryLoad(Context context, WenkuBook book, boolean useSqlReadmode, BaseReaderController readCtrl) {
        int pageNum = book.mPageNum;
        boolean hasRecommendPage = false;
        // Only in SQL read mode with a ready layout; an existing file is reused, otherwise the
        // asset is copied, and a failed copy just leaves the book without the extra page.
        if (useSqlReadmode && readCtrl.isLayoutReady()) {
            String recommendFile = ReaderGlobals.storageRoot + File.separator + "recommendpage.json";
            if (FileUtils2.isFileExist(recommendFile) || copyAssetToFile(context, recommendFile)) {
                hasRecommendPage = true;
            }
        }
        if (hasRecommendPage) {
            // Incremented on the caller's book too, so mPageNums below counts the extra page; a
            // 5-page book yields 6 chapters with ids 0 to 5 and startIndex 1 to 6.
            book.mPageNum += 1;
            pageNum += 1;
        }

        ArrayList<ChapterEntry> chapters = new ArrayList();
        for (int index = 0; index < pageNum; ++index) {
            ChapterEntry ce = new ChapterEntry();
            ce.id = index;
            ce.startIndex = ce.id + 1;
            chapters.add(ce);
        }

        WKBook wkBook = new WKBook(pageNum, book.mWkId);
        wkBook.setFilePreUri("file://" + ReaderGlobals.storageRoot);
        wkBook.setPrivacyProtection(book.mPrivacyProtection);
        wkBook.setTitle(book.mTitle);
        wkBook.initFiles();

        wkBook.mAllFileCount = wkBook.mFiles.length;
        wkBook.mOriginDocType = book.mExtName;
        wkBook.mPageNums = book.mPageNum;
        wkBook.mFromType = book.mFromType;
        wkBook.mBookFromType = com.baidu.bdlayout.ui.reader.ReaderController2.getAnswerMode();

        if (hasRecommendPage) {
            wkBook.mFiles[pageNum - 1] = ReaderGlobals.storageRoot + File.separator + "recommendpage.json";
        }

        if (context == null) {
            return false;
        }

        if (chapters.isEmpty()) {
            return false;
        }

        if (wkBook.mFiles == null) {
            return false;
        }


        if (readCtrl instanceof ReaderController2) {
            ((ReaderController2) readCtrl).setBook(book, useSqlReadmode);
        }

        PageLoadExtControl task = new PageLoadExtControl();
        task.loadPages(context, chapters, wkBook, 4, 0, book.mOnlyFlow, book.isTestPaper == 1, readCtrl);

        return true;
    }


    @Override
    public void notifyLoaded(BaseReaderController readCtrl, WenkuBook book) {
        readCtrl.onReaderMessage(4, 0, book);
    }

    /**
     * 把文件拷贝到指定路径下
     *
     * @return true：拷贝成功，false：拷贝失败
     */
    private boolean copyAssetToFile(Context context, String path) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("xreaderRecommendPage.json");
            // Writes straight to the final path, so when copying fails midway the catch block must
            // delete the partial file; otherwise tryLoad would find it on a later call and treat
            // it as a ready recommendation page.
            fos = new FileOutputStream(new File(path));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            BookPreloader.closeIO(is, fos);
            new File(path).delete();
            return false;
        }
    }
}
