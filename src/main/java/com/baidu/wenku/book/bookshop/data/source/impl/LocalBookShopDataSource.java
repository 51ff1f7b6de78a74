/*
 * Reads the last book shop list that RemoteBookShopDataSource saved under the "book_shop_info"
 * preference key. It parses that list with fastjson into a BookShopListResult and trims it to
 * topicBooksRec entries before handing it to the callback. The callback is called inside
 * fetchBookShopList, so it runs before the method returns. The channel argument is not used, so
 * one cached list serves every channel.
 */
package com.baidu.wenku.book.bookshop.data.source.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookshop.data.source.BookShopDataSource;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Iterator;
import java.util.List;

/**
 * 书城
 *
 */

public class LocalBookShopDataSource implements BookShopDataSource {
    @Override
    public void fetchChannels(ChannelCallback callback) {
        // 本地不处理
    }

    @Override
    public void fetchBookShopList(String channel, BookShopListCallback callback) {

        try {
            String localInfo = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("book_shop_info", "");
            // An empty or missing entry (the default is "") is reported through onError, which
            // lets CachedBookShopDataSource move on to its next step.
            if (!TextUtils.isEmpty(localInfo)) {
                BookShopListResult localData = null;
                JSONObject object = JSON.parseObject(localInfo);
                localData = JSON.toJavaObject(object, BookShopListResult.class);

                // 只保留 type 为 topicBooksRec 的那一项
                if (null != localData) {
                    List<BookShopModelEntity> bookShopModelEntityList = localData.bookShopModelEntityList;
                    if (bookShopModelEntityList != null) {
                        Iterator<BookShopModelEntity> iterator = bookShopModelEntityList.iterator();
                        while (iterator.hasNext()) {
                            BookShopModelEntity next = iterator.next();
                            // Example: entries typed banner, topicBooksRec and list leave only the
                            // middle one.
                            if (!next.type.equals("topicBooksRec")) {
                                iterator.remove();
                            }

                        }
                    }
                }


                callback.onBookShopListLoaded(localData);

            } else {
                callback.onError(new Exception("local book info is empty"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }

    }
}
