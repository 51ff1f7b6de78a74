package com.baidu.searchbox.feed.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;

import java.util.concurrent.Executor;

/**
 * 信息流数据库控制基类：写操作以事务在 executor 上依次执行
 */
public class FeedBaseDBControl {
    protected final Executor executor;
    protected final SQLiteOpenHelper openHelper;

    protected FeedBaseDBControl(Executor executor, SQLiteOpenHelper openHelper) {
        this.executor = executor;
        this.openHelper = openHelper;
    }

    /**
     * 在 executor 上执行事务，performTransaction 返回 true 才提交
     */
    protected void executeTransaction(final DbTransaction transaction) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transaction.run(openHelper.getWritableDatabase());
            }
        });
    }

    public abstract static class DbTransaction {
        protected abstract boolean performTransaction(SQLiteDatabase database);

        void run(SQLiteDatabase database) {
            database.beginTransaction();
            try {
                if (performTransaction(database)) {
                    database.setTransactionSuccessful();
                }
            } catch (RuntimeException e) {
                if (FeedAppContext.GLOBAL_DEBUG) {
                    Log.e("FeedBaseDBControl", "transaction failed", e);
                }
            } finally {
                database.endTransaction();
            }
        }
    }
}
