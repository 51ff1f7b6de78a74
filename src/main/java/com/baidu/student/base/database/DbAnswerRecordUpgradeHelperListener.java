package com.baidu.student.base.database;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.h;

/**
 * Listener to modify database
 *
 */
public class DbAnswerRecordUpgradeHelperListener implements DatabaseHelperListener {
    @Override
    public void a(h database) {
    }

    @Override
    public void b(h database) {
    }

    /**
     * All four callbacks are empty, so no schema steps run here for any version change of this
     * database.
     */
    @Override
    public void a(h database, int oldVersion, int newVersion) {
    }

    @Override
    public void b(h database, int oldVersion, int newVersion) {
    }
}
