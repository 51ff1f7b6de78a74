/*
 * Holds one shared ChapterList built by loadChapters and answers chapter questions about pages and
 * bookmarks from it. For a page lookup, it asks the layout renderer in LayoutFacade's core store
 * for a start and an end bookmark, shifts each one with ReaderController2.shiftBookmark, and
 * passes their file and paragraph indexes to ChapterList.getChapterInPosition. Queries give null
 * or 0 before loadChapters has run. As in ChapterList, each method first gives the call to $ic and
 * returns its result when that result is non-null.
 */
package com.baidu.bdlayout.chapter.parser;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ChapterManager {
    public static Interceptable $ic;
    /**
     * The shared instance, created on the first getInstance call.
     */
    public static ChapterManager instance;
    public transient FieldHolder $fh;
    /**
     * Replaced on every loadChapters call, including failed ones, so a failed load throws away the
     * chapters loaded before it.
     */
    public ChapterList chapterList;

    private ChapterManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    public static ChapterManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, (Object) null)) != null) {
            return (ChapterManager) invokeV.objValue;
        }
        if (instance == null) {
            instance = new ChapterManager();
        }
        return instance;
    }

    /**
     * Returns true only when both strings parsed; on false, the new empty list has still replaced
     * the old one.
     */
    public boolean loadChapters(String paraOfPageStr, String chapterJsonStr) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048581, this, paraOfPageStr, chapterJsonStr)) != null) {
            return invokeLL.booleanValue;
        }
        this.chapterList = new ChapterList(paraOfPageStr, chapterJsonStr);
        if (!this.chapterList.hasError()) {
            return true;
        }
        return false;
    }

    public ChapterInfoModel getChapterInfoModel(int currentPage) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null
                && (invokeI = interceptable.invokeI(1048579, this, currentPage)) != null) {
            return (ChapterInfoModel) invokeI.objValue;
        }

        if (this.chapterList != null && !this.chapterList.hasError()) {
            // Both bookmarks come from the same page number: the start from the renderer's
            // getBookmarkAt and the end from its getPrevBookmark, each shifted with isFirstPage
            // set to true.
            WKBookmark startBookmark = findStartBookmark(currentPage, true);
            WKBookmark endBookmark = findEndBookmark(currentPage, true);

            if (startBookmark == null || endBookmark == null) {
                return null;
            }
            // For renderer file type 2, the paragraph indexes of both bookmark objects are set to
            // 0, so the match rests on file indexes alone.
            boolean hasDocument = LayoutFacade.getInstance().getCoreStore().layoutRenderer != null;
            if (hasDocument && LayoutFacade.getInstance().getCoreStore().layoutRenderer.getFileType() == 2) {
                startBookmark.mParagraphIndex = 0;
                endBookmark.mParagraphIndex = 0;
            }
            return this.chapterList.getChapterInPosition(startBookmark.getFileIndex(),
                    startBookmark.getParagraphIndex(), endBookmark.getFileIndex(),
                    endBookmark.getParagraphIndex());
        }

        return null;
    }

    /**
     * chapterId goes through unchanged as a zero-based list index.
     */
    public ChapterInfoModel getChapterInfo(int chapterId) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null
                && (invokeI = interceptable.invokeI(1048578, this, chapterId)) != null) {
            return (ChapterInfoModel) invokeI.objValue;
        }
        if (this.chapterList == null) {
            return null;
        }
        return this.chapterList.getChapterInfo(chapterId);
    }

    /**
     * 0 when nothing is loaded; a failed load leaves the list empty, which also gives 0.
     */
    public int getChapterCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }

        if (this.chapterList != null) {
            return this.chapterList.getChapterListSize();
        }

        return 0;
    }

    public ChapterInfoModel getChapterByBookmark(WKBookmark bookmark) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null
                && (invokeL = interceptable.invokeL(1048576, this, bookmark)) != null) {
            return (ChapterInfoModel) invokeL.objValue;
        }

        if (this.chapterList == null || this.chapterList.hasError() || bookmark == null) {
            return null;
        }
        // The bookmark becomes a range of one point; its paragraph index is raised by one to line
        // up with the chapter entries' paragraph numbers, so bookmark paragraph 0 is looked up as
        // paragraph 1.
        return this.chapterList
                .getChapterInPosition(bookmark.getFileIndex(), bookmark.getParagraphIndex() + 1,
                        bookmark.getFileIndex(), bookmark.getParagraphIndex() + 1);
    }

    /**
     * Returns null when there is no renderer or it gives no bookmark for the position.
     */
    private WKBookmark findStartBookmark(int bookmarkPos, boolean isFirstPage) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            invokeCommon = interceptable
                    .invokeCommon(65537, this, new Object[] {bookmarkPos, isFirstPage});
            if (invokeCommon != null) {
                return (WKBookmark) invokeCommon.objValue;
            }
        }

        WKBookmark bookmark = null;
        boolean hasDocument = LayoutFacade.getInstance().getCoreStore().layoutRenderer != null;
        if (hasDocument) {
            bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmarkAt(bookmarkPos);

            if (bookmark != null) {
                // The shifted position is copied field by field into the bookmark object from the
                // renderer, and that object is what gets returned; if shifting gives null, the
                // unshifted bookmark is returned.
                WKBookmark rebookmark = ReaderController2.shiftBookmark(bookmark, isFirstPage);
                if (rebookmark != null) {
                    bookmark.mFileIndex = rebookmark.mFileIndex;
                    bookmark.mParagraphIndex = rebookmark.mParagraphIndex;
                    bookmark.mWordIndex = rebookmark.mWordIndex;
                }
            }
        }
        return bookmark;
    }

    /**
     * Same steps as findStartBookmark, but the bookmark comes from the renderer's getPrevBookmark.
     */
    private WKBookmark findEndBookmark(int bookmarkPos, boolean isFirstPage) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            invokeCommon = interceptable
                    .invokeCommon(65538, this, new Object[] {bookmarkPos, isFirstPage});
            if (invokeCommon != null) {
                return (WKBookmark) invokeCommon.objValue;
            }
        }

        WKBookmark bookmark = null;
        boolean hasDocument = LayoutFacade.getInstance().getCoreStore().layoutRenderer != null;
        if (hasDocument) {
            bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPrevBookmark(bookmarkPos);

            if (bookmark != null) {
                WKBookmark reBookmark = ReaderController2.shiftBookmark(bookmark, isFirstPage);
                if (reBookmark != null) {
                    bookmark.mFileIndex = reBookmark.mFileIndex;
                    bookmark.mParagraphIndex = reBookmark.mParagraphIndex;
                    bookmark.mWordIndex = reBookmark.mWordIndex;
                }
            }
        }
        return bookmark;
    }

    /**
     * loadChapters must have run first, since this reads chapterList directly.
     */
    public boolean[] getChapterLevel1Info(int pageCount, boolean isPosePub) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            invokeCommon = interceptable
                    .invokeCommon(1048580, this, new Object[] {pageCount, isPosePub});
            if (invokeCommon != null) {
                return (boolean[]) invokeCommon.objValue;
            }
        }
        return chapterList.getChapterLevel1Info(pageCount, isPosePub);
    }
}
