/*
 * Shared paging logic for document-list presenters that push their results to a
 * DocumentReaderCallback. Subclasses implement loadPage to fetch a single page, and their
 * listeners append the results to mDocList. goToPage decides whether a request needs a fetch or
 * can be answered from the list already held, and currentPage records the last page that triggered
 * a load. refreshData and resetData both return to page 0, but only refreshData starts a new load.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.documentreader.view.fragment.DocumentReaderCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDocPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Subclass constructors set this field, and it may be null; every callback checks it before
     * use.
     */
    public DocumentReaderCallback view;
    public int currentPage;
    public List<WenkuBookItem> mDocList;

    public abstract void loadPage(int i);

    public BaseDocPresenter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.currentPage = 0;
        this.mDocList = new ArrayList<>();
    }

    public void goToPage(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, i) == null) {
            // Pages already loaded are served from the cached list
            if (this.mDocList != null && this.mDocList.size() > 0 && i <= this.currentPage) {
                if (this.view != null) {
                    this.view.onDocDataReturn(this.mDocList);
                    this.view.setLoadMoreEnabled(true);
                    return;
                }
                return;
            }
            // currentPage advances before the load completes, whatever the result of that load
            // turns out to be.
            this.currentPage = i;
            loadPage(i);
        }
    }

    public void refreshData() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048579, this) == null) && this.mDocList != null) {
            // Clearing the list first means goToPage(0) misses the cached branch and calls
            // loadPage(0).
            this.mDocList.clear();
            this.currentPage = 0;
            goToPage(0);
        }
    }

    /**
     * Returns to page 0 and empties the list, without fetching anything or notifying the view.
     */
    public void resetData() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            this.currentPage = 0;
            if (this.mDocList != null) {
                this.mDocList.clear();
            }
        }
    }

    public void loadNextPage() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            goToPage(this.currentPage + 1);
        }
    }
}
