/*
 * Asks the server about a set of doc ids and keeps only the books whose server version is newer
 * than the local shelf copy. fetchUpdates builds a BookDocIdsRequest and sends it asynchronously
 * through HttpRequestManager. In the success handler it parses data.book_info and matches each
 * server entry against local shelf beans by doc id. The remaining books go to the callback in an
 * UpdateBookResponse. Parse, lookup and HTTP failures all reach the callback's onError.
 */
package com.baidu.wenku.book.bookshelf.data.repository.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBook;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBookResponse;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfDataSource;
import com.baidu.wenku.book.bookshelf.data.request.BookDocIdsRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.database.YueDuBookShelfBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 网络数据源实现
 */
public class RemoteBookshelfSource implements BookshelfDataSource {
    public void fetchUpdates(String docIds, final UpdateCallback callback) {
        final BookDocIdsRequest request = new BookDocIdsRequest(docIds);
        // The early exit needs a callback: with an empty docIds and a null callback the condition
        // is false, so the request is still sent.
        if (TextUtils.isEmpty(docIds) && callback != null) {
            callback.onError(new Exception("doc id is empty"));
            return;
        }
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String response) {
                // Any exception thrown while parsing or comparing, including one raised by the
                // callback's own onUpdatesLoaded, lands in the catch below and goes to onError.
                try {
                    JSONObject responseObj = JSON.parseObject(response);
                    JSONObject dataObj = responseObj.getJSONObject("data");

                    // A response without "data" or "book_info" ends here and is reported
                    // through onError.
                    if (dataObj == null) {
                        if (callback != null) {
                            callback.onError(new Exception("data is empty"));
                        }
                        return;
                    }
                    JSONArray book_info = dataObj.getJSONArray("book_info");
                    if (book_info == null) {
                        if (callback != null) {
                            callback.onError(new Exception("book_info is empty"));
                        }
                        return;
                    }
                    // book_info is serialised back to a string and parsed again, which binds the
                    // whole array to UpdateBook objects in one step.
                    UpdateBook[] books = JSON.parseObject(book_info.toString(), UpdateBook[].class);
                    List<UpdateBook> updateBooks = new LinkedList<>();
                    // Only the beans this call returns for (0, 50) take part in the comparison. A
                    // server book with no matching bean among them is left out.
                    List<YueDuBookShelfBean> shelfBeans = BookDataManager.getInstance().getShelfBeans(0, 50);
                    int serverCount = books.length;
                    int localCount = shelfBeans.size();
                    for (int i = 0; i < serverCount; i++) { // 服务器
                        for (int j = 0; j < localCount; j++) { // 本地
                            UpdateBook book = books[i];
                            YueDuBookShelfBean shelfBean = shelfBeans.get(j);
                            // For each server book, the first local bean with an equal doc id
                            // decides the outcome, and the inner loop stops there. Example: server
                            // A at version 3 against local A at version 2 is added, while local A
                            // at version 3 or higher is skipped. A server book whose docId is null
                            // throws here and ends in onError.
                            if (book.docId.equals(shelfBean.mDocId)) {
                                // 服务器docId与本地相同，version大，update
                                if (book.version > shelfBean.mBookVersion) {
                                    updateBooks.add(book);
                                }
                                break;
                            }
                        }
                    }
                    UpdateBookResponse updateBookResponse = new UpdateBookResponse();
                    updateBookResponse.updateBooks = updateBooks;
                    if (callback != null) {
                        callback.onUpdatesLoaded(updateBookResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseStr) {
                // The response text becomes the exception message; statusCode is not carried into
                // it.
                super.onFailure(statusCode, responseStr);
                Exception exception = new Exception(responseStr);
                exception.printStackTrace();
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }
}
