// Stand-in for DBFlow (SQLite object mapping): SELECT (or SELECT COUNT) of columns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final boolean count;
    private final IProperty[] columns;

    public Select(IProperty... columns) {
        this(false, columns);
    }

    Select(boolean count, IProperty... columns) {
        this.count = count;
        this.columns = columns;
    }

    String columns() {
        StringBuilder sb = new StringBuilder();
        if (columns == null || columns.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                sb.append(i == 0 ? "" : ",").append(columns[i].getQuery());
            }
        }
        return count ? "COUNT(" + sb + ")" : sb.toString();
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "SELECT " + columns() + " FROM ");
    }

    /** from */
    public <T> From<T> M(Class<T> table) {
        return from(table);
    }
}
