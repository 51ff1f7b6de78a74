// Stand-in for DBFlow (SQLite object mapping): a piece of a WHERE or SET clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to sql; its values go to args, one for each ? written. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
