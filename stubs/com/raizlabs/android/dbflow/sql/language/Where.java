// Stand-in for DBFlow (SQLite object mapping): a query with its conditions, order and limit;
// it runs on the table's database, every value passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator... conditions) {
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                this.conditions.and(condition);
            }
        }
        return this;
    }

    /** and */
    public Where<T> a(SQLOperator... conditions) {
        return and(conditions);
    }

    /** and, under another name */
    public Where<T> b(SQLOperator... conditions) {
        return and(conditions);
    }

    /** andAll */
    public Where<T> g(SQLOperator... conditions) {
        return and(conditions);
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? "" : ",").append(property.getQuery())
                .append(ascending ? " ASC" : " DESC");
        return this;
    }

    /** orderBy */
    public Where<T> a(IProperty property, boolean ascending) {
        return orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    /** limit */
    public Where<T> qP(int count) {
        return limit(count);
    }

    public Where<T> offset(int count) {
        offset = count;
        return this;
    }

    /** offset */
    public Where<T> qQ(int count) {
        return offset(count);
    }

    /** Runs a DELETE or UPDATE. */
    public void execute() {
        executeUpdateDelete();
    }

    private String sql(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.head);
        args.addAll(from.headArgs);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    public String getQuery() {
        return sql(new ArrayList<>());
    }

    public FlowCursor query() {
        return query(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public FlowCursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = sql(args);
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args.get(i);
            strings[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        Cursor cursor = database.rawQuery(sql, strings);
        return cursor == null ? null : new FlowCursor(cursor);
    }

    /** query */
    public FlowCursor bbq() {
        return query();
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        FlowCursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.a(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** queryList */
    public List<T> afk() {
        return queryList();
    }

    public T querySingle() {
        List<T> list = limit(1).queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** querySingle */
    public T bbf() {
        return querySingle();
    }

    /** The COUNT of a SELECT COUNT, else the number of rows found. */
    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public long count(DatabaseWrapper database) {
        FlowCursor cursor = query(database);
        try {
            if (from.head.startsWith("SELECT COUNT(")) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    /** hasData */
    public boolean g(DatabaseWrapper database) {
        return hasData(database);
    }

    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        String sql = sql(args);
        DatabaseStatement statement = compile(from.table, sql, args.toArray());
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** executeUpdateDelete */
    public long bbg() {
        return executeUpdateDelete();
    }

    static DatabaseStatement compile(Class<?> table, String sql, Object[] args) {
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(table).compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Number) {
                statement.a(i + 1, (Number) arg);
            } else {
                statement.bindString(i + 1, String.valueOf(arg));
            }
        }
        return statement;
    }
}
