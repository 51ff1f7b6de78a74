/*
 * Maps screen positions in the laid-out book to chapters through one shared instance: attach
 * stores a ChapterHelper and a BookLayoutManager, and close clears them again. Screen bookmarks
 * come from the layout manager and are shifted to the position BookEntityHelper.nextBookmark
 * reports. They are then either passed to the helper or compared against chapter start positions.
 * Most lookups return 0, null or -1 while nothing is attached or the helper reports an error.
 */
package com.baidu.bdreader.charge;

import android.text.TextUtils;

import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.helper.BookEntityHelper;
import com.baidu.bdreader.layout.BookLayoutManager;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;

import java.util.List;

/**
 * 封装有关章节定位的所有操作
 * 所有需要定位章节的地方，跟业务无关的方法都应该通过ChapterLocator进行
 */
public class ChapterLocator {
    /**
     * Lazily created, process-wide instance; callers reach it through getInstance.
     */
    public static ChapterLocator sInstance;

    /**
     * Both references are set together by attach and cleared together by close; while
     * mChapterHelper is null, most lookups fall back to a default value.
     */
    public ChapterHelper mChapterHelper;
    public BookLayoutManager mBookSource;

    private ChapterLocator(){
    }

    /**
     * The null check is repeated under the class lock so that threads racing through getInstance
     * create only one instance.
     */
    public static void ensureInstance() {
        synchronized (ChapterLocator.class) {
            if (sInstance == null) {
                sInstance = new ChapterLocator();
            }
        }
    }

    public static ChapterLocator getInstance() {
        if (sInstance == null) {
            ensureInstance();
        }

        return sInstance;
    }

    /**
     * Clears any previous pair before storing the new one. The helper must be non-null, because
     * hasError is called on it to produce the result.
     */
    public boolean attach(ChapterHelper chapterHelper, BookLayoutManager bookSource){
        close();

        mBookSource = bookSource;
        mChapterHelper = chapterHelper;

        // True means the helper reported no error; the references are stored either way, and later
        // lookups check hasError themselves.
        return !chapterHelper.hasError();
    }

    /**
     * Detaches both sources; afterwards the checked lookups return their defaults until attach is
     * called again.
     */
    public void close() {
        synchronized (this) {
            mBookSource = null;
            mChapterHelper = null;
        }
    }

    /**
     * 获取当前阅读进度
     *
     * @return 当前的阅读进度
     */
    public float getReadProgress(int screenIndex) {
        // Progress is taken at the shifted end of the screen, so a screen counts as read through
        // its last position; with no helper, an error or no bookmark the result is 0.
        if (mChapterHelper != null && !mChapterHelper.hasError()) {
            WKBookmark book = getEndBookmark(screenIndex, true);
            if (book != null) {
                return mChapterHelper.getReadProcess(book.mFileIndex, book.mParagraphIndex);
            }
        }
        return 0.0f;
    }

    /**
     * 通过BDLayout中的WKBookmark结构体来获取章节信息
     * 这个方法会把段落定位到paragraph的下一段
     */
    public ChapterInfoModel getChapterInfoForBookmark(WKBookmark bookmark) {
        // Start and end passed to the helper are the same point, so the chapter is looked up at a
        // single position.
        if (mChapterHelper != null && !mChapterHelper.hasError() && bookmark != null) {
            // +1是为了把位置放到下一段
            return mChapterHelper.getChapterInPosition(bookmark.mFileIndex,
                    bookmark.getParagraphIndex() + 1, bookmark.mFileIndex, bookmark.getParagraphIndex() + 1);
        }
        return null;
    }

    /**
     * Returns the index of the chapter a screen belongs to, or -1. Chapter starts are compared as
     * (file, paragraph, word) triples against the screen's shifted start and end. Example:
     * chapters start at (0,0,0) and (2,0,0), and the screen runs from (1,3,0) to (1,9,0). At i = 0
     * the end lies after the first start and before the second, and the start is after the first
     * start, so 0 is returned.
     */
    public int indexOfChapterInRange(List<ContentChapter> chapters, int screenIndex) {
        if (chapters == null || chapters.isEmpty()) {
            return -1;
        }
        int chaptersCount = chapters.size();
        int index = -1;
        WKBookmark currStartPos = getStartBookmark(screenIndex, true);
        WKBookmark currEndPos = getEndBookmark(screenIndex, true);

        if(currStartPos == null || currEndPos == null){
            return -1;
        }

        // Each pass checks the pair i, i+1; the pass at chaptersCount - 1 always breaks, so i
        // never reaches chaptersCount. Pairs with a null entry, a negative file index or an empty
        // paragraph or offset are skipped and leave index unchanged.
        for (int i = 0; i <= chaptersCount; i++) {
            if (i < chaptersCount - 1 &&
                    chapters.get(i) != null && chapters.get(i + 1) != null &&
                    chapters.get(i).mFileIndex >= 0 && chapters.get(i + 1).mFileIndex >= 0 &&
                    !TextUtils.isEmpty(chapters.get(i).mParagraph) && !TextUtils.isEmpty(chapters.get(i + 1).mParagraph) &&
                    !TextUtils.isEmpty(chapters.get(i).mOffset) && (!TextUtils.isEmpty(chapters.get(i + 1).mOffset))) {

                int startPosFileIndex = chapters.get(i).mFileIndex;
                int endPosFileIndex = chapters.get(i + 1).mFileIndex;
                // Paragraph and offset are held as strings; Integer.valueOf throws
                // NumberFormatException if they are not decimal numbers.
                int startParagraphIndex = Integer.valueOf(chapters.get(i).mParagraph);
                int endParagraphIndex = Integer.valueOf(chapters.get(i + 1).mParagraph);
                int startWordOffset = Integer.valueOf(chapters.get(i).mOffset);
                int endWordOffset = Integer.valueOf(chapters.get(i + 1).mOffset);

                // 当前章节整体大于当前页，后面的都大，不必循环
                if (comparePosition(currEndPos, startPosFileIndex, startParagraphIndex, startWordOffset) <= 0) {
                    // The screen ends at or before chapter i's start, so it belongs to the
                    // previous chapter; at i = 0 this yields -1.
                    index = i - 1;
                    break;

                // 当前章节整体包含于某一章节内，则需要看，这部分章节哪一章比较多
                } else if (comparePosition(currEndPos, startPosFileIndex, startParagraphIndex, startWordOffset) >= 0 &&
                        comparePosition(currEndPos, endPosFileIndex, endParagraphIndex, endWordOffset) <= 0) {

                    // The screen ends inside chapter i; if it also starts before chapter i, the
                    // earlier chapter i-1 is chosen.
                    if (comparePosition(currStartPos, startPosFileIndex, startParagraphIndex, startWordOffset) >= 0) {
                        index = i;
                    } else {
                        index = i - 1;
                    }

                    break;
                }
                // 以下分支可以根据逻辑合并
                // 当前章节整体在当前页的范围内
                else if (comparePosition(currEndPos, endPosFileIndex, endParagraphIndex, endWordOffset) >= 0) {

                    // The screen end is past the next chapter's start. A screen that also starts
                    // before chapter i spans chapter i-1 to i+1, and the earliest is taken.
                    if (comparePosition(currStartPos, startPosFileIndex, startParagraphIndex, startWordOffset) < 0) {
                        index = i - 1;
                        break;

                    } else if (comparePosition(currStartPos, startPosFileIndex, startParagraphIndex, startWordOffset) >= 0) {
                        // The screen starts inside chapter i and ends past chapter i+1's start, so
                        // i is taken. A start exactly at i+1's start gives i+1, and a start beyond
                        // it lets the loop try the next pair.
                        if (comparePosition(currStartPos, endPosFileIndex, endParagraphIndex, endWordOffset) < 0) {
                            index = i;
                            break;
                        } else if (comparePosition(currStartPos, endPosFileIndex, endParagraphIndex, endWordOffset) == 0) {
                            index = i + 1;
                            break;
                        }
                    }
                }
            }

            // The last chapter has no successor, so it is matched only when the screen ends at or
            // after its start; otherwise the index found so far, often -1, is kept.
            if (i == chaptersCount - 1) {
                if (chapters.get(i) != null &&
                        chapters.get(i).mFileIndex >= 0 &&
                        !TextUtils.isEmpty(chapters.get(i).mParagraph) && !TextUtils.isEmpty(chapters.get(i).mOffset)) {

                    if (comparePosition(currEndPos, chapters.get(i).mFileIndex,
                            Integer.valueOf(chapters.get(i).mParagraph),
                            Integer.valueOf(chapters.get(i).mOffset)) >= 0) {
                        index = i;
                    }
                }
                break;
            }
        }

        return index;
    }

    /**
     *  比较书签位置
     * @param book 书签
     * @param FileIndex 比较位置
     * @param paragraph 比较位置
     * @param offset 比较位置
     * @return 小于0 book位置靠前， 大于0 book位置靠后
     */
    private int comparePosition(WKBookmark book, int FileIndex, int paragraph, int offset) {
        // Compares lexicographically by file, then paragraph, then word index. Equal positions
        // give 0, book after gives 1, book before gives -1.
        if (book.mFileIndex == FileIndex &&
                book.mParagraphIndex == paragraph && book.mWordIndex == offset) {
            return 0;
        }

        // Example: book (1,5,3) against (1,5,7) has equal file and paragraph, and 3 >= 7 fails, so
        // -1 results; against (0,9,9) the larger file index alone gives 1.
        if (book.mFileIndex >= FileIndex &&
                (book.mFileIndex > FileIndex ||
                        book.mParagraphIndex >= paragraph) &&
                (book.mFileIndex > FileIndex ||
                        book.mParagraphIndex > paragraph ||
                        book.mWordIndex >= offset)) {
            return 1;

        } else {
            return -1;
        }
    }

    /**
     * 获取当前屏上段落结束位置，对应pargraph index
     * 主要用来计算进度或者不精确的场景使用
     */
    private WKBookmark getEndBookmark(int screenIndex, boolean nid) {
        // The bookmark returned by the layout manager is modified in place with the position
        // nextBookmark yields; if that is null, the screen's own end is returned unchanged.
        if(mBookSource != null){
            WKBookmark bookPos = mBookSource.getScreenEndBookmark(screenIndex);
            if (bookPos != null) {
                WKBookmark entity = BookEntityHelper.nextBookmark(bookPos);
                if (entity != null) {
                    bookPos.mFileIndex = entity.mFileIndex;
                    bookPos.mParagraphIndex = entity.mParagraphIndex;
                    bookPos.mWordIndex = entity.mWordIndex;
                }
            }

            return bookPos;
        }

        return null;
    }

    /**
     * 获取当前屏上段落开始位置，对应pargraph index
     */
    private WKBookmark getStartBookmark(int screenIndex, boolean nid) {
        if(mBookSource != null){
            // Same in-place shift as getEndBookmark, applied to the screen's first position.
            WKBookmark bookPos = mBookSource.getScreenStartBookmark(screenIndex);
            if (bookPos != null) {
                WKBookmark entity = BookEntityHelper.nextBookmark(bookPos);
                if (entity != null) {
                    bookPos.mFileIndex = entity.mFileIndex;
                    bookPos.mParagraphIndex = entity.mParagraphIndex;
                    bookPos.mWordIndex = entity.mWordIndex;
                }
            }

            return bookPos;
        }

        return null;
    }

    /**
     * 实际上获取的是书签位置
     * 获取当前屏上段落开始位置，对应pargraph index
     * 推荐页时取前一屏的位置
     */
    private WKBookmark getScreenBookmark(int screenIndex, boolean nid) {
        if (mBookSource != null) {
            // A recommendation screen is replaced by the screen before it, clamped at 0, so screen
            // 5 reads screen 4's start and screen 0 stays 0.
            if (mBookSource.isRecommendScreen(screenIndex)) {
                screenIndex--;
                if(screenIndex < 0){
                    screenIndex = 0;
                }
            }
            WKBookmark bookPos = mBookSource.getScreenStartBookmark(screenIndex);
            if (bookPos != null) {
                WKBookmark entity = BookEntityHelper.nextBookmark(bookPos);
                if (entity != null) {
                    bookPos.mFileIndex = entity.mFileIndex;
                    bookPos.mParagraphIndex = entity.mParagraphIndex;
                    bookPos.mWordIndex = entity.mWordIndex;
                }
            }

            return bookPos;
        }

        return null;
    }

    public int getChapterIndex(int screenIndex) {
        if (mChapterHelper != null && !mChapterHelper.hasError()) {
            // Delegates to the helper; 0 is also the fallback when nothing usable is attached, so
            // callers cannot tell it apart from the first chapter.
            return mChapterHelper.getChapterIndex(screenIndex);
        } else {
            return 0;
        }
    }

    /**
     * 根据当前偏移量获取一级目录章节信息
     */

    public boolean[] getChapterLevel1Info(int offset, boolean autoIndex) {
        // Unlike the other lookups this reads mChapterHelper without checking it, so attach must
        // have been called first.
        boolean[] chapterLevel1Info = mChapterHelper.getChapterLevel1Info(offset, autoIndex);
        return chapterLevel1Info;
    }

    /**
     * 根据章节位置计算章节信息
     */
    public ChapterInfoModel getChapterInfoModel(int offset) {
        if (mChapterHelper == null || mChapterHelper.hasError()) {
            return null;
        }

        WKBookmark startBookmark = getStartBookmark(offset, true);
        WKBookmark endBookmark = getEndBookmark(offset, true);
        if (startBookmark != null && endBookmark != null) {
            // For file type 2 both paragraph indices are forced to 0, so the helper receives only
            // the file indices as distinguishing values.
            if(mBookSource != null && mBookSource.getFileType() == 2) {
                startBookmark.mParagraphIndex = 0;
                endBookmark.mParagraphIndex = 0;
            }
            return mChapterHelper.getChapterInPosition(startBookmark.getFileIndex(),
                    startBookmark.getParagraphIndex(), endBookmark.getFileIndex(), endBookmark.getParagraphIndex());
        }

        return null;
    }

    /**
     * 当前阅读位置
     */
    public WKBookmark getCurrentBookmark(boolean nid) {
        // Uses the current screen index held statically in ReaderController2.
        return getScreenBookmark(ReaderController2.mScreenIndex, nid);
    }
}
