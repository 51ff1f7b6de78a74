/*
 * Fetches a book catalog over HTTP and turns the reply into a BookCatalogResult. A CatalogRequest
 * built from the book id supplies the URL and parameters. The response's data.docInfo object is
 * parsed by fastjson, and the outcome goes to the caller's success or error method.
 */
package com.baidu.wenku.book.bookcatalog.data.remote.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookcatalog.data.CatalogRequest;
import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;
import com.baidu.wenku.book.bookcatalog.data.remote.BookCatalogSource;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;

public class CatalogRemoteSource implements BookCatalogSource {
    @Override
    public void loadCatalog(final String bookId, final Callback2 callback) {
        CatalogRequest request = new CatalogRequest(bookId);

        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        try {
                            // A body that is not valid JSON makes this line throw, and the catch
                            // below turns that into onError.
                            JSONObject dataObject = JSON.parseObject(responseString).getJSONObject("data");
                            if (dataObject != null) {
                                final JSONObject docInfoObject = dataObject.getJSONObject("docInfo");
                                if (docInfoObject != null) {
                                    // Serializes docInfo back to text and parses it again, so
                                    // fastjson maps its keys onto the annotated fields of
                                    // BookCatalogResult.
                                    BookCatalogResult bookCatalogResult = JSON.parseObject(docInfoObject.toString(),
                                            BookCatalogResult.class);

                                    if (callback != null) {
                                        callback.onSuccess(bookCatalogResult);
                                    }
                                    // Returning here skips the throw below. Any path where data or
                                    // docInfo is missing falls through to it.
                                    return;
                                }
                            }
                            // The raw response body becomes the exception message, so the error
                            // callback can see what the server sent.
                            throw new Exception(responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        // The parent's failure handling runs first. The caller then gets an
                        // Exception carrying the response body, and the status code is not passed
                        // on.
                        super.onFailure(statusCode, responseString);
                        if (callback != null) {
                            callback.onError(new Exception(responseString));
                        }
                    }
                });
    }
}
