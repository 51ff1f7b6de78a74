/*
 * Maps ChapterContentDBModel objects to and from the `chapterContent` SQLite table for the DBFlow
 * ModelAdapter base class. The base class reaches the model through the untyped overrides a, ae
 * and b. Each casts its Object argument to ChapterContentDBModel and delegates to a typed method,
 * so a model of any other type throws ClassCastException. The typed methods bind model fields into
 * prepared statements whose placeholder order matches the SQL strings from aqV, aqW, aqX and aqY,
 * and read rows back by column name. Each method with its own logic first offers the call to the
 * shared static $ic interceptor, and runs its built-in body only when no interceptor is installed
 * or the interceptor returns null.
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

public final class ChapterContentAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Column properties built once in the static block against ChapterContentDBModel. oV returns
     * these same instances, and getPrimaryCondition builds its condition on idColumn.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> wkIdColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> pathColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> chapterNameColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> positionColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> dateColumn;
    /**
     * All six columns in table order, _id first, the same order as the CREATE TABLE statement in
     * aqZ.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    /**
     * Interceptor shared by all instances and consulted at the start of every intercepted method.
     * In this class it is assigned only in the static block.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        boolean initIntercepted = false;
        InterceptResult result;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // Asks the class-initialization interceptor, if one is registered, whether to handle this
        // class. A non-null result may carry an interceptor for $ic, and with bit 1 of flags set
        // it replaces the normal column setup below.
        if (interceptable != null && (result = interceptable.invokeClinit(-1535870481, "Lcom/baidu/wenku/uniformcomponent/database/m;")) != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
                $ic = interceptor;
            }
            if ((result.flags & 1) != 0) {
                interceptable.invokePostClinit(-1535870481, "Lcom/baidu/wenku/uniformcomponent/database/m;");
                initIntercepted = true;
            }
        }
        if (initIntercepted) {
            // The interceptor took over class initialization, so the columns stay unset
            idColumn = null;
            wkIdColumn = null;
            pathColumn = null;
            chapterNameColumn = null;
            positionColumn = null;
            dateColumn = null;
            allColumns = null;
        } else {
            // Normal path. These column name strings must match the names in aqZ's schema and the
            // names read in loadFromCursor.
            idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "_id");
            wkIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "wkId");
            pathColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "path");
            chapterNameColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "chapterName");
            positionColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "position");
            dateColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ChapterContentDBModel.class, "date");
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, wkIdColumn, pathColumn, chapterNameColumn, positionColumn, dateColumn};
        }
    }

    /**
     * Casts the untyped model and binds only its id, the single placeholder in aqY's DELETE.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindIdOnly(statement, (ChapterContentDBModel) model);
    }

    /**
     * Casts and binds the five non-key values starting after the given offset.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
        bindValuesWithOffset(statement, (ChapterContentDBModel) model, start);
    }

    /**
     * Casts and fills the model from the current cursor row.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (ChapterContentDBModel) model);
    }

    /**
     * Casts and stores the given number as the model's id.
     */
    @Override
    public void a(Object model, Number number) {
        assignAutoId((ChapterContentDBModel) model, number);
    }

    /**
     * Casts and runs the saved-row check against the given wrapper.
     */
    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return existsInDb((ChapterContentDBModel) model, wrapper);
    }

    /**
     * Casts and returns the id condition from getPrimaryCondition.
     */
    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryCondition((ChapterContentDBModel) model);
    }

    /**
     * Casts and binds every value for aqX's UPDATE.
     */
    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindAllValues(statement, (ChapterContentDBModel) model);
    }

    /**
     * interceptInit runs inside the this(...) call because nothing may execute before the
     * superclass constructor. The context it returns, or null, decides which DatabaseDefinition
     * reaches super.
     */
    public ChapterContentAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        this(databaseDefinition, interceptInit(databaseDefinition));
    }

    /**
     * With a context, the interceptor's callArgs[0] replaces the caller's definition. After super
     * returns, the interceptor runs the rest of construction with thisArg set to the new adapter.
     */
    private ChapterContentAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition, InitContext initContext) {
        super(initContext != null ? (com.raizlabs.android.dbflow.config.DatabaseDefinition) initContext.callArgs[0] : databaseDefinition);
        if (initContext != null) {
            initContext.thisArg = this;
            $ic.invokeInitBody(65537, initContext);
        }
    }

    // Gives an installed interceptor the chance to replace the constructor arguments before super() runs
    private static InitContext interceptInit(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = databaseDefinition;
            interceptable.invokeUnInit(65537, initContext);
            // The interceptor takes over only if it sets bit 1 of flag. Otherwise null is returned
            // and construction proceeds with the caller's argument.
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    @Override
    public final Class<ChapterContentDBModel> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // This is the pattern for every getter below: a non-null InterceptResult replaces the
        // built-in answer, cast from its objValue.
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? ChapterContentDBModel.class : (Class) result.objValue;
    }

    public final ChapterContentDBModel createModel() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048593, this)) == null) ? new ChapterContentDBModel() : (ChapterContentDBModel) result.objValue;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.property.Property) result.objValue;
        }
        // The switch compares the string from QueryBuilder.ta with the six backquoted column
        // names, so a lookup succeeds only when ta returns exactly that form. For example, a
        // result of `date` gives index 5 and returns dateColumn.
        String quotedName = QueryBuilder.ta(columnName);
        int index;
        switch (quotedName) {
            case "`date`":
                index = 5;
                break;
            case "`path`":
                index = 2;
                break;
            case "`wkId`":
                index = 1;
                break;
            case "`position`":
                index = 4;
                break;
            case "`_id`":
                index = 0;
                break;
            case "`chapterName`":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        if (index == 0) {
            return idColumn;
        }
        if (index == 1) {
            return wkIdColumn;
        }
        if (index == 2) {
            return pathColumn;
        }
        if (index == 3) {
            return chapterNameColumn;
        }
        if (index == 4) {
            return positionColumn;
        }
        if (index == 5) {
            return dateColumn;
        }
        // Any name outside these six columns ends here, including a column from another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void assignAutoId(ChapterContentDBModel chapterContentDBModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, chapterContentDBModel, number) == null) {
            // Stores the key as a long. A null number throws NullPointerException, and a value
            // outside long range is narrowed by Number.longValue.
            chapterContentDBModel.mId = number.longValue();
        }
    }

    public final void bindValuesWithOffset(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ChapterContentDBModel chapterContentDBModel, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, chapterContentDBModel, start) == null) {
            // Fills positions start+1 to start+5 in the order wkId, path, chapterName, position,
            // date. With start 0 they match the five placeholders of aqV's insert, where _id is
            // omitted so its AUTOINCREMENT column supplies it.
            statement.J(start + 1, chapterContentDBModel.mWkId);
            statement.J(start + 2, chapterContentDBModel.mPath);
            statement.J(start + 3, chapterContentDBModel.mChapterName);
            statement.J(start + 4, chapterContentDBModel.mPosition);
            statement.bindLong(start + 5, chapterContentDBModel.mDate);
        }
    }

    public final void bindAllValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ChapterContentDBModel chapterContentDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, chapterContentDBModel) == null) {
            // Fills the seven placeholders of aqX's UPDATE. Positions 1 to 6 are the SET values in
            // table order, and position 7 repeats mId for the WHERE clause, so the row is
            // rewritten under its own id.
            statement.bindLong(1, chapterContentDBModel.mId);
            statement.J(2, chapterContentDBModel.mWkId);
            statement.J(3, chapterContentDBModel.mPath);
            statement.J(4, chapterContentDBModel.mChapterName);
            statement.J(5, chapterContentDBModel.mPosition);
            statement.bindLong(6, chapterContentDBModel.mDate);
            statement.bindLong(7, chapterContentDBModel.mId);
        }
    }

    public final void bindIdOnly(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ChapterContentDBModel chapterContentDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, chapterContentDBModel) == null) {
            // Position 1 is the only placeholder in aqY's DELETE.
            statement.bindLong(1, chapterContentDBModel.mId);
        }
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, ChapterContentDBModel chapterContentDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, chapterContentDBModel) == null) {
            // Each field is assigned from the column of the same name and all six are overwritten,
            // so a reused model keeps no values from an earlier row.
            chapterContentDBModel.mId = cursor.tr("_id");
            chapterContentDBModel.mWkId = cursor.to("wkId");
            chapterContentDBModel.mPath = cursor.to("path");
            chapterContentDBModel.mChapterName = cursor.to("chapterName");
            chapterContentDBModel.mPosition = cursor.to("position");
            chapterContentDBModel.mDate = cursor.tr("date");
        }
    }

    public final boolean existsInDb(ChapterContentDBModel chapterContentDBModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable == null || (result = interceptable.invokeLL(1048585, this, chapterContentDBModel, wrapper)) == null) {
            // An id of 0 or less is treated as never saved, so && skips the query and returns
            // false. Otherwise the query is filtered by getPrimaryCondition and run on the given
            // wrapper.
            return chapterContentDBModel.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(ChapterContentDBModel.class).a(getPrimaryCondition(chapterContentDBModel)).g(wrapper);
        }
        return result.booleanValue;
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryCondition(ChapterContentDBModel chapterContentDBModel) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, chapterContentDBModel)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) result.objValue;
        }
        // Builds a group holding one condition on idColumn with the model's mId, the same key used
        // by the WHERE clauses of aqX and aqY.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup condition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        condition.a(idColumn.ba(Long.valueOf(chapterContentDBModel.mId)));
        return condition;
    }

    @Override
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Insert without _id, with five placeholders bound by bindValuesWithOffset.
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `chapterContent`(`wkId`,`path`,`chapterName`,`position`,`date`) VALUES (?,?,?,?,?)" : (String) result.objValue;
    }

    @Override
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Insert that includes _id as the first of six placeholders.
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `chapterContent`(`_id`,`wkId`,`path`,`chapterName`,`position`,`date`) VALUES (?,?,?,?,?,?)" : (String) result.objValue;
    }

    @Override
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Update of all columns keyed by _id, with seven placeholders bound by bindAllValues.
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `chapterContent` SET `_id`=?,`wkId`=?,`path`=?,`chapterName`=?,`position`=?,`date`=? WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Delete by _id, with its single placeholder bound by bindIdOnly.
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `chapterContent` WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Schema. IF NOT EXISTS lets this run against an existing table without error. _id is an
        // auto-increment primary key, which fits existsInDb's test that a saved id is positive.
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `chapterContent`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `wkId` TEXT, `path` TEXT, `chapterName` TEXT, `position` TEXT, `date` INTEGER)" : (String) result.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Returned with backquotes, like the table and column names in the SQL above.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`chapterContent`" : (String) result.objValue;
    }

    @Override
    public Object newInstance() {
        // Delegates to createModel, so an interceptor on createModel also governs instances made
        // here.
        return createModel();
    }
}
