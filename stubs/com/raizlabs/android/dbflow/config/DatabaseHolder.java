// Stand-in for DBFlow (SQLite object mapping): the databases and tables that the app's generated
// holder (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder) lists.
package com.raizlabs.android.dbflow.config;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();

    protected void putDatabase(DatabaseDefinition definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
    }
}
