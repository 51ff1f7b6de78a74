// Stand-in for DBFlow (SQLite object mapping): the SET part of an UPDATE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Set<T> extends From<T> {
    Set(Class<T> table, SQLOperator... values) {
        super(table, null);
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            sql.append(i == 0 ? "" : ",");
            ((Operator<?>) values[i]).appendAssignment(sql, args);
        }
        head = sql.toString();
        headArgs = args;
    }
}
