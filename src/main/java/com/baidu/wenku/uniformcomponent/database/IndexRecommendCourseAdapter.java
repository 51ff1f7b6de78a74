/*
 * Maps IndexRecommendCourseModel objects to rows of the indexRecommendCourse SQLite table through
 * DBFlow's ModelAdapter. The Property constants name the nine columns. The bind methods fill the
 * positional placeholders of the SQL strings returned at the end of the class, and loadFromCursor
 * fills a model back from a row. The untyped overrides cast the model and forward to the typed
 * methods. The _id column, held in mId, is the autoincrement key behind the primary condition,
 * updates, deletes and the exists check.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Table adapter for {@link IndexRecommendCourseModel}, stored in {@code indexRecommendCourse}.
 */
public final class IndexRecommendCourseAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> ID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> COURSE_ID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "courseId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> TITLE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "title");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> IMG = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "img");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> VIDEO_COUNT = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "videoCount");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> VIEW_COUNT = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "viewCount");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> PRICE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "price");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> ORI_PRICE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "oriPrice");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> MEDIA_TYPE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(IndexRecommendCourseModel.class, "mediaType");
    /**
     * Order matches the column order of CREATE TABLE and of the full insert in aqW, with _id first
     * and mediaType last.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] ALL_COLUMN_PROPERTIES = {ID, COURSE_ID, TITLE, IMG, VIDEO_COUNT, VIEW_COUNT, PRICE, ORI_PRICE, MEDIA_TYPE};

    public IndexRecommendCourseAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition definition) {
        super(definition);
    }

    // Untyped entry points from the base adapter, delegating to the typed methods below.
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        // Each untyped override casts without checking, so passing any other model class throws
        // ClassCastException here rather than binding wrong values.
        bindToDeleteStatement(statement, (IndexRecommendCourseModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int i) {
        // The offset i is passed through unchanged, so the caller decides where the first bound
        // column lands.
        bindToInsertValues(statement, (IndexRecommendCourseModel) model, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (IndexRecommendCourseModel) model);
    }

    @Override
    public void a(Object model, Number number) {
        // Routes the row id that the database generated after an insert back into the model.
        updateAutoIncrement((IndexRecommendCourseModel) model, number);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((IndexRecommendCourseModel) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryCondition((IndexRecommendCourseModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (IndexRecommendCourseModel) model);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    @Override
    public final Class<IndexRecommendCourseModel> getModelClass() {
        return IndexRecommendCourseModel.class;
    }

    @Override
    public final String getTableName() {
        return "`indexRecommendCourse`";
    }

    public final IndexRecommendCourseModel createModel() {
        return new IndexRecommendCourseModel();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        // Cases compare against backtick-quoted names, so a match depends on the form
        // QueryBuilder.ta returns. Any name outside these nine, such as another table's column,
        // throws instead of returning null.
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`":
                return ID;
            case "`courseId`":
                return COURSE_ID;
            case "`title`":
                return TITLE;
            case "`img`":
                return IMG;
            case "`videoCount`":
                return VIDEO_COUNT;
            case "`viewCount`":
                return VIEW_COUNT;
            case "`price`":
                return PRICE;
            case "`oriPrice`":
                return ORI_PRICE;
            case "`mediaType`":
                return MEDIA_TYPE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void updateAutoIncrement(IndexRecommendCourseModel indexRecommendCourseModel, Number number) {
        // Any Number subtype is narrowed through longValue. For example, an Integer 7 becomes mId
        // 7L.
        indexRecommendCourseModel.mId = number.longValue();
    }

    public final void bindToInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendCourseModel indexRecommendCourseModel, int i) {
        // Positions start at i + 1 and _id is never bound here. With i = 0, courseId goes to 1 and
        // mediaType to 8, lining up with the eight placeholders of the aqV insert, where SQLite
        // assigns _id itself.
        statement.J(i + 1, indexRecommendCourseModel.mCourseId);
        statement.J(i + 2, indexRecommendCourseModel.mTitle);
        statement.J(i + 3, indexRecommendCourseModel.mImg);
        // The int fields from here down are bound as longs, the same way they are stored in
        // INTEGER columns.
        statement.bindLong(i + 4, indexRecommendCourseModel.mVideoCount);
        statement.bindLong(i + 5, indexRecommendCourseModel.mViewCount);
        statement.bindLong(i + 6, indexRecommendCourseModel.mPrice);
        statement.bindLong(i + 7, indexRecommendCourseModel.mOriPrice);
        statement.bindLong(i + 8, indexRecommendCourseModel.mMediaType);
    }

    // Binds all columns followed by the id for the WHERE clause.
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendCourseModel indexRecommendCourseModel) {
        // Slot 1 is the SET `_id`=? of aqX, so the row keeps its id. Slot 10 repeats mId for the
        // WHERE, giving the ten placeholders that statement expects.
        statement.bindLong(1, indexRecommendCourseModel.mId);
        statement.J(2, indexRecommendCourseModel.mCourseId);
        statement.J(3, indexRecommendCourseModel.mTitle);
        statement.J(4, indexRecommendCourseModel.mImg);
        statement.bindLong(5, indexRecommendCourseModel.mVideoCount);
        statement.bindLong(6, indexRecommendCourseModel.mViewCount);
        statement.bindLong(7, indexRecommendCourseModel.mPrice);
        statement.bindLong(8, indexRecommendCourseModel.mOriPrice);
        statement.bindLong(9, indexRecommendCourseModel.mMediaType);
        statement.bindLong(10, indexRecommendCourseModel.mId);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, IndexRecommendCourseModel indexRecommendCourseModel) {
        // The single slot matches the one placeholder in the aqY delete. A model whose mId was
        // never set deletes whatever row carries that value.
        statement.bindLong(1, indexRecommendCourseModel.mId);
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, IndexRecommendCourseModel indexRecommendCourseModel) {
        // Values are read by column name rather than by position, so the cursor's column order
        // does not matter. The id goes into the long field and the five numeric columns into ints.
        indexRecommendCourseModel.mId = cursor.tr("_id");
        indexRecommendCourseModel.mCourseId = cursor.to("courseId");
        indexRecommendCourseModel.mTitle = cursor.to("title");
        indexRecommendCourseModel.mImg = cursor.to("img");
        indexRecommendCourseModel.mVideoCount = cursor.tp("videoCount");
        indexRecommendCourseModel.mViewCount = cursor.tp("viewCount");
        indexRecommendCourseModel.mPrice = cursor.tp("price");
        indexRecommendCourseModel.mOriPrice = cursor.tp("oriPrice");
        indexRecommendCourseModel.mMediaType = cursor.tp("mediaType");
    }

    public final boolean exists(IndexRecommendCourseModel indexRecommendCourseModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of zero or below returns false at once, without touching the database. Only a
        // positive mId reaches the query chain, which is filtered by this model's primary
        // condition and run against the given wrapper.
        return indexRecommendCourseModel.mId > 0L && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(IndexRecommendCourseModel.class).a(getPrimaryCondition(indexRecommendCourseModel)).g(wrapper);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryCondition(IndexRecommendCourseModel indexRecommendCourseModel) {
        // The group holds exactly one condition, the _id column against mId, boxed as a Long. A
        // model with mId 42 yields a condition on `_id` equal to 42, used by exists and by the
        // base adapter through ae.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup group = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        group.a(ID.ba(Long.valueOf(indexRecommendCourseModel.mId)));
        return group;
    }

    @Override
    public final String aqV() {
        // Leaves out _id so that AUTOINCREMENT picks the key. Its eight placeholders are the ones
        // bindToInsertValues fills when the offset is 0.
        return "INSERT INTO `indexRecommendCourse`(`courseId`,`title`,`img`,`videoCount`,`viewCount`,`price`,`oriPrice`,`mediaType`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        // Lists all nine columns, including _id, with nine placeholders, for inserts that supply
        // the key explicitly.
        return "INSERT INTO `indexRecommendCourse`(`_id`,`courseId`,`title`,`img`,`videoCount`,`viewCount`,`price`,`oriPrice`,`mediaType`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Nine SET placeholders plus one in WHERE, ten in all. This count and order must stay in
        // step with bindToUpdateStatement.
        return "UPDATE `indexRecommendCourse` SET `_id`=?,`courseId`=?,`title`=?,`img`=?,`videoCount`=?,`viewCount`=?,`price`=?,`oriPrice`=?,`mediaType`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        // The one placeholder is filled by bindToDeleteStatement with mId.
        return "DELETE FROM `indexRecommendCourse` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS makes this a no-op once the table is present, so editing the column list
        // here does not change a table that already exists on a device. AUTOINCREMENT keeps SQLite
        // from reusing ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `indexRecommendCourse`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `courseId` TEXT, `title` TEXT, `img` TEXT, `videoCount` INTEGER, `viewCount` INTEGER, `price` INTEGER, `oriPrice` INTEGER, `mediaType` INTEGER)";
    }
}
