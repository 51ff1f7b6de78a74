/*
 * Maps AnswerRecord objects to the answer_record SQLite table for DBFlow's ModelAdapter: it
 * provides the CREATE, INSERT, UPDATE and DELETE texts, binds the five model fields to their
 * placeholders, fills models from cursor rows and turns column names into Property objects. The
 * one- and two-letter overrides cast their Object argument to AnswerRecord and hand it to the
 * named typed methods. Outside those overrides and the constructors, each method passes the call
 * to $ic with a fixed numeric id first; a non-null result decides the return value or skips the
 * body, and the default mapping below runs only otherwise. Column properties exist only when the
 * static initializer takes its default branch.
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

public final class AnswerRecordTable extends ModelAdapter {
    /**
     * Column properties set in the static initializer; ID names the `_id` key column that maps to
     * the model's id.
     */
    public static final Property<Long> TIME;
    public static final Property<Integer> ID;
    public static final Property<Integer> TYPE;
    public static final Property<String> TITLE;
    public static final Property<String> IMG_PATH;
    /**
     * Columns in the order of aqZ's CREATE TABLE (_id, type, title, imgPath, time), which is also
     * the 0 to 4 numbering oV uses.
     */
    public static final IProperty[] ALL_COLUMNS;
    /**
     * Filled in the static initializer when the class-init hook returns an interceptor; while
     * null, each hooked method below runs its default body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Casts and forwards to bindIdValue; any argument that is not an AnswerRecord throws
     * ClassCastException, as in each forwarding override below.
     */
    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindIdValue(statement, (AnswerRecord) model);
    }

    /**
     * Forwards to bindInsertValues, start being the offset before the first placeholder.
     */
    @Override
    public void a(DatabaseStatement statement, Object model, int start) {
        bindInsertValues(statement, (AnswerRecord) model, start);
    }

    /**
     * Forwards to readRow, which writes into the given model instead of creating one.
     */
    @Override
    public void a(FlowCursor cursor, Object model) {
        readRow(cursor, (AnswerRecord) model);
    }

    /**
     * Forwards to setAutoIncrementValue, which narrows the key to int.
     */
    @Override
    public void a(Object model, Number number) {
        setAutoIncrementValue((AnswerRecord) model, number);
    }

    /**
     * Forwards to existsInDb, which skips the query for ids of 0 or below.
     */
    @Override
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return existsInDb((AnswerRecord) model, wrapper);
    }

    /**
     * Forwards to getPrimaryCondition, the match on `_id`.
     */
    @Override
    public OperatorGroup ae(Object model) {
        return getPrimaryCondition((AnswerRecord) model);
    }

    /**
     * Forwards to bindAllValues, laid out for the aqX update.
     */
    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindAllValues(statement, (AnswerRecord) model);
    }

    /**
     * Returns createModel's result.
     */
    @Override
    public Object newInstance() {
        return createModel();
    }

    static {
        // Before any property is built, the class-init hook may provide an interceptor for $ic
        // and, by setting bit 1 of its flags, take over the rest of initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean initIntercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1496851718, "Lcom/baidu/wenku/uniformcomponent/database/a/d;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // On the claimed path invokePostClinit is called here, ahead of the null
                // assignments below.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1496851718, "Lcom/baidu/wenku/uniformcomponent/database/a/d;");
                    initIntercepted = true;
                }
            }
        }
        if (initIntercepted) {
            // The Titan interceptor took over class initialization, so the properties stay unset.
            ID = null;
            TYPE = null;
            TITLE = null;
            IMG_PATH = null;
            TIME = null;
            ALL_COLUMNS = null;
        } else {
            // Default branch: each Property pairs AnswerRecord with a raw column name, the same
            // names readRow reads.
            ID = new Property<>(AnswerRecord.class, "_id");
            TYPE = new Property<>(AnswerRecord.class, "type");
            TITLE = new Property<>(AnswerRecord.class, "title");
            IMG_PATH = new Property<>(AnswerRecord.class, "imgPath");
            TIME = new Property<>(AnswerRecord.class, "time");
            // Array order matches the CREATE TABLE columns rather than the field declaration
            // order, where TIME comes first.
            ALL_COLUMNS = new IProperty[]{ID, TYPE, TITLE, IMG_PATH, TIME};
        }
    }

    /**
     * No statement may precede this(...) in Java, so beginInit runs as an argument expression to
     * reach the pre-construction hook before ModelAdapter's constructor.
     */
    public AnswerRecordTable(DatabaseDefinition databaseConfig) {
        this(databaseConfig, beginInit(databaseConfig));
    }

    /**
     * A non-null context means construction was taken over: callArgs[0] is passed to super in
     * place of the caller's config, and invokeInitBody then gets the new object.
     */
    private AnswerRecordTable(DatabaseDefinition databaseConfig, InitContext initContext) {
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
            // initArgs carries the config so the interceptor sees it before the superclass is
            // constructed.
            initContext.initArgs = new Object[]{databaseConfig};
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int secondBit = flag & 2;
                return initContext;
            }
        }
        // With no interceptor or bit 1 clear, null makes the private constructor use the caller's
        // config and skip invokeInitBody.
        return null;
    }

    @Override
    public final Class<AnswerRecord> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // AnswerRecord.class unless the interceptor returns a result, whose objValue is cast to
        // Class.
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? AnswerRecord.class : (Class) result.objValue;
    }

    public final AnswerRecord createModel() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // A fresh AnswerRecord has id 0 and type 0, so existsInDb reports it as not stored.
        return (interceptable == null || (result = interceptable.invokeV(1048593, this)) == null) ? new AnswerRecord() : (AnswerRecord) result.objValue;
    }

    @Override
    public final Property oV(String columnName) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (Property) result.objValue;
        }
        String quotedName = QueryBuilder.ta(columnName);
        // 65535 fits none of the five cases, so an unknown name falls through to the
        // IllegalArgumentException.
        char column = 65535;
        switch (quotedName) {
            case "`imgPath`":
                column = 3;
                break;
            case "`title`":
                column = 2;
                break;
            case "`_id`":
                column = 0;
                break;
            case "`time`":
                column = 4;
                break;
            case "`type`":
                column = 1;
                break;
        }
        // Indexes follow ALL_COLUMNS; after an intercepted static initializer these fields are
        // null, and null is what gets returned.
        if (column == 0) {
            return ID;
        }
        if (column == 1) {
            return TYPE;
        }
        if (column == 2) {
            return TITLE;
        }
        if (column == 3) {
            return IMG_PATH;
        }
        if (column == 4) {
            return TIME;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * intValue narrows the key: a Long of 2147483648 becomes -2147483648, and a null number throws
     * NullPointerException.
     */
    public final void setAutoIncrementValue(AnswerRecord answerRecord, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, answerRecord, number) == null) {
            answerRecord.id = number.intValue();
        }
    }

    /**
     * Positions follow the four placeholders of aqV's insert, which omits `_id`; with start 0 type
     * goes to 1, title to 2, imgPath to 3 and time to 4, the int type widened for bindLong.
     */
    public final void bindInsertValues(DatabaseStatement statement, AnswerRecord answerRecord, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, answerRecord, start) == null) {
            statement.bindLong(start + 1, answerRecord.type);
            statement.J(start + 2, answerRecord.title);
            statement.J(start + 3, answerRecord.imgPath);
            statement.bindLong(start + 4, answerRecord.time);
        }
    }

    /**
     * Positions 1 to 5 follow aqX's SET list and position 6 fills its WHERE `_id`=?, so id is
     * bound twice and the row is found by its current key.
     */
    public final void bindAllValues(DatabaseStatement statement, AnswerRecord answerRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, answerRecord) == null) {
            statement.bindLong(1, answerRecord.id);
            statement.bindLong(2, answerRecord.type);
            statement.J(3, answerRecord.title);
            statement.J(4, answerRecord.imgPath);
            statement.bindLong(5, answerRecord.time);
            statement.bindLong(6, answerRecord.id);
        }
    }

    /**
     * Binds id to position 1, the only placeholder of aqY's delete.
     */
    public final void bindIdValue(DatabaseStatement statement, AnswerRecord answerRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, answerRecord) == null) {
            statement.bindLong(1, answerRecord.id);
        }
    }

    /**
     * Overwrites all five fields of the given model from the current cursor row by column name; id
     * comes from `_id`.
     */
    public final void readRow(FlowCursor cursor, AnswerRecord answerRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, answerRecord) == null) {
            answerRecord.id = cursor.tp("_id");
            answerRecord.type = cursor.tp("type");
            answerRecord.title = cursor.to("title");
            answerRecord.imgPath = cursor.to("imgPath");
            answerRecord.time = cursor.tr("time");
        }
    }

    /**
     * An id of 0 or below answers false without touching the database; otherwise the result of the
     * query built on getPrimaryCondition is returned.
     */
    public final boolean existsInDb(AnswerRecord answerRecord, DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(1048585, this, answerRecord, wrapper)) != null) {
            return result.booleanValue;
        }
        return answerRecord.id > 0 && SQLite.c().M(AnswerRecord.class).a(getPrimaryCondition(answerRecord)).g(wrapper);
    }

    /**
     * Returns a new OperatorGroup holding one condition made from ID and the boxed id; existsInDb
     * queries with it.
     */
    public final OperatorGroup getPrimaryCondition(AnswerRecord answerRecord) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, answerRecord)) != null) {
            return (OperatorGroup) result.objValue;
        }
        OperatorGroup condition = OperatorGroup.bbD();
        condition.a(ID.ba(Integer.valueOf(answerRecord.id)));
        return condition;
    }

    /**
     * Insert without `_id`, letting AUTOINCREMENT assign the key; placeholders run type, title,
     * imgPath, time.
     */
    @Override
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `answer_record`(`type`,`title`,`imgPath`,`time`) VALUES (?,?,?,?)" : (String) result.objValue;
    }

    /**
     * Insert that also sets `_id`; five placeholders in ALL_COLUMNS order.
     */
    @Override
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `answer_record`(`_id`,`type`,`title`,`imgPath`,`time`) VALUES (?,?,?,?,?)" : (String) result.objValue;
    }

    /**
     * Six placeholders: five SET values, then the key for WHERE.
     */
    @Override
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `answer_record` SET `_id`=?,`type`=?,`title`=?,`imgPath`=?,`time`=? WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * Delete by key with a single placeholder.
     */
    @Override
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `answer_record` WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * IF NOT EXISTS keeps an existing answer_record table and its rows; AUTOINCREMENT stops SQLite
     * reusing keys of deleted rows.
     */
    @Override
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `answer_record`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `title` TEXT, `imgPath` TEXT, `time` INTEGER)" : (String) result.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Backtick-wrapped, matching the quoting used in the SQL texts above.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`answer_record`" : (String) result.objValue;
    }
}
