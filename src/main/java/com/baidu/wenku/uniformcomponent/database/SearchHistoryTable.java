/*
 * Maps SearchHistoryModel objects to and from the `searchHistory` SQLite table for DBFlow's
 * ModelAdapter. The untyped overrides cast the incoming Object to SearchHistoryModel and forward
 * to the typed methods. Those methods bind model fields to statement placeholders, copy cursor
 * columns back into a model and build the `_id` condition that exists relies on. Each binder's
 * parameter positions follow the column order of its matching SQL string at the end of the class.
 * Adding, renaming or reordering a column therefore means changing the properties, oV, the
 * binders, loadFromCursor and the SQL together.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class SearchHistoryTable extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * One property per table column, named exactly as in the CREATE TABLE statement; the generic
     * type mirrors the model field, with cloudSync held as Integer.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistoryModel.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> sourceColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistoryModel.class, "source");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistoryModel.class, "keyword");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> timeColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistoryModel.class, "time");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> cloudSyncColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistoryModel.class, "cloudSync");
    /**
     * Kept in table order, `_id` first and `cloudSync` last, which is also the index order oV
     * assigns.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, sourceColumn, keywordColumn, timeColumn, cloudSyncColumn};

    // Untyped adapter entry points delegating to the typed implementations below.
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (SearchHistoryModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
        // The start offset is passed through unchanged, so the caller decides where the first
        // bound value lands.
        bindToInsertStatement(statement, (SearchHistoryModel) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SearchHistoryModel) model);
    }

    @Override
    public void a(Object model, Number id) {
        setId((SearchHistoryModel) model, id);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((SearchHistoryModel) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryConditionClause((SearchHistoryModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToStatement(statement, (SearchHistoryModel) model);
    }

    @Override
    public Object newInstance() {
        return newModel();
    }

    public SearchHistoryTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchHistoryModel> getModelClass() {
        return SearchHistoryModel.class;
    }

    public final SearchHistoryModel newModel() {
        return new SearchHistoryModel();
    }

    // Resolves a column property from its name, which is quoted before matching.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        int index;
        // Only backtick-wrapped names appear as cases, so matching relies on the quoting step; a
        // name with no case, such as one from another table, leaves index at -1.
        String quotedName = QueryBuilder.ta(columnName);
        switch (quotedName) {
            case "`time`":
                index = 3;
                break;
            case "`keyword`":
                index = 2;
                break;
            case "`cloudSync`":
                index = 4;
                break;
            case "`_id`":
                index = 0;
                break;
            case "`source`":
                index = 1;
                break;
            default:
                index = -1;
                break;
        }
        // Indices 0 to 4 follow allColumns, so `time` (index 3) yields timeColumn, and -1 falls
        // through every check to the exception.
        if (index == 0) {
            return idColumn;
        }
        if (index == 1) {
            return sourceColumn;
        }
        if (index == 2) {
            return keywordColumn;
        }
        if (index == 3) {
            return timeColumn;
        }
        if (index == 4) {
            return cloudSyncColumn;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void setId(SearchHistoryModel searchHistoryModel, Number number) {
        // longValue converts any Number subtype to the long key, and a null number throws
        // NullPointerException here.
        searchHistoryModel.mId = number.longValue();
    }

    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHistoryModel searchHistoryModel, int start) {
        // Four positions for the four placeholders of the INSERT without `_id`, which leaves the
        // key to AUTOINCREMENT; with start 0, source lands at 1 and cloudSync at 4, and mId is
        // never read.
        statement.J(start + 1, searchHistoryModel.mSource);
        statement.J(start + 2, searchHistoryModel.mKeyword);
        statement.J(start + 3, searchHistoryModel.mTime);
        statement.bindLong(start + 4, searchHistoryModel.mCloudSync);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHistoryModel searchHistoryModel) {
        // Six positions for the UPDATE string: 1 to 5 fill the SET list in column order and 6
        // fills the WHERE `_id`, so mId is bound twice and the row keeps its key.
        statement.bindLong(1, searchHistoryModel.mId);
        statement.J(2, searchHistoryModel.mSource);
        statement.J(3, searchHistoryModel.mKeyword);
        statement.J(4, searchHistoryModel.mTime);
        statement.bindLong(5, searchHistoryModel.mCloudSync);
        statement.bindLong(6, searchHistoryModel.mId);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHistoryModel searchHistoryModel) {
        // The DELETE string has one placeholder, the `_id` in its WHERE clause.
        statement.bindLong(1, searchHistoryModel.mId);
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, SearchHistoryModel searchHistoryModel) {
        // Each field is looked up by its column name rather than by position, so the order of
        // columns in the query does not matter to this method.
        searchHistoryModel.mId = cursor.tr("_id");
        searchHistoryModel.mSource = cursor.to("source");
        searchHistoryModel.mKeyword = cursor.to("keyword");
        searchHistoryModel.mTime = cursor.to("time");
        searchHistoryModel.mCloudSync = cursor.aq("cloudSync", 0);
    }

    public final boolean exists(SearchHistoryModel searchHistoryModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // The mId > 0 test short-circuits, so a model whose key is still 0 or negative reports
        // false without touching the database; otherwise a query filtered by the primary condition
        // runs against wrapper.
        return searchHistoryModel.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(SearchHistoryModel.class).a(getPrimaryConditionClause(searchHistoryModel)).g(wrapper);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(SearchHistoryModel searchHistoryModel) {
        // The condition uses only `_id` and the model's mId; exists and the untyped ae override
        // both take their key condition from here.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        clause.a(idColumn.ba(Long.valueOf(searchHistoryModel.mId)));
        return clause;
    }

    @Override
    public final String aqV() {
        // Leaves out `_id` so SQLite assigns the key; its four placeholders line up with
        // bindToInsertStatement called with start 0.
        return "INSERT INTO `searchHistory`(`source`,`keyword`,`time`,`cloudSync`) VALUES (?,?,?,?)";
    }

    @Override
    public final String aqW() {
        return "INSERT INTO `searchHistory`(`_id`,`source`,`keyword`,`time`,`cloudSync`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        return "UPDATE `searchHistory` SET `_id`=?,`source`=?,`keyword`=?,`time`=?,`cloudSync`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `searchHistory` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing; `time` is TEXT to match the String field.
        return "CREATE TABLE IF NOT EXISTS `searchHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `source` TEXT, `keyword` TEXT, `time` TEXT, `cloudSync` INTEGER)";
    }

    @Override
    public final String getTableName() {
        return "`searchHistory`";
    }
}
