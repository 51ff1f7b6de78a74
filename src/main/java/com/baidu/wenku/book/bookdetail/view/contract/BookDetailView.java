/*
 * Callback contract through which the presenter reports a loaded book detail or its failure.
 */
package com.baidu.wenku.book.bookdetail.view.contract;

import com.baidu.wenku.book.bookdetail.data.model.BookDetailResult;

public interface BookDetailView {
    void onGetBookDetailSuccess(BookDetailResult result);

    void onGetBookDetailFail(Exception e);
}
