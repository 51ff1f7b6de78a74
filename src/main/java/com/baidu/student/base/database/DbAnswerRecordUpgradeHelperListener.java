/*
 * Implements DatabaseHelperListener with all four callbacks left empty, so none of them touches
 * the DatabaseWrapper it receives.
 */
package com.baidu.student.base.database;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Listener to modify database
 *
 */
public class DbAnswerRecordUpgradeHelperListener implements DatabaseHelperListener {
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
