/*
 * Maps AiGcMessage objects to the ai_gc_msg SQLite table through DBFlow's ModelAdapter: it
 * supplies the table's SQL texts, binds model fields to statement placeholders, reads cursor rows
 * back into models and resolves column names to Property objects. The short-named overrides only
 * cast the incoming Object to AiGcMessage and forward to the typed methods. Apart from those
 * overrides and the construction path, each method first offers the call to the static interceptor
 * $ic with a fixed numeric id; a non-null result supplies the return value or skips the body, and
 * only otherwise does the default mapping run.
 */
package com.baidu.wenku.uniformcomponent.database.model;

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

public final class AiGcMessageTable extends ModelAdapter {
    /**
     * Column properties built in the static initializer; ID names the `_id` key column, which
     * readRow and setAutoIncrementValue map to the model's id.
     */
    public static final Property<Integer> ID;
    public static final Property<String> USER_ID;
    public static final Property<Long> TIME;
    public static final Property<String> CONTENT;
    /**
     * Columns in CREATE TABLE order (_id, content, time, userId), the same order as the indexes 0
     * to 3 that oV assigns.
     */
    public static final IProperty[] ALL_COLUMNS;
    /**
     * The static initializer stores result.interceptor here when the class-init hook returns one;
     * while it stays null each hooked method runs its default body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Casts and forwards to bindIdValue; an argument that is not an AiGcMessage fails with
     * ClassCastException, as in each forwarding override below.
     */
    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindIdValue(statement, (AiGcMessage) model);
    }

    /**
     * Forwards to bindInsertValues, where start is the offset before the first placeholder.
     */
    @Override
    public void a(DatabaseStatement statement, Object model, int start) {
        bindInsertValues(statement, (AiGcMessage) model, start);
    }

    /**
     * Forwards to readRow, which overwrites the given model in place rather than creating one.
     */
    @Override
    public void a(FlowCursor cursor, Object model) {
        readRow(cursor, (AiGcMessage) model);
    }

    /**
     * Forwards to setAutoIncrementValue, which narrows the key to int.
     */
    @Override
    public void a(Object model, Number number) {
        setAutoIncrementValue((AiGcMessage) model, number);
    }

    /**
     * Forwards to existsInDb, so a model with id 0 answers false without a query.
     */
    @Override
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return existsInDb((AiGcMessage) model, wrapper);
    }

    /**
     * Forwards to getPrimaryCondition, the `_id` match on the model's id.
     */
    @Override
    public OperatorGroup ae(Object model) {
        return getPrimaryCondition((AiGcMessage) model);
    }

    /**
     * Forwards to bindAllValues, whose five positions follow the aqX update.
     */
    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindAllValues(statement, (AiGcMessage) model);
    }

    /**
     * Returns createModel's result, a fresh AiGcMessage unless the interceptor supplies one.
     */
    @Override
    public Object newInstance() {
        return createModel();
    }

    static {
        // Before any property exists, the class-init hook may hand back an interceptor for $ic
        // and, through bit 1 of its flags, claim the whole initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean initIntercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1496851656, "Lcom/baidu/wenku/uniformcomponent/database/a/b;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When the hook claims initialization, invokePostClinit is called here, before any
                // of the final fields below is assigned.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1496851656, "Lcom/baidu/wenku/uniformcomponent/database/a/b;");
                    initIntercepted = true;
                }
            }
        }
        if (initIntercepted) {
            // The Titan interceptor took over class initialization, so the properties stay unset.
            ID = null;
            CONTENT = null;
            TIME = null;
            USER_ID = null;
            ALL_COLUMNS = null;
        } else {
            // Default branch: each Property ties AiGcMessage to a raw column name, the same names
            // readRow looks up.
            ID = new Property<>(AiGcMessage.class, "_id");
            CONTENT = new Property<>(AiGcMessage.class, "content");
            TIME = new Property<>(AiGcMessage.class, "time");
            USER_ID = new Property<>(AiGcMessage.class, "userId");
            // Array order follows the column order of aqZ's CREATE TABLE, not the order the fields
            // are declared.
            ALL_COLUMNS = new IProperty[]{ID, CONTENT, TIME, USER_ID};
        }
    }

    /**
     * Java allows no statement before this(...) or super(...), so beginInit is evaluated as an
     * argument to run the pre-construction hook ahead of ModelAdapter's constructor.
     */
    public AiGcMessageTable(DatabaseDefinition databaseConfig) {
        this(databaseConfig, beginInit(databaseConfig));
    }

    /**
     * A non-null context means the interceptor took over construction: its callArgs[0] replaces
     * the given config for the super call, and invokeInitBody then receives the built object.
     */
    private AiGcMessageTable(DatabaseDefinition databaseConfig, InitContext initContext) {
        super(initContext != null ? (DatabaseDefinition) initContext.callArgs[0] : databaseConfig);
        if (initContext != null) {
            initContext.thisArg = this;
            $ic.invokeInitBody(65537, initContext);
        }
    }

    // Runs the Titan hook that precedes the super constructor; returns the context only when the interceptor replaces the constructor body.
    private static InitContext beginInit(DatabaseDefinition databaseConfig) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // The config goes in initArgs so the interceptor sees the constructor argument before
            // ModelAdapter is built.
            initContext.initArgs = new Object[]{databaseConfig};
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int secondBit = flag & 2;
                return initContext;
            }
        }
        // No interceptor, or bit 1 clear: null tells the private constructor to use the caller's
        // config and skip invokeInitBody.
        return null;
    }

    @Override
    public final Class<AiGcMessage> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // AiGcMessage.class unless the interceptor returns a result, whose objValue is then cast
        // to Class.
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? AiGcMessage.class : (Class) result.objValue;
    }

    public final AiGcMessage createModel() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // A fresh AiGcMessage has id 0, which existsInDb treats as not yet stored.
        return (interceptable == null || (result = interceptable.invokeV(1048593, this)) == null) ? new AiGcMessage() : (AiGcMessage) result.objValue;
    }

    @Override
    public final Property oV(String columnName) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (Property) result.objValue;
        }
        String quotedName = QueryBuilder.ta(columnName);
        // 65535 matches no branch below, so any string outside the four cases ends in the
        // IllegalArgumentException.
        char column = 65535;
        switch (quotedName) {
            case "`_id`":
                column = 0;
                break;
            case "`time`":
                column = 2;
                break;
            case "`userId`":
                column = 3;
                break;
            case "`content`":
                column = 1;
                break;
        }
        // The indexes follow ALL_COLUMNS order; if the static initializer took the intercepted
        // branch these return null instead of a Property.
        if (column == 0) {
            return ID;
        }
        if (column == 1) {
            return CONTENT;
        }
        if (column == 2) {
            return TIME;
        }
        if (column == 3) {
            return USER_ID;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Stores the key given after an insert; intValue narrows, so a Long 2147483648 becomes
     * -2147483648, and a null number throws NullPointerException.
     */
    public final void setAutoIncrementValue(AiGcMessage aiGcMessage, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, aiGcMessage, number) == null) {
            aiGcMessage.id = number.intValue();
        }
    }

    /**
     * Positions line up with the three placeholders of aqV's insert, which leaves out `_id`; with
     * start 0 content goes to 1, time to 2 and userId to 3.
     */
    public final void bindInsertValues(DatabaseStatement statement, AiGcMessage aiGcMessage, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, aiGcMessage, start) == null) {
            statement.J(start + 1, aiGcMessage.content);
            statement.bindLong(start + 2, aiGcMessage.time);
            statement.J(start + 3, aiGcMessage.userId);
        }
    }

    /**
     * Positions 1 to 4 follow the SET list of aqX's update and position 5 fills its WHERE `_id`=?,
     * so id is bound twice and the row is matched by its current key.
     */
    public final void bindAllValues(DatabaseStatement statement, AiGcMessage aiGcMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, aiGcMessage) == null) {
            statement.bindLong(1, aiGcMessage.id);
            statement.J(2, aiGcMessage.content);
            statement.bindLong(3, aiGcMessage.time);
            statement.J(4, aiGcMessage.userId);
            statement.bindLong(5, aiGcMessage.id);
        }
    }

    /**
     * Binds id to position 1, the single placeholder in aqY's delete.
     */
    public final void bindIdValue(DatabaseStatement statement, AiGcMessage aiGcMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, aiGcMessage) == null) {
            statement.bindLong(1, aiGcMessage.id);
        }
    }

    /**
     * Overwrites all four fields of the given model from the current cursor row, looking each
     * column up by name; id comes from `_id`.
     */
    public final void readRow(FlowCursor cursor, AiGcMessage aiGcMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, aiGcMessage) == null) {
            aiGcMessage.id = cursor.tp("_id");
            aiGcMessage.content = cursor.to("content");
            aiGcMessage.time = cursor.tr("time");
            aiGcMessage.userId = cursor.to("userId");
        }
    }

    /**
     * An id of 0 or below, as on a fresh createModel result, answers false at once with no query;
     * otherwise the outcome of the query built on getPrimaryCondition is returned.
     */
    public final boolean existsInDb(AiGcMessage aiGcMessage, DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(1048585, this, aiGcMessage, wrapper)) != null) {
            return result.booleanValue;
        }
        return aiGcMessage.id > 0 && SQLite.c().M(AiGcMessage.class).a(getPrimaryCondition(aiGcMessage)).g(wrapper);
    }

    /**
     * Returns a new OperatorGroup holding one condition made from ID and the boxed id, the key
     * match that existsInDb queries with.
     */
    public final OperatorGroup getPrimaryCondition(AiGcMessage aiGcMessage) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, aiGcMessage)) != null) {
            return (OperatorGroup) result.objValue;
        }
        OperatorGroup condition = OperatorGroup.bbD();
        condition.a(ID.ba(Integer.valueOf(aiGcMessage.id)));
        return condition;
    }

    /**
     * Insert without `_id`, so SQLite's AUTOINCREMENT assigns the key; placeholder order is
     * content, time, userId.
     */
    @Override
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `ai_gc_msg`(`content`,`time`,`userId`) VALUES (?,?,?)" : (String) result.objValue;
    }

    /**
     * Insert that also sets `_id`, four placeholders in ALL_COLUMNS order.
     */
    @Override
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `ai_gc_msg`(`_id`,`content`,`time`,`userId`) VALUES (?,?,?,?)" : (String) result.objValue;
    }

    /**
     * Five placeholders: four SET values, then the key for the WHERE clause.
     */
    @Override
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `ai_gc_msg` SET `_id`=?,`content`=?,`time`=?,`userId`=? WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * Delete by key; one placeholder.
     */
    @Override
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `ai_gc_msg` WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * IF NOT EXISTS leaves an existing ai_gc_msg table and its rows untouched, and AUTOINCREMENT
     * keeps SQLite from reusing keys of deleted rows.
     */
    @Override
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `ai_gc_msg`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `time` INTEGER, `userId` TEXT)" : (String) result.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Backtick-wrapped, the same form the SQL texts above use.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`ai_gc_msg`" : (String) result.objValue;
    }
}
