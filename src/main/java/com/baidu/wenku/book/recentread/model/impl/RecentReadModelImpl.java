/*
 * Loads the recent-reading book list from a RecentReadDao built on the application context. It
 * reports the result through a callback: on success the list is wrapped in a RecentBookList, and
 * on failure the exception is passed to the fail method.
 */
package com.baidu.wenku.book.recentread.model.impl;

import com.baidu.wenku.book.recentread.model.RecentBookList;
import com.baidu.wenku.book.recentread.dao.RecentReadDao;
import com.baidu.wenku.book.recentread.loader.RecentReadCallbacks;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class RecentReadModelImpl implements RecentReadCallbacks {

    public RecentReadModelImpl() {
    }

    //获取最近阅读
    public void getRecentRead(int pageSize, RecentReadCallback callback) {
        // The success callback runs inside the try, so an exception it throws also triggers
        // onGetRecentReadFail; a null callback still runs the query.
        try {
            //获取书籍数据
            RecentReadDao dao = new RecentReadDao(ServiceLocator.getInstance().getAppService().getAppContext());
            List<YueDuBookInfoBean> bookList = dao.getRecentBooks(pageSize);
            if (callback != null) {
                callback.onGetRecentReadSuccess(new RecentBookList(bookList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onGetRecentReadFail(e);
            }
        }
    }
}
