/*
 * Searches local documents by folder name, hands the results to a view on the main thread, and
 * opens a chosen document. The constructor binds a main-looper handler and stores the view.
 * searchLocal runs the lookup on the calling thread and posts only the view update to the handler.
 * openItem takes the book out of the item and passes it to the business manager.
 */
package com.baidu.wenku.mydocument.offlinesearch.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offlinesearch.view.OfflineSearchView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

public class OfflineSearchPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Bound to the main looper, so the result callback reaches the view on the UI thread whichever
     * thread called searchLocal.
     */
    public Handler handler;
    public OfflineSearchView searchView;

    public OfflineSearchPresenter(OfflineSearchView offlineSearchView) {
        Interceptable interceptable = $ic;
        // When the static interceptor is set and sets bit 1 of the flag, it runs the constructor
        // body itself and the fields below stay unset.
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{offlineSearchView};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.handler = new Handler(Looper.getMainLooper());
        this.searchView = offlineSearchView;
    }

    public void searchLocal(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, str) == null) {
            // Holding the lock serializes concurrent searches on one presenter, so their lookups
            // and posts do not interleave.
            synchronized (this) {
                if (str != null) {
                    // The lookup runs synchronously here, and only the delivery is deferred; the
                    // final variable lets the posted Runnable read the result.
                    final List<WenkuItem> items = BusinessServiceHub.getInstance().getWenkuBusinessManager().getWenkuItemsByFolderName(str);
                    if (this.searchView != null) {
                        this.handler.post(new Runnable() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void run() {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                    // The cast requires the returned list to be an ArrayList,
                                    // since the view method takes that type.
                                    OfflineSearchPresenter.this.searchView.refreshSearchResult((ArrayList) items);
                                }
                            }
                        });
                    }
                }
                // Recorded for every call that gets past the interceptor, including a null query
                // that searched nothing.
                StatisticsApi.onEventByResId("local_search", R.string.search_local_num);
            }
        }
    }

    public void openItem(Context context, WenkuItem wenkuItem) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, wenkuItem) == null) {
            if (wenkuItem != null) {
                // The cast requires the item to be a WenkuBookItem; only a non-null item is opened
                // and counted.
                openBook(((WenkuBookItem) wenkuItem).mBook, context);
                StatisticsApi.onEventByResId("offline_open_file", R.string.stat_offline_file_open_click);
            }
        }
    }

    private void openBook(WenkuBook wenkuBook, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65538, this, wenkuBook, context) == null) {
            // A null book is skipped without error.
            if (wenkuBook != null) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openBook(wenkuBook, context);
            }
        }
    }
}
