// Stand-in for DBFlow (SQLite object mapping): what an insert does when a row conflicts.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
