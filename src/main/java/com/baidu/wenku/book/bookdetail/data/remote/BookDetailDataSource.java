/*
 * Declares the callback contracts for book detail and recommendation loads: each pairs a success
 * method that takes the parsed result with a failure method that takes the Exception that ended
 * the load.
 */
package com.baidu.wenku.book.bookdetail.data.remote;

import com.baidu.wenku.book.bookdetail.data.model.BookDetailResult;
import com.baidu.wenku.book.bookdetail.data.model.BookRecomResult;

/**
 * 详情数据源
 */
public interface BookDetailDataSource {

    interface DetailCallback {
        void onDetailLoaded(BookDetailResult bookDetailResult);

        void onDetailFailed(Exception e);
    }

    interface RecomCallback {
        void onRecomLoaded(BookRecomResult bookDetailResult);

        void onRecomFailed(Exception e);
    }

}
