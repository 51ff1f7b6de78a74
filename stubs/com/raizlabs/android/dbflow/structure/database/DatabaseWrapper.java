// Stand-in for DBFlow (SQLite object mapping): one open android.database.sqlite database.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    /** query */
    public Cursor a(String table, String[] columns, String selection, String[] selectionArgs,
                    String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /** updateWithOnConflict */
    public long a(String table, ContentValues values, String where, String[] whereArgs, int conflict) {
        return database.updateWithOnConflict(table, values, where, whereArgs, conflict);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
        return database.insertWithOnConflict(table, nullColumnHack, values, conflict);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }
}
