/*
 * Answers the reader menu's bookmark and catalog callbacks for the book held by a
 * ReaderController2. It loads bookmark lists from BookMarkDao, deletes one bookmark or all
 * bookmarks of the book's wkId, and leaves range checks to the controller. Every method first
 * offers the call to the static $ic interceptor, and a non-null result (or, in the constructor,
 * flag bit 1) replaces the normal body. Catalog and position selection do nothing beyond that
 * interceptor call, and updateCatalog hands any callback a null chapter list.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.text.TextUtils;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

import java.util.List;

public class BookMarkCatalogListener implements BDReaderMenuInterface.IBookMarkCatalogListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    /**
     * Stores the controller reference itself, so each later call reads whatever book
     * controller.mBook holds at that moment.
     */
    public BookMarkCatalogListener(ReaderController2 bookPageController) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{bookPageController};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.controller = bookPageController;
    }

    @Override
    public List<BookMark> updateBookMark() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (List) result.objValue;
            }
        }
        // With no open book the result is null rather than an empty list, so callers must handle
        // null.
        if (this.controller.mBook == null) {
            return null;
        }
        // For mReadType 0 the lookup uses read type 1; any other read type that passes the checks
        // below uses read type 0. Both lookups are keyed by the book's wkId and path.
        if (this.controller.mBook.mReadType == 0) {
            return BookMarkDao.getInstance().getBookMarksByReadType(this.controller.mBook.mWkId, this.controller.mBook.mPath, 1);
        }
        // When any of these extension or path checks matches, null is returned and the DAO is not
        // queried.
        if (this.controller.mBook.getExtension().equalsIgnoreCase("pdf") || ((!TextUtils.isEmpty(this.controller.mBook.mPath) && this.controller.mBook.mPath.endsWith("")) || this.controller.mBook.mExtName.equals("pdf"))) {
            return null;
        }
        return BookMarkDao.getInstance().getBookMarksByReadType(this.controller.mBook.mWkId, this.controller.mBook.mPath, 0);
    }

    @Override
    public void onBookmarkDelete(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, bookMark) == null) {
            BookMarkDao.getInstance().deleteBookMark(bookMark, false);
        }
    }

    @Override
    public boolean onCheckBookmark(WKBookmark wKBookmark, WKBookmark wKBookmark2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048580, this, wKBookmark, wKBookmark2);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Delegates to the controller and passes its current book along with both bookmarks.
        return this.controller.isBookmarkInRange(this.controller.mBook, wKBookmark, wKBookmark2);
    }

    @Override
    public void onAllBookmarkDelete() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Deletes by wkId rather than bookmark by bookmark, so controller.mBook must be
            // non-null when this runs.
            BookMarkDao.getInstance().deleteBookMarksByWkId(this.controller.mBook.mWkId);
        }
    }

    @Override
    public void onCatalogSelected(BookMark bookMark, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // With no interceptor installed the selection is ignored, and the same holds for
            // onBookPositionSelected.
            interceptable.invokeLI(1048579, this, bookMark, i);
        }
    }

    @Override
    public void onBookPositionSelected(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048577, this, bookMark);
        }
    }

    @Override
    public void updateCatalog(BDReaderMenuInterface.ChapterCallback chapterCallback) {
        Interceptable interceptable = $ic;
        // A null callback is skipped. Otherwise the callback is told the chapters have loaded,
        // with a null list, so no catalog is supplied.
        if (interceptable == null || interceptable.invokeL(1048582, this, chapterCallback) == null) {
            if (chapterCallback != null) {
                chapterCallback.onChaptersLoaded(null);
            }
        }
    }
}
