// Stand-in for DBFlow (SQLite object mapping): conditions joined by AND / OR.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /** clause */
    public static OperatorGroup bbD() {
        return clause();
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    /** and */
    public OperatorGroup a(SQLOperator condition) {
        return and(condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    public OperatorGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            separators.add(separator);
            conditions.add(condition);
        }
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(separators.get(i));
            }
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}
