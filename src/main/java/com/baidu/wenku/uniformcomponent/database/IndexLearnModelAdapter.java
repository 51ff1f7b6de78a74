/*
 * Maps IndexLearnModel onto the `indexLearn` SQLite table for DBFlow's ModelAdapter. Static
 * Property objects name the thirteen columns, and fixed SQL strings define the table and its
 * insert, update and delete statements. Paired methods bind model fields to statement placeholders
 * or read them back from a cursor. The short-named overrides only cast the Object argument to
 * IndexLearnModel and forward to the descriptive methods, so the column logic lives in one place.
 * Each descriptive method and the constructor first consult the shared static interceptor $ic;
 * when it yields a result, that result replaces the method's own work.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/*
 *database adapter
 */
public final class IndexLearnModelAdapter extends ModelAdapter {
    /**
     * Column handles shared by all instances; each is assigned in the static block, so they stay
     * null if an intercepted initialization breaks out before those assignments.
     */
    public static Property<Long> idColumn;
    public static Property<String> docIdColumn;
    public static Property<String> lwIdColumn;
    public static Property<String> titleColumn;
    public static Property<String> imgColumn;
    public static Property<Integer> typeColumn;
    public static Property<Integer> docTypeColumn;
    public static Property<String> viewCountColumn;
    public static Property<String> courseNumColumn;
    public static Property<Long> createTimeColumn;
    public static Property<Long> modifyTimeColumn;
    public static Property<String> modifyTimeStrColumn;
    public static Property<Integer> isNewColumn;
    /**
     * Holds the thirteen columns in table order, _id first, matching the CREATE TABLE and the full
     * INSERT strings.
     */
    public static IProperty[] allColumns;
    /**
     * Static interceptor read at the start of each descriptive method; while it is null, every
     * method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Reads the class-init interceptor once; when it is null, control falls straight through
        // to the column assignments.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // a hotfix patch may take over the static initialization
        columns:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1535870202,
                        "Lcom/baidu/wenku/uniformcomponent/database/v;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        // Installed before the flag check, so the methods below use this
                        // interceptor even when the regular column setup still runs.
                        $ic = interceptor;
                    }
                    // Flag bit 1 means the patch handled initialization itself: the post-init hook
                    // runs and the labelled break skips every column assignment that follows.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1535870202, "Lcom/baidu/wenku/uniformcomponent/database/v;");
                        break columns;
                    }
                }
            }
            idColumn = new Property<>(IndexLearnModel.class, "_id");
            docIdColumn = new Property<>(IndexLearnModel.class, "docId");
            lwIdColumn = new Property<>(IndexLearnModel.class, "lwId");
            titleColumn = new Property<>(IndexLearnModel.class, "title");
            imgColumn = new Property<>(IndexLearnModel.class, "img");
            typeColumn = new Property<>(IndexLearnModel.class, "type");
            docTypeColumn = new Property<>(IndexLearnModel.class, "docType");
            viewCountColumn = new Property<>(IndexLearnModel.class, "viewCount");
            courseNumColumn = new Property<>(IndexLearnModel.class, "courseNum");
            createTimeColumn = new Property<>(IndexLearnModel.class, "createTime");
            modifyTimeColumn = new Property<>(IndexLearnModel.class, "modifyTime");
            modifyTimeStrColumn = new Property<>(IndexLearnModel.class, "modifyTimeStr");
            isNewColumn = new Property<>(IndexLearnModel.class, "isNew");
            // Order matters here: it mirrors the table's column order, so code walking allColumns
            // sees _id first and isNew last.
            allColumns = new IProperty[]{idColumn, docIdColumn, lwIdColumn, titleColumn, imgColumn, typeColumn, docTypeColumn, viewCountColumn, courseNumColumn, createTimeColumn, modifyTimeColumn, modifyTimeStrColumn, isNewColumn};
        }
    }

    /**
     * Entry used for deletes: casts the model and binds only its row id.
     */
    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindIdToDeleteStatement(statement, (IndexLearnModel) model);
    }

    /**
     * Binds the twelve non-id columns, offset by start, through bindValuesToStatement.
     */
    @Override
    public void a(DatabaseStatement statement, Object model, int start) {
        bindValuesToStatement(statement, (IndexLearnModel) model, start);
    }

    @Override
    public void a(FlowCursor cursor, Object model) {
        loadModelFromCursor(cursor, (IndexLearnModel) model);
    }

    /**
     * Casts and writes a numeric id into the model through setModelId.
     */
    @Override
    public void a(Object model, Number number) {
        setModelId((IndexLearnModel) model, number);
    }

    /**
     * Casts and asks modelExists whether the row is already stored.
     */
    @Override
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return modelExists((IndexLearnModel) model, wrapper);
    }

    /**
     * Casts and returns the single-clause id condition from primaryConditionOf.
     */
    @Override
    public OperatorGroup ae(Object model) {
        return primaryConditionOf((IndexLearnModel) model);
    }

    /**
     * Casts and fills the fourteen-placeholder layout through bindInsertValuesToStatement.
     */
    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindInsertValuesToStatement(statement, (IndexLearnModel) model);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    /**
     * interceptInit runs inside the this(...) call because Java allows no statement ahead of
     * super, which lets a patch decide before the superclass constructor runs.
     */
    public IndexLearnModelAdapter(DatabaseDefinition config) {
        this(config, interceptInit(config));
    }

    private IndexLearnModelAdapter(DatabaseDefinition config, InitContext context) {
        // When intercepted, the superclass receives the first of the patch's call arguments
        // instead of the caller's config.
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : config);
        if (context != null) {
            context.thisArg = this;
            // After super returns, the patch runs its own constructor body with this bound as
            // thisArg.
            $ic.invokeInitBody(65537, context);
        }
    }

    // Lets a hotfix patch replace the constructor; returns the context when it does
    private static InitContext interceptInit(DatabaseDefinition config) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{config};
            interceptable.invokeUnInit(65537, context);
            // Flag bit 1 means the patch takes over construction; otherwise null is returned and
            // construction proceeds normally.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override
    public final Class<IndexLearnModel> getModelClass() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result lets the patch report a different model class.
            InterceptResult result = interceptable.invokeV(1048596, this);
            if (result != null) {
                return (Class) result.objValue;
            }
        }
        return IndexLearnModel.class;
    }

    public final IndexLearnModel createModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Without a patch result, each call builds a fresh IndexLearnModel instance.
            InterceptResult result = interceptable.invokeV(1048593, this);
            if (result != null) {
                return (IndexLearnModel) result.objValue;
            }
        }
        return new IndexLearnModel();
    }

    @Override
    public final Property oV(String columnName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048599, this, columnName);
            if (result != null) {
                return (Property) result.objValue;
            }
        }
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`": {
                return idColumn;
            }
            case "`docId`": {
                return docIdColumn;
            }
            case "`lwId`": {
                return lwIdColumn;
            }
            case "`title`": {
                return titleColumn;
            }
            case "`img`": {
                return imgColumn;
            }
            case "`type`": {
                return typeColumn;
            }
            case "`docType`": {
                return docTypeColumn;
            }
            case "`viewCount`": {
                return viewCountColumn;
            }
            case "`courseNum`": {
                return courseNumColumn;
            }
            case "`createTime`": {
                return createTimeColumn;
            }
            case "`modifyTime`": {
                return modifyTimeColumn;
            }
            case "`modifyTimeStr`": {
                return modifyTimeStrColumn;
            }
            case "`isNew`": {
                return isNewColumn;
            }
            // Any name outside these thirteen columns, such as another table's column, throws
            // instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setModelId(IndexLearnModel model, Number id) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048577, this, model, id) != null) {
            return;
        }
        // longValue accepts an Integer or Long key alike; a null id would throw a
        // NullPointerException here.
        model.mId = id.longValue();
    }

    public final void bindValuesToStatement(DatabaseStatement statement, IndexLearnModel model, int start) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLI(1048579, this, statement, model, start) != null) {
            return;
        }
        // Placeholders are one-based and offset by start; with start 0, docId goes to 1 and isNew
        // to 12, the order of the twelve-placeholder INSERT in aqV that omits _id.
        statement.J(start + 1, model.mDocId);
        statement.J(start + 2, model.mLwId);
        statement.J(start + 3, model.mTitle);
        statement.J(start + 4, model.mImg);
        // The int-typed fields are bound through bindLong, which widens them to long.
        statement.bindLong(start + 5, model.mType);
        statement.bindLong(start + 6, model.mDocType);
        statement.J(start + 7, model.mViewCount);
        statement.J(start + 8, model.mCourseNum);
        statement.bindLong(start + 9, model.mCreateTime);
        statement.bindLong(start + 10, model.mModTime);
        statement.J(start + 11, model.mModTimeStr);
        statement.bindLong(start + 12, model.mIsNew);
    }

    public final void bindInsertValuesToStatement(DatabaseStatement statement, IndexLearnModel model) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048578, this, statement, model) != null) {
            return;
        }
        // Fills fourteen placeholders in the layout of the aqX UPDATE: positions 1 to 13 are the
        // SET values with _id first, and position 14 repeats mId for the WHERE clause.
        statement.bindLong(1, model.mId);
        statement.J(2, model.mDocId);
        statement.J(3, model.mLwId);
        statement.J(4, model.mTitle);
        statement.J(5, model.mImg);
        statement.bindLong(6, model.mType);
        statement.bindLong(7, model.mDocType);
        statement.J(8, model.mViewCount);
        statement.J(9, model.mCourseNum);
        statement.bindLong(10, model.mCreateTime);
        statement.bindLong(11, model.mModTime);
        statement.J(12, model.mModTimeStr);
        statement.bindLong(13, model.mIsNew);
        statement.bindLong(14, model.mId);
    }

    public final void bindIdToDeleteStatement(DatabaseStatement statement, IndexLearnModel model) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048594, this, statement, model) != null) {
            return;
        }
        // Only the id is bound, matching the single placeholder in the aqY DELETE.
        statement.bindLong(1, model.mId);
    }

    public final void loadModelFromCursor(FlowCursor cursor, IndexLearnModel model) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048582, this, cursor, model) != null) {
            return;
        }
        // Columns are read by name, so their position in the result set doesn't matter, but each
        // name must match a column in the CREATE TABLE string.
        model.mId = cursor.tr("_id");
        model.mDocId = cursor.to("docId");
        model.mLwId = cursor.to("lwId");
        model.mTitle = cursor.to("title");
        model.mImg = cursor.to("img");
        model.mType = cursor.tp("type");
        model.mDocType = cursor.tp("docType");
        model.mViewCount = cursor.to("viewCount");
        model.mCourseNum = cursor.to("courseNum");
        model.mCreateTime = cursor.tr("createTime");
        model.mModTime = cursor.tr("modifyTime");
        model.mModTimeStr = cursor.to("modifyTimeStr");
        model.mIsNew = cursor.tp("isNew");
    }

    public final boolean modelExists(IndexLearnModel model, DatabaseWrapper wrapper) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048585, this, model, wrapper);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // An mId of zero or below returns false without touching the database; otherwise a select
        // on IndexLearnModel, filtered by primaryConditionOf, decides the answer.
        return model.mId > 0 && SQLite.c().M(IndexLearnModel.class).a(primaryConditionOf(model)).g(wrapper);
    }

    public final OperatorGroup primaryConditionOf(IndexLearnModel model) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, model);
            if (result != null) {
                return (OperatorGroup) result.objValue;
            }
        }
        // Builds a group holding one clause made from idColumn and the model's mId, the same key
        // the UPDATE and DELETE statements filter on.
        OperatorGroup condition = OperatorGroup.bbD();
        condition.a(idColumn.ba(Long.valueOf(model.mId)));
        return condition;
    }

    @Override
    public final String aqV() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048588, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Leaves out _id so that SQLite assigns the AUTOINCREMENT key; its twelve placeholders
        // line up with bindValuesToStatement at start 0.
        return "INSERT INTO `indexLearn`(`docId`,`lwId`,`title`,`img`,`type`,`docType`,`viewCount`,`courseNum`,`createTime`,`modifyTime`,`modifyTimeStr`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048589, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Includes _id, giving thirteen placeholders, for inserts in which the caller supplies the
        // key.
        return "INSERT INTO `indexLearn`(`_id`,`docId`,`lwId`,`title`,`img`,`type`,`docType`,`viewCount`,`courseNum`,`createTime`,`modifyTime`,`modifyTimeStr`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048590, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Sets every column, _id included, and then filters on _id, for fourteen placeholders in
        // total; bindInsertValuesToStatement fills them in exactly this order.
        return "UPDATE `indexLearn` SET `_id`=?,`docId`=?,`lwId`=?,`title`=?,`img`=?,`type`=?,`docType`=?,`viewCount`=?,`courseNum`=?,`createTime`=?,`modifyTime`=?,`modifyTimeStr`=?,`isNew`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048591, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Removes one row by key; bindIdToDeleteStatement supplies the single value.
        return "DELETE FROM `indexLearn` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048592, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // IF NOT EXISTS leaves an existing table untouched on repeated runs; viewCount and
        // courseNum are TEXT, matching their String properties.
        return "CREATE TABLE IF NOT EXISTS `indexLearn`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `lwId` TEXT, `title` TEXT, `img` TEXT, `type` INTEGER, `docType` INTEGER, `viewCount` TEXT, `courseNum` TEXT, `createTime` INTEGER, `modifyTime` INTEGER, `modifyTimeStr` TEXT, `isNew` INTEGER)";
    }

    @Override
    public final String getTableName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048597, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Returned with backticks, the same quoting used throughout the SQL strings and the
        // column-name cases.
        return "`indexLearn`";
    }
}
