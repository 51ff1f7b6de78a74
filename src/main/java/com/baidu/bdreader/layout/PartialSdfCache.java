package com.baidu.bdreader.layout;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdreader.pagecache.BookPageCache;

/**
 * The manager's SDF page cache. Source type 0 holds the full paging index (one section per SDF
 * file, read from the layout cache's index.dat); the other types hold the screens laid out so far.
 */
public class PartialSdfCache extends BookPageCache {

    public PartialSdfCache(String bookUri, int sourceType) {
        super(bookUri, sourceType);
    }

    /**
     * Binds the cache to a book. Callers clean it first when it is reused.
     */
    public void open(String bookUri) {
        setBookUri(bookUri);
    }

    /**
     * Loads an index.dat (type 0) or one SDF of pages (other types).
     */
    public boolean parse(String json) {
        if (json == null || json.length() == 0) {
            return false;
        }
        if (mSourceType == 0) {
            return loadSections(json);
        }
        // The pages go to the page map; the section keeps the file range and the page total.
        return appendSdfPages(json, 0) && appendPagesFromJson(json, false);
    }

    public int getPageCount() {
        return getAllPageCount();
    }

    public boolean containsFile(int fileIndex) {
        return containsFileIndex(fileIndex);
    }

    /**
     * First screen of the SDF that holds the bookmark in the full index; -1 when it is not there.
     */
    public int indexOf(WKBookmark bookmark) {
        int section = findSectionIndex(bookmark);
        if (section < 0) {
            return -1;
        }
        int screen = 0;
        for (int i = 0; i < section; i++) {
            Integer count = mSectionPageCounts.get(i);
            screen += count == null ? 0 : count;
        }
        return screen;
    }

    public PageCharRange findPage(int screenIndex) {
        return getPageInfo(screenIndex);
    }

    /**
     * First file of the cached screens, -1 when empty.
     */
    public int getStartScreen() {
        return getFirstFileIndex();
    }

    /**
     * Last file of the cached screens, -1 when empty.
     */
    public int getEndScreen() {
        return getLastFileIndex();
    }

    public int getLastScreen() {
        return mMaxPageNum;
    }
}
