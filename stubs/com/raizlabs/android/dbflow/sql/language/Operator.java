// Stand-in for DBFlow (SQLite object mapping): one condition on a column, its value passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    public static final String IS_NOT_NULL = " IS NOT NULL";
    private final IProperty column;
    private final String operation;
    final List<Object> values = new ArrayList<>();
    private IProperty otherColumn;
    private final boolean list;

    Operator(IProperty column, String operation, boolean list) {
        this.column = column;
        this.operation = operation;
        this.list = list;
    }

    public static <T> Operator<T> op(IProperty column, String operation, Object value) {
        Operator<T> operator = new Operator<>(column, operation, false);
        operator.values.add(value);
        return operator;
    }

    public static <T> In<T> in(IProperty column, Collection<?> values) {
        In<T> operator = new In<>(column);
        operator.values.addAll(values);
        return operator;
    }

    /** column IN (values) */
    public static class In<T> extends Operator<T> {
        In(IProperty column) {
            super(column, " IN ", true);
        }
    }

    /** column operation otherColumn, with no parameter */
    public static <T> Operator<T> op(IProperty column, String operation, IProperty otherColumn) {
        Operator<T> operator = new Operator<>(column, operation, false);
        operator.otherColumn = otherColumn;
        return operator;
    }

    public String columnName() {
        return column.getQuery();
    }

    public Object value() {
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column.getQuery());
        if (otherColumn != null) {
            sql.append(operation).append(otherColumn.getQuery());
        } else if (list) {
            sql.append(operation).append('(');
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            sql.append(')');
        } else if (IS_NOT_NULL.equals(operation)) {
            sql.append(operation);
        } else if (value() == null && "=".equals(operation)) {
            sql.append(" IS NULL");
        } else if (value() == null && "!=".equals(operation)) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value());
        }
    }

    /** The column and its value as a SET part: `col`=? */
    void appendAssignment(StringBuilder sql, List<Object> args) {
        sql.append(column.getQuery()).append("=?");
        args.add(value());
    }
}
