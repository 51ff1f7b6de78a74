// Stand-in for DBFlow (SQLite object mapping): told when a database opens, is created, or changes version.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {
    /** onOpen */
    void a(DatabaseWrapper database);

    /** onCreate, after the tables are made */
    void b(DatabaseWrapper database);

    /** onUpgrade */
    void a(DatabaseWrapper database, int oldVersion, int newVersion);

    /** onDowngrade */
    void b(DatabaseWrapper database, int oldVersion, int newVersion);
}
