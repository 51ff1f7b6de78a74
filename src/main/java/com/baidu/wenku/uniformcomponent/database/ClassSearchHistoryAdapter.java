/*
 * Maps search-history records (SearchKeywordBean) onto the `classSearchHistory` table, whose
 * columns are `_id`, `keyword` and `time`, for DBFlow's ModelAdapter base class. The short-named
 * overrides near the top only cast the model and forward to the typed methods below. Those methods
 * bind statement parameters, fill a bean from a cursor, build the `_id` match clause and return
 * fixed SQL texts. Each method after the constructors first asks the static interceptor $ic, and
 * the built-in body runs only when $ic is null or returns null. Parameter positions in the bind
 * methods must stay in step with the placeholders in the SQL strings.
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

public final class ClassSearchHistoryAdapter extends ModelAdapter {
    public static Interceptable $ic;
    /**
     * Same column order as the CREATE TABLE text in aqZ: `_id`, `keyword`, `time`.
     */
    public static final IProperty[] allColumnProperties;
    /**
     * getPrimaryKeyCondition builds the `_id` clause from this property, so it stays null only if
     * the static setup was skipped.
     */
    public static final Property<Long> idProperty;
    public static final Property<String> keywordProperty;
    public static final Property<Long> timeProperty;
    public transient FieldHolder $fh;

    static {
        // Runs once, at class load. The class-init interceptor may install a method interceptor
        // into $ic and may also claim the whole static setup.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-367354888, "Lcom/baidu/wenku/uniformcomponent/database/ac;");
            if (result != null) {
                if (result.interceptor != null) {
                    $ic = result.interceptor;
                }
                // Bit 1 of flags means the interceptor handled class init itself, so
                // invokePostClinit is called and the default column setup is not run.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-367354888, "Lcom/baidu/wenku/uniformcomponent/database/ac;");
                    skipInit = true;
                }
            }
        }
        // Java requires each static final field to be assigned exactly once on every path, so both
        // branches assign all four fields.
        if (skipInit) {
            // Initialization was taken over by the interceptor; the columns stay unset.
            idProperty = null;
            keywordProperty = null;
            timeProperty = null;
            allColumnProperties = null;
        } else {
            // These column names must match the names in the SQL strings and in loadFromCursor
            // exactly, including case.
            idProperty = new Property<>(SearchKeywordBean.class, "_id");
            keywordProperty = new Property<>(SearchKeywordBean.class, "keyword");
            timeProperty = new Property<>(SearchKeywordBean.class, "time");
            allColumnProperties = new IProperty[]{idProperty, keywordProperty, timeProperty};
        }
    }

    /**
     * Each forwarding override casts its Object argument to SearchKeywordBean, so a model of any
     * other type throws ClassCastException here.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object model) {
        bindDeleteValues(statement, (SearchKeywordBean) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object model, int start) {
        bindInsertValues(statement, (SearchKeywordBean) model, start);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SearchKeywordBean) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object model, Number number) {
        setAutoIncrementId((SearchKeywordBean) model, number);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return exists((SearchKeywordBean) model, wrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object model) {
        return getPrimaryKeyCondition((SearchKeywordBean) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object model) {
        bindUpdateValues(statement, (SearchKeywordBean) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createModel();
    }

    /**
     * The interception decision has to be made before super(...) runs, and Java allows no
     * statement ahead of it, so interceptInit is evaluated as an argument to this(...).
     */
    public ClassSearchHistoryAdapter(DatabaseDefinition databaseDefinition) {
        this(interceptInit(databaseDefinition), databaseDefinition);
    }

    // The interceptor may replace the constructor argument and run its own body after the superclass constructor.
    private ClassSearchHistoryAdapter(InitContext context, DatabaseDefinition databaseDefinition) {
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : databaseDefinition);
        if (context != null) {
            context.thisArg = this;
            // thisArg is set first so that the interceptor's body works on the object the
            // superclass constructor has already built.
            $ic.invokeInitBody(65537, context);
        }
    }

    // Returns the init context when the interceptor takes over construction, otherwise null.
    private static InitContext interceptInit(DatabaseDefinition databaseDefinition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{databaseDefinition};
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // Bit 1 of flag is the takeover signal; with any other flag value the context is
            // dropped and construction proceeds with the given definition.
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                return context;
            }
        }
        return null;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<SearchKeywordBean> getModelClass() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // When the interceptor returns a result, its objValue is cast and returned in place of the
        // bean class.
        if (!(interceptable == null || (result = interceptable.invokeV(1048596, this)) == null)) {
            return (Class) result.objValue;
        }
        return SearchKeywordBean.class;
    }

    public final SearchKeywordBean createModel() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048593, this)) == null)) {
            return (SearchKeywordBean) result.objValue;
        }
        // No fields are set here; loadFromCursor is the method that copies row values into a bean.
        return new SearchKeywordBean();
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property getProperty(String str) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // 65535 means "no column matched"; when neither switch sets it, the default branch throws.
        char columnIndex = 65535;
        if (!(interceptable == null || (result = interceptable.invokeL(1048599, this, str)) == null)) {
            return (Property) result.objValue;
        }
        String quotedName = QueryBuilder.ta(str);
        // The result of QueryBuilder.ta is compared with backticked literals by narrowing on
        // hashCode and then confirming with equals. A string whose hash collides without being
        // equal leaves columnIndex at 65535. For example, "`time`" gives index 2 and returns
        // timeProperty.
        switch (quotedName.hashCode()) {
            case -1436204333:
                if (quotedName.equals("`time`")) {
                    columnIndex = 2;
                    break;
                }
                break;
            case -1193787401:
                if (quotedName.equals("`keyword`")) {
                    columnIndex = 1;
                    break;
                }
                break;
            case 91592262:
                if (quotedName.equals("`_id`")) {
                    columnIndex = 0;
                    break;
                }
                break;
        }
        // Indexes 0, 1 and 2 follow the order of allColumnProperties.
        switch (columnIndex) {
            case 0:
                return idProperty;
            case 1:
                return keywordProperty;
            case 2:
                return timeProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setAutoIncrementId(SearchKeywordBean searchKeywordBean, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, searchKeywordBean, number) == null) {
            // Stores the generated key as a long: longValue() drops any fractional part, and a
            // null number throws NullPointerException.
            searchKeywordBean.mId = number.longValue();
        }
    }

    public final void bindInsertValues(DatabaseStatement statement, SearchKeywordBean searchKeywordBean, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, searchKeywordBean, start) == null) {
            // start shifts both positions. With start 0, keyword goes to parameter 1 and time to
            // 2, the two placeholders of aqV. With start 1 they go to 2 and 3, after the `_id`
            // slot of aqW. `_id` itself is not bound here.
            statement.J(start + 1, searchKeywordBean.mKeyWord);
            statement.bindLong(start + 2, searchKeywordBean.mTime);
        }
    }

    public final void bindUpdateValues(DatabaseStatement statement, SearchKeywordBean searchKeywordBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, searchKeywordBean) == null) {
            // Binds the four placeholders of aqX: 1 to 3 are the SET values for `_id`, `keyword`
            // and `time`, and 4 is the WHERE `_id`, so mId is bound twice.
            statement.bindLong(1, searchKeywordBean.mId);
            statement.J(2, searchKeywordBean.mKeyWord);
            statement.bindLong(3, searchKeywordBean.mTime);
            statement.bindLong(4, searchKeywordBean.mId);
        }
    }

    public final void bindDeleteValues(DatabaseStatement statement, SearchKeywordBean searchKeywordBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, searchKeywordBean) == null) {
            // The single parameter is the `_id`=? of aqY.
            statement.bindLong(1, searchKeywordBean.mId);
        }
    }

    public final void loadFromCursor(FlowCursor cursor, SearchKeywordBean searchKeywordBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, searchKeywordBean) == null) {
            // Columns are read by the names declared in aqZ; `_id` and `time` fill long fields and
            // `keyword` fills the String field.
            searchKeywordBean.mId = cursor.tr("_id");
            searchKeywordBean.mKeyWord = cursor.to("keyword");
            searchKeywordBean.mTime = cursor.tr("time");
        }
    }

    public final boolean exists(SearchKeywordBean searchKeywordBean, DatabaseWrapper wrapper) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeLL(1048585, this, searchKeywordBean, wrapper)) == null)) {
            return result.booleanValue;
        }
        // An id of zero or below counts as not stored and returns false without a query. Otherwise
        // the answer comes from the query chain over the clause that getPrimaryKeyCondition builds
        // for this bean.
        if (searchKeywordBean.mId <= 0 || !SQLite.c().M(SearchKeywordBean.class).a(getPrimaryKeyCondition(searchKeywordBean)).g(wrapper)) {
            return false;
        }
        return true;
    }

    public final OperatorGroup getPrimaryKeyCondition(SearchKeywordBean searchKeywordBean) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeL(1048576, this, searchKeywordBean)) == null)) {
            return (OperatorGroup) result.objValue;
        }
        // One condition on idProperty carrying the bean's mId; this body needs the normal static
        // setup, because idProperty is null when that setup was skipped.
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idProperty.ba(Long.valueOf(searchKeywordBean.mId)));
        return clause;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048588, this)) == null)) {
            return (String) result.objValue;
        }
        // `_id` is left out so that SQLite's AUTOINCREMENT assigns it; the two placeholders are
        // filled by bindInsertValues with start 0.
        return "INSERT INTO `classSearchHistory`(`keyword`,`time`) VALUES (?,?)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048589, this)) == null)) {
            return (String) result.objValue;
        }
        // The same insert with `_id` supplied explicitly as the first of three placeholders.
        return "INSERT INTO `classSearchHistory`(`_id`,`keyword`,`time`) VALUES (?,?,?)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048590, this)) == null)) {
            return (String) result.objValue;
        }
        // SET `_id` and WHERE `_id` both receive mId, so the row keeps its id while its other
        // columns are rewritten.
        return "UPDATE `classSearchHistory` SET `_id`=?,`keyword`=?,`time`=? WHERE `_id`=?";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048591, this)) == null)) {
            return (String) result.objValue;
        }
        // Deletes by `_id` alone, matching bindDeleteValues.
        return "DELETE FROM `classSearchHistory` WHERE `_id`=?";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048592, this)) == null)) {
            return (String) result.objValue;
        }
        // IF NOT EXISTS makes this a no-op when the table is already there, so column changes made
        // here do not reach existing tables. AUTOINCREMENT makes SQLite give each new row an id
        // larger than any used before in the table.
        return "CREATE TABLE IF NOT EXISTS `classSearchHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `time` INTEGER)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048597, this)) == null)) {
            return (String) result.objValue;
        }
        // The same backticked name appears in every SQL string here, so renaming the table means
        // changing all of them.
        return "`classSearchHistory`";
    }
}
