/*
 * Fetches book shop data over HTTP through HttpRequestManager's async GET and parses it with
 * fastjson. fetchChannels maps the "data" array into a BookChannelResult. fetchBookShopList saves
 * the raw "data" object under "book_shop_info" for LocalBookShopDataSource, then filters the
 * parsed list to topicBooksRec entries. HTTP failures, a missing data object and parse exceptions
 * each end in onError, and every callback call is skipped when the callback is null.
 */
package com.baidu.wenku.book.bookshop.data.source.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookshop.data.request.BookShopRequest;
import com.baidu.wenku.book.bookshop.data.request.ChannelRequest;
import com.baidu.wenku.book.bookshop.data.source.BookShopDataSource;
import com.baidu.wenku.book.bookshop.data.model.BookChannelEntity;
import com.baidu.wenku.book.bookshop.data.model.BookChannelResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoteBookShopDataSource implements BookShopDataSource {
    public RemoteBookShopDataSource() {
    }

    @Override
    public void fetchChannels(final ChannelCallback callback) {
        // BookShopRequest supplies the common parameters and the channel list URL; no channel is
        // sent.
        BookShopRequest request = new BookShopRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            // Only the top-level "data" array is read; other response fields are
                            // ignored.
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            BookChannelEntity[] mBookChannelEntities = JSON.toJavaObject(dataArray,
                                    BookChannelEntity[].class);
                            // 封装为BookChannelResult
                            BookChannelResult mBookChannelResult = new BookChannelResult();
                            // Arrays.asList wraps the parsed array in a fixed-size list, so adding
                            // to or removing from bookChannelEntityList throws.
                            mBookChannelResult.bookChannelEntityList = Arrays.asList(mBookChannelEntities);

                            if (callback != null) {
                                callback.onChannelsLoaded(mBookChannelResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // Runs CodedCallback's own failure handling first, then wraps the message
                        // in an Exception so the caller sees a plain onError.
                        super.onFailure(statusCode, msg);
                        ChannelCallback listener = callback;
                        if (listener != null) {
                            listener.onError(new Exception(msg));
                        }
                    }
                });
    }

    @Override
    public void fetchBookShopList(String channel, final BookShopListCallback callback) {
        ChannelRequest request = new ChannelRequest(channel);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A response without a "data" object goes to onError and leaves the
                            // cached copy untouched.
                            if (null != data) {
                                //保存本地
                                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                                        .getAppContext()).putString("book_shop_info", data.toString());

                                // The raw data was saved before this parse under one key shared by
                                // all channels. Each successful fetch overwrites the previous
                                // channel's copy, and the copy stays unfiltered even if parsing
                                // fails; LocalBookShopDataSource filters it again on read.
                                BookShopListResult localData = null;
                                localData = JSON.parseObject(data.toString(), BookShopListResult.class);
                                // 只保留 type 为 topicBooksRec 的那一项
                                if (null != localData) {
                                    List<BookShopModelEntity> bookShopModelEntityList =
                                            localData.bookShopModelEntityList;
                                    if (bookShopModelEntityList != null) {
                                        Iterator<BookShopModelEntity> iterator = bookShopModelEntityList.iterator();
                                        while (iterator.hasNext()) {
                                            BookShopModelEntity next = iterator.next();
                                            // This is the same filter the local source applies.
                                            // For example, entries typed banner and topicBooksRec
                                            // leave only the latter, so remote and cached results
                                            // have the same shape.
                                            if (!next.type.equals("topicBooksRec")) {
                                                iterator.remove();
                                            }
                                        }
                                    }


                                }

                                if (callback != null) {
                                    callback.onBookShopListLoaded(localData);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new Exception("data is null"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BookShopListCallback listener = callback;
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // HTTP failures become onError with the failure message, which lets
                        // CachedBookShopDataSource fall back to the local copy.
                        super.onFailure(statusCode, msg);
                        BookShopListCallback listener = callback;
                        if (listener != null) {
                            listener.onError(new Exception(msg));
                        }
                    }
                });
    }
}
