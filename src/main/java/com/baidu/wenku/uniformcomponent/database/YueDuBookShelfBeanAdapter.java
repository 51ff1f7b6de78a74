/*
 * Maps YueDuBookShelfBean objects onto the `yueDuBookShelf` SQLite table for DBFlow's
 * ModelAdapter. It names the table and its six columns, supplies the create, insert, update and
 * delete SQL, and binds or reads the model's fields in the order those statements list them. The
 * model's mId is a Long that may be null, and this shapes how the existence check, the primary-key
 * condition and the id bindings handle it. Each typed method and SQL getter first offers the call
 * to the static interceptor $ic and keeps its own body only when $ic is null or answers null. The
 * Object-typed overrides at the end cast and forward, and the static initializer may install $ic
 * and leave every column property null.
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

public final class YueDuBookShelfBeanAdapter extends ModelAdapter {
    /**
     * Interceptor shared by all instances, set in the static initializer when the class-init hook
     * supplies one; null means every method runs its own body.
     */
    public static Interceptable $ic;
    public static final Property<Long> idProperty;
    public static final Property<String> docIdProperty;
    public static final Property<Long> createTimeProperty;
    public static final Property<Integer> bookVersionProperty;
    public static final Property<Long> readTimeProperty;
    public static final Property<Long> orderTimeProperty;
    /**
     * Holds the six properties in table column order from `_id` to `orderTime`, and is null
     * whenever they are.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] ALL_COLUMN_PROPERTIES;
    public transient FieldHolder $fh;

    static {
        // The hook is asked before any column property is created; it may return an interceptor
        // and, separately, claim the whole initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean clinitIntercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-367354516, "Lcom/baidu/wenku/uniformcomponent/database/ao;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Only bit 0 matters here: flags 1 or 3 take over initialization, while flags 0 or
                // 2 still build the properties below even if $ic was just set.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-367354516, "Lcom/baidu/wenku/uniformcomponent/database/ao;");
                    clinitIntercepted = true;
                }
            }
        }
        if (clinitIntercepted) {
            // The hotfix runtime took over class initialization, so the columns stay unset.
            idProperty = null;
            docIdProperty = null;
            createTimeProperty = null;
            bookVersionProperty = null;
            readTimeProperty = null;
            orderTimeProperty = null;
            ALL_COLUMN_PROPERTIES = null;
        } else {
            // Each property pairs one column name with YueDuBookShelfBean; oV and
            // getPrimaryConditionClause return these same instances.
            idProperty = new Property<>(YueDuBookShelfBean.class, "_id");
            docIdProperty = new Property<>(YueDuBookShelfBean.class, "docId");
            createTimeProperty = new Property<>(YueDuBookShelfBean.class, "createTime");
            bookVersionProperty = new Property<>(YueDuBookShelfBean.class, "bookVersion");
            readTimeProperty = new Property<>(YueDuBookShelfBean.class, "readTime");
            orderTimeProperty = new Property<>(YueDuBookShelfBean.class, "orderTime");
            ALL_COLUMN_PROPERTIES = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idProperty, docIdProperty, createTimeProperty, bookVersionProperty, readTimeProperty, orderTimeProperty};
        }
    }

    public YueDuBookShelfBeanAdapter(DatabaseDefinition definition) {
        // Java allows no statement before this(...), so the intercept check runs inside its
        // argument, and the resulting context or null picks the constructor path.
        this(definition, interceptInit(definition));
    }

    private YueDuBookShelfBeanAdapter(DatabaseDefinition definition, InitContext context) {
        // When intercepted, the definition comes from the context's callArgs, not from the caller.
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : definition);
        if (context != null) {
            // The instance is attached to the context before invokeInitBody runs the constructor
            // body through the interceptor; a context only exists when $ic was set.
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
            // A context is returned only when invokeUnInit sets flag bit 0; otherwise construction
            // proceeds normally.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    /**
     * Boxes the generated id into the Long mId, truncating any fraction through longValue; a null
     * number throws.
     */
    public final void setId(YueDuBookShelfBean yueDuBookShelfBean, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, yueDuBookShelfBean, number) == null) {
            yueDuBookShelfBean.mId = number.longValue();
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property oV(String str) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, str)) != null) {
            return (Property) result.objValue;
        }
        // The name is passed through QueryBuilder.ta and then compared with backtick-quoted column
        // names, so each case label must keep its backticks.
        String columnName = QueryBuilder.ta(str);
        switch (columnName) {
            case "`_id`":
                return idProperty;
            case "`docId`":
                return docIdProperty;
            case "`createTime`":
                return createTimeProperty;
            case "`bookVersion`":
                return bookVersionProperty;
            case "`readTime`":
                return readTimeProperty;
            case "`orderTime`":
                return orderTimeProperty;
            default:
                // A name outside the six columns, such as another table's column, throws here
                // rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Returned with backticks, matching the quoting inside every SQL string below.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`yueDuBookShelf`" : (String) result.objValue;
    }

    public final boolean exists(YueDuBookShelfBean yueDuBookShelfBean, DatabaseWrapper wrapper) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // An mId that is set but zero or negative answers false without a query; any other mId,
        // including null, runs the query from getPrimaryConditionClause against wrapper, so mId 7
        // checks whether a row with `_id` = 7 exists.
        return (interceptable == null || (result = interceptable.invokeLL(1048585, this, yueDuBookShelfBean, wrapper)) == null) ? ((yueDuBookShelfBean.mId == null || yueDuBookShelfBean.mId.longValue() <= 0) && yueDuBookShelfBean.mId != null) ? false : SQLite.c().M(YueDuBookShelfBean.class).a(getPrimaryConditionClause(yueDuBookShelfBean)).g(wrapper) : result.booleanValue;
    }

    public final OperatorGroup getPrimaryConditionClause(YueDuBookShelfBean yueDuBookShelfBean) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, yueDuBookShelfBean)) != null) {
            return (OperatorGroup) result.objValue;
        }
        OperatorGroup clause = OperatorGroup.bbD();
        // The Long mId is passed to the condition as is, without boxing or a null check; the
        // clause matches on `_id` alone, as update and delete do.
        clause.a(idProperty.ba(yueDuBookShelfBean.mId));
        return clause;
    }

    public final void bindToInsertStatement(DatabaseStatement statement, YueDuBookShelfBean yueDuBookShelfBean, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, yueDuBookShelfBean, i) == null) {
            // Positions start after offset i: with i = 0, docId through orderTime fill aqV's five
            // placeholders in order; `_id` is never bound here, so i = 1 would leave index 1 for
            // it as in aqW.
            statement.J(i + 1, yueDuBookShelfBean.mDocId);
            statement.bindLong(i + 2, yueDuBookShelfBean.mCreateTime);
            // The int mBookVersion widens to long for bindLong, matching the INTEGER column.
            statement.bindLong(i + 3, yueDuBookShelfBean.mBookVersion);
            statement.bindLong(i + 4, yueDuBookShelfBean.mReadTime);
            statement.bindLong(i + 5, yueDuBookShelfBean.mOrderTime);
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<YueDuBookShelfBean> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? YueDuBookShelfBean.class : (Class) result.objValue;
    }

    public final YueDuBookShelfBean createBean() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048593, this)) == null) ? new YueDuBookShelfBean() : (YueDuBookShelfBean) result.objValue;
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, YueDuBookShelfBean yueDuBookShelfBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, yueDuBookShelfBean) == null) {
            // Binds the Long mId to index 1, the only placeholder, which is the `_id` in aqY's
            // WHERE; it goes through a different call from the bindLong used for the primitive
            // fields.
            statement.a(1, yueDuBookShelfBean.mId);
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Leaves out `_id` so the AUTOINCREMENT key declared in aqZ supplies it.
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `yueDuBookShelf`(`docId`,`createTime`,`bookVersion`,`readTime`,`orderTime`) VALUES (?,?,?,?,?)" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Adds `_id` as the first column, giving six placeholders instead of aqV's five.
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `yueDuBookShelf`(`_id`,`docId`,`createTime`,`bookVersion`,`readTime`,`orderTime`) VALUES (?,?,?,?,?,?)" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // Has seven placeholders: six SET columns, then `_id` for the WHERE; bindToUpdateStatement
        // fills them in that order.
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `yueDuBookShelf` SET `_id`=?,`docId`=?,`createTime`=?,`bookVersion`=?,`readTime`=?,`orderTime`=? WHERE `_id`=?" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `yueDuBookShelf` WHERE `_id`=?" : (String) result.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // `_id` is INTEGER PRIMARY KEY AUTOINCREMENT, while the other time and version columns are
        // plain INTEGER and docId is TEXT.
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `yueDuBookShelf`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `createTime` INTEGER, `bookVersion` INTEGER, `readTime` INTEGER, `orderTime` INTEGER)" : (String) result.objValue;
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, YueDuBookShelfBean yueDuBookShelfBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, yueDuBookShelfBean) == null) {
            // Index 1 writes mId into `_id` and index 7 repeats it in the WHERE, so the row is
            // found by, and keeps, its own id.
            statement.a(1, yueDuBookShelfBean.mId);
            statement.J(2, yueDuBookShelfBean.mDocId);
            statement.bindLong(3, yueDuBookShelfBean.mCreateTime);
            statement.bindLong(4, yueDuBookShelfBean.mBookVersion);
            statement.bindLong(5, yueDuBookShelfBean.mReadTime);
            statement.bindLong(6, yueDuBookShelfBean.mOrderTime);
            statement.a(7, yueDuBookShelfBean.mId);
        }
    }

    public final void loadFromCursor(FlowCursor cursor, YueDuBookShelfBean yueDuBookShelfBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, yueDuBookShelfBean) == null) {
            // `_id` is read through a two-argument call with null into the Long field, unlike the
            // other columns; every column is read by name, so cursor column order does not matter.
            yueDuBookShelfBean.mId = cursor.a("_id", null);
            yueDuBookShelfBean.mDocId = cursor.to("docId");
            yueDuBookShelfBean.mCreateTime = cursor.tr("createTime");
            yueDuBookShelfBean.mBookVersion = cursor.tp("bookVersion");
            yueDuBookShelfBean.mReadTime = cursor.tr("readTime");
            yueDuBookShelfBean.mOrderTime = cursor.tr("orderTime");
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object obj) {
        // From here on, each override casts its Object argument to YueDuBookShelfBean and
        // delegates to the typed method; another model type throws ClassCastException, and $ic is
        // only checked inside the typed method.
        return getPrimaryConditionClause((YueDuBookShelfBean) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (YueDuBookShelfBean) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj, int i) {
        bindToInsertStatement(statement, (YueDuBookShelfBean) obj, i);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (YueDuBookShelfBean) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object obj, Number number) {
        setId((YueDuBookShelfBean) obj, number);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object obj, DatabaseWrapper wrapper) {
        return exists((YueDuBookShelfBean) obj, wrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object obj) {
        bindToUpdateStatement(statement, (YueDuBookShelfBean) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createBean();
    }
}
