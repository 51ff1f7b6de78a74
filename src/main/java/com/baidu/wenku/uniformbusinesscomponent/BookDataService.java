/*
 * Declares the book data calls by document id: fetch data or info into a ResultCallback, open the
 * detail page or the reader from a Context, and register an IBasicDataLoadListener.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public interface BookDataService {
    void fetchBookData(String docId, ResultCallback callback);

    void fetchBookInfo(String docId, ResultCallback callback);

    void openBookDetail(Context context, String docId, String from);

    void openReader(Context context, String docId, String from, int type);

    void registerDataListener(IBasicDataLoadListener listener);
}
