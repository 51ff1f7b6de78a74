/*
 * Maps SearchHotModel objects to and from the `searchHot` SQLite table for DBFlow's ModelAdapter,
 * with the same layout as SearchHistoryTable. Untyped overrides cast to SearchHotModel and forward
 * to typed binders, a cursor loader and a key-based existence check. Apart from the `_id` key
 * every column is TEXT. Field names such as mKeyWord differ from column names such as `keyword`,
 * so the binders and loadFromCursor are where fields and columns are paired. Their positions must
 * stay in step with the SQL strings at the end.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class SearchHotTable extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Columns named as in the CREATE TABLE string; every one except idColumn is typed String
     * because those columns are TEXT.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHotModel.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHotModel.class, "keyword");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordTypeColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHotModel.class, "keywordType");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordTagColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHotModel.class, "keywordTag");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> timeColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHotModel.class, "time");
    /**
     * Table order, which is also the index order oV uses, from `_id` at 0 through `time` at 4.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, keywordColumn, keywordTypeColumn, keywordTagColumn, timeColumn};

    // Untyped adapter entry points delegating to the typed implementations below.
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (SearchHotModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (SearchHotModel) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SearchHotModel) model);
    }

    @Override
    public void a(Object model, Number id) {
        setId((SearchHotModel) model, id);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((SearchHotModel) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryConditionClause((SearchHotModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToStatement(statement, (SearchHotModel) model);
    }

    @Override
    public Object newInstance() {
        return newModel();
    }

    public SearchHotTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchHotModel> getModelClass() {
        return SearchHotModel.class;
    }

    public final SearchHotModel newModel() {
        return new SearchHotModel();
    }

    // Resolves a column property from its name, which is quoted before matching.
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        int index;
        // Cases are backtick-wrapped forms, so the name must pass through the quoting step first;
        // `keywordTag` maps to 3, and anything unmatched keeps -1.
        String quotedName = QueryBuilder.ta(columnName);
        switch (quotedName) {
            case "`keywordTag`":
                index = 3;
                break;
            case "`time`":
                index = 4;
                break;
            case "`keyword`":
                index = 1;
                break;
            case "`_id`":
                index = 0;
                break;
            case "`keywordType`":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        // Each index from 0 to 4 is the property's position in allColumns; -1 passes every check
        // and reaches the exception.
        if (index == 0) {
            return idColumn;
        }
        if (index == 1) {
            return keywordColumn;
        }
        if (index == 2) {
            return keywordTypeColumn;
        }
        if (index == 3) {
            return keywordTagColumn;
        }
        if (index == 4) {
            return timeColumn;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void setId(SearchHotModel searchHotModel, Number number) {
        // Any Number subtype is reduced to a long with longValue; a null number throws
        // NullPointerException.
        searchHotModel.mId = number.longValue();
    }

    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHotModel searchHotModel, int start) {
        // Four positions for the INSERT that omits `_id`: with start 0, mKeyWord goes to 1 and
        // mTime to 4, and the key is left for AUTOINCREMENT to assign.
        statement.J(start + 1, searchHotModel.mKeyWord);
        statement.J(start + 2, searchHotModel.mKeyWordType);
        statement.J(start + 3, searchHotModel.mKeyWordTag);
        statement.J(start + 4, searchHotModel.mTime);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHotModel searchHotModel) {
        // Positions 1 and 6 both take mId, one for SET `_id` and one for the WHERE clause;
        // positions 2 to 5 follow the remaining columns in table order.
        statement.bindLong(1, searchHotModel.mId);
        statement.J(2, searchHotModel.mKeyWord);
        statement.J(3, searchHotModel.mKeyWordType);
        statement.J(4, searchHotModel.mKeyWordTag);
        statement.J(5, searchHotModel.mTime);
        statement.bindLong(6, searchHotModel.mId);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SearchHotModel searchHotModel) {
        // Binds the key to the single WHERE placeholder of the DELETE string.
        statement.bindLong(1, searchHotModel.mId);
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, SearchHotModel searchHotModel) {
        // Reads by column name, so loading does not depend on the order in which the query selects
        // columns; the `keyword` column fills mKeyWord despite the differing spelling.
        searchHotModel.mId = cursor.tr("_id");
        searchHotModel.mKeyWord = cursor.to("keyword");
        searchHotModel.mKeyWordType = cursor.to("keywordType");
        searchHotModel.mKeyWordTag = cursor.to("keywordTag");
        searchHotModel.mTime = cursor.to("time");
    }

    public final boolean exists(SearchHotModel searchHotModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A key of 0 or below returns false before any query runs; otherwise a query built from
        // the primary condition runs on wrapper.
        return searchHotModel.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(SearchHotModel.class).a(getPrimaryConditionClause(searchHotModel)).g(wrapper);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(SearchHotModel searchHotModel) {
        // Only `_id` is compared, against mId, so two models with equal keys match the same row
        // whatever their other fields hold.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        clause.a(idColumn.ba(Long.valueOf(searchHotModel.mId)));
        return clause;
    }

    @Override
    public final String aqV() {
        // No `_id` here, so SQLite generates it; the placeholder order equals
        // bindToInsertStatement called with start 0.
        return "INSERT INTO `searchHot`(`keyword`,`keywordType`,`keywordTag`,`time`) VALUES (?,?,?,?)";
    }

    @Override
    public final String aqW() {
        return "INSERT INTO `searchHot`(`_id`,`keyword`,`keywordType`,`keywordTag`,`time`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Six placeholders, matching bindToStatement position for position, with the key both set
        // and used in WHERE.
        return "UPDATE `searchHot` SET `_id`=?,`keyword`=?,`keywordType`=?,`keywordTag`=?,`time`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `searchHot` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS makes table creation repeatable against an existing database; `time` is
        // TEXT, matching the String field.
        return "CREATE TABLE IF NOT EXISTS `searchHot`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `keywordType` TEXT, `keywordTag` TEXT, `time` TEXT)";
    }

    @Override
    public final String getTableName() {
        return "`searchHot`";
    }
}
