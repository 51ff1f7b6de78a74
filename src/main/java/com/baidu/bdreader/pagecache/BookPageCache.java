/*
 * Caches the page layout of one book: a character range for each page, keyed by page index; start
 * and end positions and a page count for each section; and JSON page batches queued for export.
 * The source type given to the constructor picks the mode. Type 0 uses loadSections,
 * findSectionIndex and findSectionByPage, and the JSON batch methods reject it; types 3 and 4 also
 * get a pending list that addPendingJson fills and exportPagesJson drains. appendSdfPages adds
 * pages at the end of the page map and insertPagesFromJsonList adds them at the front; both update
 * the page range bounds, the bookmarks and the chapter-begin flags that lookups such as
 * getPageInfo and findPageIndex read. Positions are (file, paragraph, word or char) triples, which
 * compareBookmarks compares in that order.
 */
package com.baidu.bdreader.pagecache;

import android.text.TextUtils;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdlayout.range.PageRange;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookPageCache {
    /**
     * Book URI set on every bookmark this cache builds; findPageIndex and findSectionIndex compare
     * incoming bookmarks against it.
     */
    public String mBookUri;
    /**
     * Maps page index to that page's character range. Methods here read it by keys 0 to size minus
     * 1, so the keys must stay contiguous from 0.
     */
    public Hashtable<Integer, PageCharRange> mPageMap;
    /**
     * Keys are 0-based section positions; addPageSection only ever creates section 0 or grows the
     * last section.
     */
    public Hashtable<Integer, PageRange> mSectionMap;
    /**
     * Holds each section's page count under the same key as mSectionMap; findSectionByPage sums
     * these in key order.
     */
    public Hashtable<Integer, Integer> mSectionPageCounts;
    /**
     * Allocated only for source types 3 and 4 and null otherwise; addPendingJson fills it and
     * exportPagesJson empties it.
     */
    public ArrayList<String> mPendingJsons;
    /**
     * First position covered by the page map; insertPagesFromJsonList sets it, and so does
     * appendSdfPages when the map is empty. Together with mEndBookmark it bounds
     * isBookmarkInRange.
     */
    public WKBookmark mStartBookmark;
    /**
     * Taken from the last page's end each time appendSdfPages runs.
     */
    public WKBookmark mEndBookmark;
    /**
     * Inclusive range of page keys that getPageInfo, getChapterBeginPageState and isPageIndexValid
     * accept; both are 0 on a new or cleaned cache.
     */
    public int mMinPageNum;
    public int mMaxPageNum;
    /**
     * Total pages over all sections, summed by loadSections and addPageSection.
     */
    public int mAllPageCount;
    /**
     * Number of pages written by the last exportPagesJson call.
     */
    public int mExportedPageCount;
    /**
     * Bounds of the last export. When they already exist they are updated in place, so callers
     * holding these objects see the new values.
     */
    public WKBookmark mCachedStartBookmark;
    public WKBookmark mCachedEndBookmark;
    /**
     * -1 means no current page; setCurrentPageIndex sets it and cleanCache resets it.
     */
    public int mCurrentPageIndex;
    public int mSourceType;
    /**
     * Indexed by file index. A true entry marks a page that starts at paragraph 0, word 0 of that
     * file as a chapter beginning. Set it before pages are added, because the flags are computed
     * only when a page is stored.
     */
    public boolean[] mFileStartFlags;
    /**
     * Keyed like mPageMap: whether each page begins a chapter.
     */
    public Hashtable<Integer, Boolean> mChapterBeginStates;

    /**
     * The four maps are always allocated, so methods that use them without null checks, such as
     * addPageSection and appendSdfPages, can run on a new cache. The pending list exists only for
     * source types 3 and 4.
     */
    public BookPageCache(String bookUri, int sourceType) {
        this.mStartBookmark = null;
        this.mEndBookmark = null;
        this.mCachedStartBookmark = null;
        this.mCachedEndBookmark = null;
        this.mBookUri = null;
        this.mPageMap = null;
        this.mMinPageNum = 0;
        this.mMaxPageNum = 0;
        this.mSectionMap = null;
        this.mAllPageCount = 0;
        this.mExportedPageCount = 0;
        this.mSectionPageCounts = null;
        this.mPendingJsons = null;
        this.mCurrentPageIndex = -1;
        this.mSourceType = 0;
        this.mChapterBeginStates = null;
        this.mFileStartFlags = null;

        this.mPageMap = new Hashtable<Integer, PageCharRange>();
        this.mSectionMap = new Hashtable<Integer, PageRange>();
        this.mSectionPageCounts = new Hashtable<Integer, Integer>();
        this.mChapterBeginStates = new Hashtable<Integer, Boolean>();
        this.mBookUri = bookUri;
        this.mSourceType = sourceType;
        if (sourceType == 4 || sourceType == 3) {
            this.mPendingJsons = new ArrayList<String>();
        }
    }

    public int getAllPageCount() {
        return this.mAllPageCount;
    }

    public int getExportedPageCount() {
        return this.mExportedPageCount;
    }

    public WKBookmark getCachedStartBookmark() {
        return this.mCachedStartBookmark;
    }

    public WKBookmark getCachedEndBookmark() {
        return this.mCachedEndBookmark;
    }

    public int getCurrentPageIndex() {
        return this.mCurrentPageIndex;
    }

    public void setCurrentPageIndex(int pageIndex) {
        this.mCurrentPageIndex = pageIndex;
    }

    public void setBookUri(String bookUri) {
        this.mBookUri = bookUri;
    }

    public void setFileStartFlags(boolean[] flags) {
        this.mFileStartFlags = flags;
    }

    public void clearPageMap() {
        if (this.mPageMap != null) {
            this.mPageMap.clear();
        }
    }

    public void clearSectionMap() {
        if (this.mSectionMap != null) {
            this.mSectionMap.clear();
        }
    }

    public void clearSectionPageCounts() {
        if (this.mSectionPageCounts != null) {
            this.mSectionPageCounts.clear();
        }
    }

    public void clearPendingJsons() {
        if (this.mPendingJsons != null) {
            this.mPendingJsons.clear();
        }
    }

    public void clearChapterBeginStates() {
        if (this.mChapterBeginStates != null) {
            this.mChapterBeginStates.clear();
        }
    }

    /**
     * Empties every map and the pending list and resets the page range, the total and the current
     * page. It keeps the book URI, source type, file start flags, export count and cached export
     * bookmarks. Call it before loadSections on a reused cache, because loadSections adds to
     * mAllPageCount rather than replacing it.
     */
    public void cleanCache() {
        clearPageMap();
        clearSectionMap();
        clearSectionPageCounts();
        clearPendingJsons();
        clearChapterBeginStates();
        this.mMinPageNum = 0;
        this.mMaxPageNum = 0;
        this.mAllPageCount = 0;
        this.mCurrentPageIndex = -1;
        this.mStartBookmark = null;
        this.mEndBookmark = null;
    }

    /**
     * Records a run of JSON page batches as one section span. Page counts from all batches are
     * summed, the start comes from the first page of the first batch, the end comes from the last
     * page of the last batch, and addPageSection stores the span. Example: batches of 3 and 4
     * pages give one 7-page span. Returns false for source type 0 and for a null or empty list.
     */
    public boolean addPagesFromJsonList(ArrayList<String> listJson, boolean append) {
        boolean z;
        if (this.mSourceType == 0) {
            return false;
        }
        if (listJson == null || listJson.size() <= 0) {
            return false;
        }
        int pageCount = 0;
        WKBookmark startBookmark = null;
        WKBookmark endBookmark = null;
        try {
            int i = 0;
            while (i < listJson.size()) {
                // Each batch must be an object with a "pages" array. A missing key, or an empty
                // array in the first or last batch, throws JSONException and returns false before
                // anything is stored.
                JSONArray jsonArray = new JSONObject(listJson.get(i)).getJSONArray("pages");
                int count = jsonArray.length();
                pageCount += count;
                if (i == 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    startBookmark = new WKBookmark(this.mBookUri, jsonObject.getInt("bf"), jsonObject.getInt("bp"), jsonObject.getInt("bc"));
                }
                if (i == listJson.size() - 1) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(jsonArray.length() - 1);
                    endBookmark = new WKBookmark(this.mBookUri, jsonObject2.getInt("ef"), jsonObject2.getInt("ep"), jsonObject2.getInt("ec"));
                }
                i++;
            }
            if (!(startBookmark == null || endBookmark == null)) {
                addPageSection(startBookmark, endBookmark, pageCount, append);
            }
            z = true;
        } catch (JSONException e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    /**
     * Single-batch form of addPagesFromJsonList: the start comes from the first page, the end from
     * the last page, and the count is the array length. Returns false for source type 0, an empty
     * string, an empty "pages" array or a parse error.
     */
    public boolean appendPagesFromJson(String json, boolean append) {
        boolean z = false;
        if (this.mSourceType == 0) {
            return z;
        }
        if (json == null || json.length() == 0) {
            return z;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("pages");
            int count = jsonArray.length();
            if (count <= 0) {
                return z;
            }
            JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
            WKBookmark startBookmark = new WKBookmark(this.mBookUri, jsonObject.getInt("bf"), jsonObject.getInt("bp"), jsonObject.getInt("bc"));
            JSONObject jsonObject2 = (JSONObject) jsonArray.opt(count - 1);
            // The result of addPageSection is ignored, so this returns true both when the batch
            // opens section 0 and when it merges into the last section.
            addPageSection(startBookmark, new WKBookmark(this.mBookUri, jsonObject2.getInt("ef"), jsonObject2.getInt("ep"), jsonObject2.getInt("ec")), count, append);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works only for source type 0. Each object in the "data" array becomes a section keyed by its
     * array position, and its page count is added to mAllPageCount. A missing or non-numeric field
     * throws and the method returns false, but sections stored before the failing entry stay in
     * the maps.
     */
    public boolean loadSections(String json) {
        if (this.mSourceType != 0) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and their position is left unused
                // as a key.
                if (jsonObject != null) {
                    int pageCount = jsonObject.getInt("pageCount");
                    int fileIndex = jsonObject.getInt("fileIndex");
                    int paragraphIndex = jsonObject.getInt("paragraphIndex");
                    int wordIndex = jsonObject.getInt("wordIndex");
                    int endFileIndex = jsonObject.getInt("endFileIndex");
                    int endParagraphIndex = jsonObject.getInt("endParagraphIndex");
                    int endWordIndex = jsonObject.getInt("endWordIndex");
                    PageRange range = new PageRange( pageCount, fileIndex, paragraphIndex, wordIndex, endFileIndex, endParagraphIndex, endWordIndex);
                    this.mSectionMap.put(i, range);
                    this.mSectionPageCounts.put(i, pageCount);
                    this.mAllPageCount += pageCount;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Merges a span of pages into the section maps. On an empty map it creates section 0 and
     * returns false; otherwise it adds pageCount to the last section and returns true. With append
     * true the span's start replaces the section's start; otherwise its end replaces the section's
     * end. Example: a last section of 10 pages and a 4-page call give 14 pages, and mAllPageCount
     * grows by 4.
     */
    public boolean addPageSection(WKBookmark pageStart, WKBookmark pageEnd, int pageCount, boolean append) {
        if (this.mSectionMap.size() == 0) {
            PageRange range = new PageRange(pageCount, pageStart.mFileIndex, pageStart.mParagraphIndex, pageStart.mWordIndex, pageEnd.mFileIndex, pageEnd.mParagraphIndex, pageEnd.mWordIndex);
            this.mSectionMap.put(0, range);
            this.mSectionPageCounts.put(0, range.pageCount);
            // For the first section the total is assigned rather than added, so any earlier
            // mAllPageCount is overwritten.
            this.mAllPageCount = pageCount;
            return false;
        }
        // The last section is the one at key size minus 1, which holds only while section keys
        // stay contiguous from 0.
        int key = this.mSectionMap.size() - 1;
        PageRange range2 = this.mSectionMap.get(key);
        range2.pageCount += pageCount;
        if (append) {
            range2.startFileIndex = pageStart.mFileIndex;
            range2.startParagraphIndex = pageStart.mParagraphIndex;
            range2.startWordIndex = pageStart.mWordIndex;
        } else {
            range2.endFileIndex = pageEnd.mFileIndex;
            range2.endParagraphIndex = pageEnd.mParagraphIndex;
            range2.endWordIndex = pageEnd.mWordIndex;
        }
        this.mAllPageCount += pageCount;
        // range2 is the object already in the map and was changed in place. The remove and put
        // store it again under the same key, and the matching page count is refreshed the same
        // way.
        this.mSectionMap.remove(Integer.valueOf(key));
        this.mSectionMap.put(key, range2);
        this.mSectionPageCounts.remove(Integer.valueOf(key));
        this.mSectionPageCounts.put(key, range2.pageCount);
        return true;
    }

    /**
     * Checks only the inclusive bounds [mMinPageNum, mMaxPageNum], not whether the page map holds
     * that key.
     */
    public boolean isPageIndexValid(int pageIndex) {
        if (pageIndex < this.mMinPageNum) {
            return false;
        }
        if (pageIndex > this.mMaxPageNum) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the map is empty or the index is outside the loaded range. An index inside
     * the range with no entry also gets null from the Hashtable.
     */
    public PageCharRange getPageInfo(int pageIndex) {
        if (this.mPageMap != null && this.mPageMap.size() != 0 && pageIndex >= this.mMinPageNum && pageIndex <= this.mMaxPageNum) {
            return this.mPageMap.get(pageIndex);
        }
        return null;
    }

    /**
     * Returns false outside the loaded page range or when no flags are stored; otherwise returns
     * the flag recorded when the page was added.
     */
    public boolean getChapterBeginPageState(int pageIndex) {
        if (this.mChapterBeginStates == null || this.mChapterBeginStates.size() == 0 || pageIndex < this.mMinPageNum || pageIndex > this.mMaxPageNum) {
            return false;
        }
        return this.mChapterBeginStates.get(Integer.valueOf(pageIndex)).booleanValue();
    }

    /**
     * Builds a new bookmark from the page's start file, paragraph and char index, so changing it
     * leaves the cache untouched; returns null when getPageInfo finds no page.
     */
    public WKBookmark getStartBookmark(int pageIndex) {
        PageCharRange range = getPageInfo(pageIndex);
        if (range != null) {
            return new WKBookmark(this.mBookUri, range.startFileIndex, range.startParagraphIndex, range.startCharIndex);
        }
        return null;
    }

    /**
     * End counterpart of getStartBookmark, built from the page's end char index rather than its
     * end word index.
     */
    public WKBookmark getEndBookmark(int pageIndex) {
        PageCharRange range = getPageInfo(pageIndex);
        if (range != null) {
            return new WKBookmark(this.mBookUri, range.endFileIndex, range.endParagraphIndex, range.endCharIndex);
        }
        return null;
    }

    // Returns -1, 0 or 1 as the first position lies before, at or after the second one.
    public int compareBookmarks(int firstFileIndex, int firstParagraphIndex, int firstWordIndex, int secondFileIndex, int secondParagraphIndex, int secondWordIndex) {
        if (firstFileIndex == secondFileIndex && firstParagraphIndex == secondParagraphIndex && firstWordIndex == secondWordIndex) {
            return 0;
        }
        // Compares file, then paragraph, then word. Example: (2, 5, 0) against (2, 3, 9): the
        // files are equal, paragraph 5 is not below 3, and the word test needs paragraph 5 <= 3,
        // so no -1 branch fires and the result is 1.
        if (firstFileIndex < secondFileIndex) {
            return -1;
        }
        if (firstFileIndex <= secondFileIndex && firstParagraphIndex < secondParagraphIndex) {
            return -1;
        }
        if (firstFileIndex <= secondFileIndex && firstParagraphIndex <= secondParagraphIndex && firstWordIndex < secondWordIndex) {
            return -1;
        }
        return 1;
    }

    /**
     * Returns the same start bookmark as getStartBookmark.
     */
    public WKBookmark getStartBookmarkAt(int pageIndex) {
        PageCharRange range = getPageInfo(pageIndex);
        if (range != null) {
            return new WKBookmark(this.mBookUri, range.startFileIndex, range.startParagraphIndex, range.startCharIndex);
        }
        return null;
    }

    // Binary search over the cached pages for the page holding the bookmark.
    public int findPageIndex(WKBookmark bookmark) {
        // Returns -1 for a null bookmark, an empty page map, or a bookmark whose book URI is empty
        // or different. Otherwise it returns the last page whose start is at or before the
        // bookmark.
        if (bookmark != null && this.mPageMap != null && this.mPageMap.size() != 0 && !TextUtils.isEmpty(bookmark.getBookUri()) && bookmark.getBookUri().equals(this.mBookUri)) {
            int fileIndex = bookmark.mFileIndex;
            int paragraphIndex = bookmark.mParagraphIndex;
            int wordIndex = bookmark.mWordIndex;
            int startPage = this.mMinPageNum;
            int endPage = this.mMaxPageNum;
            if (endPage < startPage) {
                endPage = startPage;
            }
            PageCharRange pageInfo = this.mPageMap.get(Integer.valueOf(startPage));
            if (pageInfo == null) {
                return -1;
            }
            // A bookmark before the first page's start or after the last page's end lies outside
            // the loaded pages and gives -1 without a search.
            if (compareBookmarks(fileIndex, paragraphIndex, wordIndex, pageInfo.startFileIndex, pageInfo.startParagraphIndex, pageInfo.startCharIndex) == -1) {
                return -1;
            }
            PageCharRange pageInfo2 = this.mPageMap.get(Integer.valueOf(endPage));
            if (pageInfo2 == null) {
                return -1;
            }
            if (compareBookmarks(fileIndex, paragraphIndex, wordIndex, pageInfo2.endFileIndex, pageInfo2.endParagraphIndex, pageInfo2.endCharIndex) == 1) {
                return -1;
            }
            // Invariant: page startPage starts at or before the bookmark, and the answer lies in
            // [startPage, endPage]. Example with pages 0 to 3 and the bookmark between the starts
            // of pages 2 and 3: midpoint 1 moves startPage to 1, midpoint 2 moves it to 2, and
            // then page 3's start is after the bookmark, so 2 is returned.
            while (startPage <= endPage) {
                // With two pages left, the midpoint equals startPage and would never narrow the
                // range, so this case is settled directly by testing endPage's start.
                if (endPage == startPage + 1) {
                    PageCharRange pageInfo3 = this.mPageMap.get(Integer.valueOf(endPage));
                    if (pageInfo3 == null) {
                        return -1 ;
                    }
                    if (compareBookmarks(fileIndex, paragraphIndex, wordIndex, pageInfo3.startFileIndex, pageInfo3.startParagraphIndex, pageInfo3.startCharIndex) >= 0) {
                        startPage = endPage;
                    }
                    return startPage;
                } else if (endPage == startPage) {
                    return startPage;
                } else {
                    int pageIndex = (startPage + endPage) / 2;
                    PageCharRange pageInfo4 = this.mPageMap.get(Integer.valueOf(pageIndex));
                    if (pageInfo4 == null) {
                        return -1 ;
                    }
                    int startFileIndex = pageInfo4.startFileIndex;
                    int startParagraphIndex = pageInfo4.startParagraphIndex;
                    int startCharIndex = pageInfo4.startCharIndex;
                    // startPage moves to the midpoint rather than one past it, because that page
                    // may still hold the bookmark. A bookmark equal to the midpoint page's start
                    // returns that page at once.
                    if (compareBookmarks(fileIndex, paragraphIndex, wordIndex, startFileIndex, startParagraphIndex, startCharIndex) == 1) {
                        startPage = pageIndex;
                    } else if (compareBookmarks(fileIndex, paragraphIndex, wordIndex, startFileIndex, startParagraphIndex, startCharIndex) == -1) {
                        endPage = pageIndex - 1;
                    } else {
                        return pageIndex;
                    }
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Works only for source type 0. Scans sections in key order and returns the first section
     * whose end is at or after the bookmark. It stops with -1 as soon as a section starts strictly
     * after the bookmark, so a bookmark between two sections, before the first or past the last
     * gives -1.
     */
    public int findSectionIndex(WKBookmark bookmark) {
        if (this.mSourceType != 0) {
            return -1;
        }
        if (bookmark == null || this.mSectionMap == null || this.mSectionMap.size() == 0 || TextUtils.isEmpty(bookmark.getBookUri()) || !bookmark.getBookUri().equals(this.mBookUri)) {
            return -1;
        }
        int fileIndex = bookmark.mFileIndex;
        int paragraphIndex = bookmark.mParagraphIndex;
        int wordIndex = bookmark.mWordIndex;
        int i = 0;
        boolean find = false;
        while (true) {
            if (i >= this.mSectionMap.size()) {
                break;
            }
            PageRange pageRange = this.mSectionMap.get(Integer.valueOf(i));
            if (pageRange != null) {
                int startFileIndex = pageRange.startFileIndex;
                int startParagraphIndex = pageRange.startParagraphIndex;
                int startWrodIndex = pageRange.startWordIndex;
                int endFileIndex = pageRange.endFileIndex;
                int endParagraphIndex = pageRange.endParagraphIndex;
                int endWordIndex = pageRange.endWordIndex;
                // True only when the section's start lies strictly after the bookmark, tested
                // field by field.
                if (startFileIndex >= fileIndex && (startFileIndex != fileIndex || (startParagraphIndex >= paragraphIndex && (startParagraphIndex != paragraphIndex || (startWrodIndex >= wordIndex && startWrodIndex != wordIndex))))) {
                    break;
                }
                // True when the section's end is at or after the bookmark, so a bookmark exactly
                // on a section's end still belongs to that section.
                if (endFileIndex > fileIndex || (endFileIndex == fileIndex && (endParagraphIndex > paragraphIndex || (endParagraphIndex == paragraphIndex && (endWordIndex > wordIndex || endWordIndex == wordIndex))))) {
                    find = true;
                }
                if (find) {
                    return i;
                }
            }
            i++;
        }
        return -1;
    }

    /**
     * Works only for source type 0. Adds section page counts in key order and returns the first
     * section whose running total exceeds pageIndex. Example: counts 10, 5 and 8 give totals 10,
     * 15 and 23, so page 12 is in section 1 and page 9 is in section 0.
     */
    public int findSectionByPage(int pageIndex) {
        if (this.mSourceType != 0) {
            return -1;
        }
        if (this.mSectionPageCounts == null || this.mSectionPageCounts.size() == 0) {
            return -1;
        }
        if (pageIndex < 0) {
            return -1;
        }
        if (pageIndex >= this.mAllPageCount) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < this.mSectionPageCounts.size(); i++) {
            Integer page = this.mSectionPageCounts.get(Integer.valueOf(i));
            // A gap in the keys ends the scan with -1 instead of skipping ahead.
            if (page == null) {
                return -1;
            }
            offset += page.intValue();
            if (pageIndex < offset) {
                return i;
            }
        }
        return -1;
    }

    // Queues the json for exportPagesJson; the result is always false.
    public boolean addPendingJson(String json) {
        // For source types other than 3 and 4 the json is not kept.
        if (this.mSourceType == 4 || this.mSourceType == 3) {
            if (this.mPendingJsons == null) {
                return false;
            }
            this.mPendingJsons.add(json);
        }
        return false;
    }

    /**
     * Merges all queued batches into one {"pages": [...]} string and renumbers "pagenum" so that
     * the first page of the first batch becomes 0: pages 40, 41 and 42 come out as 0, 1 and 2.
     * Returns null for source types other than 3 and 4 or when no page was collected; in that case
     * the queue is left as it was, and after a string is built it is cleared.
     */
    public String exportPagesJson() {
        JSONObject jsonPage = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The count is reset before the source type check, so even a null result leaves it at 0.
        this.mExportedPageCount = 0;
        if (!(this.mSourceType == 4 || this.mSourceType == 3)) {
            return null;
        }
        if (this.mPendingJsons != null && this.mPendingJsons.size() > 0) {
            int startPageNum = 0;
            for (int k = 0; k < this.mPendingJsons.size(); k++) {
                try {
                    String json = this.mPendingJsons.get(k);
                    JSONArray array = new JSONObject(json).getJSONArray("pages");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject page = (JSONObject) array.get(i);
                            int pageNum = page.getInt("pagenum");
                            // startPageNum comes only from the first page of the first batch. If
                            // that batch fails or has no pages, it stays 0 and later numbers pass
                            // through unchanged.
                            if (k == 0 && i == 0) {
                                startPageNum = pageNum;
                            }
                            page.put("pagenum", pageNum - startPageNum);
                            jsonArray.put(page);
                            this.mExportedPageCount++;
                        }
                    }
                } catch (Exception e) {
                    // A batch that fails is skipped, but pages already taken from it before the
                    // failure stay in the output.
                    e.printStackTrace();
                }
            }
        }
        if (jsonArray.length() <= 0) {
            return null;
        }
        try {
            if (jsonArray.length() > 0) {
                JSONObject page0 = (JSONObject) jsonArray.get(0);
                // The cached bounds come from the first and last exported pages. Existing objects
                // are updated in place and keep their book URI; new ones get the current mBookUri.
                if (this.mCachedStartBookmark == null) {
                    this.mCachedStartBookmark = new WKBookmark(this.mBookUri, page0.getInt("bf"), page0.getInt("bp"), page0.getInt("bc"));
                } else {
                    this.mCachedStartBookmark.mFileIndex = page0.getInt("bf");
                    this.mCachedStartBookmark.mParagraphIndex = page0.getInt("bp");
                    this.mCachedStartBookmark.mWordIndex = page0.getInt("bc");
                }
                JSONObject page1 = (JSONObject) jsonArray.get(jsonArray.length() - 1);
                if (this.mCachedEndBookmark == null) {
                    this.mCachedEndBookmark = new WKBookmark(this.mBookUri, page1.getInt("ef"), page1.getInt("ep"), page1.getInt("ec"));
                } else {
                    this.mCachedEndBookmark.mFileIndex = page1.getInt("ef");
                    this.mCachedEndBookmark.mParagraphIndex = page1.getInt("ep");
                    this.mCachedEndBookmark.mWordIndex = page1.getInt("ec");
                }
                jsonPage.put("pages", jsonArray);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // If reading the bounds throws, "pages" is never put and the result is "{}", yet the queue
        // is still cleared.
        String value = jsonPage.toString();
        clearPendingJsons();
        return value;
    }

    /**
     * True when any section's file index span, inclusive at both ends, covers the index; paragraph
     * and word positions are ignored.
     */
    public boolean containsFileIndex(int index) {
        if (this.mSectionMap == null || this.mSectionMap.size() == 0) {
            return false;
        }
        for (int i = 0; i < this.mSectionMap.size(); i++) {
            PageRange pageRange = this.mSectionMap.get(Integer.valueOf(i));
            if (pageRange != null) {
                int startFileIndex = pageRange.startFileIndex;
                int endFileIndex = pageRange.endFileIndex;
                if (startFileIndex <= index && index <= endFileIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This reads key 0, and getLastFileIndex reads key size minus 1, so both depend on page keys
     * running from 0 without gaps.
     */
    public int getFirstFileIndex() {
        if (this.mPageMap == null || this.mPageMap.size() == 0) {
            return -1;
        }
        PageCharRange pageRange = this.mPageMap.get(0);
        if (pageRange == null) {
            return -1;
        }
        return pageRange.startFileIndex;
    }

    public int getLastFileIndex() {
        if (this.mPageMap == null || this.mPageMap.size() == 0) {
            return -1;
        }
        PageCharRange pageRange = this.mPageMap.get(Integer.valueOf(this.mPageMap.size() - 1));
        if (pageRange == null) {
            return -1;
        }
        return pageRange.endFileIndex;
    }

    /**
     * Inclusive test against mStartBookmark and mEndBookmark. Unlike findPageIndex, it does not
     * compare book URIs.
     */
    public boolean isBookmarkInRange(WKBookmark bookmark) {
        if (this.mPageMap == null || this.mPageMap.size() == 0 || this.mStartBookmark == null || this.mEndBookmark == null || compareBookmarks(bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, this.mStartBookmark.mFileIndex, this.mStartBookmark.mParagraphIndex, this.mStartBookmark.mWordIndex) == -1 || compareBookmarks(bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, this.mEndBookmark.mFileIndex, this.mEndBookmark.mParagraphIndex, this.mEndBookmark.mWordIndex) == 1) {
            return false;
        }
        return true;
    }

    public int getSectionCount() {
        if (this.mSectionMap != null) {
            return this.mSectionMap.size();
        }
        return 0;
    }

    /**
     * Puts a run of batches in front of the loaded pages. Existing pages and their chapter flags
     * move up by the new page count plus newPageNum, and the new pages take keys from 0. Example:
     * with 5 pages loaded (0 to 4), 3 new pages and newPageNum 0, the old pages move to 3 to 7,
     * mMaxPageNum becomes 4 + 3 = 7 and mMinPageNum becomes 0. mEndBookmark and mAllPageCount are
     * not changed.
     */
    public boolean insertPagesFromJsonList(ArrayList<String> listJson, int newPageNum) {
        if (listJson == null || listJson.size() <= 0) {
            return false;
        }
        try {
            int pageCountInList = 0;
            for (int x = 0; x < listJson.size(); x++) {
                // Counting first means a batch that is not valid JSON or lacks "pages" fails here,
                // before any page is moved.
                pageCountInList += new JSONObject(listJson.get(x)).getJSONArray("pages").length();
            }
            // On an empty map the new pages alone define the range, and newPageNum is not added.
            this.mMaxPageNum = this.mPageMap.size() == 0 ? pageCountInList - 1 : this.mMaxPageNum + pageCountInList + newPageNum;
            // The shift goes through a second table because moving keys in place would overwrite
            // pages not yet moved; for example, page 0 moving to 3 would replace the existing page
            // 3.
            Hashtable<Integer, PageCharRange> tempHashtable = new Hashtable<Integer, PageCharRange>();
            for (int i = 0; i < this.mPageMap.size(); i++) {
                PageCharRange charRange = this.mPageMap.get(i);
                // Each range's own pageIndex field is shifted as well, so it keeps matching its
                // new key.
                charRange.pageIndex += pageCountInList + newPageNum;
                tempHashtable.put(charRange.pageIndex, charRange);
            }
            this.mPageMap.clear();
            for (int i2 = 0; i2 < tempHashtable.size(); i2++) {
                PageCharRange oldCharRange = tempHashtable.get(i2 + pageCountInList + newPageNum);
                this.mPageMap.put(oldCharRange.pageIndex, oldCharRange);
            }
            Hashtable<Integer, Boolean> tempHashtable2 = new Hashtable<Integer, Boolean>();
            for (int i3 = 0; i3 < this.mChapterBeginStates.size(); i3++) {
                tempHashtable2.put(i3 + pageCountInList + newPageNum, this.mChapterBeginStates.get(i3));
            }
            this.mChapterBeginStates.clear();
            for (int i4 = 0; i4 < tempHashtable2.size(); i4++) {
                int pageIndex = i4 + pageCountInList + newPageNum;
                this.mChapterBeginStates.put(pageIndex, tempHashtable2.get(pageIndex).booleanValue());
            }
            int pageIndex2 = 0;
            int chBegin = 0;
            while (chBegin < listJson.size()) {
                JSONArray pagesArray = new JSONObject(listJson.get(chBegin)).getJSONArray("pages");
                int i5 = 0;
                while (true) {
                    if (i5 >= pagesArray.length()) {
                        break;
                    }
                    JSONObject page = (JSONObject) pagesArray.opt(i5);
                    int beginFileIndex = page.getInt("bf");
                    int beginParagraphIndex = page.getInt("bp");
                    // Page ranges store both word ("bw", "ew") and char ("bc", "ec") positions,
                    // while bookmarks are built from the char positions.
                    int beginWordIndex = page.getInt("bw");
                    int bChar = page.getInt("bc");
                    int endFileIndex = page.getInt("ef");
                    int endParagrapyIndex = page.getInt("ep");
                    int endWordIndex = page.getInt("ew");
                    int endchar = page.getInt("ec");
                    // The first new page sets mMinPageNum to 0 and becomes the start bookmark. An
                    // existing start bookmark object is reused and keeps its book URI.
                    if (chBegin == 0 && i5 == 0) {
                        this.mMinPageNum = pageIndex2;
                        if (this.mStartBookmark != null) {
                            this.mStartBookmark.mFileIndex = beginFileIndex;
                            this.mStartBookmark.mParagraphIndex = beginParagraphIndex;
                            this.mStartBookmark.mWordIndex = bChar;
                        } else {
                            this.mStartBookmark = new WKBookmark(this.mBookUri, beginFileIndex, beginParagraphIndex, bChar);
                        }
                    }
                    PageCharRange pr = new PageCharRange(pageIndex2, beginFileIndex, beginParagraphIndex, beginWordIndex, bChar, endFileIndex, endParagrapyIndex, endWordIndex, endchar);
                    this.mPageMap.put(pageIndex2, pr);
                    // A page begins a chapter only when it starts at paragraph 0, word 0 of a file
                    // whose entry in mFileStartFlags is true. A missing array or a file index past
                    // its end gives false.
                    if (beginParagraphIndex == 0 && beginWordIndex == 0 && this.mFileStartFlags != null && beginFileIndex < this.mFileStartFlags.length && this.mFileStartFlags[beginFileIndex]) {
                        this.mChapterBeginStates.put(pageIndex2, true);
                    } else {
                        this.mChapterBeginStates.put(pageIndex2, false);
                    }
                    pageIndex2++;
                    i5++;
                }
                chBegin++;
            }
            LogUtils2.e("jdoe", "jdoe insertNewSdfPages mMinPageNum = " + this.mMinPageNum + " mMaxPageNum = " + this.mMaxPageNum + " mAllPageCount = " + this.mAllPageCount);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds a batch after the loaded pages, keyed upward from the current page count. Example: with
     * 5 pages loaded, a 3-page batch becomes pages 5 to 7, mMaxPageNum becomes 7, and mEndBookmark
     * is taken from page 7's end. mMinPageNum and the start bookmark are set only when the map was
     * empty.
     */
    public boolean appendSdfPages(String json, int newPageNum) {
        if (json == null || json.length() == 0) {
            return false;
        }
        // The size is taken before any page is added; because keys run contiguously from 0, it
        // equals the next free key.
        int allPageCount = this.mPageMap.size();
        try {
            JSONArray pages = new JSONObject(json).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = (JSONObject) pages.opt(i);
                int beginFileIndex = page.getInt("bf");
                int beginParagraphIndex = page.getInt("bp");
                int beginWordIndex = page.getInt("bw");
                int bChar = page.getInt("bc");
                int endFileIndex = page.getInt("ef");
                int endParagrapyIndex = page.getInt("ep");
                int endWordIndex = page.getInt("ew");
                int endchar = page.getInt("ec");
                int pageIndex = i + allPageCount;
                if (i == 0 && this.mPageMap.size() == 0) {
                    this.mMinPageNum = pageIndex;
                    this.mStartBookmark = new WKBookmark(this.mBookUri, beginFileIndex, beginParagraphIndex, bChar);
                }
                PageCharRange pr = new PageCharRange(pageIndex, beginFileIndex, beginParagraphIndex, beginWordIndex, bChar, endFileIndex, endParagrapyIndex, endWordIndex, endchar);
                this.mPageMap.put(pageIndex, pr);
                if (beginParagraphIndex == 0 && beginWordIndex == 0 && this.mFileStartFlags != null && beginFileIndex < this.mFileStartFlags.length && this.mFileStartFlags[beginFileIndex]) {
                    this.mChapterBeginStates.put(pageIndex, true);
                } else {
                    this.mChapterBeginStates.put(pageIndex, false);
                }
            }
            this.mMaxPageNum = (pages.length() + allPageCount) - 1;
            PageCharRange pr2 = this.mPageMap.get(this.mMaxPageNum);
            this.mEndBookmark = new WKBookmark(this.mBookUri, pr2.endFileIndex, pr2.endParagraphIndex, pr2.endCharIndex);
            LogUtils2.e("jdoe", "jdoe appendNewSdfPages mMinPageNum = " + this.mMinPageNum + " mMaxPageNum = " + this.mMaxPageNum + " mAllPageCount = " + this.mAllPageCount);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
