// Stand-in for DBFlow (SQLite object mapping): UPDATE of a table.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... values) {
        return new Set<>(table, values);
    }

    /** set */
    public Set<T> f(SQLOperator... values) {
        return set(values);
    }
}
