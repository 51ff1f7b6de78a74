// Stand-in for DBFlow (SQLite object mapping): DELETE FROM a table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "DELETE FROM ");
    }

    /** from */
    public <T> From<T> M(Class<T> table) {
        return from(table);
    }

    /** Deletes every row of the table. */
    public static void table(Class<?> table) {
        new Delete().from(table).executeUpdateDelete();
    }

    /** table */
    public static void a(Class<?> table) {
        table(table);
    }
}
