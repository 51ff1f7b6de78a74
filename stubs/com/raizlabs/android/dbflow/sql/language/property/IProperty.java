// Stand-in for DBFlow (SQLite object mapping): a column, or an expression over one.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column as written in SQL. */
    String getQuery();
}
