// Stand-in for DBFlow (SQLite object mapping): one SQLite database file and the adapters of its
// tables; it makes the tables and tells the helper listener when it opens, is made or changes version.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseDefinition {
    private final Class<?> holder;
    private final String name;
    private final int version;
    final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private DatabaseHelperListener listener;
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public DatabaseDefinition(Class<?> holder, String name, int version) {
        this.holder = holder;
        this.name = name;
        this.version = version;
    }

    public Class<?> getAssociatedDatabaseClassFile() {
        return holder;
    }

    /** Adds the adapter of a table, made by its (DatabaseDefinition) constructor. */
    public DatabaseDefinition addModelAdapter(Class<? extends ModelAdapter> adapterClass) {
        try {
            Constructor<? extends ModelAdapter> constructor = adapterClass.getConstructor(DatabaseDefinition.class);
            ModelAdapter<?> adapter = constructor.newInstance(this);
            adapters.put(adapter.getModelClass(), adapter);
            return this;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + adapterClass.getName(), e);
        }
    }

    synchronized void open(Context context, DatabaseConfig config) {
        listener = config != null ? config.helperListener : null;
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onOpen(SQLiteDatabase db) {
                if (listener != null) {
                    listener.a(wrap(db));
                }
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
                if (listener != null) {
                    listener.b(wrap(db));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
                if (listener != null) {
                    listener.a(wrap(db), oldVersion, newVersion);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.b(wrap(db), oldVersion, newVersion);
                }
            }
        };
        wrapper = null;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.aqZ());
        }
    }

    private DatabaseWrapper wrap(SQLiteDatabase db) {
        return wrapper != null && wrapper.getDatabase() == db ? wrapper : new DatabaseWrapper(db);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            throw new IllegalStateException("FlowManager.init was not called for " + name);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (wrapper == null || wrapper.getDatabase() != db) {
            wrapper = new DatabaseWrapper(db);
        }
        return wrapper;
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            wrapper = null;
        }
    }
}
