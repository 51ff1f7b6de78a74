/*
 * Maps BookUpdateRecord objects onto the `answerFav` SQLite table for DBFlow's ModelAdapter base
 * class. It supplies the table name, one column property per column, and the create, insert,
 * update and delete SQL, and it binds or reads the model's fields in the same column order those
 * statements use. Every typed method and SQL getter first offers the call to the interceptor held
 * in the static $ic, and runs its own body only when $ic is null or answers null. The Object-typed
 * overrides at the end cast their argument and forward to the typed methods. The static
 * initializer can install $ic, and if it reports class initialization as taken over, it leaves
 * every column property null.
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
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class AnswerFavAdapter extends ModelAdapter {
    /**
     * Interceptor shared by all instances, assigned in the static initializer when the class-init
     * hook returns one; while it stays null every method here runs its own body.
     */
    public static Interceptable $ic;
    public static final Property<Long> idProperty;
    public static final Property<String> bookIdProperty;
    public static final Property<String> userIdProperty;
    public static final Property<Long> updateTimeProperty;
    /**
     * Holds the four properties in table column order `_id`, `bookId`, `userId`, `updateTime`, and
     * is null whenever they are.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] ALL_COLUMN_PROPERTIES;
    public transient FieldHolder $fh;

    static {
        // The class-init hook is consulted before any column property exists; it may hand back an
        // interceptor and, as a separate decision, claim the initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean clinitIntercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1535870822, "Lcom/baidu/wenku/uniformcomponent/database/b;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Only bit 0 of the flags decides the takeover: flags 3 takes over and flags 2
                // does not, even though an interceptor may already have been stored just above.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1535870822, "Lcom/baidu/wenku/uniformcomponent/database/b;");
                    clinitIntercepted = true;
                }
            }
        }
        if (clinitIntercepted) {
            // The hotfix runtime took over class initialization, so the columns stay unset.
            idProperty = null;
            bookIdProperty = null;
            userIdProperty = null;
            updateTimeProperty = null;
            ALL_COLUMN_PROPERTIES = null;
        } else {
            // Each property ties one column name of the table to the BookUpdateRecord model class;
            // oV and getPrimaryConditionClause hand out these same instances.
            idProperty = new Property<>(BookUpdateRecord.class, "_id");
            bookIdProperty = new Property<>(BookUpdateRecord.class, "bookId");
            userIdProperty = new Property<>(BookUpdateRecord.class, "userId");
            updateTimeProperty = new Property<>(BookUpdateRecord.class, "updateTime");
            ALL_COLUMN_PROPERTIES = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idProperty, bookIdProperty, userIdProperty, updateTimeProperty};
        }
    }

    public AnswerFavAdapter(DatabaseDefinition definition) {
        // The intercept check sits inside the argument of this(...) because Java allows no
        // statement before a delegating constructor call; the InitContext it returns, or null,
        // tells the private constructor which path to take.
        this(definition, interceptInit(definition));
    }

    private AnswerFavAdapter(DatabaseDefinition definition, InitContext context) {
        // When intercepted, the definition stored in the context's callArgs replaces the one the
        // caller passed in.
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : definition);
        if (context != null) {
            // The context learns the new instance before invokeInitBody hands the constructor body
            // to the interceptor; $ic is non-null here because a context only comes back when $ic
            // was set.
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    // Lets the hotfix runtime take over the constructor; returns null when it does not.
    private static InitContext interceptInit(DatabaseDefinition definition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{definition};
            interceptable.invokeUnInit(65537, context);
            // Only flag bit 0 makes the context come back; any other outcome of invokeUnInit falls
            // through to the normal constructor path.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    /**
     * Stores the generated row id into the record's mId as a long; a Number with a fraction is
     * truncated by longValue, and a null number throws.
     */
    public final void setId(BookUpdateRecord bookUpdateRecord, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, bookUpdateRecord, number) == null) {
            bookUpdateRecord.mId = number.longValue();
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property oV(String str) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, str)) != null) {
            return (Property) result.objValue;
        }
        // The incoming name goes through QueryBuilder.ta first, and the result is compared with
        // the backtick-quoted column names, so every case label keeps its backticks.
        String columnName = QueryBuilder.ta(str);
        switch (columnName) {
            case "`_id`":
                return idProperty;
            case "`bookId`":
                return bookIdProperty;
            case "`userId`":
                return userIdProperty;
            case "`updateTime`":
                return updateTimeProperty;
            default:
                // Any name outside these four columns, including a column of another table, ends
                // here rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // The name is returned with backticks, the same quoting used inside every SQL string
        // below.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`answerFav`" : (String) result.objValue;
    }

    public final boolean exists(BookUpdateRecord bookUpdateRecord, DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // An mId of zero or below answers false without a query; for mId 5 the query built from
        // getPrimaryConditionClause, `_id` = 5, is run against wrapper and its outcome returned.
        return (interceptable == null || (result = interceptable.invokeLL(1048584, this, bookUpdateRecord, wrapper)) == null) ? bookUpdateRecord.mId > 0 && SQLite.c().M(BookUpdateRecord.class).a(getPrimaryConditionClause(bookUpdateRecord)).g(wrapper) : result.booleanValue;
    }

    public final OperatorGroup getPrimaryConditionClause(BookUpdateRecord bookUpdateRecord) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048593, this, bookUpdateRecord)) != null) {
            return (OperatorGroup) result.objValue;
        }
        // The clause matches on `_id` alone, with the primitive mId boxed through Long.valueOf;
        // update and delete also pick rows by that single column.
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idProperty.ba(Long.valueOf(bookUpdateRecord.mId)));
        return clause;
    }

    public final void bindToInsertStatement(DatabaseStatement statement, BookUpdateRecord bookUpdateRecord, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048578, this, statement, bookUpdateRecord, i) == null) {
            // Indices follow the insert column order after an offset: with i = 0, bookId, userId
            // and updateTime fill aqV's three placeholders; `_id` is never bound here, so i = 1
            // leaves index 1 free for it as in aqW.
            statement.J(i + 1, bookUpdateRecord.bookId);
            statement.J(i + 2, bookUpdateRecord.userId);
            statement.bindLong(i + 3, bookUpdateRecord.updateTime);
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<BookUpdateRecord> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? BookUpdateRecord.class : (Class) result.objValue;
    }

    public final BookUpdateRecord createBean() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048587, this)) == null) ? new BookUpdateRecord() : (BookUpdateRecord) result.objValue;
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, BookUpdateRecord bookUpdateRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, bookUpdateRecord) == null) {
            // Index 1 is the only placeholder, the `_id` in aqY's WHERE clause.
            statement.bindLong(1, bookUpdateRecord.mId);
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Inserts without `_id`, leaving the AUTOINCREMENT key declared in aqZ to choose the row
        // id.
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `answerFav`(`bookId`,`userId`,`updateTime`) VALUES (?,?,?)" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Also lists `_id`, so it has one more placeholder than aqV.
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `answerFav`(`_id`,`bookId`,`userId`,`updateTime`) VALUES (?,?,?,?)" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Has five placeholders: the four SET columns, then `_id` again for the WHERE;
        // bindToUpdateStatement fills them in exactly that order.
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `answerFav` SET `_id`=?,`bookId`=?,`userId`=?,`updateTime`=? WHERE `_id`=?" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `answerFav` WHERE `_id`=?" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // `_id` is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it whenever an insert
        // leaves it out.
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `answerFav`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` TEXT, `userId` TEXT, `updateTime` INTEGER)" : (String) result.objValue;
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, BookUpdateRecord bookUpdateRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, statement, bookUpdateRecord) == null) {
            // Index 1 writes mId into `_id` and index 5 repeats it for the WHERE, so the row keeps
            // its id and is found by it.
            statement.bindLong(1, bookUpdateRecord.mId);
            statement.J(2, bookUpdateRecord.bookId);
            statement.J(3, bookUpdateRecord.userId);
            statement.bindLong(4, bookUpdateRecord.updateTime);
            statement.bindLong(5, bookUpdateRecord.mId);
        }
    }

    public final void loadFromCursor(FlowCursor cursor, BookUpdateRecord bookUpdateRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, cursor, bookUpdateRecord) == null) {
            // Columns are read by name, not position, so the cursor's column order does not
            // matter; each value returns to the field bound to it on insert.
            bookUpdateRecord.mId = cursor.tr("_id");
            bookUpdateRecord.bookId = cursor.to("bookId");
            bookUpdateRecord.userId = cursor.to("userId");
            bookUpdateRecord.updateTime = cursor.tr("updateTime");
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object obj) {
        // From here on, each override casts its Object argument to BookUpdateRecord and forwards
        // it to the typed method; any other model type throws ClassCastException, and the
        // interceptor is only consulted inside the typed method.
        return getPrimaryConditionClause((BookUpdateRecord) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (BookUpdateRecord) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj, int i) {
        bindToInsertStatement(statement, (BookUpdateRecord) obj, i);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (BookUpdateRecord) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object obj, Number number) {
        setId((BookUpdateRecord) obj, number);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object obj, DatabaseWrapper wrapper) {
        return exists((BookUpdateRecord) obj, wrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object obj) {
        bindToUpdateStatement(statement, (BookUpdateRecord) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createBean();
    }
}
