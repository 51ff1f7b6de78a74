/*
 * Base for loaders that fetch a book's pages and chapter list. Subclasses supply isPageLoaded and
 * loadPages, which report results through ILoadingPageListener. It keeps a HashMap from source
 * page to target page, a copy-on-write set of pages marked as trash, and the current book. The
 * book's mWkId names the per-book subdirectory used by saveDocFile and hasCachedPage, so mBook
 * must be set before either is called. parseChapters turns a catalog JSON response into
 * ContentChapter entries.
 */
package com.baidu.wenku.bdreader.base.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BcsParamEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ChapterPageLoader {

    public Map<Integer, Integer> pageMap;
    public CopyOnWriteArraySet<Integer> trashPages;
    public WenkuBook mBook;

    public ChapterPageLoader(WenkuBook book) {
        trashPages = new CopyOnWriteArraySet<>();
        pageMap = new HashMap<>();
        mBook = book;
    }

    public void setBook(WenkuBook book) {
        mBook = book;
    }

    /**
     * Overwrites any earlier target for the same source page.
     */
    public void putPageMapping(int sourcePage, int targetPage) {
        pageMap.put(sourcePage, targetPage);
    }

    public void notifyError(ChapterListCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    public boolean isTrash(int page) {
        return trashPages.contains(page);
    }

    public void cancelAllTrash() {
        try {
            trashPages.clear();
        } catch (Exception e) {
            LogUtils2.e("method cancelAllTrash", e.getMessage());
        }
    }

    /**
     * Expects an object whose "document.xml" array holds, at index 0, an object with a "c" array
     * of entries. Each entry's dest_page and dest_para become page and paragraph, and the "c"
     * strings of its own "c" children are joined into the chapter name. On any parse or shape
     * error the exception is printed and the result is null, or a partial list if the error
     * happened inside the loop.
     */
    public List<ContentChapter> parseChapters(String respStr) {
        List<ContentChapter> resultList = null;
        try {
            JSONObject json = JSON.parseObject(respStr);
            JSONArray ca = json.getJSONArray("document.xml");
            JSONObject jsonObject = ca.getJSONObject(0);
            JSONArray paragraphs = jsonObject.getJSONArray("c");
            resultList = new ArrayList<ContentChapter>();
            for (Object p : paragraphs) {
                JSONObject paragraph = (JSONObject) p;
                ContentChapter bookChapter = new ContentChapter();
                bookChapter.mPage = paragraph.getString("dest_page");
                bookChapter.mParagraph = paragraph.getString("dest_para");
                String type = paragraph.getString("t");
                // h1 maps to level "1", and h2, h3 and h4 all map to level "2"; any other type
                // leaves mLevel null.
                if ("h1".equals(type)) {
                    bookChapter.mLevel = "1";
                } else if ("h2".equals(type) || "h3".equals(type) || "h4".equals(type)) {
                    bookChapter.mLevel = "2";
                }
                // An entry without its own "c" array keeps a null chapter name but is still added
                // to the list.
                JSONArray cs = paragraph.getJSONArray("c");
                if (cs != null) {
                    StringBuilder sb = new StringBuilder();
                    for (Object c : cs) {
                        JSONObject origin = (JSONObject) c;
                        sb.append(origin.getString("c"));
                    }
                    bookChapter.mChapterName = sb.toString();
                }
                resultList.add(bookChapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Writes to screenDir/<wkId>/fileName. If that write fails, it creates the book's subdirectory
     * through StorageUtils under bookUrl and tries once more, ignoring the second result.
     */
    public void saveDocFile(String bookUrl, String screenDir, String fileName, String content) {
        if (!FileUtils2.writeText(screenDir + File.separator + mBook.mWkId + File.separator + fileName, content, false)) {
            StorageUtils.createSubDir(bookUrl, mBook.mWkId);
            FileUtils2.writeText(screenDir + File.separator + mBook.mWkId + File.separator + fileName, content, false);
        }
    }

    /**
     * A page counts as cached when <reader dir for type>/<wkId>/<page>.json exists; for example,
     * page 3 checks 3.json. The file's contents are not examined.
     */
    public boolean hasCachedPage(int page, String type) {
        String filePath = ReaderSettings.getReaderDirByType(type) + File.separator
                + mBook.mWkId + File.separator + page + ".json";
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }

        return false;
    }

    public abstract boolean isPageLoaded(int page);

    public abstract void loadPages(int curPage, int fileIndex, boolean clearCache, ILoadingPageListener pageListener,
                                   int forePageCount, int backPageCount, int totalPages, boolean needScreen);

    /**
     * This default does nothing and never calls the callback, so callers get no onLoaded unless a
     * subclass overrides it.
     */
    public void loadBcsParams(int fileIndex, BcsParamsCallback callback) {

    }


    public interface ChapterListCallback {

        void onSuccess(List<ContentChapter> chapterList);

        void onError();
    }

    public interface BcsParamsCallback {

        void onLoaded(Map<Integer, BcsParamEntity> transResultJson);

    }
}
