/*
 * Maps CorpusHistoryDelModel objects to and from the two-column `corpusDelHistory` SQLite table
 * for the DBFlow ModelAdapter base class. The untyped overrides a, ae and b cast their Object
 * model and hand off to typed methods. Those methods bind the model's mId and mPckId into
 * statements whose placeholders follow the SQL from aqV through aqY, and read rows back by column
 * name. Each method with its own logic first consults the shared static $ic interceptor, and falls
 * back to its built-in behaviour only when none is installed or the interceptor returns null.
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

public final class CorpusHistoryDelAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Built once in the static block. oV hands out these instances, and getPrimaryCondition builds
     * on idColumn.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> packIdColumn;
    /**
     * Both columns in table order, _id then packId, matching aqZ's schema.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    /**
     * Interceptor shared by all instances and checked at the top of each intercepted method. In
     * this class it is assigned only in the static block.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        boolean initIntercepted = false;
        InterceptResult result;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // Lets a registered class-initialization interceptor claim this class. Its result may
        // supply $ic, and bit 1 of flags skips the normal column setup.
        if (interceptable != null && (result = interceptable.invokeClinit(-1535870450, "Lcom/baidu/wenku/uniformcomponent/database/n;")) != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
                $ic = interceptor;
            }
            if ((result.flags & 1) != 0) {
                interceptable.invokePostClinit(-1535870450, "Lcom/baidu/wenku/uniformcomponent/database/n;");
                initIntercepted = true;
            }
        }
        if (initIntercepted) {
            // The interceptor took over class initialization, so the columns stay unset
            idColumn = null;
            packIdColumn = null;
            allColumns = null;
        } else {
            // These name strings must match the columns in aqZ and the names read in
            // loadFromCursor.
            idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryDelModel.class, "_id");
            packIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryDelModel.class, "packId");
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, packIdColumn};
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        // Casts and binds only the id, the single placeholder of aqY's DELETE.
        bindIdOnly(statement, (CorpusHistoryDelModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
        // Casts and binds the packId value after the given offset.
        bindValuesWithOffset(statement, (CorpusHistoryDelModel) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        // Casts and fills the model from the cursor row.
        loadFromCursor(cursor, (CorpusHistoryDelModel) model);
    }

    @Override
    public void a(Object model, Number number) {
        // Casts and stores the number as the model's id.
        assignAutoId((CorpusHistoryDelModel) model, number);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Casts and checks whether the row exists through the wrapper.
        return existsInDb((CorpusHistoryDelModel) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        // Casts and returns the id condition.
        return getPrimaryCondition((CorpusHistoryDelModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        // Casts and binds all three values for aqX's UPDATE.
        bindAllValues(statement, (CorpusHistoryDelModel) model);
    }

    public CorpusHistoryDelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        // interceptInit must run within the this(...) call, since no statement may precede the
        // superclass constructor.
        this(databaseDefinition, interceptInit(databaseDefinition));
    }

    private CorpusHistoryDelAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition, InitContext initContext) {
        // An intercepting context supplies the definition from callArgs[0], then finishes
        // construction through invokeInitBody once thisArg points at this adapter.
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
            // Only bit 1 of flag hands construction to the interceptor. Without it null is
            // returned and the caller's argument is used.
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    @Override
    public final Class<CorpusHistoryDelModel> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Like each getter here, a non-null InterceptResult overrides the built-in value through
        // objValue.
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? CorpusHistoryDelModel.class : (Class) result.objValue;
    }

    public final CorpusHistoryDelModel createModel() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048593, this)) == null) ? new CorpusHistoryDelModel() : (CorpusHistoryDelModel) result.objValue;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.property.Property) result.objValue;
        }
        // Starts at -1 so any name not matched below falls through to the exception.
        int index = -1;
        String quotedName = QueryBuilder.ta(columnName);
        int hashCode = quotedName.hashCode();
        // Branches on the hash of the string from QueryBuilder.ta, then confirms with equals, so
        // another name that shares a hash is still rejected. For example, a result of `packId`
        // gives index 1 and returns packIdColumn.
        if (hashCode != -1001018004) {
            if (hashCode == 91592262 && quotedName.equals("`_id`")) {
                index = 0;
            }
        } else if (quotedName.equals("`packId`")) {
            index = 1;
        }
        if (index == 0) {
            return idColumn;
        }
        if (index == 1) {
            return packIdColumn;
        }
        // Reached for any name other than the two columns of this table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void assignAutoId(CorpusHistoryDelModel corpusHistoryDelModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, corpusHistoryDelModel, number) == null) {
            // A null number throws NullPointerException, and longValue narrows larger values.
            corpusHistoryDelModel.mId = number.longValue();
        }
    }

    public final void bindValuesWithOffset(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryDelModel corpusHistoryDelModel, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, corpusHistoryDelModel, start) == null) {
            // The only non-key value. With start 0 it fills the single placeholder of aqV's
            // insert, and _id is left to the AUTOINCREMENT column.
            statement.J(start + 1, corpusHistoryDelModel.mPckId);
        }
    }

    public final void bindAllValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryDelModel corpusHistoryDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, corpusHistoryDelModel) == null) {
            // Three placeholders for aqX: _id and packId in the SET clause, then mId again for
            // WHERE _id=?.
            statement.bindLong(1, corpusHistoryDelModel.mId);
            statement.J(2, corpusHistoryDelModel.mPckId);
            statement.bindLong(3, corpusHistoryDelModel.mId);
        }
    }

    public final void bindIdOnly(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryDelModel corpusHistoryDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, corpusHistoryDelModel) == null) {
            // Position 1 is the lone placeholder in aqY's DELETE.
            statement.bindLong(1, corpusHistoryDelModel.mId);
        }
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, CorpusHistoryDelModel corpusHistoryDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, corpusHistoryDelModel) == null) {
            // Both fields are overwritten from the columns of the same name, so nothing from an
            // earlier row survives.
            corpusHistoryDelModel.mId = cursor.tr("_id");
            corpusHistoryDelModel.mPckId = cursor.to("packId");
        }
    }

    public final boolean existsInDb(CorpusHistoryDelModel corpusHistoryDelModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable == null || (result = interceptable.invokeLL(1048585, this, corpusHistoryDelModel, wrapper)) == null) {
            // A non-positive id returns false without querying. Otherwise the result depends on a
            // query filtered by getPrimaryCondition and run on the wrapper.
            return corpusHistoryDelModel.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(CorpusHistoryDelModel.class).a(getPrimaryCondition(corpusHistoryDelModel)).g(wrapper);
        }
        return result.booleanValue;
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryCondition(CorpusHistoryDelModel corpusHistoryDelModel) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, corpusHistoryDelModel)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) result.objValue;
        }
        // One condition on idColumn using mId, the key matched by the WHERE clauses in aqX and
        // aqY.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup condition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        condition.a(idColumn.ba(Long.valueOf(corpusHistoryDelModel.mId)));
        return condition;
    }

    @Override
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Insert without _id, with one placeholder filled by bindValuesWithOffset.
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `corpusDelHistory`(`packId`) VALUES (?)" : (String) result.objValue;
    }

    @Override
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Insert with _id, with two placeholders.
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `corpusDelHistory`(`_id`,`packId`) VALUES (?,?)" : (String) result.objValue;
    }

    @Override
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Full-row update keyed by _id, with three placeholders filled by bindAllValues.
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `corpusDelHistory` SET `_id`=?,`packId`=? WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Delete by _id, filled by bindIdOnly.
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `corpusDelHistory` WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // IF NOT EXISTS makes this statement harmless against an existing table, and _id
        // auto-increments.
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `corpusDelHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `packId` TEXT)" : (String) result.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // The backquoted table name, matching the form used in the SQL strings above.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`corpusDelHistory`" : (String) result.objValue;
    }

    @Override
    public Object newInstance() {
        // Delegates to createModel, so any interceptor on that method applies here too.
        return createModel();
    }
}
