/*
 * Fetches book detail and recommendation data over HTTP and turns each response into a model that
 * is delivered through the matching callback. Each load builds a request object to get the URL and
 * full parameter map, then sends them with HttpRequestManager.getAsync. The outcome goes to the
 * callback's success or failure method, and a null callback means the response is parsed and then
 * discarded.
 */
package com.baidu.wenku.book.bookdetail.data.remote.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookdetail.data.model.BookDetailResult;
import com.baidu.wenku.book.bookdetail.data.model.BookRecomResult;
import com.baidu.wenku.book.bookdetail.data.remote.BookDetailDataSource;
import com.baidu.wenku.book.bookdetail.data.request.BookDetailBatchRequest;
import com.baidu.wenku.book.bookdetail.data.request.BookDetailRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;

/**
 * 远程数据源
 */
public class BookDetailRemoteSource implements BookDetailDataSource {

    public BookDetailRemoteSource() {

    }

    /**
     * The detail payload sits under the top-level "data" key, so a response without it, such as
     * {"status":0}, is reported as a failure with the message "data error".
     */
    public void loadDetail(final String bookId, final DetailCallback callback) {

        // 构建请求对象
        BookDetailRequest request = new BookDetailRequest(bookId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            // If the response is not valid JSON, parsing throws and the catch
                            // below reports it. Parsing and dispatch share one try, so an
                            // exception thrown from onDetailLoaded is also caught and passed to
                            // onDetailFailed.
                            JSONObject mJsonObject = JSON.parseObject(response);
                            JSONObject dataObject = mJsonObject.getJSONObject("data");
                            if (dataObject != null) {
                                // The data object is serialized back to a string and parsed again
                                // so that fastjson can bind it to BookDetailResult.
                                BookDetailResult result = JSON.parseObject(dataObject.toString(),
                                        BookDetailResult.class);
                                if (callback != null) {
                                    callback.onDetailLoaded(result);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onDetailFailed(new Exception("data error"));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onDetailFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // The base CodedCallback handling runs first, and only the error text
                        // reaches the caller because the status code is dropped.
                        super.onFailure(statusCode, error);
                        if (callback != null) {
                            callback.onDetailFailed(new Exception(error));
                        }
                    }
                });
    }

    /**
     * Unlike the detail call, this binds the whole response body to BookRecomResult rather than a
     * "data" field.
     */
    public void loadRecom(final String bookId, final RecomCallback callback) {

        // 构建请求对象
        BookDetailBatchRequest request = new BookDetailBatchRequest(bookId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            BookRecomResult result = JSON.parseObject(response, BookRecomResult.class);

                            // A null parse result is reported as "data error" instead of passing
                            // null to onRecomLoaded.
                            if (result != null) {
                                if (callback != null) {
                                    callback.onRecomLoaded(result);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onRecomFailed(new Exception("data error"));
                                }
                            }

                        } catch (Exception e) {
                            // As with details, an exception thrown from onRecomLoaded lands here
                            // and triggers onRecomFailed as well.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onRecomFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // This mirrors the detail failure path, where the error string becomes the
                        // Exception message.
                        super.onFailure(statusCode, error);
                        if (callback != null) {
                            callback.onRecomFailed(new Exception(error));
                        }
                    }
                });
    }

}
