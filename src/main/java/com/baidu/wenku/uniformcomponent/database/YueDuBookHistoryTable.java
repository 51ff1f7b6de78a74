/*
 * Maps rows of the `yueDuBookHistory` SQLite table to and from YueDuBookHistoryBean objects for
 * DBFlow's ModelAdapter: it defines the column properties, the CREATE, INSERT, UPDATE and DELETE
 * statement texts, and the code that binds bean fields to statement placeholders and reads them
 * back from a cursor. The short-named overrides only cast their Object argument and forward to the
 * typed methods, so the binding order in those methods must match the placeholder order in the SQL
 * strings. Every method first asks the static interceptor `$ic`; when it is set and returns a
 * result, that result replaces the default body.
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
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class YueDuBookHistoryTable extends ModelAdapter {
    public static final Property<Long> idColumn;
    /**
     * Shared by every instance and consulted at the top of every method; it is assigned only
     * during static initialization, and while it stays null each method runs its own default body.
     */
    public static Interceptable $ic;
    public static final IProperty[] allColumns;
    public static final Property<Integer> currentChapterColumn;
    public static final Property<String> docIdColumn;
    public static final Property<Double> progressColumn;
    public static final Property<String> readPositionColumn;
    public static final Property<Long> readTimeColumn;
    public static final Property<String> userIdColumn;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // A hotfix patch may take over class initialization; the columns then stay unset here
        boolean patched = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-367354578,
                    "Lcom/baidu/wenku/uniformcomponent/database/am;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the returned flags decides which of the two branches below initializes
                // the column fields.
                patched = (result.flags & 1) != 0;
            }
        }
        if (patched) {
            idColumn = null;
            docIdColumn = null;
            userIdColumn = null;
            currentChapterColumn = null;
            readTimeColumn = null;
            progressColumn = null;
            readPositionColumn = null;
            allColumns = null;
            interceptable.invokePostClinit(-367354578, "Lcom/baidu/wenku/uniformcomponent/database/am;");
        } else {
            idColumn = new Property<>(YueDuBookHistoryBean.class, "_id");
            docIdColumn = new Property<>(YueDuBookHistoryBean.class, "docId");
            userIdColumn = new Property<>(YueDuBookHistoryBean.class, "userid");
            currentChapterColumn = new Property<>(YueDuBookHistoryBean.class, "currentChapter");
            readTimeColumn = new Property<>(YueDuBookHistoryBean.class, "readTime");
            progressColumn = new Property<>(YueDuBookHistoryBean.class, "progress");
            readPositionColumn = new Property<>(YueDuBookHistoryBean.class, "readPosition");
            // The array order (_id, docId, userid, currentChapter, readTime, progress,
            // readPosition) is the same as the column order in the CREATE TABLE text returned by
            // aqZ.
            allColumns = new IProperty[]{idColumn, docIdColumn, userIdColumn, currentChapterColumn, readTimeColumn, progressColumn, readPositionColumn};
        }
    }

    /**
     * These overrides do no work of their own: each casts to YueDuBookHistoryBean and delegates,
     * so an object of another type makes the cast throw ClassCastException.
     */
    @Override
    public void a(DatabaseStatement wrapper, Object obj) {
        bindToDeleteStatement(wrapper, (YueDuBookHistoryBean) obj);
    }

    @Override
    public void a(DatabaseStatement wrapper, Object obj, int i) {
        bindToInsertValues(wrapper, (YueDuBookHistoryBean) obj, i);
    }

    @Override
    public void a(FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (YueDuBookHistoryBean) obj);
    }

    @Override
    public void a(Object obj, Number number) {
        setId((YueDuBookHistoryBean) obj, number);
    }

    @Override
    public boolean a(Object obj, DatabaseWrapper databaseWrapper) {
        return exists((YueDuBookHistoryBean) obj, databaseWrapper);
    }

    @Override
    public OperatorGroup ae(Object obj) {
        return getPrimaryConditionClause((YueDuBookHistoryBean) obj);
    }

    @Override
    public void b(DatabaseStatement wrapper, Object obj) {
        bindToInsertStatement(wrapper, (YueDuBookHistoryBean) obj);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    public YueDuBookHistoryTable(DatabaseDefinition databaseDefinition) {
        // Java allows no statements before a super call, so the interceptor check runs inside the
        // argument list of this(...), before the superclass constructor.
        this(databaseDefinition, interceptInit(databaseDefinition));
    }

    // When a hotfix patch intercepts construction, it supplies the superclass argument and the body
    private YueDuBookHistoryTable(DatabaseDefinition databaseDefinition, InitContext context) {
        // With an intercepting context, the superclass receives callArgs[0] from the context
        // rather than the caller's argument; afterwards the body is handed to the interceptor with
        // this instance as thisArg.
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : databaseDefinition);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    /**
     * Returns a context only when an interceptor exists and sets bit 1 of the context flag after
     * invokeUnInit; in every other case it returns null and construction proceeds normally.
     */
    private static InitContext interceptInit(DatabaseDefinition databaseDefinition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{databaseDefinition};
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override
    public final Class<YueDuBookHistoryBean> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The same pattern appears in the value-returning methods below: a non-null
        // InterceptResult wins, and a null result falls through to the default return.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048596, this)) != null) {
            return (Class) invokeV.objValue;
        }
        return YueDuBookHistoryBean.class;
    }

    public final YueDuBookHistoryBean createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048593, this)) != null) {
            return (YueDuBookHistoryBean) invokeV.objValue;
        }
        return new YueDuBookHistoryBean();
    }

    @Override
    public final Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048599, this, str)) != null) {
            return (Property) invokeL.objValue;
        }
        // The argument is first passed through QueryBuilder.ta, and that result must equal one of
        // the backtick-quoted names exactly; an unknown name throws IllegalArgumentException
        // instead of returning null.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return idColumn;
            case "`currentChapter`":
                return currentChapterColumn;
            case "`docId`":
                return docIdColumn;
            case "`progress`":
                return progressColumn;
            case "`readPosition`":
                return readPositionColumn;
            case "`readTime`":
                return readTimeColumn;
            case "`userid`":
                return userIdColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setId(YueDuBookHistoryBean historyBean, Number number) {
        Interceptable interceptable = $ic;
        // In void methods, the default body runs only when there is no interceptor or the
        // interceptor returns null; a non-null result means the work was already done.
        if (interceptable == null || interceptable.invokeLL(1048577, this, historyBean, number) == null) {
            // The Number is narrowed with longValue, so an Integer 7 is stored as 7L; a null
            // Number throws NullPointerException here.
            historyBean.mId = number.longValue();
        }
    }

    public final void bindToInsertValues(DatabaseStatement wrapper, YueDuBookHistoryBean historyBean, int i) {
        Interceptable interceptable = $ic;
        // Positions are offset by i and skip _id, matching the six placeholders of the aqV insert;
        // with i = 0, docId goes to 1 and readPosition to 6, and with i = 2 they go to 3 and 8.
        if (interceptable == null || interceptable.invokeLLI(1048579, this, wrapper, historyBean, i) == null) {
            wrapper.J(i + 1, historyBean.mDocId);
            wrapper.J(i + 2, historyBean.mUserId);
            wrapper.bindLong(i + 3, historyBean.mCurrentChapter);
            wrapper.bindLong(i + 4, historyBean.mReadTime);
            wrapper.bindDouble(i + 5, historyBean.mProgress);
            wrapper.J(i + 6, historyBean.mReadPosition);
        }
    }

    public final void bindToInsertStatement(DatabaseStatement wrapper, YueDuBookHistoryBean historyBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, wrapper, historyBean) == null) {
            // Eight positions are bound, in the order of the aqX UPDATE text: 1 to 7 fill the SET
            // list, starting with `_id`, and position 8 repeats mId for the WHERE `_id`=? clause.
            wrapper.a(1, historyBean.mId);
            wrapper.J(2, historyBean.mDocId);
            wrapper.J(3, historyBean.mUserId);
            wrapper.bindLong(4, historyBean.mCurrentChapter);
            wrapper.bindLong(5, historyBean.mReadTime);
            wrapper.bindDouble(6, historyBean.mProgress);
            wrapper.J(7, historyBean.mReadPosition);
            wrapper.a(8, historyBean.mId);
        }
    }

    public final void bindToDeleteStatement(DatabaseStatement wrapper, YueDuBookHistoryBean historyBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, wrapper, historyBean) == null) {
            // The only placeholder in the aqY delete text is `_id`, so mId alone identifies the
            // row.
            wrapper.a(1, historyBean.mId);
        }
    }

    public final void loadFromCursor(FlowCursor cursor, YueDuBookHistoryBean historyBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, historyBean) == null) {
            // Columns are read by name, not by index, so this code does not depend on the column
            // order of the query.
            historyBean.mId = cursor.a("_id", null);
            historyBean.mDocId = cursor.to("docId");
            historyBean.mUserId = cursor.to("userid");
            historyBean.mCurrentChapter = cursor.tp("currentChapter");
            historyBean.mReadTime = cursor.tr("readTime");
            historyBean.mProgress = cursor.tq("progress");
            historyBean.mReadPosition = cursor.to("readPosition");
        }
    }

    public final boolean exists(YueDuBookHistoryBean historyBean, DatabaseWrapper databaseWrapper) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048585, this, historyBean, databaseWrapper)) != null) {
            return invokeLL.booleanValue;
        }
        // A query is skipped only for a non-null mId that is zero or negative, which returns false
        // at once. For example, mId = 0 gives false without touching the database, mId = 5 queries
        // for `_id` = 5, and a null mId still runs the query.
        return (historyBean.mId != null && historyBean.mId > 0L || historyBean.mId == null)
                && SQLite.c().M(YueDuBookHistoryBean.class).a(getPrimaryConditionClause(historyBean)).g(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(YueDuBookHistoryBean historyBean) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, historyBean)) != null) {
            return (OperatorGroup) invokeL.objValue;
        }
        // The clause holds a single condition, `_id` equal to the bean's mId; it is used both by
        // exists and as the primary key condition for the adapter.
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idColumn.ba(historyBean.mId));
        return clause;
    }

    @Override
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048588, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Leaves `_id` out so that AUTOINCREMENT assigns it; its six placeholders line up with
        // bindToInsertValues at offset i.
        return "INSERT INTO `yueDuBookHistory`(`docId`,`userid`,`currentChapter`,`readTime`,`progress`,`readPosition`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048589, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Unlike aqV, this form includes `_id`, so it takes seven placeholders and the id is
        // supplied explicitly.
        return "INSERT INTO `yueDuBookHistory`(`_id`,`docId`,`userid`,`currentChapter`,`readTime`,`progress`,`readPosition`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The eight placeholders here are the ones bindToInsertStatement fills, with the last one
        // being the old `_id` in the WHERE clause.
        return "UPDATE `yueDuBookHistory` SET `_id`=?,`docId`=?,`userid`=?,`currentChapter`=?,`readTime`=?,`progress`=?,`readPosition`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return (String) invokeV.objValue;
        }
        return "DELETE FROM `yueDuBookHistory` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
            return (String) invokeV.objValue;
        }
        // `_id` is an INTEGER PRIMARY KEY AUTOINCREMENT; IF NOT EXISTS means that running this
        // against a database that already has the table leaves it unchanged.
        return "CREATE TABLE IF NOT EXISTS `yueDuBookHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `userid` TEXT, `currentChapter` INTEGER, `readTime` INTEGER, `progress` REAL, `readPosition` TEXT)";
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The name is returned wrapped in backticks, the same form used in every SQL string above.
        return "`yueDuBookHistory`";
    }
}
