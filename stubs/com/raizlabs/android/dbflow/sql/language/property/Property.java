// Stand-in for DBFlow (SQLite object mapping): a column of a table, which makes the conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String name;
    private final String tableName;

    public Property(Class<?> table, String name) {
        this(table, name, null);
    }

    private Property(Class<?> table, String name, String tableName) {
        this.table = table;
        this.name = name;
        this.tableName = tableName;
    }

    /** The column named with its table, as a join needs. */
    public Property<T> withTable() {
        return new Property<>(table, name, FlowManager.getModelAdapter(table).getTableName());
    }

    /** withTable */
    public Property<T> bbI() {
        return withTable();
    }

    @Override
    public String getQuery() {
        return tableName == null ? QueryBuilder.ta(name) : tableName + "." + QueryBuilder.ta(name);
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

    /** eq(another column) */
    public Operator<T> a(IProperty other) {
        return Operator.op(this, "=", other);
    }

    public Operator<T> notEq(T value) {
        return Operator.op(this, "!=", value);
    }

    /** notEq */
    public Operator<T> bc(T value) {
        return notEq(value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return Operator.op(this, ">=", value);
    }

    /** greaterThanOrEq */
    public Operator<T> be(T value) {
        return greaterThanOrEq(value);
    }

    /** lessThan */
    public Operator<T> bg(T value) {
        return lessThan(value);
    }

    public Operator<T> isNotNull() {
        return Operator.op(this, Operator.IS_NOT_NULL, (Object) null);
    }

    /** isNotNull */
    public Operator<T> bbC() {
        return isNotNull();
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
