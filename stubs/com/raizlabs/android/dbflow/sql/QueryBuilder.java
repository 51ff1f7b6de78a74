// Stand-in for DBFlow (SQLite object mapping): quoting of names in the SQL that the adapters build.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** quoteIfNeeded: the name in backticks, unless it is quoted already. */
    public static String ta(String name) {
        if (name == null || name.startsWith("`")) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }
}
