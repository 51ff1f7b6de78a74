/*
 * Stores the manager and a pre-connect listener for a string-response request, and adds no
 * behaviour beyond holding these two references.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.network.callback.StringResponseCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class FeedDataManager$2 extends StringResponseCallback {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    /**
     * Kept for the request's outcome; nothing in this class reads it.
     */
    public final FeedDataManager.OnPreConnectListener listener;

    public FeedDataManager$2(FeedDataManager feedDataManager, FeedDataManager.OnPreConnectListener onPreConnectListener) {
        this.feedDataManager = feedDataManager;
        this.listener = onPreConnectListener;
    }
}
