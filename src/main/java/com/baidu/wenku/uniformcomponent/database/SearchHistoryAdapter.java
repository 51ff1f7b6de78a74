/*
 * Maps SearchHistory objects to and from the answerSearchHistory SQLite table for DBFlow, in the
 * same shape as AnswerProgressAdapter but with three columns: _id, keyword and time. Untyped
 * overrides cast their argument and forward to typed methods. The statement binders fill
 * placeholders in the order the INSERT, UPDATE and DELETE strings below declare them, and
 * loadFromCursor reads columns by the names in the CREATE TABLE string. Each typed method, each
 * SQL getter and the constructor first give the static interceptor $ic a chance to handle the
 * call. Column properties are built in the static initializer and shared by every instance.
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

public final class SearchHistoryAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    public static Interceptable $ic;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordColumn;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> timeColumn;
    /**
     * Three properties in the table's column order, matching the CREATE TABLE string.
     */
    public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    public transient FieldHolder $fh;

    // Untyped adapter entry points, delegating to the typed implementations below.
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj) {
        // Passing a model other than SearchHistory throws ClassCastException at this cast, as in
        // every forwarding override here.
        bindToDeleteStatement(fVar, (SearchHistory) obj);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj, int i) {
        // i offsets the insert placeholders.
        bindToInsertValues(fVar, (SearchHistory) obj, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, Object obj) {
        loadFromCursor(iVar, (SearchHistory) obj);
    }

    @Override
    public void a(Object obj, Number number) {
        updateAutoIncrement((SearchHistory) obj, number);
    }

    @Override
    public boolean a(Object obj, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        return exists((SearchHistory) obj, hVar);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object obj) {
        return getPrimaryConditionClause((SearchHistory) obj);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj) {
        bindToStatement(fVar, (SearchHistory) obj);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, SearchHistory searchHistory) {
        Interceptable interceptable = $ic;
        // Binding is skipped when the interceptor returns a non-null result.
        if (interceptable == null || interceptable.invokeLL(1048594, this, fVar, searchHistory) == null) {
            // This is the only placeholder of the DELETE string: the WHERE _id.
            fVar.bindLong(1, searchHistory.mId);
        }
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, SearchHistory searchHistory) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, fVar, searchHistory) == null) {
            // Positions 1 to 3 are the UPDATE string's SET values (_id, keyword, time) and
            // position 4 is its WHERE _id, so mId is bound twice and the row keeps its key.
            fVar.bindLong(1, searchHistory.mId);
            fVar.J(2, searchHistory.mKeyWord);
            fVar.bindLong(3, searchHistory.mTime);
            fVar.bindLong(4, searchHistory.mId);
        }
    }

    public final void bindToInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, SearchHistory searchHistory, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, fVar, searchHistory, i) == null) {
            // For i = 0, keyword goes to 1 and time to 2, the two placeholders of the INSERT that
            // leaves _id to AUTOINCREMENT; a larger i shifts both by the same amount.
            fVar.J(i + 1, searchHistory.mKeyWord);
            fVar.bindLong(i + 2, searchHistory.mTime);
        }
    }

    public final void updateAutoIncrement(SearchHistory searchHistory, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, searchHistory, number) == null) {
            // Stores the assigned key; number must not be null.
            searchHistory.mId = number.longValue();
        }
    }

    public final boolean exists(SearchHistory searchHistory, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Short-circuit: an mId of 0 or less gives false with no query, and a positive mId returns
        // g(hVar) on a select filtered by the primary-key clause.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048585, this, searchHistory, hVar)) == null) ? searchHistory.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(SearchHistory.class).a(getPrimaryConditionClause(searchHistory)).g(hVar) : invokeLL.booleanValue;
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, SearchHistory searchHistory) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, iVar, searchHistory) == null) {
            // Column names must match the CREATE TABLE string, since values are fetched by name.
            searchHistory.mId = iVar.tr("_id");
            searchHistory.mKeyWord = iVar.to("keyword");
            searchHistory.mTime = iVar.tr("time");
        }
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(SearchHistory searchHistory) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // When the interceptor supplies a value, that value is returned as the clause.
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, searchHistory)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) invokeL.objValue;
        }
        com.raizlabs.android.dbflow.sql.language.OperatorGroup bbD = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        // One condition on idColumn for mId; this needs idColumn from the static initializer.
        bbD.a(idColumn.ba(Long.valueOf(searchHistory.mId)));
        return bbD;
    }

    static {
        ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            // A class-init result may install $ic. Bit 1 of its flags triggers invokePostClinit
            // and the break past the column setup, so the Property fields then stay unset.
            if (classClinitInterceptable != null) {
                InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(-1535870636, "Lcom/baidu/wenku/uniformcomponent/database/h;");
                if (invokeClinit != null) {
                    Interceptable interceptable = invokeClinit.interceptor;
                    if (interceptable != null) {
                        $ic = interceptable;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        classClinitInterceptable.invokePostClinit(-1535870636, "Lcom/baidu/wenku/uniformcomponent/database/h;");
                        break clinit;
                    }
                }
            }
            // Bare column names tied to SearchHistory.class; oV returns these instances.
            idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistory.class, "_id");
            keywordColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistory.class, "keyword");
            timeColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SearchHistory.class, "time");
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, keywordColumn, timeColumn};
        }
    }

    @Override
    public Object newInstance() {
        // Goes through createModelInstance so its interceptor check applies here too.
        return createModelInstance();
    }

    public SearchHistoryAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition gVar) {
        super(gVar);
        Interceptable interceptable = $ic;
        // With an interceptor present, gVar goes into initArgs; if flag bit 1 comes back set, the
        // interceptor gets this as thisArg and runs the init body.
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{gVar};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    @Override
    public final Class<SearchHistory> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null) ? SearchHistory.class : (Class) invokeV.objValue;
    }

    public final SearchHistory createModelInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) ? new SearchHistory() : (SearchHistory) invokeV.objValue;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048599, this, str)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.property.Property) invokeL.objValue;
        }
        // Names pass through QueryBuilder.ta first and are then compared with backtick-quoted
        // forms, so only a result like `keyword` is recognised.
        String ta = QueryBuilder.ta(str);
        // 65535, the char form of -1, is the not-found marker.
        char c = 65535;
        int hashCode = ta.hashCode();
        // The hash comparison only narrows the choice; each branch still checks equals against one
        // quoted name, so a hash collision cannot return the wrong column.
        if (hashCode != -1436204333) {
            if (hashCode != -1193787401) {
                if (hashCode == 91592262 && ta.equals("`_id`")) {
                    c = 0;
                }
            } else if (ta.equals("`keyword`")) {
                c = 1;
            }
        } else if (ta.equals("`time`")) {
            c = 2;
        }
        if (c == 0) {
            return idColumn;
        }
        if (c == 1) {
            return keywordColumn;
        }
        if (c == 2) {
            return timeColumn;
        }
        // Any name outside _id, keyword and time lands here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Two placeholders, keyword then time, bound by bindToInsertValues at i + 1 and i + 2.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `answerSearchHistory`(`keyword`,`time`) VALUES (?,?)" : (String) invokeV.objValue;
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Form that supplies _id explicitly as the first of three placeholders.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `answerSearchHistory`(`_id`,`keyword`,`time`) VALUES (?,?,?)" : (String) invokeV.objValue;
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Four placeholders, matching bindToStatement: three SET values, then the WHERE key.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `answerSearchHistory` SET `_id`=?,`keyword`=?,`time`=? WHERE `_id`=?" : (String) invokeV.objValue;
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Bound by bindToDeleteStatement from mId.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `answerSearchHistory` WHERE `_id`=?" : (String) invokeV.objValue;
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // IF NOT EXISTS lets the statement run again without error. Unlike answerProgress, this
        // table has no UNIQUE constraint, so the same keyword can be stored in several rows.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `answerSearchHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `time` INTEGER)" : (String) invokeV.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Quoted with backticks, like the names inside the SQL strings.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) ? "`answerSearchHistory`" : (String) invokeV.objValue;
    }
}
