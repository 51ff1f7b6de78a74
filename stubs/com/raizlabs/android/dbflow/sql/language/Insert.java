// Stand-in for DBFlow (SQLite object mapping): INSERT of the given column values.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class Insert<T> {
    private final Class<T> table;
    private final List<Operator<?>> values = new ArrayList<>();

    Insert(Class<T> table) {
        this.table = table;
    }

    public Insert<T> columnValues(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            values.add((Operator<?>) operator);
        }
        return this;
    }

    public Insert<T> columnValues(ContentValues contentValues) {
        for (String key : contentValues.keySet()) {
            values.add(Operator.op(new Property<>(table, key), "=", contentValues.get(key)));
        }
        return this;
    }

    /** columnValues */
    public Insert<T> a(ContentValues contentValues) {
        return columnValues(contentValues);
    }

    /** columnValues */
    public Insert<T> b(SQLOperator... operators) {
        return columnValues(operators);
    }

    /** The new row's id, or -1 when the insert failed. */
    public long executeInsert() {
        StringBuilder sql = new StringBuilder("INSERT INTO ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append('(');
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(values.get(i).columnName());
            marks.append(i == 0 ? "?" : ",?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        Object[] args = new Object[values.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = values.get(i).value();
        }
        DatabaseStatement statement = Where.compile(table, sql.toString(), args);
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
