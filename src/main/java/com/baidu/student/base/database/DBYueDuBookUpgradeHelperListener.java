/*
 * Of its four DatabaseHelperListener callbacks only a(DatabaseWrapper, int, int) does work: it
 * creates the bookSearch table with _id, keyword and time columns.
 */
package com.baidu.student.base.database;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DBYueDuBookUpgradeHelperListener implements DatabaseHelperListener {
    public Context mContext;

    public DBYueDuBookUpgradeHelperListener(Context context) {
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
        // Only the exact step from 137 to 138 matches, so a jump from 137 to 139 skips this. IF
        // NOT EXISTS keeps a rerun from failing.
        if (oldVersion == 137 && newVersion == 138) {
            database.execSQL("CREATE TABLE IF NOT EXISTS bookSearch (_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,time LONG);");
        }
    }

    @Override
    public void b(DatabaseWrapper database, int oldVersion, int newVersion) {
    }
}
