/*
 * Indexes a paginated book so that positions can be mapped to page numbers and back. Each position
 * is a (file, paragraph, word) triple that compareBookmarks orders lexicographically. JSON page
 * data fills the pages and flags maps through loadPages, and section ranges fill sections,
 * sectionPageCounts and pageCount through loadSections or loadPageRange/appendRange. Types 3 and 4
 * also buffer raw page JSON chunks in pageJsons, which buildPagesJson merges and renumbers, then
 * clears. Each method first offers its call to the static $ic hook, and a non-null result from the
 * hook replaces the method's own body.
 */
package com.baidu.bdlayout.paging;

import android.text.TextUtils;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdlayout.range.PageRange;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one book URI; lookups that take a bookmark return -1 or false when the
 * bookmark's URI differs from mBookUri. The type chosen at construction gates which loaders run:
 * loadSections, findSectionIndex and findSectionOfPage need type 0, loadPageRange needs a non-zero
 * type, and the pageJsons buffer exists only for types 3 and 4.
 */
public class PageIndex {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mBookUri;
    /**
     * Keyed by absolute page number, which is the JSON pagenum plus the offset given to loadPages;
     * findPageIndex expects every key from firstPage to lastPage to be present.
     */
    public Hashtable<Integer, PageCharRange> pages;
    /**
     * Indexed by file index; loadPages reads it only when a page begins at paragraph 0, word 0 of
     * that file.
     */
    public boolean[] pageFlags;
    public ArrayList<String> pageJsons;
    /**
     * Keyed like sections, holding each section's page count; findSectionOfPage sums these in key
     * order, so keys must run 0..size-1 without gaps.
     */
    public Hashtable<Integer, Integer> sectionPageCounts;
    /**
     * Keyed 0..size-1 in reading order; appendRange grows only the entry with the highest key.
     */
    public Hashtable<Integer, PageRange> sections;
    /**
     * firstPage and lastPage bound the loaded window inclusively; both stay 0 until loadPages runs
     * and return to 0 in cleanCache.
     */
    public int firstPage;
    public int lastPage;
    /**
     * Total pages across all sections; loaders add to it rather than reset it, so only cleanCache
     * or the first appendRange on empty sections sets it afresh.
     */
    public int pageCount;
    /**
     * Count of pages merged by the last buildPagesJson call; it is reset at the start of that
     * call.
     */
    public int savedPageCount;
    public int currentIndex;
    /**
     * rangeStart and mEndBookmark are the start of the first loaded page and the end of the last
     * one, and containsBookmark tests against them.
     */
    public WKBookmark rangeStart;
    public WKBookmark mEndBookmark;
    public WKBookmark firstBookmark;
    public WKBookmark lastBookmark;
    public int type;
    public Hashtable<Integer, Boolean> flags;

    public PageIndex(String bookUri, int type) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = bookUri;
            initArgs[1] = Integer.valueOf(type);
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Every field is set to its default before the maps are created; pageJsons is created only
        // for types 3 and 4 and stays null otherwise, which is why addPageJson and clearPageJsons
        // check it for null.
        this.mBookUri = null;
        this.pages = null;
        this.firstPage = 0;
        this.lastPage = 0;
        this.rangeStart = null;
        this.mEndBookmark = null;
        this.sections = null;
        this.pageCount = 0;
        this.savedPageCount = 0;
        this.firstBookmark = null;
        this.lastBookmark = null;
        this.sectionPageCounts = null;
        this.pageJsons = null;
        this.currentIndex = -1;
        this.type = 0;
        this.flags = null;
        this.pageFlags = null;
        this.pages = new Hashtable<>();
        this.sections = new Hashtable<>();
        this.sectionPageCounts = new Hashtable<>();
        this.flags = new Hashtable<>();
        this.mBookUri = bookUri;
        this.type = type;
        if (type == 4 || type == 3) {
            this.pageJsons = new ArrayList<>();
        }
    }

    public int getPageCount() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048595, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.pageCount;
    }

    public int getSavedPageCount() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048596, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.savedPageCount;
    }

    public WKBookmark getFirstBookmark() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048597, this);
            if (invokeV != null) {
                return (WKBookmark) invokeV.objValue;
            }
        }
        return this.firstBookmark;
    }

    public WKBookmark getLastBookmark() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048598, this);
            if (invokeV != null) {
                return (WKBookmark) invokeV.objValue;
            }
        }
        return this.lastBookmark;
    }

    public int getCurrentIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048599, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.currentIndex;
    }

    /**
     * Changing the URI does not touch pages already loaded, but later bookmarks are built with the
     * new URI and findPageIndex compares against it.
     */
    public void setBookUri(String bookUri) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, bookUri) == null) {
            this.mBookUri = bookUri;
        }
    }

    public void setCurrentIndex(int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, index) == null) {
            this.currentIndex = index;
        }
    }

    public void setPageFlags(boolean[] pageFlags) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, pageFlags) == null) {
            this.pageFlags = pageFlags;
        }
    }

    public void clearPages() {
        Interceptable interceptable = $ic;
        // The body runs only when the hook is absent or declines the call, and the null check
        // keeps it from failing if the map was never created.
        if ((interceptable == null || interceptable.invokeV(1048600, this) == null) && this.pages != null) {
            this.pages.clear();
        }
    }

    public void clearSections() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048601, this) == null) && this.sections != null) {
            this.sections.clear();
        }
    }

    public void clearSectionPageCounts() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048602, this) == null) && this.sectionPageCounts != null) {
            this.sectionPageCounts.clear();
        }
    }

    public void clearPageJsons() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048603, this) == null) && this.pageJsons != null) {
            this.pageJsons.clear();
        }
    }

    public void clearFlags() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048604, this) == null) && this.flags != null) {
            this.flags.clear();
        }
    }

    /**
     * Resets the loaded window and the section totals but leaves mBookUri, type, pageFlags,
     * savedPageCount, firstBookmark and lastBookmark as they were. currentIndex goes back to -1,
     * its value at construction.
     */
    public void cleanCache() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048591, this) == null) {
            clearPages();
            clearSections();
            clearSectionPageCounts();
            clearPageJsons();
            clearFlags();
            this.firstPage = 0;
            this.lastPage = 0;
            this.pageCount = 0;
            this.currentIndex = -1;
            this.rangeStart = null;
            this.mEndBookmark = null;
        }
    }

    /**
     * Adds offset to each pagenum so that chunks numbered from 0 land at their absolute place; for
     * example, pagenum 3 with offset 20 is stored under key 23.
     */
    public boolean loadPages(String jsonData, int offset) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(1048608, this, jsonData, offset);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // Empty input is rejected here, before parsing; a JSONException later on leaves the pages
        // stored so far in place and returns false.
        if (jsonData == null || jsonData.length() == 0) {
            return false;
        }
        try {
            JSONArray pagesArray = new JSONObject(jsonData).getJSONArray("pages");
            for (int i = 0; i < pagesArray.length(); i++) {
                JSONObject pageObj = (JSONObject) pagesArray.opt(i);
                int beginFileIndex = pageObj.getInt("bf");
                int beginParaIndex = pageObj.getInt("bp");
                int beginCharIndex = pageObj.getInt("bw");
                int beginLetterIndex = pageObj.getInt("bc");
                int endFileIndex = pageObj.getInt("ef");
                int endParaIndex = pageObj.getInt("ep");
                int endCharIndex = pageObj.getInt("ew");
                int endLetterIndex = pageObj.getInt("ec");
                int pageIndex = pageObj.getInt("pagenum") + offset;
                // The window start is set only by the first page of a call made while the map is
                // empty, so later calls extend the window without moving firstPage.
                if (i == 0 && this.pages.size() == 0) {
                    this.firstPage = pageIndex;
                    // The start bookmark takes the bc field as its third index, while the
                    // PageCharRange below keeps both bw and bc.
                    this.rangeStart = new WKBookmark(this.mBookUri, beginFileIndex, beginParaIndex, beginLetterIndex);
                }
                // Every call moves lastPage and mEndBookmark to its final element, so chunks are
                // expected to arrive in increasing page order.
                if (i == pagesArray.length() - 1) {
                    this.lastPage = pageIndex;
                    this.mEndBookmark = new WKBookmark(this.mBookUri, endFileIndex, endParaIndex, endLetterIndex);
                }
                this.pages.put(Integer.valueOf(pageIndex), new PageCharRange(pageIndex, beginFileIndex, beginParaIndex, beginCharIndex, beginLetterIndex, endFileIndex, endParaIndex, endCharIndex, endLetterIndex));
                // A page is flagged true only when it starts a file at paragraph 0, word 0, and
                // pageFlags marks that file. For example, with pageFlags {false, true}, a page
                // with bf=1, bp=0, bw=0 is flagged true, and one with bf=0 is flagged false. An
                // index past the array's end also yields false.
                if (beginParaIndex == 0 && beginCharIndex == 0 && this.pageFlags != null && beginFileIndex < this.pageFlags.length && this.pageFlags[beginFileIndex]) {
                    this.flags.put(Integer.valueOf(pageIndex), Boolean.TRUE);
                } else {
                    this.flags.put(Integer.valueOf(pageIndex), Boolean.FALSE);
                }
            }
            return true;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return false;
        }
    }

    /**
     * Only type 0 takes full section data, and it returns false for any other type. Null or
     * malformed input is caught by the broad Exception handler, which also returns false.
     */
    public boolean loadSections(String jsonData) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048582, this, jsonData);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (this.type != 0) {
            return false;
        }
        try {
            JSONArray dataArray = new JSONObject(jsonData).getJSONArray("data");
            for (int i2 = 0; i2 < dataArray.length(); i2++) {
                JSONObject jsonObject = (JSONObject) dataArray.opt(i2);
                int pageCount = jsonObject.getInt("pageCount");
                int beginFileIndex = jsonObject.getInt("fileIndex");
                int beginParaIndex = jsonObject.getInt("paragraphIndex");
                int beginCharIndex = jsonObject.getInt("wordIndex");
                int endFileIndex = jsonObject.getInt("endFileIndex");
                int endParaIndex = jsonObject.getInt("endParagraphIndex");
                int endCharIndex = jsonObject.getInt("endWordIndex");
                PageRange range = new PageRange(pageCount, beginFileIndex, beginParaIndex, beginCharIndex, endFileIndex, endParaIndex, endCharIndex);
                // Keys are array positions starting at 0 on each call, so a second call overwrites
                // the same keys while pageCount keeps adding, giving the running total since the
                // last cleanCache.
                this.sections.put(Integer.valueOf(i2), range);
                this.sectionPageCounts.put(Integer.valueOf(i2), Integer.valueOf(pageCount));
                this.pageCount += pageCount;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean loadPageRange(String jsonData) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048584, this, jsonData);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // The non-zero types do not carry per-section data, so the whole chunk is folded into the
        // current section as one range.
        if (this.type == 0 || jsonData == null || jsonData.length() == 0) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONObject(jsonData).getJSONArray("pages");
            int count = jsonArray.length();
            if (count <= 0) {
                return false;
            }
            JSONObject startPageObj = (JSONObject) jsonArray.opt(0);
            // Only the first and last entries are read: the start comes from bf/bp/bc of the first
            // page and the end from ef/ep/ec of the last, and the page count is the array length.
            WKBookmark startBookmark = new WKBookmark(this.mBookUri, startPageObj.getInt("bf"), startPageObj.getInt("bp"), startPageObj.getInt("bc"));
            JSONObject endPageOjb = (JSONObject) jsonArray.opt(count - 1);
            WKBookmark endBookmark = new WKBookmark(this.mBookUri, endPageOjb.getInt("ef"), endPageOjb.getInt("ep"), endPageOjb.getInt("ec"));
            // With refresh false, appendRange extends the last section's end; this method returns
            // true whatever appendRange returns.
            appendRange(startBookmark, endBookmark, count, false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With refresh true the new pages are treated as coming before the last section, so its start
     * moves; otherwise its end moves. Either way its page count and pageCount grow by pageCount.
     */
    public boolean appendRange(WKBookmark start, WKBookmark end, int pageCount, boolean refresh) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048577, this, new Object[]{start, end, Integer.valueOf(pageCount), Boolean.valueOf(refresh)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        if (this.sections == null) {
            return false;
        }
        int sectionIndex = this.sections.size() - 1;
        // When there are no sections yet, the given range becomes section 0 and pageCount is set
        // rather than added to. This path returns false even though it stores the range.
        if (sectionIndex < 0) {
            PageRange range = new PageRange(pageCount, start.mFileIndex, start.mParagraphIndex, start.mWordIndex, end.mFileIndex, end.mParagraphIndex, end.mWordIndex);
            this.sections.put(0, range);
            this.sectionPageCounts.put(0, Integer.valueOf(range.pageCount));
            this.pageCount = pageCount;
            return false;
        }
        PageRange range2 = this.sections.get(Integer.valueOf(sectionIndex));
        if (range2 != null) {
            range2.pageCount += pageCount;
            if (refresh) {
                range2.startFileIndex = start.mFileIndex;
                range2.startParagraphIndex = start.mParagraphIndex;
                range2.startWordIndex = start.mWordIndex;
            } else {
                range2.endFileIndex = end.mFileIndex;
                range2.endParagraphIndex = end.mParagraphIndex;
                range2.endWordIndex = end.mWordIndex;
            }
            this.pageCount += pageCount;
            // The stored range is re-put under the same key and its count entry is rewritten, so
            // sectionPageCounts stays equal to the section's updated pageCount.
            this.sections.remove(Integer.valueOf(sectionIndex));
            this.sections.put(Integer.valueOf(sectionIndex), range2);
            this.sectionPageCounts.remove(Integer.valueOf(sectionIndex));
            this.sectionPageCounts.put(Integer.valueOf(sectionIndex), Integer.valueOf(range2.pageCount));
            return true;
        }
        return false;
    }

    public boolean isPageInRange(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048580, this, pageIndex);
            if (invokeI != null) {
                return invokeI.booleanValue;
            }
        }
        // Both bounds are inclusive; before any loadPages call, firstPage and lastPage are 0, so
        // only page 0 tests as in range.
        if (pageIndex < this.firstPage) {
            return false;
        }
        return pageIndex <= this.lastPage;
    }

    public PageCharRange getPage(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048581, this, pageIndex);
            if (invokeI != null) {
                return (PageCharRange) invokeI.objValue;
            }
        }
        // Returns null for an empty map, for a page outside the loaded window, or for a page
        // number inside the window that has no entry.
        if (this.pages == null || this.pages.size() == 0) {
            return null;
        }
        if (pageIndex < this.firstPage || pageIndex > this.lastPage) {
            return null;
        }
        return this.pages.get(Integer.valueOf(pageIndex));
    }

    public WKBookmark getPageStartBookmark(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048583, this, pageIndex);
            if (invokeI != null) {
                return (WKBookmark) invokeI.objValue;
            }
        }
        PageCharRange page = getPage(pageIndex);
        if (page != null) {
            // The third index is the word index (bw), not the letter index (bc) that rangeStart
            // uses; each call builds a new bookmark.
            return new WKBookmark(this.mBookUri, page.startFileIndex, page.startParagraphIndex, page.startCharIndex);
        }
        return null;
    }

    public WKBookmark getPageEndBookmark(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048585, this, pageIndex);
            if (invokeI != null) {
                return (WKBookmark) invokeI.objValue;
            }
        }
        PageCharRange page = getPage(pageIndex);
        if (page != null) {
            return new WKBookmark(this.mBookUri, page.endFileIndex, page.endParagraphIndex, page.endCharIndex);
        }
        return null;
    }

    public WKBookmark getPageFirstBookmark(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048587, this, pageIndex);
            if (invokeI != null) {
                return (WKBookmark) invokeI.objValue;
            }
        }
        PageCharRange page = getPage(pageIndex);
        if (page != null) {
            // It builds the same bookmark as getPageStartBookmark, from the page's start file,
            // paragraph and word.
            return new WKBookmark(this.mBookUri, page.startFileIndex, page.startParagraphIndex, page.startCharIndex);
        }
        return null;
    }

    /**
     * Returns the page whose start is at or before the bookmark, with the next page starting after
     * it, or -1 if the bookmark is for another book, falls outside the window, or meets a missing
     * page entry.
     */
    public int findPageIndex(WKBookmark bookmark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048592, this, bookmark);
            if (invokeL != null) {
                return invokeL.intValue;
            }
        }
        if (bookmark == null || this.pages == null || this.pages.size() == 0 || TextUtils.isEmpty(bookmark.getBookUri()) || !bookmark.getBookUri().equals(this.mBookUri)) {
            return -1;
        }
        int fileIndex = bookmark.mFileIndex;
        int parag = bookmark.mParagraphIndex;
        int charIndex = bookmark.mWordIndex;
        int left = this.firstPage;
        int right = this.lastPage;
        // If lastPage is below firstPage, the search collapses to the single page firstPage.
        if (right < left) {
            right = left;
        }
        PageCharRange firstStartPage = this.pages.get(Integer.valueOf(left));
        if (firstStartPage == null) {
            return -1;
        }
        // A bookmark before the first page's start or past the last page's end is rejected here,
        // so the loop below only has to narrow inside the window.
        if (compareBookmarks(fileIndex, parag, charIndex, firstStartPage.startFileIndex, firstStartPage.startParagraphIndex, firstStartPage.startCharIndex) == -1) {
            return -1;
        }
        PageCharRange lastEndPage = this.pages.get(Integer.valueOf(right));
        if (lastEndPage == null) {
            return -1;
        }
        if (compareBookmarks(fileIndex, parag, charIndex, lastEndPage.endFileIndex, lastEndPage.endParagraphIndex, lastEndPage.endCharIndex) == 1) {
            return -1;
        }
        // Binary search over page start positions
        while (left <= right) {
            // Once two candidates remain, the right page wins if the bookmark is at or past its
            // start, otherwise the left page does.
            if (right == left + 1) {
                PageCharRange rightPage = this.pages.get(Integer.valueOf(right));
                if (rightPage == null) {
                    return -1;
                }
                if (compareBookmarks(fileIndex, parag, charIndex, rightPage.startFileIndex, rightPage.startParagraphIndex, rightPage.startCharIndex) >= 0) {
                    return right;
                }
                return left;
            } else if (right == left) {
                return left;
            } else {
                // The middle page becomes the new left bound, not index+1, because the bookmark
                // may lie inside it. Example: pages 5..8 start at (0,0,0), (0,3,0), (0,7,0) and
                // (1,0,0), and the bookmark is (0,5,2). Index 6 starts before it, so left=6; index
                // 7 starts after it, so right=6; the loop returns 6.
                int index = (left + right) / 2;
                PageCharRange middlePage = this.pages.get(Integer.valueOf(index));
                if (middlePage == null) {
                    return -1;
                }
                int startFileIndex = middlePage.startFileIndex;
                int startParagraphIndex = middlePage.startParagraphIndex;
                int startCharIndex = middlePage.startCharIndex;
                if (compareBookmarks(fileIndex, parag, charIndex, startFileIndex, startParagraphIndex, startCharIndex) == 1) {
                    left = index;
                } else if (compareBookmarks(fileIndex, parag, charIndex, startFileIndex, startParagraphIndex, startCharIndex) == -1) {
                    right = index - 1;
                } else {
                    return index;
                }
            }
        }
        return -1;
    }

    public int findSectionIndex(WKBookmark bookmark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048593, this, bookmark);
            if (invokeL != null) {
                return invokeL.intValue;
            }
        }
        // Sections are scanned in key order and assumed sorted, so the scan can stop at the first
        // section that starts after the bookmark.
        if (this.type != 0 || bookmark == null || this.sections == null || this.sections.size() == 0 || TextUtils.isEmpty(bookmark.getBookUri()) || !bookmark.getBookUri().equals(this.mBookUri)) {
            return -1;
        }
        int fileIndex = bookmark.mFileIndex;
        int parag = bookmark.mParagraphIndex;
        int charIndex = bookmark.mWordIndex;
        for (int i = 0; i < this.sections.size(); i++) {
            PageRange range = this.sections.get(Integer.valueOf(i));
            if (range != null) {
                int startFileIndex = range.startFileIndex;
                int startParagraphIndex = range.startParagraphIndex;
                int startWordIndex = range.startWordIndex;
                int endFileIndex = range.endFileIndex;
                int endParaIndex = range.endParagraphIndex;
                int endWordIndex = range.endWordIndex;
                // Section starts after the bookmark
                if (startFileIndex >= fileIndex && (startFileIndex != fileIndex || (startParagraphIndex >= parag && (startParagraphIndex != parag || (startWordIndex >= charIndex && startWordIndex != charIndex))))) {
                    return -1;
                }
                // Section ends at or after the bookmark
                boolean reachesBookmark = endFileIndex > fileIndex || (endFileIndex == fileIndex && (endParaIndex > parag || (endParaIndex == parag && (endWordIndex > charIndex || endWordIndex == charIndex))));
                // Both ends are inclusive: a bookmark equal to a section's start or end belongs to
                // that section, and when ranges touch, the lower key wins.
                if (reachesBookmark) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int findSectionOfPage(int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048588, this, pageIndex);
            if (invokeI != null) {
                return invokeI.intValue;
            }
        }
        // pageIndex is a 0-based position across all sections, not a loadPages key. Example:
        // counts {0:10, 1:5} with pageIndex 12 give running sums 10, then 15, so section 1 is
        // returned.
        if (this.type != 0 || this.sectionPageCounts == null || this.sectionPageCounts.size() == 0) {
            return -1;
        }
        // This bound relies on pageCount matching the sum of sectionPageCounts, which holds when
        // both are filled by loadSections or appendRange since the last cleanCache.
        if (pageIndex < 0 || pageIndex >= this.pageCount) {
            return -1;
        }
        int pageCount = 0;
        for (int i = 0; i < this.sectionPageCounts.size(); i++) {
            pageCount += this.sectionPageCounts.get(Integer.valueOf(i)).intValue();
            if (pageIndex < pageCount) {
                return i;
            }
        }
        return -1;
    }

    public boolean addPageJson(String jsonData) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048586, this, jsonData);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Chunks are kept as raw strings and parsed only in buildPagesJson; for other types, or
        // when pageJsons is null, the data is dropped. The method returns false in either case.
        if ((this.type == 4 || this.type == 3) && this.pageJsons != null) {
            this.pageJsons.add(jsonData);
        }
        return false;
    }

    public String buildPagesJson() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048605, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        JSONObject pagesJson = new JSONObject();
        JSONArray allPagesArray = new JSONArray();
        // savedPageCount is reset even when the type check below returns null.
        this.savedPageCount = 0;
        if (this.type != 4) {
            if (this.type != 3) {
                return null;
            }
        }
        try {
            if (this.pageJsons != null && this.pageJsons.size() > 0) {
                int baseIndex = 0;
                // Chunks are parsed in insertion order; a chunk that fails to parse is logged and
                // skipped, and the others are still merged.
                for (int i = 0; i < this.pageJsons.size(); i++) {
                    String jsonData = this.pageJsons.get(i);
                    try {
                        JSONArray pagesArray = new JSONObject(jsonData).getJSONArray("pages");
                        for (int j = 0; j < pagesArray.length(); j++) {
                            JSONObject pageObj = (JSONObject) pagesArray.get(j);
                            int reportIndex = pageObj.getInt("pagenum");
                            // The first page of the first chunk sets the base, so numbers become
                            // relative to it; for example, pagenum 40 becomes 0 and 45 becomes 5.
                            // If the first chunk yields no page, the base stays 0 and numbers pass
                            // through unchanged.
                            if (i == 0 && j == 0) {
                                baseIndex = reportIndex;
                            }
                            pageObj.put("pagenum", reportIndex - baseIndex);
                            allPagesArray.put(pageObj);
                            this.savedPageCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // When nothing was merged, it returns before clearPageJsons, so the buffered chunks
            // are kept.
            if (allPagesArray.length() <= 0) {
                return null;
            }
            JSONObject firstPageObj2 = (JSONObject) allPagesArray.get(0);
            // Existing bookmark objects are updated in place, so any caller holding the result of
            // getFirstBookmark or getLastBookmark sees the new values.
            if (this.firstBookmark == null) {
                this.firstBookmark = new WKBookmark(this.mBookUri, firstPageObj2.getInt("bf"), firstPageObj2.getInt("bp"), firstPageObj2.getInt("bc"));
            } else {
                this.firstBookmark.mFileIndex = firstPageObj2.getInt("bf");
                this.firstBookmark.mParagraphIndex = firstPageObj2.getInt("bp");
                this.firstBookmark.mWordIndex = firstPageObj2.getInt("bc");
            }
            JSONObject lastPageObj2 = (JSONObject) allPagesArray.get(allPagesArray.length() - 1);
            if (this.lastBookmark == null) {
                this.lastBookmark = new WKBookmark(this.mBookUri, lastPageObj2.getInt("ef"), lastPageObj2.getInt("ep"), lastPageObj2.getInt("ec"));
            } else {
                this.lastBookmark.mFileIndex = lastPageObj2.getInt("ef");
                this.lastBookmark.mParagraphIndex = lastPageObj2.getInt("ep");
                this.lastBookmark.mWordIndex = lastPageObj2.getInt("ec");
            }
            pagesJson.put("pages", allPagesArray);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // If an exception stops the merge partway, the output is whatever pagesJson holds at that
        // point. The buffer is cleared after output, so each chunk is emitted once.
        String firstPages = pagesJson.toString();
        clearPageJsons();
        return firstPages;
    }

    public boolean containsFileIndex(int fileIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048589, this, fileIndex);
            if (invokeI != null) {
                return invokeI.booleanValue;
            }
        }
        // A file matches when it lies between a section's start and end file indexes, both
        // inclusive; paragraph and word positions are ignored.
        if (this.sections != null && this.sections.size() != 0) {
            for (int i = 0; i < this.sections.size(); i++) {
                PageRange range = this.sections.get(Integer.valueOf(i));
                if (range != null) {
                    int startFileIndex = range.startFileIndex;
                    int endFileIndex = range.endFileIndex;
                    if (startFileIndex <= fileIndex && fileIndex <= endFileIndex) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public int getFirstFileIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048606, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        if (this.pages == null || this.pages.size() == 0) {
            return -1;
        }
        // Looks up firstPage, the key of the first page loaded into the empty map.
        PageCharRange page = this.pages.get(Integer.valueOf(this.firstPage));
        // A null result here means the map has entries but none under firstPage.
        if (page != null) {
            return page.startFileIndex;
        }
        return -1;
    }

    public int getLastFileIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048607, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        if (this.pages != null && this.pages.size() != 0) {
            // Looks up lastPage, the key of the last page loaded.
            PageCharRange page = this.pages.get(Integer.valueOf(this.lastPage));
            if (page != null) {
                return page.endFileIndex;
            }
            return -1;
        }
        return -1;
    }

    public boolean containsBookmark(WKBookmark bookmark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048594, this, bookmark);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Returns false until loadPages has set both window bookmarks; the bounds are inclusive,
        // so a bookmark equal to either one counts as contained.
        if (this.pages == null || this.pages.size() == 0 || this.rangeStart == null || this.mEndBookmark == null) {
            return false;
        }
        if (compareBookmarks(bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, this.rangeStart.mFileIndex, this.rangeStart.mParagraphIndex, this.rangeStart.mWordIndex) == -1) {
            return false;
        }
        if (compareBookmarks(bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, this.mEndBookmark.mFileIndex, this.mEndBookmark.mParagraphIndex, this.mEndBookmark.mWordIndex) == 1) {
            return false;
        }
        return true;
    }

    public int compareBookmarks(int srcFileIndex, int srcParagraphIndex, int srcWordIndex, int dstFileIndex, int dstParagraphIndex, int dstWordIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048590, this, new Object[]{Integer.valueOf(srcFileIndex), Integer.valueOf(srcParagraphIndex), Integer.valueOf(srcWordIndex), Integer.valueOf(dstFileIndex), Integer.valueOf(dstParagraphIndex), Integer.valueOf(dstWordIndex)});
            if (invokeCommon != null) {
                return invokeCommon.intValue;
            }
        }
        // Compares file first, then paragraph, then word, and returns -1, 0 or 1. Example: (2,0,9)
        // against (2,1,0) has equal files and a lower paragraph, so it returns -1 at the second
        // test.
        if (srcFileIndex == dstFileIndex && srcParagraphIndex == dstParagraphIndex && srcWordIndex == dstWordIndex) {
            return 0;
        }
        if (srcFileIndex < dstFileIndex) {
            return -1;
        }
        // Here srcFileIndex <= dstFileIndex can only mean equal files, because the earlier test
        // already returned for a lower file; the same holds for paragraphs in the next test.
        if (srcFileIndex <= dstFileIndex && srcParagraphIndex < dstParagraphIndex) {
            return -1;
        }
        if (srcFileIndex <= dstFileIndex && srcParagraphIndex <= dstParagraphIndex && srcWordIndex < dstWordIndex) {
            return -1;
        }
        // Reached when src comes after dst at the first field where they differ.
        return 1;
    }
}
