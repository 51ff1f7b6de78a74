/*
 * Maps SearchHistoryInputModel objects to and from a searchHistoryInput table as a DBFlow
 * ModelAdapter. The table has an autoincrement _id and four text columns: keyword, keywordType,
 * time and userName. The untyped overrides cast to SearchHistoryInputModel and forward to typed
 * methods that fill statements, read cursors, store generated ids and test for existence. Those
 * methods share placeholder positions with the SQL strings at the end of the class, so a column
 * change must touch both. Each method past the forwarders and constructors first offers the call
 * to the static Titan interceptor $ic, and falls back to its own body when $ic is null or returns
 * null.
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

public final class SearchHistoryInputTable extends ModelAdapter {
    /**
     * Column handles shared by oV and buildPrimaryCondition; they stay unassigned when the patch
     * result sets bit 1 of its flags in the static initializer.
     */
    public static Property<Long> idColumn;
    public static Property<String> keywordColumn;
    public static Property<String> keywordTypeColumn;
    public static Property<String> timeColumn;
    public static Property<String> userNameColumn;
    /**
     * Ordered _id, keyword, keywordType, time, userName, matching the column order of the CREATE
     * TABLE text in aqZ.
     */
    public static IProperty[] allColumns;
    /**
     * Assigned only when the clinit result carries an interceptor; while null, no method is
     * redirected.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan hot-fix hook: a patch may take over the static initialization.
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-367354764, "Lcom/baidu/wenku/uniformcomponent/database/SearchHistoryInputTable;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 means the patch has done the initialization, so the post-clinit call
                    // is made and the five Property assignments are skipped.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-367354764, "Lcom/baidu/wenku/uniformcomponent/database/SearchHistoryInputTable;");
                        break clinit;
                    }
                }
            }
            idColumn = new Property<>(SearchHistoryInputModel.class, "_id");
            keywordColumn = new Property<>(SearchHistoryInputModel.class, "keyword");
            keywordTypeColumn = new Property<>(SearchHistoryInputModel.class, "keywordType");
            timeColumn = new Property<>(SearchHistoryInputModel.class, "time");
            userNameColumn = new Property<>(SearchHistoryInputModel.class, "userName");
            allColumns = new IProperty[]{idColumn, keywordColumn, keywordTypeColumn, timeColumn, userNameColumn};
        }
    }

    /**
     * Each untyped override below casts its Object argument to SearchHistoryInputModel and
     * delegates; any other model type fails with ClassCastException.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (SearchHistoryInputModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object obj, int i) {
        bindToInsertStatementAt(statement, (SearchHistoryInputModel) obj, i);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (SearchHistoryInputModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object model, Number id) {
        assignAutoIncrementId((SearchHistoryInputModel) model, id);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object model, DatabaseWrapper databaseWrapper) {
        return checkExists((SearchHistoryInputModel) model, databaseWrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object obj) {
        return buildPrimaryCondition((SearchHistoryInputModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object obj) {
        bindToUpdateStatement(statement, (SearchHistoryInputModel) obj);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createModel();
    }

    /**
     * interceptInit runs before super so the superclass can receive either config or the patch's
     * replacement argument.
     */
    public SearchHistoryInputTable(DatabaseDefinition config) {
        this(config, interceptInit(config));
    }

    private SearchHistoryInputTable(DatabaseDefinition config, InitContext initContext) {
        // When a patch context exists, callArgs[0] is used in place of config.
        super(initContext != null ? (DatabaseDefinition) initContext.callArgs[0] : config);
        if (initContext != null) {
            // The body hook is called after super, so the patch gets a constructed this.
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
            // Only bit 1 keeps the context; otherwise the normal constructor path runs.
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<SearchHistoryInputModel> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null)) {
            return (Class) invokeV.objValue;
        }
        return SearchHistoryInputModel.class;
    }

    /**
     * Returns a new empty SearchHistoryInputModel unless the interceptor supplies one.
     */
    public final SearchHistoryInputModel createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) ? new SearchHistoryInputModel() : (SearchHistoryInputModel) invokeV.objValue;
    }

    /**
     * Resolves a column name to one of the five Property fields; the name passes through
     * QueryBuilder.ta and is then matched against back-quoted forms such as `keywordType`.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048599, this, str)) == null)) {
            return (Property) invokeL.objValue;
        }
        String columnName = QueryBuilder.ta(str);
        // 65535 is the char value of -1 and acts as the not-found marker; no case assigns it.
        char c = 65535;
        // A null columnName would throw NullPointerException here, since switching on a null
        // String does.
        switch (columnName) {
            case "`time`":
                c = 3;
                break;
            case "`_id`":
                c = 0;
                break;
            case "`userName`":
                c = 4;
                break;
            case "`keywordType`":
                c = 2;
                break;
            case "`keyword`":
                c = 1;
                break;
        }
        if (c == 0) {
            return idColumn;
        }
        if (c == 1) {
            return keywordColumn;
        }
        if (c == 2) {
            return keywordTypeColumn;
        }
        if (c == 3) {
            return timeColumn;
        }
        if (c == 4) {
            return userNameColumn;
        }
        // Any name outside the five columns lands here, for example `docId` from the other search
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Stores the generated id through longValue; a null number throws NullPointerException.
     */
    public final void assignAutoIncrementId(SearchHistoryInputModel searchHistoryInputModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, searchHistoryInputModel, number) == null) {
            searchHistoryInputModel.mId = number.longValue();
        }
    }

    /**
     * Positions start after offset i: with i = 0, mKeyWord goes to 1, mKeyWordType to 2, mTime to
     * 3 and mUserName to 4, the four placeholders of aqV; _id is not given, so the autoincrement
     * column supplies it.
     */
    public final void bindToInsertStatementAt(DatabaseStatement statement, SearchHistoryInputModel searchHistoryInputModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, searchHistoryInputModel, i) == null) {
            statement.J(i + 1, searchHistoryInputModel.mKeyWord);
            statement.J(i + 2, searchHistoryInputModel.mKeyWordType);
            statement.J(i + 3, searchHistoryInputModel.mTime);
            statement.J(i + 4, searchHistoryInputModel.mUserName);
        }
    }

    /**
     * Positions 1 to 5 follow the SET list of aqX and position 6 fills WHERE `_id`=?, so mId is
     * used twice and the row keeps its id.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchHistoryInputModel searchHistoryInputModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, searchHistoryInputModel) == null) {
            statement.bindLong(1, searchHistoryInputModel.mId);
            statement.J(2, searchHistoryInputModel.mKeyWord);
            statement.J(3, searchHistoryInputModel.mKeyWordType);
            statement.J(4, searchHistoryInputModel.mTime);
            statement.J(5, searchHistoryInputModel.mUserName);
            statement.bindLong(6, searchHistoryInputModel.mId);
        }
    }

    /**
     * Fills the single placeholder of aqY, deleting by id only.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchHistoryInputModel searchHistoryInputModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, searchHistoryInputModel) == null) {
            statement.bindLong(1, searchHistoryInputModel.mId);
        }
    }

    /**
     * Model fields spelled mKeyWord and mKeyWordType map to columns keyword and keywordType; each
     * name passed here must match aqZ exactly.
     */
    public final void loadFromCursor(FlowCursor cursor, SearchHistoryInputModel searchHistoryInputModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, searchHistoryInputModel) == null) {
            searchHistoryInputModel.mId = cursor.tr("_id");
            searchHistoryInputModel.mKeyWord = cursor.to("keyword");
            searchHistoryInputModel.mKeyWordType = cursor.to("keywordType");
            searchHistoryInputModel.mTime = cursor.to("time");
            searchHistoryInputModel.mUserName = cursor.to("userName");
        }
    }

    /**
     * An mId of 0 or below returns false without a query, so an unsaved model counts as absent;
     * only a positive id leads to the query on SearchHistoryInputModel filtered by
     * buildPrimaryCondition.
     */
    public final boolean checkExists(SearchHistoryInputModel searchHistoryInputModel, DatabaseWrapper databaseWrapper) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048585, this, searchHistoryInputModel, databaseWrapper)) == null) ? searchHistoryInputModel.mId > 0 && SQLite.c().M(SearchHistoryInputModel.class).a(buildPrimaryCondition(searchHistoryInputModel)).g(databaseWrapper) : invokeLL.booleanValue;
    }

    /**
     * Returns a group with one condition built from idColumn and mId boxed as Long; it throws if
     * the static initializer left idColumn unassigned.
     */
    public final OperatorGroup buildPrimaryCondition(SearchHistoryInputModel searchHistoryInputModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048576, this, searchHistoryInputModel)) == null)) {
            return (OperatorGroup) invokeL.objValue;
        }
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idColumn.ba(Long.valueOf(searchHistoryInputModel.mId)));
        return clause;
    }

    /**
     * Insert text without _id; its four placeholders are filled by bindToInsertStatementAt.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `searchHistoryInput`(`keyword`,`keywordType`,`time`,`userName`) VALUES (?,?,?,?)" : (String) invokeV.objValue;
    }

    /**
     * Insert text that also names _id, with five placeholders in column order.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `searchHistoryInput`(`_id`,`keyword`,`keywordType`,`time`,`userName`) VALUES (?,?,?,?,?)" : (String) invokeV.objValue;
    }

    /**
     * Six placeholders: five for SET, one for the WHERE id, filled by bindToUpdateStatement.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `searchHistoryInput` SET `_id`=?,`keyword`=?,`keywordType`=?,`time`=?,`userName`=? WHERE `_id`=?" : (String) invokeV.objValue;
    }

    /**
     * One placeholder, filled by bindToDeleteStatement.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `searchHistoryInput` WHERE `_id`=?" : (String) invokeV.objValue;
    }

    /**
     * IF NOT EXISTS lets this run against an existing table without error; time is stored as TEXT,
     * so any ordering by it is textual, not numeric.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `searchHistoryInput`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `keywordType` TEXT, `time` TEXT, `userName` TEXT)" : (String) invokeV.objValue;
    }

    /**
     * Back-quoted like the table name inside the SQL strings above.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) ? "`searchHistoryInput`" : (String) invokeV.objValue;
    }
}
