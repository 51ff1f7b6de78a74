// Stand-in for DBFlow (SQLite object mapping): an SQL function over a column, here CAST.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Cast cast(IProperty property) {
        return new Cast(property);
    }

    /** cast */
    public static Cast a(IProperty property) {
        return cast(property);
    }

    @Override
    public String getQuery() {
        return query;
    }

    public static class Cast {
        private final IProperty property;

        Cast(IProperty property) {
            this.property = property;
        }

        public IProperty as(SQLiteType type) {
            return new Method("CAST(" + property.getQuery() + " AS " + type.name() + ")");
        }

        /** as */
        public IProperty a(SQLiteType type) {
            return as(type);
        }
    }
}
