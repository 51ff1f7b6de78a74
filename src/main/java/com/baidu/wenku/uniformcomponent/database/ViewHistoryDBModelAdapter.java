/*
 * Maps ViewHistoryDBModel objects to rows of the `viewHistory` SQLite table for the DBFlow
 * ModelAdapter base class. The static initializer builds one Property per column. The SQL getters
 * return fixed statement text, the bind methods fill that text's placeholders from the model's
 * fields, and loadFromCursor copies a row back into a model. The short-named overrides cast their
 * Object argument and delegate to the typed methods. Each typed method and each string or property
 * getter first offers the call to the static interceptor $ic, and runs its own body only when
 * there is no interceptor or it returns null.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class ViewHistoryDBModelAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Set by the static initializer when the class-init hook supplies an interceptor; while it
     * stays null, the methods below always run their own bodies.
     */
    public static Interceptable $ic;
    /**
     * Each column property is tied to ViewHistoryDBModel and holds the unquoted column name; all
     * of them are null when the static initializer takes the skipped branch.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> readingTimeProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> sizeProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> encodingProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> extNameProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> pathProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> positionProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> progressProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> titleProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> wkIdProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> cloudSyncProperty;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> pagenumProperty;
    /**
     * Holds the same objects as the individual properties, in the column order of the CREATE TABLE
     * text from aqZ, with _id first.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties;
    public transient FieldHolder $fh;

    static {
        boolean initSkipped = false;
        // When no class-init hook is installed, initSkipped stays false and the else branch below
        // builds every property normally.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-367354671,
                    "Lcom/baidu/wenku/uniformcomponent/database/aj;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the flags means the hook handled initialization itself, so
                // invokePostClinit is called and initSkipped routes to the null assignments.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-367354671, "Lcom/baidu/wenku/uniformcomponent/database/aj;");
                    initSkipped = true;
                }
            }
        }
        if (initSkipped) {
            // The hotfix runtime took over class initialization, so the properties stay unset.
            idProperty = null;
            wkIdProperty = null;
            pathProperty = null;
            titleProperty = null;
            extNameProperty = null;
            encodingProperty = null;
            positionProperty = null;
            progressProperty = null;
            sizeProperty = null;
            readingTimeProperty = null;
            cloudSyncProperty = null;
            pagenumProperty = null;
            allColumnProperties = null;
        } else {
            // The names passed here are unquoted, while oV matches the backtick-quoted forms of
            // these same twelve names.
            idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "_id");
            wkIdProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "wkId");
            pathProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "path");
            titleProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "title");
            extNameProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "extName");
            encodingProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "encoding");
            positionProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "position");
            progressProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "progress");
            sizeProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "size");
            readingTimeProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "readingTime");
            cloudSyncProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "cloudSync");
            pagenumProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ViewHistoryDBModel.class, "pagenum");
            allColumnProperties = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idProperty, wkIdProperty, pathProperty, titleProperty, extNameProperty, encodingProperty, positionProperty, progressProperty, sizeProperty, readingTimeProperty, cloudSyncProperty, pagenumProperty};
        }
    }

    public ViewHistoryDBModelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        // interceptInit runs as an argument to this(...) so the interceptor can act before the
        // superclass constructor, which Java requires to be the first call.
        this(databaseDefinition, interceptInit(databaseDefinition));
    }

    private ViewHistoryDBModelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition, InitContext context) {
        // When a context came back, the superclass receives the definition stored in
        // context.callArgs[0] rather than the argument passed in.
        super(context != null ? (com.raizlabs.android.dbflow.config.DatabaseDefinition) context.callArgs[0] : databaseDefinition);
        if (context != null) {
            // thisArg is set before invokeInitBody so the interceptor's constructor body can reach
            // the new adapter.
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    // Lets the hotfix runtime intercept construction; returns its context when it supplies the constructor arguments.
    private static InitContext interceptInit(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = databaseDefinition;
            interceptable.invokeUnInit(65537, context);
            // A null return means normal construction, either because there is no interceptor or
            // because it left bit 1 of context.flag clear.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    /**
     * Each short-named override below casts the untyped model to ViewHistoryDBModel and delegates
     * to a typed method, so a model of another class throws ClassCastException.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindDeleteValues(statement, (ViewHistoryDBModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
        bindValuesAt(statement, (ViewHistoryDBModel) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (ViewHistoryDBModel) model);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((ViewHistoryDBModel) model, number);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return existsInDatabase((ViewHistoryDBModel) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return createPrimaryKeyCondition((ViewHistoryDBModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindInsertValues(statement, (ViewHistoryDBModel) model);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    /**
     * Builds the condition matching the row whose _id equals the model's mId; existsInDatabase
     * reuses it for its lookup.
     */
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup createPrimaryKeyCondition(ViewHistoryDBModel viewHistoryDBModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // If the interceptor returns a result, its objValue is returned and the condition is never
        // built.
        if (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, viewHistoryDBModel)) == null) {
            com.raizlabs.android.dbflow.sql.language.OperatorGroup condition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
            condition.a(idProperty.ba(Long.valueOf(viewHistoryDBModel.mId)));
            return condition;
        }
        return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) invokeL.objValue;
    }

    /**
     * Fills the one placeholder of the DELETE text from aqY with mId.
     */
    public final void bindDeleteValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ViewHistoryDBModel viewHistoryDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, viewHistoryDBModel) == null) {
            statement.bindLong(1, viewHistoryDBModel.mId);
        }
    }

    /**
     * Binds thirteen positions: mId at 1, the eleven other fields at 2 to 12, and mId again at 13.
     * This lines up with the UPDATE text from aqX, where twelve SET placeholders are followed by
     * WHERE `_id`=?.
     */
    public final void bindInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ViewHistoryDBModel viewHistoryDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, viewHistoryDBModel) == null) {
            statement.bindLong(1, viewHistoryDBModel.mId);
            statement.J(2, viewHistoryDBModel.mWkId);
            statement.J(3, viewHistoryDBModel.mPath);
            statement.J(4, viewHistoryDBModel.mTitle);
            statement.J(5, viewHistoryDBModel.mExtName);
            statement.J(6, viewHistoryDBModel.mEncoding);
            statement.J(7, viewHistoryDBModel.mPosition);
            statement.J(8, viewHistoryDBModel.mProgress);
            statement.bindLong(9, viewHistoryDBModel.mSize);
            statement.bindLong(10, viewHistoryDBModel.mReadintTime);
            statement.bindLong(11, viewHistoryDBModel.mCloudSync);
            statement.bindLong(12, viewHistoryDBModel.mPageNum);
            statement.bindLong(13, viewHistoryDBModel.mId);
        }
    }

    /**
     * Binds the eleven non-id fields at start+1 to start+11. With start 0 they fill positions 1 to
     * 11, matching the eleven placeholders of the INSERT text from aqV, which omits _id. With
     * start 1 they fill positions 2 to 12, leaving position 1 of the aqW text for _id.
     */
    public final void bindValuesAt(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ViewHistoryDBModel viewHistoryDBModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, viewHistoryDBModel, i) == null) {
            statement.J(i + 1, viewHistoryDBModel.mWkId);
            statement.J(i + 2, viewHistoryDBModel.mPath);
            statement.J(i + 3, viewHistoryDBModel.mTitle);
            statement.J(i + 4, viewHistoryDBModel.mExtName);
            statement.J(i + 5, viewHistoryDBModel.mEncoding);
            statement.J(i + 6, viewHistoryDBModel.mPosition);
            statement.J(i + 7, viewHistoryDBModel.mProgress);
            statement.bindLong(i + 8, viewHistoryDBModel.mSize);
            statement.bindLong(i + 9, viewHistoryDBModel.mReadintTime);
            statement.bindLong(i + 10, viewHistoryDBModel.mCloudSync);
            statement.bindLong(i + 11, viewHistoryDBModel.mPageNum);
        }
    }

    /**
     * Returns a model from ViewHistoryDBModel's no-argument constructor; newInstance reaches the
     * base class through this method.
     */
    public final ViewHistoryDBModel createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) {
            return new ViewHistoryDBModel();
        }
        return (ViewHistoryDBModel) invokeV.objValue;
    }

    public final boolean existsInDatabase(ViewHistoryDBModel viewHistoryDBModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(1048585, this, viewHistoryDBModel, wrapper)) == null) {
            // An mId of 0 or below, for example 0, returns false at once without querying, since
            // SQLite AUTOINCREMENT ids are positive.
            if (viewHistoryDBModel.mId <= 0) {
                return false;
            }
            // Otherwise the query chain is built on ViewHistoryDBModel with the _id condition from
            // createPrimaryKeyCondition and run against the given wrapper.
            return com.raizlabs.android.dbflow.sql.language.SQLite.c().M(ViewHistoryDBModel.class).a(createPrimaryKeyCondition(viewHistoryDBModel)).g(wrapper);
        }
        // For this boolean method the interceptor's answer arrives in booleanValue rather than
        // objValue.
        return invokeLL.booleanValue;
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) {
            // IF NOT EXISTS lets this text run against an existing table without error; `_id` is
            // the AUTOINCREMENT key that the DELETE, UPDATE and exists lookup all match on.
            return "CREATE TABLE IF NOT EXISTS `viewHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `wkId` TEXT, `path` TEXT, `title` TEXT, `extName` TEXT, `encoding` TEXT, `position` TEXT, `progress` TEXT, `size` INTEGER, `readingTime` INTEGER, `cloudSync` INTEGER, `pagenum` INTEGER)";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) {
            // Its one placeholder is filled by bindDeleteValues.
            return "DELETE FROM `viewHistory` WHERE `_id`=?";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) {
            // Omits `_id` so SQLite assigns it; the new id can then be written back through
            // setAutoIncrementId. The eleven placeholders match bindValuesAt with start 0.
            return "INSERT INTO `viewHistory`(`wkId`,`path`,`title`,`extName`,`encoding`,`position`,`progress`,`size`,`readingTime`,`cloudSync`,`pagenum`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) {
            // Twelve placeholders with `_id` first, for inserting a row that carries its own id.
            return "INSERT INTO `viewHistory`(`_id`,`wkId`,`path`,`title`,`extName`,`encoding`,`position`,`progress`,`size`,`readingTime`,`cloudSync`,`pagenum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public final Class<ViewHistoryDBModel> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null) {
            return ViewHistoryDBModel.class;
        }
        return (Class) invokeV.objValue;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(1048599, this, columnName)) == null) {
            // The switch compares the value returned by QueryBuilder.ta against backtick-quoted
            // names, so the result must carry the backticks to match any case.
            switch (QueryBuilder.ta(columnName)) {
                case "`encoding`":
                    return encodingProperty;
                case "`wkId`":
                    return wkIdProperty;
                case "`cloudSync`":
                    return cloudSyncProperty;
                case "`_id`":
                    return idProperty;
                case "`readingTime`":
                    return readingTimeProperty;
                case "`pagenum`":
                    return pagenumProperty;
                case "`position`":
                    return positionProperty;
                case "`extName`":
                    return extNameProperty;
                case "`size`":
                    return sizeProperty;
                case "`progress`":
                    return progressProperty;
                case "`title`":
                    return titleProperty;
                case "`path`":
                    return pathProperty;
                default:
                    // An unmatched name throws instead of returning null; this method returns null
                    // only if the static initializer took the skipped branch.
                    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
        return (com.raizlabs.android.dbflow.sql.language.property.Property) invokeL.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) {
            // Backtick-quoted, like the table name inside the SQL strings above.
            return "`viewHistory`";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) {
            // Thirteen placeholders: all twelve columns including `_id` in SET, then `_id` in
            // WHERE. bindInsertValues fills exactly this count with mId at both ends, so the row
            // is found and kept under its current id.
            return "UPDATE `viewHistory` SET `_id`=?,`wkId`=?,`path`=?,`title`=?,`extName`=?,`encoding`=?,`position`=?,`progress`=?,`size`=?,`readingTime`=?,`cloudSync`=?,`pagenum`=? WHERE `_id`=?";
        }
        return (String) invokeV.objValue;
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, ViewHistoryDBModel viewHistoryDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, viewHistoryDBModel) == null) {
            // Columns are read by their unquoted names. The two Long-typed columns, _id and
            // readingTime, share one cursor accessor, and the three Integer-typed columns share
            // another.
            viewHistoryDBModel.mId = cursor.tr("_id");
            viewHistoryDBModel.mWkId = cursor.to("wkId");
            viewHistoryDBModel.mPath = cursor.to("path");
            viewHistoryDBModel.mTitle = cursor.to("title");
            viewHistoryDBModel.mExtName = cursor.to("extName");
            viewHistoryDBModel.mEncoding = cursor.to("encoding");
            viewHistoryDBModel.mPosition = cursor.to("position");
            viewHistoryDBModel.mProgress = cursor.to("progress");
            viewHistoryDBModel.mSize = cursor.tp("size");
            viewHistoryDBModel.mReadintTime = cursor.tr("readingTime");
            viewHistoryDBModel.mCloudSync = cursor.tp("cloudSync");
            viewHistoryDBModel.mPageNum = cursor.tp("pagenum");
        }
    }

    /**
     * Writes the generated id back into mId, for example a Number of 42 gives mId 42L. After that,
     * existsInDatabase, the DELETE bind and the UPDATE bind all use it.
     */
    public final void setAutoIncrementId(ViewHistoryDBModel viewHistoryDBModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, viewHistoryDBModel, number) == null) {
            viewHistoryDBModel.mId = number.longValue();
        }
    }
}
