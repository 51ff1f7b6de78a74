// Stand-in for DBFlow (SQLite object mapping): a column of a table, which makes the conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.ta(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public Operator<T> eq(T value) {
        return Operator.op(this, "=", value);
    }

    /** eq */
    public Operator<T> ba(T value) {
        return eq(value);
    }

    /** is, the same test as eq */
    public Operator<T> aZ(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return Operator.op(this, "!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return Operator.op(this, ">", value);
    }

    public Operator<T> lessThan(T value) {
        return Operator.op(this, "<", value);
    }

    public Operator<T> like(String value) {
        return Operator.op(this, " LIKE ", value);
    }

    public Operator.In<T> in(Collection<T> values) {
        return Operator.in(this, values);
    }

    /** in */
    public Operator.In<T> j(Collection<T> values) {
        return in(values);
    }

    /** in */
    public Operator.In<T> i(Collection<T> values) {
        return in(values);
    }

    /** in(first, rest...) */
    @SafeVarargs
    public final Operator.In<T> b(T first, T... rest) {
        List<T> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return in(values);
    }
}
