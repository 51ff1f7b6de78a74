/*
 * Reports a pre-connect request's outcome to the manager. Success calls onPreConnectDone and
 * failure calls onPreConnectFailed, each with the listener captured at construction.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.http.callback.StringResponseCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class FeedDataManager$3 extends StringResponseCallback {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    /**
     * Passed through to the manager unchanged; this class never calls the listener itself.
     */
    public final FeedDataManager.OnPreConnectListener listener;

    public FeedDataManager$3(FeedDataManager feedDataManager, FeedDataManager.OnPreConnectListener onPreConnectListener) {
        this.feedDataManager = feedDataManager;
        this.listener = onPreConnectListener;
    }

    @Override
    public void onSuccess(String str, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, str, i) == null) {
            // The response string and status code are ignored; only the fact of success is passed
            // on.
            this.feedDataManager.onPreConnectDone(this.listener);
        }
    }

    @Override
    public void onFail(Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, exc) == null) {
            // The exception is dropped here; the manager gets only the listener.
            this.feedDataManager.onPreConnectFailed(this.listener);
        }
    }
}
