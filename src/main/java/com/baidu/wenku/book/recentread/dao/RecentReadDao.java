/*
 * Keeps a per-document reading history in a DBFlow table and reads it back, either as one history
 * row by document id or as book-info rows matched to history rows by docId for a recent-reads
 * list. Each query catches every exception, so reads return null and the progress write does
 * nothing on failure instead of throwing.
 */
package com.baidu.wenku.book.recentread.dao;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.YueDuBookHistoryBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookHistoryTable;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoTable;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class RecentReadDao extends BaseDataProvider {
    public RecentReadDao(Context context) {
        super(context);
    }

    /**
     * 获取最近阅读列表
     *
     * @param limit 需要获取的数目
     * @return 最近阅读Bean的列表
     */
    public List<YueDuBookInfoBean> getRecentBooks(int limit) {
        // The query matches the history docId column to the book-info docId column and passes
        // readTimeColumn with false and the limit. Any failure yields null rather than an empty
        // list, so callers must check for null.
        try {
            return SQLite.b().M(YueDuBookInfoBean.class).N(YueDuBookHistoryBean.class).c(
                    YueDuBookHistoryTable.docIdColumn.bbI().a(YueDuBookInfoTable.docIdColumn
                            .bbI())).a(YueDuBookHistoryTable.readTimeColumn, false).qP(limit).afk();
        } catch (Exception e) {
            return null;
        }
    }

    public YueDuBookHistoryBean getHistoryByDocId(String docId) {
        try {
            return SQLite.b().M(YueDuBookHistoryBean.class).a(YueDuBookHistoryTable.docIdColumn.bbI()
                    .ba(docId)).bbf();
        } catch (Exception e) {
            return null;
        }
    }

    // 已有记录则更新阅读时间和进度，否则新建一条记录
    public void saveReadProgress(String mDocId, double mProgress, String mReadPosition) {
        // Locking on this DAO makes the look-up and the following save or update one step, so two
        // concurrent calls for the same docId on this instance cannot both find no row and insert
        // twice.
        synchronized (this) {
            try {
                YueDuBookHistoryBean historyBase = (YueDuBookHistoryBean) SQLite.b().M
                        (YueDuBookHistoryBean.class).a(YueDuBookHistoryTable.docIdColumn.ba
                        (mDocId)).bbf();
                if (historyBase == null) {
                    historyBase = new YueDuBookHistoryBean();
                    historyBase.mReadTime = System.currentTimeMillis();
                    historyBase.mProgress = mProgress;
                    historyBase.mReadPosition = mReadPosition;
                    historyBase.mDocId = mDocId;
                    historyBase.save();
                } else {
                    historyBase.mReadTime = System.currentTimeMillis();
                    historyBase.mProgress = mProgress;
                    historyBase.mReadPosition = mReadPosition;
                    historyBase.update();
                }
            } catch (Exception e) {

            }
        }
    }
}
