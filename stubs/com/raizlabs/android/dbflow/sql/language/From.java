// Stand-in for DBFlow (SQLite object mapping): a SELECT, DELETE or UPDATE on one table, before
// its WHERE; it runs as it is or through the Where it makes.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;


import java.util.Collections;
import java.util.List;

public class From<T> {
    final Class<T> table;
    String head;
    List<Object> headArgs = Collections.emptyList();

    From(Class<T> table, String verb) {
        this.table = table;
        if (verb != null) {
            head = verb + FlowManager.getModelAdapter(table).getTableName();
        }
    }

    public <J> Join<T> innerJoin(Class<J> joined) {
        return new Join<>(this, joined);
    }

    /** innerJoin */
    public <J> Join<T> N(Class<J> joined) {
        return innerJoin(joined);
    }

    public void execute() {
        executeUpdateDelete();
    }

    /** INNER JOIN of another table, ON the given conditions. */
    public static class Join<T> {
        private final From<T> from;
        private final Class<?> joined;

        Join(From<T> from, Class<?> joined) {
            this.from = from;
            this.joined = joined;
        }

        public From<T> on(SQLOperator... conditions) {
            StringBuilder sql = new StringBuilder(from.head).append(" INNER JOIN ")
                    .append(FlowManager.getModelAdapter(joined).getTableName()).append(" ON ");
            List<Object> args = new java.util.ArrayList<>(from.headArgs);
            OperatorGroup.clause().andAll(conditions).appendConditionToQuery(sql, args);
            from.head = sql.toString();
            from.headArgs = args;
            return from;
        }

        /** on */
        public From<T> c(SQLOperator... conditions) {
            return on(conditions);
        }
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this).and(conditions);
    }

    /** where */
    public Where<T> a(SQLOperator... conditions) {
        return where(conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return new Where<>(this).orderBy(property, ascending);
    }

    /** orderBy */
    public Where<T> a(IProperty property, boolean ascending) {
        return orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        return new Where<>(this).limit(count);
    }

    /** limit */
    public Where<T> qP(int count) {
        return limit(count);
    }

    public FlowCursor query() {
        return new Where<>(this).query();
    }

    /** query */
    public FlowCursor bbq() {
        return query();
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    /** queryList */
    public List<T> afk() {
        return queryList();
    }

    public T querySingle() {
        return new Where<>(this).querySingle();
    }

    /** querySingle */
    public T bbf() {
        return querySingle();
    }

    public long count() {
        return new Where<>(this).count();
    }

    public boolean hasData(DatabaseWrapper database) {
        return new Where<>(this).hasData(database);
    }

    /** hasData */
    public boolean g(DatabaseWrapper database) {
        return hasData(database);
    }

    public long executeUpdateDelete() {
        return new Where<>(this).executeUpdateDelete();
    }

    /** executeUpdateDelete */
    public long bbg() {
        return executeUpdateDelete();
    }
}
