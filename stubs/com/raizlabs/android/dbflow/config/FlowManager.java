// Stand-in for DBFlow (SQLite object mapping): finds the database and the adapter of each table.
// The tables of each database come from the app's generated holder,
// com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, loaded by name as the library does.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {
    private static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static DatabaseHolder holder;
    private static Context context;

    public static synchronized void init(FlowConfig config) {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No generated database holder", e);
            }
        }
        context = config.context;
        for (DatabaseDefinition definition : holder.databases.values()) {
            definition.open(context, config.databaseConfigs.get(definition.getAssociatedDatabaseClassFile()));
        }
    }

    /** Closes every database; init opens them again. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.databases.values()) {
                definition.close();
            }
        }
        context = null;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.databases.values()) {
                if (definition.adapters.containsKey(table)) {
                    return definition;
                }
            }
        }
        throw new IllegalArgumentException("No database holds the table of " + table.getName());
    }

    public static DatabaseDefinition getDatabase(Class<?> holderClass) {
        DatabaseDefinition definition = holder == null ? null : holder.databases.get(holderClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database " + holderClass.getName());
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).adapters.get(table);
    }
}
