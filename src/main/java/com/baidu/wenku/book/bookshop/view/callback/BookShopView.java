/*
 * Callback contract a book shop home screen implements to receive loaded data: the page list, the
 * user's shelf books and the sign-in status. The page and sign-in loads report success or failure,
 * while the shelf load reports only success.
 */
package com.baidu.wenku.book.bookshop.view.callback;

import com.baidu.wenku.book.bookshop.data.model.BookShopBookInfoList;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;

/**
 * 功能：书城首页VIEW
 *
 */
public interface BookShopView {
    /**
     * 接口请求成功
     *
     * @param result 书城首页请求结果
     */
    void onGetBookShopInfoOk(BookShopListResult result);

    /**
     * 接口请求失败
     */
    void onGetBookShopInfoFail(Exception exception);

    void onGetBookShopShelfSuccess(BookShopBookInfoList bookInfo);

    void onGetSignStatusSuccess(TaskResult taskResult);

    void onGetSignStatusFail(Exception exception);
}
