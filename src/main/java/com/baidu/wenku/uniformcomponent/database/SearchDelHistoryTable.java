/*
 * Maps SearchDelModel objects to and from a searchDelHistory table as a DBFlow ModelAdapter. The
 * table has an autoincrement _id primary key and two text columns, docId and keyword. The
 * framework calls the untyped overrides, which cast to SearchDelModel and forward to the typed
 * bind, load, id and existence methods. Those methods must agree with the SQL strings at the end
 * of the class on column order and placeholder positions. Each method past the forwarders and
 * constructors first offers the call to the static Titan interceptor $ic, and runs its own body
 * only when $ic is null or returns null.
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

public final class SearchDelHistoryTable extends ModelAdapter {
    /**
     * Column handles shared by oV and buildPrimaryCondition; the static initializer does not
     * assign them when the patch result sets bit 1 of its flags.
     */
    public static Property<Long> idColumn;
    public static Property<String> docIdColumn;
    public static Property<String> keywordColumn;
    /**
     * Ordered _id, docId, keyword, the same order as the columns in the CREATE TABLE text of aqZ.
     */
    public static IProperty[] allColumns;
    /**
     * Set only in the static initializer, and only when the patch result carries an interceptor;
     * while it stays null every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan hot-fix hook: a patch may take over the static initialization.
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-367354795, "Lcom/baidu/wenku/uniformcomponent/database/SearchDelHistoryTable;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 means the patch has taken over initialization, so the post-clinit call
                    // is made and the Property assignments below are skipped.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-367354795, "Lcom/baidu/wenku/uniformcomponent/database/SearchDelHistoryTable;");
                        break clinit;
                    }
                }
            }
            idColumn = new Property<>(SearchDelModel.class, "_id");
            docIdColumn = new Property<>(SearchDelModel.class, "docId");
            keywordColumn = new Property<>(SearchDelModel.class, "keyword");
            allColumns = new IProperty[]{idColumn, docIdColumn, keywordColumn};
        }
    }

    /**
     * Each untyped override below casts its Object argument to SearchDelModel and delegates to the
     * typed method; any other model type fails with ClassCastException at the cast.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (SearchDelModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj, int i) {
        bindToInsertStatementAt(statement, (SearchDelModel) obj, i);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (SearchDelModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object model, Number id) {
        assignAutoIncrementId((SearchDelModel) model, id);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object model, DatabaseWrapper databaseWrapper) {
        return checkExists((SearchDelModel) model, databaseWrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object obj) {
        return buildPrimaryCondition((SearchDelModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object obj) {
        bindToUpdateStatement(statement, (SearchDelModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createModel();
    }

    /**
     * interceptInit runs before super, so the superclass can receive either config or the argument
     * a patch supplies.
     */
    public SearchDelHistoryTable(DatabaseDefinition config) {
        this(config, interceptInit(config));
    }

    private SearchDelHistoryTable(DatabaseDefinition config, InitContext initContext) {
        // With a patch context, callArgs[0] replaces config as the database definition passed up.
        super(initContext != null ? (DatabaseDefinition) initContext.callArgs[0] : config);
        if (initContext != null) {
            // The body hook runs after super so the patch receives a fully constructed this.
            initContext.thisArg = this;
            $ic.invokeInitBody(65537, initContext);
        }
    }

    // Titan hot-fix hook for the constructor; returns the context only when a patch replaces the constructor body.
    private static InitContext interceptInit(DatabaseDefinition config) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{config};
            interceptable.invokeUnInit(65537, initContext);
            // Without bit 1 the context is dropped and the constructor keeps its normal path.
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<SearchDelModel> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null)) {
            return (Class) invokeV.objValue;
        }
        return SearchDelModel.class;
    }

    /**
     * Returns a new empty SearchDelModel unless the interceptor supplies the instance.
     */
    public final SearchDelModel createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) ? new SearchDelModel() : (SearchDelModel) invokeV.objValue;
    }

    /**
     * Looks up one of the three static Property fields from a column name; the name first goes
     * through QueryBuilder.ta and is then compared with back-quoted forms such as `docId`.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048599, this, str)) == null)) {
            return (Property) invokeL.objValue;
        }
        String columnName = QueryBuilder.ta(str);
        int index;
        // The hash only narrows the choice; each case confirms with equals, so a different string
        // with a colliding hash gets index -1 and reaches the exception.
        switch (columnName.hashCode()) {
            case -2025511251:
                if (columnName.equals("`docId`")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1193787401:
                if (columnName.equals("`keyword`")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 91592262:
                if (columnName.equals("`_id`")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        if (index == 0) {
            return idColumn;
        }
        if (index == 1) {
            return docIdColumn;
        }
        if (index == 2) {
            return keywordColumn;
        }
        // Any name outside `_id`, `docId` and `keyword` ends here, including columns that belong
        // to another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Stores the generated id through longValue; a null number throws NullPointerException.
     */
    public final void assignAutoIncrementId(SearchDelModel searchDelModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, searchDelModel, number) == null) {
            searchDelModel.mId = number.longValue();
        }
    }

    /**
     * Positions start after offset i: with i = 0, mDocId goes to 1 and mKeyword to 2, the two
     * placeholders of aqV; _id is left to the autoincrement column.
     */
    public final void bindToInsertStatementAt(DatabaseStatement statement, SearchDelModel searchDelModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, searchDelModel, i) == null) {
            statement.J(i + 1, searchDelModel.mDocId);
            statement.J(i + 2, searchDelModel.mKeyword);
        }
    }

    /**
     * Positions 1 to 3 follow the SET list of aqX and position 4 fills its WHERE `_id`=?, so mId
     * is used twice and the row keeps its id.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchDelModel searchDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, searchDelModel) == null) {
            statement.bindLong(1, searchDelModel.mId);
            statement.J(2, searchDelModel.mDocId);
            statement.J(3, searchDelModel.mKeyword);
            statement.bindLong(4, searchDelModel.mId);
        }
    }

    /**
     * Fills the single placeholder of aqY, so the row is found by id alone.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchDelModel searchDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, searchDelModel) == null) {
            statement.bindLong(1, searchDelModel.mId);
        }
    }

    /**
     * Each field is read using a column name that must match the names in aqZ; a renamed column
     * breaks only this method.
     */
    public final void loadFromCursor(FlowCursor cursor, SearchDelModel searchDelModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, searchDelModel) == null) {
            searchDelModel.mId = cursor.tr("_id");
            searchDelModel.mDocId = cursor.to("docId");
            searchDelModel.mKeyword = cursor.to("keyword");
        }
    }

    /**
     * An mId of 0 or below gives false without querying, so a model not yet inserted counts as
     * absent; only a positive id leads to the query on SearchDelModel filtered by
     * buildPrimaryCondition.
     */
    public final boolean checkExists(SearchDelModel searchDelModel, DatabaseWrapper databaseWrapper) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048585, this, searchDelModel, databaseWrapper)) == null) ? searchDelModel.mId > 0 && SQLite.c().M(SearchDelModel.class).a(buildPrimaryCondition(searchDelModel)).g(databaseWrapper) : invokeLL.booleanValue;
    }

    /**
     * Returns a group holding one condition built from idColumn and mId boxed as Long; it throws
     * if the static initializer left idColumn unassigned.
     */
    public final OperatorGroup buildPrimaryCondition(SearchDelModel searchDelModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048576, this, searchDelModel)) == null)) {
            return (OperatorGroup) invokeL.objValue;
        }
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idColumn.ba(Long.valueOf(searchDelModel.mId)));
        return clause;
    }

    /**
     * Insert text without _id, four columns fewer than none: its two placeholders are filled by
     * bindToInsertStatementAt.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `searchDelHistory`(`docId`,`keyword`) VALUES (?,?)" : (String) invokeV.objValue;
    }

    /**
     * Insert text that also names _id, with three placeholders in column order.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `searchDelHistory`(`_id`,`docId`,`keyword`) VALUES (?,?,?)" : (String) invokeV.objValue;
    }

    /**
     * Four placeholders, filled in the same order by bindToUpdateStatement.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `searchDelHistory` SET `_id`=?,`docId`=?,`keyword`=? WHERE `_id`=?" : (String) invokeV.objValue;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `searchDelHistory` WHERE `_id`=?" : (String) invokeV.objValue;
    }

    /**
     * IF NOT EXISTS lets this run against an existing table without error; AUTOINCREMENT lets
     * SQLite assign _id when an insert omits it, as the insert from aqV does.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `searchDelHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `keyword` TEXT)" : (String) invokeV.objValue;
    }

    /**
     * Back-quoted in the same way as the table name inside the SQL strings above.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) ? "`searchDelHistory`" : (String) invokeV.objValue;
    }
}
