/*
 * Listener that fetchBookInfo gives to the book-status query. When the query delivers a bookmark,
 * it requests book info for bookId and passes the bookmark to BookOpenHelper$1$1, so the parsed
 * entity carries it as its read position.
 */
package com.baidu.bdreader.helper;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BookOperationService.BookSelectListener;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;

public final class BookOpenHelper$1 implements BookSelectListener {
    public final String bookId;
    public final Callback2 callback;

    public BookOpenHelper$1(String bookId, Callback2 callback) {
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void onBookSelected(final String bookmark) {
        final HashMap<String, String> paramsMap = (HashMap<String, String>) ServiceLocator.getInstance()
                .getAppService()
                .getCommonParamsMap();
        String wkBookUrl = ApiUrls.Urls.wkBookUrl;
        // The common parameters plus book_id form the query sent to wkBookUrl.
        paramsMap.put("book_id", bookId);
        HttpRequestManager.getInstance().getAsync(wkBookUrl, paramsMap,
                new BookOpenHelper$1$1(this, bookmark));
    }
}
