/*
 * Maps IndexRecommendDocModel objects to and from rows of the `indexRecommendDoc` SQLite table,
 * for DBFlow's ModelAdapter base class. The static Property fields describe the six columns. The
 * typed methods either bind model fields to statement placeholders or copy cursor columns back
 * into fields. Each Object-typed override casts its argument and hands it to one of those typed
 * methods. The SQL strings at the bottom fix the placeholder order the bind methods must follow.
 * The `_id` primary key links setModelId, exists, the update's WHERE clause and the delete
 * statement.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class IndexRecommendDocAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> docIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "docId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> titleProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "title");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imgProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "img");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> typeProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "type");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> viewCountProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) IndexRecommendDocModel.class, "viewCount");
    /**
     * The order matches the column order in the CREATE statement and the indices 0 to 5 that oV
     * uses.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = {idProperty, docIdProperty, titleProperty, imgProperty, typeProperty, viewCountProperty};

    public IndexRecommendDocAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final Class<IndexRecommendDocModel> getModelClass() {
        return IndexRecommendDocModel.class;
    }

    @Override
    public Object newInstance() {
        // Returns an empty model whose fields are filled later, for example by loadFromCursor.
        return createModel();
    }

    public final IndexRecommendDocModel createModel() {
        return new IndexRecommendDocModel();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        // Resolves a column name in two steps. The name is passed through QueryBuilder.ta, and the
        // result is matched against backtick-wrapped names to get an index. That index then picks
        // the static field. For example, a result of "`type`" gives index 4 and returns
        // typeProperty. Any other result leaves index at -1 and throws IllegalArgumentException,
        // so the method never returns null.
        int index;
        String quotedName = QueryBuilder.ta(columnName);
        switch (quotedName) {
            case "`_id`":
                index = 0;
                break;
            case "`docId`":
                index = 1;
                break;
            case "`title`":
                index = 2;
                break;
            case "`img`":
                index = 3;
                break;
            case "`type`":
                index = 4;
                break;
            case "`viewCount`":
                index = 5;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return idProperty;
            case 1:
                return docIdProperty;
            case 2:
                return titleProperty;
            case 3:
                return imgProperty;
            case 4:
                return typeProperty;
            case 5:
                return viewCountProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // The backticks match the quoted identifiers used in every SQL string below.
        return "`indexRecommendDoc`";
    }

    public final void setModelId(IndexRecommendDocModel indexRecommendDocModel, Number number) {
        // Stores the key by narrowing the Number to long, so an Integer 7 becomes 7L. A null
        // Number throws NullPointerException.
        indexRecommendDocModel.mId = number.longValue();
    }

    @Override
    public void a(Object obj, Number number) {
        // The cast throws ClassCastException if obj is not an IndexRecommendDocModel. Every
        // Object-typed override below fails the same way.
        setModelId((IndexRecommendDocModel) obj, number);
    }

    public final void bindToInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendDocModel indexRecommendDocModel, int offset) {
        // Leaves out _id and fills five placeholders in column order after offset. With offset 0
        // this fills positions 1 to 5 of the aqV insert: docId at 1 through viewCount at 5.
        statement.J(offset + 1, indexRecommendDocModel.mDocId);
        statement.J(offset + 2, indexRecommendDocModel.mTitle);
        statement.J(offset + 3, indexRecommendDocModel.mImg);
        statement.bindLong(offset + 4, indexRecommendDocModel.mType);
        statement.bindLong(offset + 5, indexRecommendDocModel.mViewCount);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj, int offset) {
        bindToInsertValues(statement, (IndexRecommendDocModel) obj, offset);
    }

    // Binds every column, then the id again for the WHERE clause of the update.
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendDocModel indexRecommendDocModel) {
        statement.bindLong(1, indexRecommendDocModel.mId);
        statement.J(2, indexRecommendDocModel.mDocId);
        statement.J(3, indexRecommendDocModel.mTitle);
        statement.J(4, indexRecommendDocModel.mImg);
        statement.bindLong(5, indexRecommendDocModel.mType);
        statement.bindLong(6, indexRecommendDocModel.mViewCount);
        statement.bindLong(7, indexRecommendDocModel.mId);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj) {
        bindToStatement(statement, (IndexRecommendDocModel) obj);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendDocModel indexRecommendDocModel) {
        // Binds only the primary key, which is the single placeholder of the aqY delete.
        statement.bindLong(1, indexRecommendDocModel.mId);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (IndexRecommendDocModel) obj);
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, IndexRecommendDocModel indexRecommendDocModel) {
        // Columns are looked up by the same names used in the Property fields and the CREATE
        // statement, so renaming a column means changing it here as well.
        indexRecommendDocModel.mId = cursor.tr("_id");
        indexRecommendDocModel.mDocId = cursor.to("docId");
        indexRecommendDocModel.mTitle = cursor.to("title");
        indexRecommendDocModel.mImg = cursor.to("img");
        indexRecommendDocModel.mType = cursor.tp("type");
        indexRecommendDocModel.mViewCount = cursor.tp("viewCount");
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (IndexRecommendDocModel) obj);
    }

    public final boolean exists(IndexRecommendDocModel indexRecommendDocModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // The id check short-circuits: a model with mId 0 or -1 returns false without touching the
        // database. Otherwise a query filtered by getPrimaryCondition is run through wrapper, and
        // its result is returned.
        return indexRecommendDocModel.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(IndexRecommendDocModel.class).a(getPrimaryCondition(indexRecommendDocModel)).g(wrapper);
    }

    @Override
    public boolean a(Object obj, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((IndexRecommendDocModel) obj, wrapper);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryCondition(IndexRecommendDocModel indexRecommendDocModel) {
        // The condition covers `_id` alone, built from the current mId, so two models with the
        // same mId match the same row.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup condition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        condition.a(idProperty.ba(Long.valueOf(indexRecommendDocModel.mId)));
        return condition;
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object obj) {
        return getPrimaryCondition((IndexRecommendDocModel) obj);
    }

    @Override
    public final String aqV() {
        // Omits `_id`, so SQLite's AUTOINCREMENT assigns the key. The five placeholders follow the
        // order in which bindToInsertValues fills them.
        return "INSERT INTO `indexRecommendDoc`(`docId`,`title`,`img`,`type`,`viewCount`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        // Same insert with `_id` placed first, giving six placeholders instead of five.
        return "INSERT INTO `indexRecommendDoc`(`_id`,`docId`,`title`,`img`,`type`,`viewCount`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Has seven placeholders: six SET values, then `_id` in the WHERE clause, matching
        // bindToStatement positions 1 to 7. Binding the same mId to both positions 1 and 7 leaves
        // the key unchanged.
        return "UPDATE `indexRecommendDoc` SET `_id`=?,`docId`=?,`title`=?,`img`=?,`type`=?,`viewCount`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `indexRecommendDoc` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS makes running this again a no-op once the table exists. Because `_id` is
        // INTEGER PRIMARY KEY AUTOINCREMENT, keys are never reused after deletes.
        return "CREATE TABLE IF NOT EXISTS `indexRecommendDoc`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `title` TEXT, `img` TEXT, `type` INTEGER, `viewCount` INTEGER)";
    }
}
