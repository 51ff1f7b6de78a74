/*
 * Builds one static table of ChapterEntry records that lists, in reading order, the page files of
 * a book: front matter, body pages, purchase placeholders and a closing recommendation page. The
 * table then converts bookmarks between raw page numbers and positions in that table. The
 * page-flag setters and setChapterFlags must run before buildDictFiles, because it reads those
 * statics. buildDictFiles also sets freePageCount and freeParagraphLimit, which adjustBookmark
 * reads later. toWKBook, getDictFileCount, getFirstPageIndex and both bookmark methods all read
 * whichever table was built last. Each method first offers its call to the interceptor in $ic and
 * runs its own body only when that returns null.
 */
package com.baidu.bdreader.helper;

import android.text.TextUtils;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.model.ModelTypeUtil;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;

public class BookEntityHelper {
    /**
     * Interceptor checked at the top of every method. When it is set and returns a non-null
     * result, that result replaces the method's own body.
     */
    public static Interceptable $ic;
    /**
     * Per-page flags for novel-type books, indexed by page number minus one. buildDictFiles reads
     * them to decide whether a paid chapter is listed page by page, and isAllChaptersFlagged reads
     * them too.
     */
    public static ArrayList<Boolean> chapterFlags;
    /**
     * Set by buildDictFiles to the number of leading pages listed as free, or to every page when
     * the book is free-readable. adjustBookmark uses it to decide whether a bookmark's page is
     * paid.
     */
    public static int freePageCount;
    /**
     * Highest paragraph on the last free page that stays free. It comes from the part after "-" in
     * pmParamFreePage and defaults to 10000000 when that part is absent.
     */
    public static int freeParagraphLimit;
    public static boolean hasBuyPage;
    public static boolean hasCopyrightPage;
    public static boolean hasCoverPage;
    public static boolean hasRecommendPage;
    /**
     * Table of page files in reading order. A position in this list is the index into
     * WKBook.mFiles built by toWKBook, and is the file index that the bookmark methods translate
     * to and from.
     */
    public static ArrayList<ChapterEntry> mDictFileInfos;
    public static int unusedCount;
    public transient FieldHolder $fh;

    static {
        // The Titan hotfix runtime may take over class initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // When the interceptor sets flag bit 1, the defaults below are skipped and mDictFileInfos
        // stays null, which is why the readers check it for null.
        init: {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-2124902529, "Lcom/baidu/bdreader/helper/a;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-2124902529, "Lcom/baidu/bdreader/helper/a;");
                        break init;
                    }
                }
            }
            mDictFileInfos = new ArrayList<>();
            freePageCount = 0;
            freeParagraphLimit = 0;
            unusedCount = 0;
        }
    }

    /**
     * Each of these setters only changes what the next buildDictFiles call emits. A table that is
     * already built is not updated.
     */
    public static void setHasCoverPage(boolean flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65537, null, flag) == null) {
            hasCoverPage = flag;
        }
    }

    public static void setHasBuyPage(boolean flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65538, null, flag) == null) {
            hasBuyPage = flag;
        }
    }

    public static void setHasRecommendPage(boolean flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65539, null, flag) == null) {
            hasRecommendPage = flag;
        }
    }

    public static void setHasCopyrightPage(boolean flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65552, null, flag) == null) {
            hasCopyrightPage = flag;
        }
    }

    /**
     * The caller's list is stored by reference. A later null call therefore clears that same list
     * object before dropping it, so any holder of the old list sees it emptied.
     */
    public static void setChapterFlags(ArrayList<Boolean> flags) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, null, flags) == null) {
            if (flags == null) {
                ArrayList<Boolean> arrayList = chapterFlags;
                if (arrayList != null && arrayList.size() > 0) {
                    chapterFlags.clear();
                }
                chapterFlags = null;
                return;
            }
            chapterFlags = flags;
        }
    }

    /**
     * Returns the live shared list, so the caller sees every later rebuild or clear.
     */
    public static ArrayList<ChapterEntry> getDictFileInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65549, null);
            if (invokeV != null) {
                return (ArrayList) invokeV.objValue;
            }
        }
        return mDictFileInfos;
    }

    /**
     * Rebuilds mDictFileInfos from the book's page counts, its jsonOrder front-matter list, its
     * chapter start positions and the static page and chapter flags. Each entry gets a file name
     * and an id that counts up in insertion order.
     */
    public static void buildDictFiles(BookEntity book, ArrayList<ContentChapter> chapterList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65541, null, book, chapterList) == null) {
            try {
                // Emptying the table first means every early return below leaves an empty table
                // rather than a stale one.
                if (mDictFileInfos != null) {
                    mDictFileInfos.clear();
                } else {
                    mDictFileInfos = new ArrayList<>();
                }
                if (book == null) {
                    return;
                }
                int totalPage = book.pmBookPage;
                // A free-readable book counts all pmBookPage pages as free. Otherwise only
                // pmBookFreePage pages are free.
                if (!isFreeReadable(book)) {
                    freePageCount = book.pmBookFreePage;
                } else {
                    freePageCount = book.pmBookPage;
                }
                // If the free count exceeds the total, for example 12 free of 10 pages, the table
                // is left empty.
                if (freePageCount > totalPage) {
                    return;
                }
                // For example, "5-20" sets the limit to 20, a value with no "-" keeps 10000000,
                // and a negative value clamps to 0. If the number fails to parse, the assignment
                // never happens, so the default stays.
                freeParagraphLimit = 10000000;
                String freeParamString = book.pmParamFreePage;
                if (!TextUtils.isEmpty(freeParamString)) {
                    try {
                        String[] freeTemplate = freeParamString.split("-");
                        if (freeTemplate != null && freeTemplate.length > 1) {
                            freeParagraphLimit = Integer.valueOf(freeTemplate[1]).intValue();
                            if (freeParagraphLimit < 0) {
                                freeParagraphLimit = 0;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Buy pages for paragraphs beyond the limit on the last free page are held here
                // until that page's own entry has been added.
                ArrayList<ChapterEntry> buyPageList = new ArrayList<>();
                String[] itemList = null;
                boolean hasOrder = book.jsonOrder != null && book.jsonOrder.length() > 1
                        && (itemList = book.jsonOrder.split(",")) != null && itemList.length > 1;
                int fileIndex;
                // The cover entry depends only on hasCoverPage. A leading "coverpage" item in
                // jsonOrder is merely skipped below.
                if (hasCoverPage) {
                    ChapterEntry coverpageEntry = new ChapterEntry();
                    coverpageEntry.fileName = "coverpage.json";
                    coverpageEntry.id = 0;
                    mDictFileInfos.add(coverpageEntry);
                    fileIndex = 1;
                } else {
                    fileIndex = 0;
                }
                int itemIndex;
                if (hasOrder && itemList.length > 0 && itemList[0].endsWith("coverpage")) {
                    itemIndex = 1;
                } else {
                    itemIndex = 0;
                }
                // A title page is listed only when jsonOrder names it right after the optional
                // cover item.
                if (hasOrder && itemIndex < itemList.length && itemList[itemIndex].endsWith("titlepage")) {
                    ChapterEntry titlepageEntry = new ChapterEntry();
                    titlepageEntry.fileName = "titlepage.json";
                    titlepageEntry.id = fileIndex;
                    fileIndex++;
                    mDictFileInfos.add(titlepageEntry);
                    itemIndex++;
                }
                if (hasCopyrightPage) {
                    ChapterEntry copyrightEntry = new ChapterEntry();
                    copyrightEntry.fileName = "copyright.json";
                    copyrightEntry.id = fileIndex;
                    fileIndex++;
                    mDictFileInfos.add(copyrightEntry);
                }
                if (hasOrder && itemIndex < itemList.length && itemList[itemIndex].endsWith("copyright")) {
                    itemIndex++;
                }
                if (hasOrder && itemIndex < itemList.length) {
                    for (int i = itemIndex; i < itemList.length; i++) {
                        String item = itemList[i];
                        if (item.endsWith("bodytext")) {
                            break;
                        }
                        ChapterEntry generalEntry = new ChapterEntry();
                        generalEntry.fileName = item + ".json";
                        generalEntry.id = fileIndex;
                        fileIndex++;
                        mDictFileInfos.add(generalEntry);
                    }
                }
                // Each chapter's mHref holds "page-paragraph". A chapter covers pages from its own
                // start page up to, but not including, the next chapter's start page.
                if (chapterList != null) {
                    String pageStr = "";
                    int startPage = 1;
                    int paragraph = 1;
                    int chapterId = 1;
                    int nextParagraph = 1;
                    int nextChapterId = 1;
                    String nextPageStr = "";
                    for (int chapterIndex = 0; chapterIndex < chapterList.size(); chapterIndex++) {
                        // Pages before the first chapter get plain entries with chapterId 1. For
                        // example, a first href of "3-1" adds 1.json and 2.json.
                        if (chapterIndex == 0) {
                            ContentChapter content = chapterList.get(chapterIndex);
                            String[] pageItems = content.mHref.split("-");
                            pageStr = content.mHref;
                            try {
                                // A non-numeric part clears the table and stops the loop. An href
                                // with no "-" instead throws an index exception, which the outer
                                // catch handles by also clearing.
                                startPage = Integer.parseInt(pageItems[0]);
                                paragraph = Integer.parseInt(pageItems[1]);
                            } catch (NumberFormatException e2) {
                                if (mDictFileInfos != null) {
                                    mDictFileInfos.clear();
                                }
                                break;
                            }
                            for (int page = 1; page < startPage; page++) {
                                ChapterEntry emptyEntry = new ChapterEntry();
                                emptyEntry.id = fileIndex;
                                emptyEntry.chapterId = 1;
                                emptyEntry.startIndex = page;
                                emptyEntry.href = pageStr;
                                emptyEntry.fileName = emptyEntry.startIndex + ".json";
                                fileIndex++;
                                mDictFileInfos.add(emptyEntry);
                            }
                            nextPageStr = pageStr;
                        }
                        int endPage;
                        // The last chapter runs to totalPage + 1 so that its final page is
                        // included.
                        if (chapterIndex < chapterList.size() - 1) {
                            ContentChapter nextContent = chapterList.get(chapterIndex + 1);
                            nextChapterId = chapterId + 1;
                            nextPageStr = nextContent.mHref;
                            String[] nextPageItems = nextContent.mHref.split("-");
                            try {
                                endPage = Integer.parseInt(nextPageItems[0]);
                                nextParagraph = Integer.parseInt(nextPageItems[1]);
                            } catch (NumberFormatException e3) {
                                if (mDictFileInfos != null) {
                                    mDictFileInfos.clear();
                                }
                                break;
                            }
                        } else {
                            endPage = totalPage + 1;
                        }
                        boolean canPut;
                        // This branch handles a chapter that starts beyond the free pages of a
                        // book that is not whole-readable.
                        if (startPage > freePageCount && book.pmCanReadWhole == 0) {
                            // For a novel, a chapter whose start-page flag is true is listed page
                            // by page, though marked not free. Otherwise it gets one
                            // chapterbuypage.json placeholder, and only when hasBuyPage is set.
                            if (isNovel(book)) {
                                if (chapterFlags != null) {
                                    // A start page beyond the flag list counts as unflagged.
                                    if (startPage < chapterFlags.size() + 1 ? chapterFlags.get(startPage - 1).booleanValue() : false) {
                                        for (int page = startPage; page < endPage; page++) {
                                            ChapterEntry pageEntry = new ChapterEntry();
                                            pageEntry.id = fileIndex;
                                            pageEntry.chapterId = chapterId;
                                            pageEntry.startIndex = page;
                                            pageEntry.level = paragraph;
                                            pageEntry.endIndex = chapterIndex;
                                            pageEntry.pageIndex = chapterIndex;
                                            pageEntry.freePage = 0;
                                            pageEntry.href = pageStr;
                                            pageEntry.fileName = pageEntry.startIndex + ".json";
                                            fileIndex++;
                                            mDictFileInfos.add(pageEntry);
                                        }
                                    } else if (hasBuyPage) {
                                        ChapterEntry buyPageEntry4 = new ChapterEntry();
                                        buyPageEntry4.id = fileIndex;
                                        buyPageEntry4.chapterId = chapterId;
                                        buyPageEntry4.startIndex = startPage;
                                        buyPageEntry4.level = paragraph;
                                        buyPageEntry4.endIndex = chapterIndex;
                                        buyPageEntry4.pageIndex = chapterIndex;
                                        buyPageEntry4.freePage = 0;
                                        buyPageEntry4.href = pageStr;
                                        buyPageEntry4.fileName = "chapterbuypage.json";
                                        fileIndex++;
                                        mDictFileInfos.add(buyPageEntry4);
                                    }
                                } else if (hasBuyPage) {
                                    ChapterEntry buyPageEntry3 = new ChapterEntry();
                                    buyPageEntry3.id = fileIndex;
                                    buyPageEntry3.chapterId = chapterId;
                                    buyPageEntry3.startIndex = startPage;
                                    buyPageEntry3.level = paragraph;
                                    buyPageEntry3.endIndex = chapterIndex;
                                    buyPageEntry3.pageIndex = chapterIndex;
                                    buyPageEntry3.freePage = 0;
                                    buyPageEntry3.href = pageStr;
                                    buyPageEntry3.fileName = "chapterbuypage.json";
                                    fileIndex++;
                                    mDictFileInfos.add(buyPageEntry3);
                                }
                                canPut = false;
                            } else if (book.pmCanReadWhole != 0) {
                                canPut = true;
                            } else {
                                // For a non-novel, the whole paid chapter collapses into one
                                // buy-page placeholder, or into nothing when hasBuyPage is off.
                                if (!hasBuyPage) {
                                    continue;
                                }
                                ChapterEntry buyPageEntry2 = new ChapterEntry();
                                buyPageEntry2.id = fileIndex;
                                buyPageEntry2.chapterId = chapterId;
                                buyPageEntry2.startIndex = startPage;
                                buyPageEntry2.level = paragraph;
                                buyPageEntry2.endIndex = chapterIndex;
                                buyPageEntry2.pageIndex = chapterIndex;
                                buyPageEntry2.freePage = 0;
                                buyPageEntry2.href = pageStr;
                                buyPageEntry2.fileName = "chapterbuypage.json";
                                fileIndex++;
                                mDictFileInfos.add(buyPageEntry2);
                                canPut = false;
                            }
                        } else {
                            // This handles a chapter that starts on the last free page at a
                            // paragraph past the limit. For example, with freePageCount 5 and
                            // limit 20, the href "5-30" queues a buy page keyed by its paragraph
                            // in level.
                            if (hasBuyPage && startPage == freePageCount && book.pmCanReadWhole == 0 && paragraph > freeParagraphLimit && !isNovel(book)) {
                                // Buy pages of the last free page are inserted right after it.
                                ChapterEntry buyPageEntry = new ChapterEntry();
                                // This id is only provisional. It is replaced with the real
                                // position when the entry is flushed into the table.
                                buyPageEntry.id = buyPageList.size();
                                buyPageEntry.chapterId = chapterId;
                                buyPageEntry.startIndex = startPage;
                                buyPageEntry.level = paragraph;
                                buyPageEntry.endIndex = chapterIndex;
                                buyPageEntry.pageIndex = chapterIndex;
                                buyPageEntry.freePage = 0;
                                buyPageEntry.href = startPage + "-" + paragraph;
                                buyPageEntry.fileName = "chapterbuypage.json";
                                buyPageList.add(buyPageEntry);
                            }
                            canPut = true;
                        }
                        if (canPut) {
                            // Only pages up to freePageCount are emitted here. For example, a
                            // chapter spanning pages 4 to 7 with 5 free pages adds only 4.json and
                            // 5.json.
                            for (; startPage < endPage && startPage <= freePageCount; startPage++) {
                                ChapterEntry pageEntry2 = new ChapterEntry();
                                pageEntry2.id = fileIndex;
                                pageEntry2.chapterId = chapterId;
                                pageEntry2.startIndex = startPage;
                                pageEntry2.level = paragraph;
                                pageEntry2.endIndex = chapterIndex;
                                pageEntry2.pageIndex = chapterIndex;
                                if (startPage > freePageCount) {
                                    pageEntry2.freePage = 0;
                                } else {
                                    pageEntry2.freePage = 1;
                                }
                                pageEntry2.href = pageStr;
                                pageEntry2.fileName = pageEntry2.startIndex + ".json";
                                mDictFileInfos.add(pageEntry2);
                                fileIndex++;
                                // As soon as the last free page is added, the queued buy pages are
                                // placed right after it. Several chapters that start on that page
                                // past the limit each queue one, and all of them are flushed
                                // together. Clearing the queue stops them from being added twice.
                                if (startPage == freePageCount && buyPageList.size() > 0) {
                                    for (int i3 = 0; i3 < buyPageList.size(); i3++) {
                                        if (hasBuyPage) {
                                            ChapterEntry pageBZ = new ChapterEntry();
                                            pageBZ = buyPageList.get(i3);
                                            pageBZ.id = fileIndex;
                                            pageBZ.fileName = "chapterbuypage.json";
                                            mDictFileInfos.add(pageBZ);
                                            fileIndex++;
                                        }
                                    }
                                    buyPageList.clear();
                                }
                            }
                        }
                        // Move the cursor so the next chapter starts where this one ended, using
                        // its already-parsed href.
                        startPage = endPage;
                        paragraph = nextParagraph;
                        chapterId = nextChapterId;
                        pageStr = nextPageStr;
                    }
                } else {
                    // With no chapter list, pages 1 to freePageCount are listed as free. Later
                    // pages are listed as files when pmCanReadWhole is 1; otherwise each becomes
                    // its own buy page when hasBuyPage is set, or is omitted.
                    for (int i4 = 1; i4 <= freePageCount; i4++) {
                        ChapterEntry pageEntry3 = new ChapterEntry();
                        pageEntry3.id = fileIndex;
                        pageEntry3.startIndex = i4;
                        pageEntry3.freePage = 1;
                        pageEntry3.fileName = pageEntry3.startIndex + ".json";
                        fileIndex++;
                        mDictFileInfos.add(pageEntry3);
                    }
                    for (int i5 = freePageCount + 1; i5 <= totalPage; i5++) {
                        ChapterEntry pageEntry4 = new ChapterEntry();
                        pageEntry4.id = fileIndex;
                        pageEntry4.startIndex = i5;
                        pageEntry4.freePage = 0;
                        if (book.pmCanReadWhole == 1) {
                            pageEntry4.fileName = pageEntry4.startIndex + ".json";
                        } else {
                            if (!hasBuyPage) {
                                continue;
                            }
                            pageEntry4.fileName = "chapterbuypage.json";
                        }
                        fileIndex++;
                        mDictFileInfos.add(pageEntry4);
                    }
                }
                // The recommendation page, when enabled, is always the last entry.
                if (hasRecommendPage) {
                    ChapterEntry recommendEntry = new ChapterEntry();
                    recommendEntry.fileName = "recommendpage.json";
                    recommendEntry.id = fileIndex;
                    mDictFileInfos.add(recommendEntry);
                }
            } catch (Exception e4) {
                if (mDictFileInfos != null) {
                    mDictFileInfos.clear();
                }
            }
        }
    }

    public static int getDictFileCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65551, null)) != null) {
            return invokeV.intValue;
        }
        if (mDictFileInfos == null) {
            return 0;
        }
        return mDictFileInfos.size();
    }

    /**
     * Builds a WKBook with one file URI per table entry, in table order, so file index i opens
     * entry i. It returns null only when the table itself is null, and book must not be null.
     */
    public static WKBook toWKBook(BookEntity book) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65542, null, book)) != null) {
            return (WKBook) invokeL.objValue;
        }
        if (mDictFileInfos == null) {
            return null;
        }
        WKBook dest = new WKBook(mDictFileInfos.size(), book.pmBookId);
        dest.mTitle = book.pmBookName;
        dest.canReadWhole = book.pmCanReadWhole;
        if (isBookPathEmpty(book)) {
            dest.mFilePreUri = ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion;
        } else {
            dest.mFilePreUri = "file://" + book.pmBookPath;
        }
        for (int i = 0; i < mDictFileInfos.size(); i++) {
            dest.mFiles[i] = dest.mFilePreUri + "/" + mDictFileInfos.get(i).fileName;
        }
        return dest;
    }

    public static int getFirstPageIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65550, null)) != null) {
            return invokeV.intValue;
        }
        if (mDictFileInfos == null || mDictFileInfos.size() <= 0) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < mDictFileInfos.size(); i++) {
            ChapterEntry entry = mDictFileInfos.get(i);
            if (entry != null && entry.fileName != null) {
                if (entry.fileName.endsWith("1.json")) {
                    return result;
                }
                result++;
            }
        }
        return result;
    }

    /**
     * Turns a bookmark whose mFileIndex is a page number into one whose mFileIndex is a table
     * position. It also shifts the paragraph and word indexes down by one, clamped at 0. A new
     * bookmark is returned and the input is left unchanged. If nothing matches, mFileIndex keeps
     * the page number.
     */
    public static WKBookmark adjustBookmark(int getType, WKBookmark bookmark, boolean offsetType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65540, null, new Object[]{Integer.valueOf(getType), bookmark, Boolean.valueOf(offsetType)});
            if (invokeCommon != null) {
                return (WKBookmark) invokeCommon.objValue;
            }
        }
        int entryIndex = 0;
        if (bookmark == null) {
            return null;
        }
        WKBookmark dest = new WKBookmark(bookmark.mBookId, bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, bookmark.mDate);
        dest.mBookUri = bookmark.mBookUri;
        dest.mContent = bookmark.mContent;
        // With an empty table, only the paragraph and word shift is applied.
        if (mDictFileInfos != null && mDictFileInfos.size() > 0) {
            // The default search uses the first entry with the bookmark's page. A front-matter
            // match resets the bookmark to the top of that entry. A buy page matches only when its
            // level equals the bookmark's paragraph.
            if (!offsetType) {
                for (int index = 0; index < mDictFileInfos.size(); index++) {
                    if (mDictFileInfos.get(index).startIndex == bookmark.mFileIndex) {
                        String fileName = mDictFileInfos.get(index).fileName;
                        if (fileName.endsWith("coverpage.json") || fileName.endsWith("titlepage.json") || fileName.endsWith("copyright.json") || fileName.endsWith("recommendpage.json")) {
                            dest.mFileIndex = index;
                            dest.mParagraphIndex = 0;
                            dest.mWordIndex = 0;
                            break;
                        }
                        if (fileName.endsWith("chapterbuypage.json")) {
                            if (bookmark.mParagraphIndex == mDictFileInfos.get(index).level) {
                                dest.mFileIndex = index;
                                dest.mParagraphIndex = 0;
                                dest.mWordIndex = 0;
                                break;
                            }
                        } else {
                            // A nonzero getType, or a page before the last free one, keeps the
                            // paragraph. A page past the last free one moves to the top of the
                            // entry. On the last free page itself, a paragraph within the limit is
                            // kept.
                            if (getType != 0) {
                                dest.mFileIndex = index;
                                break;
                            }
                            if (bookmark.mFileIndex < freePageCount) {
                                dest.mFileIndex = index;
                                break;
                            }
                            if (bookmark.mFileIndex != freePageCount) {
                                dest.mFileIndex = index;
                                dest.mParagraphIndex = 0;
                                dest.mWordIndex = 0;
                                break;
                            }
                            if (bookmark.mParagraphIndex <= freeParagraphLimit) {
                                dest.mFileIndex = index;
                                break;
                            }
                            if (bookmark.mParagraphIndex == mDictFileInfos.get(index).level) {
                                dest.mFileIndex = index;
                                break;
                            }
                            if (mDictFileInfos.get(index).startIndex == bookmark.mFileIndex) {
                                dest.mFileIndex = index;
                                break;
                            }
                        }
                    }
                    // Reaching an entry past the bookmark's page selects the entry before it. For
                    // example, paid pages collapsed into a buy page at position 11, followed by an
                    // entry for a later page at position 12, map a bookmark on a page inside that
                    // chapter to 11.
                    if (mDictFileInfos.get(index).startIndex > bookmark.mFileIndex) {
                        dest.mFileIndex = index - 1;
                        break;
                    }
                }
            } else {
                // The offsetType search differs in three ways: a front-matter match maps to
                // position 0, a page entry is accepted only when the paragraph is within
                // freeParagraphLimit, and the search stops without a result at the first entry
                // past the page.
                while (true) {
                    if (entryIndex < mDictFileInfos.size()) {
                        if (mDictFileInfos.get(entryIndex).startIndex == bookmark.mFileIndex) {
                            String fileName2 = mDictFileInfos.get(entryIndex).fileName;
                            if (fileName2.endsWith("coverpage.json") || fileName2.endsWith("titlepage.json") || fileName2.endsWith("copyright.json") || fileName2.endsWith("recommendpage.json")) {
                                dest.mFileIndex = 0;
                                dest.mParagraphIndex = 0;
                                dest.mWordIndex = 0;
                                break;
                            } else if (fileName2.endsWith("chapterbuypage.json")) {
                                if (mDictFileInfos.get(entryIndex).level == bookmark.mParagraphIndex) {
                                    dest.mFileIndex = entryIndex;
                                    dest.mParagraphIndex = 0;
                                    dest.mWordIndex = 0;
                                    break;
                                }
                            } else if (mDictFileInfos.get(entryIndex).startIndex == bookmark.mFileIndex && bookmark.mParagraphIndex <= freeParagraphLimit) {
                                dest.mFileIndex = entryIndex;
                                break;
                            }
                        }
                        if (mDictFileInfos.get(entryIndex).startIndex > bookmark.mFileIndex) {
                            break;
                        }
                        entryIndex++;
                    } else {
                        break;
                    }
                }
            }
            // This converts the indexes to 0-based. For example, paragraph 3 and word 10 become 2
            // and 9, and the zeros set for front matter or buy pages clamp back to 0.
            dest.mParagraphIndex--;
            if (dest.mParagraphIndex < 0) {
                dest.mParagraphIndex = 0;
            }
            dest.mWordIndex--;
            if (dest.mWordIndex < 0) {
                dest.mWordIndex = 0;
            }
        } else {
            int paragraphIndex = bookmark.mParagraphIndex;
            dest.mParagraphIndex = paragraphIndex - 1;
            if (dest.mParagraphIndex < 0) {
                dest.mParagraphIndex = 0;
            }
            int wordIndex = bookmark.mWordIndex;
            dest.mWordIndex = wordIndex - 1;
            if (dest.mWordIndex < 0) {
                dest.mWordIndex = 0;
            }
        }
        return dest;
    }

    /**
     * A null book counts as having an empty path, so toWKBook would then choose the reader
     * directory.
     */
    public static boolean isBookPathEmpty(BookEntity book) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65544, null, book)) != null) {
            return invokeL.booleanValue;
        }
        if (book == null) {
            LogUtils2.d("BookEntityHelper", "isPathEmpty, book is null. return true");
            return true;
        }
        return TextUtils.isEmpty(book.pmBookPath);
    }

    /**
     * True only for a novel-type book whose flag list is non-null and holds only true values. The
     * scan runs from the end and stops at the first false.
     */
    public static boolean isAllChaptersFlagged(BookEntity info) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65545, null, info)) != null) {
            return invokeL.booleanValue;
        }
        boolean z = false;
        if (info == null) {
            return false;
        }
        if (!isNovel(info)) {
            return false;
        }
        // Null flags count as not all flagged. An empty list counts as all
        // flagged.
        if (chapterFlags == null) {
            return false;
        }
        int i = chapterFlags.size() - 1;
        while (true) {
            if (i < 0) {
                z = true;
                break;
            } else if (!chapterFlags.get(i).booleanValue()) {
                break;
            } else {
                i--;
            }
        }
        return z;
    }

    /**
     * A book is free-readable if it is whole-readable, or if it is a supported type whose chapters
     * are all flagged. A null book is not free-readable.
     */
    public static boolean isFreeReadable(BookEntity bookEntity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65546, null, bookEntity)) != null) {
            return invokeL.booleanValue;
        }
        boolean z = false;
        if (bookEntity == null) {
            return false;
        }
        if (bookEntity.pmCanReadWhole == 1) {
            return true;
        }
        if (ModelTypeUtil.isSupportedType(bookEntity.pmBookPublishType)) {
            z = isAllChaptersFlagged(bookEntity);
        }
        return z;
    }

    /**
     * Reverses adjustBookmark. It takes a table position and returns the entry's page number, with
     * paragraph and word shifted up by one. An out-of-range position or an empty table returns the
     * same object unchanged.
     */
    public static WKBookmark nextBookmark(WKBookmark bookmark) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65547, null, bookmark)) != null) {
            return (WKBookmark) invokeL.objValue;
        }
        if (bookmark == null) {
            return null;
        }
        if (mDictFileInfos == null || mDictFileInfos.size() <= 0) {
            return bookmark;
        }
        if (bookmark.mFileIndex >= mDictFileInfos.size()) {
            return bookmark;
        }
        WKBookmark dest = new WKBookmark(bookmark.mBookId, bookmark.mFileIndex, bookmark.mParagraphIndex, bookmark.mWordIndex, bookmark.mDate);
        dest.mBookUri = bookmark.mBookUri;
        dest.mContent = bookmark.mContent;
        dest.mParagraphIndex = bookmark.mParagraphIndex + 1;
        dest.mWordIndex = bookmark.mWordIndex + 1;
        String fileName = mDictFileInfos.get(bookmark.mFileIndex).fileName;
        // Front matter or an empty name maps to page 1, paragraph 1, word 1. A buy page maps to
        // its start page and its stored paragraph, with word 1. For example, position 4 holding
        // 2.json, with paragraph 0 and word 5, gives page 2, paragraph 1, word 6.
        if (!TextUtils.isEmpty(fileName) && !fileName.endsWith("coverpage.json") && !fileName.endsWith("titlepage.json") && !fileName.endsWith("copyright.json")) {
            if (fileName.endsWith("recommendpage.json")) {
                dest.mFileIndex = mDictFileInfos.get(bookmark.mFileIndex).startIndex;
            } else if (fileName.endsWith("chapterbuypage.json")) {
                dest.mFileIndex = mDictFileInfos.get(bookmark.mFileIndex).startIndex;
                dest.mParagraphIndex = mDictFileInfos.get(bookmark.mFileIndex).level;
                dest.mWordIndex = 1;
            } else {
                dest.mFileIndex = mDictFileInfos.get(bookmark.mFileIndex).startIndex;
            }
        } else {
            dest.mFileIndex = 1;
            dest.mParagraphIndex = 1;
            dest.mWordIndex = 1;
        }
        return dest;
    }

    /**
     * Novel type means a publish type that ModelTypeUtil accepts. A null book logs a warning and
     * counts as not a novel.
     */
    public static boolean isNovel(BookEntity book) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65548, null, book)) != null) {
            return invokeL.booleanValue;
        }
        if (book == null) {
            LogUtils2.w("BookEntityHelper", "isNovel, book is null, return false");
            return false;
        }
        return ModelTypeUtil.isSupportedType(book.pmBookPublishType);
    }
}
