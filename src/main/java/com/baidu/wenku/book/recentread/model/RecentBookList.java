/*
 * Wraps the book-info rows of a recent-reads result so callbacks can pass them as one object.
 */
package com.baidu.wenku.book.recentread.model;

import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.List;

public class RecentBookList {
    public List<YueDuBookInfoBean> bookList;

    public RecentBookList(List<YueDuBookInfoBean> bookList) {
        this.bookList = bookList;
    }
}
