// Stand-in for DBFlow (SQLite object mapping): the column types of SQLite.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
