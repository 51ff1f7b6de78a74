// Stand-in for DBFlow (SQLite object mapping): where the query chains start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... columns) {
        return new Select(false, columns);
    }

    /** select */
    public static Select b(IProperty... columns) {
        return select(columns);
    }

    public static Select selectCountOf(IProperty... columns) {
        return new Select(true, columns);
    }

    /** selectCountOf */
    public static Select c(IProperty... columns) {
        return selectCountOf(columns);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    /** update */
    public static <T> Update<T> O(Class<T> table) {
        return update(table);
    }

    public static <T> Insert<T> insert(Class<T> table) {
        return new Insert<>(table);
    }

    /** insert */
    public static <T> Insert<T> P(Class<T> table) {
        return insert(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    /** delete */
    public static Delete bbH() {
        return delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }

    /** delete(table) */
    public static <T> From<T> Q(Class<T> table) {
        return delete(table);
    }
}
