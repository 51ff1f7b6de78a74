/*
 * Permits loading only when every page file, 1.json through mPageNum.json, exists under
 * ReaderGlobals.storageRoot.
 */
package com.baidu.wenku.bdreader.bookimport;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;

public abstract class LocalPageLoader extends BookLoader {

    @Override
    public boolean canLoad(WenkuBook book) {
        return allPagesExist(ReaderGlobals.storageRoot, book.mPageNum);
    }

    /**
     * 检查 1 到 pageNum 的每一页 json 文件是否都存在
     */
    public static boolean allPagesExist(String root, int pageNum) {
        int pageCount = 0;
        File file;
        for (int i = 1; i <= pageNum; i++) {
            file = new File(root + File.separator + i + ".json");
            if (FileUtils2.isFileExist(file)) {
                pageCount++;
            }
        }

        // Every file must exist, so 5 pages with 4.json missing gives 4 != 5 and returns false,
        // while a page count of 0 runs no loop and returns true.
        return pageCount == pageNum;
    }

}
