/*
 * Serves the reader menu's bookmark and catalog panel for a ReaderController2. It reads, deletes
 * and range-checks bookmarks through BookMarkDao and the controller, and supplies the chapter list
 * either at once or by requesting it from the page loader. The bookmark query picks a read-type
 * value from the book's state and returns null when there is no book or when the document is
 * detected as PDF. Each method first offers the call to the static $ic interceptor, whose non-null
 * result replaces the local body.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import android.text.TextUtils;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

import java.util.List;

public class ReaderController2$13 implements BDReaderMenuInterface.IBookMarkCatalogListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$13(ReaderController2 readerController2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Flag bit 1 means the interceptor ran the constructor body, so controller is not
            // assigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = readerController2;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public List<BookMark> updateBookMark() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result supplies the list through objValue and skips the lookup
        // below.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (List) invokeV.objValue;
        }
        // With no book, null is returned, not an empty list.
        if (ReaderController2.getBook(this.controller) == null) {
            return null;
        }
        // An mReadType of 0 on the book info maps to read type 1 in the DAO. For example,
        // mReadType 0 gives getBookMarksByReadType(wkId, path, 1). Any other mReadType falls
        // through to the PDF checks and then to read type 0.
        if (ReaderController2.getBookInfo(this.controller).mReadType == 0) {
            return BookMarkDao.getInstance().getBookMarksByReadType(ReaderController2.getWkBook(this.controller).mWkId, ReaderController2.getBookFile(this.controller).mPath, 1);
        }
        // PDF documents get no bookmark list
        if (ReaderController2.getBookSource(this.controller).getExtension().equalsIgnoreCase("pdf") || (!TextUtils.isEmpty(ReaderController2.getPathSource(this.controller).mPath) && ReaderController2.getEncSource(this.controller).mPath.endsWith("pdf.enc")) || ReaderController2.getExtSource(this.controller).mExtName.equals("pdf")) {
            // Any one test is enough: the extension is pdf in any case, or getPathSource has a
            // non-empty path while getEncSource's path ends in pdf.enc, or mExtName equals pdf
            // exactly. The tests are evaluated left to right and stop at the first match.
            return null;
        }
        // This line is reached only for a non-zero mReadType and a document that none of the PDF
        // tests matched, and the DAO is queried with read type 0.
        return BookMarkDao.getInstance().getBookMarksByReadType(ReaderController2.getMarkBook(this.controller).mWkId, ReaderController2.getMarkFile(this.controller).mPath, 0);
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onBookmarkDelete(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048578, this, bookMark) == null)) {
            return;
        }
        // The bookmark goes to the DAO unchecked, with false as the second argument.
        BookMarkDao.getInstance().deleteBookMark(bookMark, false);
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onAllBookmarkDelete() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Deletes by the wkId from getDeleteBook alone, with no read type or file path, unlike
            // the queries in updateBookMark.
            BookMarkDao.getInstance().deleteBookMarksByWkId(ReaderController2.getDeleteBook(this.controller).mWkId);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onBookPositionSelected(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048577, this, bookMark) == null)) {
            return;
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onCatalogSelected(BookMark bookMark, int i) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeLI(1048579, this, bookMark, i) == null)) {
            return;
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void updateCatalog(BDReaderMenuInterface.ChapterCallback callback) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048582, this, callback) == null)) {
            return;
        }
        // A null callback makes the call a no-op.
        if (callback != null) {
            // Loaded chapters are answered synchronously. Otherwise the page loader's notifyError
            // receives a ReaderController2$13$1, which later calls setLoading(true) and then the
            // callback, passing null on failure.
            if (ReaderController2.isChapterLoaded(this.controller)) {
                callback.onChaptersLoaded(ReaderController2.getChapterList(this.controller));
            } else {
                ReaderController2.getPageLoader(this.controller).notifyError(new ReaderController2$13$1(this, callback));
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public boolean onCheckBookmark(WKBookmark bookmark1, WKBookmark bookmark2) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048580, this, bookmark1, bookmark2)) != null) {
            return invokeLL.booleanValue;
        }
        ReaderController2 readerController2 = this.controller;
        // The range test is delegated to the controller, passing the book from getRangeBook
        // followed by both bookmarks in their given order.
        return readerController2.isBookmarkInRange(ReaderController2.getRangeBook(readerController2), bookmark1, bookmark2);
    }
}
