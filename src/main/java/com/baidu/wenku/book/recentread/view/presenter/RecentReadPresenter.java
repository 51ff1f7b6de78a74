/*
 * Connects a RecentReadLoader to a RecentReadListener. The constructor stores the listener and
 * builds a loader over a RecentReadModelImpl. fetchRecentRead hands its int argument to the
 * loader, and the loader's success or failure callback is passed on to whichever listener the
 * presenter holds at that moment. Each method first asks the static Interceptable $ic, and a
 * non-null result from it replaces the normal body.
 */
package com.baidu.wenku.book.recentread.view.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.book.recentread.loader.RecentReadCallbacks;
import com.baidu.wenku.book.recentread.loader.RecentReadLoader;
import com.baidu.wenku.book.recentread.model.impl.RecentReadModelImpl;
import com.baidu.wenku.book.recentread.model.RecentBookList;
import com.baidu.wenku.book.recentread.view.listener.RecentReadListener;

public class RecentReadPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RecentReadListener listener;
    public RecentReadLoader loader;

    /**
     * When $ic is set and the flag it returns has bit 1 set, the init body runs through the
     * interceptor and the constructor returns before listener and loader are assigned.
     */
    public RecentReadPresenter(RecentReadListener recentReadListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] initArgs = {recentReadListener};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int bodyFlag = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.listener = recentReadListener;
        this.loader = new RecentReadLoader(new RecentReadModelImpl());
    }

    /**
     * The int goes to loadRecentReads unchanged, and nothing is returned here, so results arrive
     * only through the callback below.
     */
    public void fetchRecentRead(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
            this.loader.loadRecentReads(i, new RecentReadCallbacks.RecentReadCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onGetRecentReadSuccess(RecentBookList recentBookList) {
                    Interceptable callbackInterceptable = $ic;
                    if (callbackInterceptable != null) {
                        if (callbackInterceptable.invokeL(1048577, this, recentBookList) != null) {
                            return;
                        }
                    }
                    // The listener field is read when the callback fires, not when the fetch
                    // starts, so a result that arrives after the listener was set to null is
                    // dropped silently.
                    if (RecentReadPresenter.this.listener != null) {
                        RecentReadPresenter.this.listener.onGetRecentReadSuccess(recentBookList);
                    }
                }

                @Override
                public void onGetRecentReadFail(Exception exc) {
                    Interceptable callbackInterceptable = $ic;
                    if (callbackInterceptable != null) {
                        if (callbackInterceptable.invokeL(1048576, this, exc) != null) {
                            return;
                        }
                    }
                    // Same null check as the success path; the exception reaches the listener as
                    // given, without wrapping or logging.
                    if (RecentReadPresenter.this.listener != null) {
                        RecentReadPresenter.this.listener.onGetRecentReadFail(exc);
                    }
                }
            });
        }
    }
}
