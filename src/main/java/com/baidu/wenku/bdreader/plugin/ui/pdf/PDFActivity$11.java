/*
 * Feeds the PDF reader's bookmark and catalog panel and acts on its edits. The panel reads its
 * bookmark list from PDFActivity.getBookMarks. A single deleted bookmark is removed from
 * BookMarkDao storage and from that list, so both reflect the deletion. Bookmark checks answer
 * false, and position selection, catalog selection and delete-all do nothing themselves. The
 * catalog callback receives null chapters. As in the sibling listeners, the static $ic hook's
 * result takes precedence when present.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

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

public class PDFActivity$11 implements BDReaderMenuInterface.IBookMarkCatalogListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$11(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public boolean onCheckBookmark(WKBookmark wKBookmark, WKBookmark wKBookmark2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Without a hook answer, no pair of bookmarks is ever reported as matching.
            InterceptResult invokeLL = interceptable.invokeLL(1048580, this, wKBookmark, wKBookmark2);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        return false;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onBookPositionSelected(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, bookMark) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onCatalogSelected(BookMark bookMark, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048579, this, bookMark, i) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onBookmarkDelete(BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, bookMark) == null) {
            // Storage is updated first, then the list. The removal relies on BookMark equality,
            // and a bookmark not in the list leaves the list unchanged.
            BookMarkDao.getInstance().deleteBookMark(bookMark, false);
            PDFActivity.getBookMarks(this.this$0).remove(bookMark);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void onAllBookmarkDelete() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public List<BookMark> updateBookMark() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Hands back whatever getBookMarks yields unless the hook supplies a list.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) ? PDFActivity.getBookMarks(this.this$0) : (List) invokeV.objValue;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.IBookMarkCatalogListener
    public void updateCatalog(BDReaderMenuInterface.ChapterCallback chapterCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, chapterCallback) == null) {
            // A null callback is ignored. Otherwise it is told loading finished with null, so
            // receivers must accept a null chapter list.
            if (chapterCallback != null) {
                chapterCallback.onChaptersLoaded(null);
            }
        }
    }
}
