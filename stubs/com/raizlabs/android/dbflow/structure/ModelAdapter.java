// Stand-in for DBFlow (SQLite object mapping): the base of the app's table adapters, which give
// the SQL of their table and bind and read its rows; save, insert, update and delete run here.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    /** Made by DatabaseDefinition.addModelAdapter, which keeps the adapter. */
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    /** The INSERT without the autoincrement key, bound by a(statement, model, 0). */
    public abstract String aqV();

    /** The INSERT with every column. */
    public abstract String aqW();

    /** The UPDATE by primary key, bound by b(statement, model). */
    public abstract String aqX();

    /** The DELETE by primary key, bound by a(statement, model). */
    public abstract String aqY();

    /** The CREATE TABLE. */
    public abstract String aqZ();

    /** bindToDeleteStatement */
    public abstract void a(DatabaseStatement statement, T model);

    /** bindToInsertStatement, from slot start + 1 */
    public abstract void a(DatabaseStatement statement, T model, int start);

    /** bindToUpdateStatement */
    public abstract void b(DatabaseStatement statement, T model);

    /** loadFromCursor */
    public abstract void a(FlowCursor cursor, T model);

    /** updateAutoIncrement */
    public void a(T model, Number id) {
    }

    /** exists */
    public abstract boolean a(T model, DatabaseWrapper database);

    /** getPrimaryConditionClause */
    public abstract OperatorGroup ae(T model);

    /** getProperty by column name */
    public Property oV(String columnName) {
        return getProperty(columnName);
    }

    public Property getProperty(String columnName) {
        return oV(columnName);
    }

    public T newInstance() {
        return createModel();
    }

    public T createModel() {
        try {
            return getModelClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    public boolean exists(T model) {
        return a(model, database());
    }

    /** Inserts the row; the new id goes back to the model. */
    public long insert(T model) {
        DatabaseStatement statement = database().compileStatement(aqV());
        try {
            a(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                a(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        DatabaseStatement statement = database().compileStatement(aqX());
        try {
            b(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(T model) {
        if (exists(model) && update(model)) {
            return true;
        }
        return insert(model) > -1;
    }

    public boolean delete(T model) {
        DatabaseStatement statement = database().compileStatement(aqY());
        try {
            a(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                a(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
