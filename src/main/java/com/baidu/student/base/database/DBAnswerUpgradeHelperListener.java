package com.baidu.student.base.database;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Upgrade listener of answer.db. The database is still at its first version, so no step runs yet.
 */
public class DBAnswerUpgradeHelperListener implements DatabaseHelperListener {
    public Context mContext;

    public DBAnswerUpgradeHelperListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void a(DatabaseWrapper database) {
    }

    @Override
    public void b(DatabaseWrapper database) {
    }

    @Override
    public void a(DatabaseWrapper database, int oldVersion, int newVersion) {
    }

    @Override
    public void b(DatabaseWrapper database, int oldVersion, int newVersion) {
    }
}
