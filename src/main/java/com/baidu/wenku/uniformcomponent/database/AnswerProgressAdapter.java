/*
 * Maps ProgressRecord objects to and from the answerProgress SQLite table as a DBFlow
 * ModelAdapter, holding the SQL text, the column properties, statement binding and cursor loading.
 * Untyped overrides cast their Object argument and forward to typed methods, whose bind positions
 * must match the placeholders in the INSERT, UPDATE and DELETE strings below. Most methods first
 * consult the static interceptor $ic. A void method runs its body only when $ic is null or its
 * call returns null, and a value method returns the interceptor's value when one comes back. The
 * column properties are created in the static initializer, which a class-init interceptor can cut
 * short.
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

/**
 * Column Property fields are static, so every adapter instance shares one set, created once when
 * the class initializes.
 */
public final class AnswerProgressAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Interceptor consulted at the start of the typed methods, the SQL getters and the
     * constructor; the static initializer may set it from a class-init result.
     */
    public static Interceptable $ic;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> bookIdColumn;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> percentageColumn;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> updateTimeColumn;
    /**
     * All four properties in table column order, _id first, matching the CREATE TABLE string.
     */
    public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    public transient FieldHolder $fh;

    // Untyped adapter entry points, delegating to the typed implementations below.
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj) {
        // Any model that is not a ProgressRecord makes this cast throw ClassCastException; the
        // same holds for each forwarding override below.
        bindToDeleteStatement(fVar, (ProgressRecord) obj);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj, int i) {
        // i is the offset added to every insert placeholder position.
        bindToInsertValues(fVar, (ProgressRecord) obj, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, Object obj) {
        loadFromCursor(iVar, (ProgressRecord) obj);
    }

    @Override
    public void a(Object obj, Number number) {
        updateAutoIncrement((ProgressRecord) obj, number);
    }

    @Override
    public boolean a(Object obj, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        return exists((ProgressRecord) obj, hVar);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object obj) {
        return getPrimaryConditionClause((ProgressRecord) obj);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object obj) {
        bindToStatement(fVar, (ProgressRecord) obj);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, ProgressRecord progressRecord) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled there, and the binding below is
        // skipped.
        if (interceptable == null || interceptable.invokeLL(1048594, this, fVar, progressRecord) == null) {
            // Fills the single placeholder of the DELETE string, which is the _id in its WHERE
            // clause.
            fVar.bindLong(1, progressRecord.mId);
        }
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, ProgressRecord progressRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, fVar, progressRecord) == null) {
            // Positions 1 to 4 follow the SET list of the UPDATE string (_id, bookId, percentage,
            // updateTime) and position 5 is its WHERE _id; binding mId to both keeps the row under
            // its own key.
            fVar.bindLong(1, progressRecord.mId);
            fVar.J(2, progressRecord.mWkId);
            fVar.J(3, progressRecord.mPercentage);
            fVar.bindLong(4, progressRecord.mDate);
            fVar.bindLong(5, progressRecord.mId);
        }
    }

    public final void bindToInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, ProgressRecord progressRecord, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, fVar, progressRecord, i) == null) {
            // With i = 0, bookId, percentage and updateTime land on positions 1, 2 and 3, the
            // three placeholders of the short INSERT, which omits _id so that SQLite's
            // AUTOINCREMENT picks it.
            fVar.J(i + 1, progressRecord.mWkId);
            fVar.J(i + 2, progressRecord.mPercentage);
            fVar.bindLong(i + 3, progressRecord.mDate);
        }
    }

    public final void updateAutoIncrement(ProgressRecord progressRecord, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, progressRecord, number) == null) {
            // Copies the key the database assigned; a null number throws NullPointerException
            // here.
            progressRecord.mId = number.longValue();
        }
    }

    public final boolean exists(ProgressRecord progressRecord, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // An mId of 0 or below returns false at once, because && stops before any query is built
        // or hVar is used; for a positive mId the result comes from g(hVar) on a query filtered by
        // getPrimaryConditionClause.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048585, this, progressRecord, hVar)) == null) ? progressRecord.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(ProgressRecord.class).a(getPrimaryConditionClause(progressRecord)).g(hVar) : invokeLL.booleanValue;
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, ProgressRecord progressRecord) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, iVar, progressRecord) == null) {
            // Values are looked up by column name, so these strings must stay in step with the
            // CREATE TABLE columns.
            progressRecord.mId = iVar.tr("_id");
            progressRecord.mWkId = iVar.to("bookId");
            progressRecord.mPercentage = iVar.to("percentage");
            progressRecord.mDate = iVar.tr("updateTime");
        }
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(ProgressRecord progressRecord) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // An interceptor-supplied group replaces the clause built below.
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, progressRecord)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) invokeL.objValue;
        }
        com.raizlabs.android.dbflow.sql.language.OperatorGroup bbD = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        // The group holds one condition on idColumn for mId; idColumn is read here, so the static
        // initializer must already have set it.
        bbD.a(idColumn.ba(Long.valueOf(progressRecord.mId)));
        return bbD;
    }

    static {
        ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            // When a class-init interceptor is present, a returned result can install its
            // interceptor as $ic. If bit 1 of its flags is set, invokePostClinit runs and the
            // break skips the column setup, leaving the Property fields unassigned.
            if (classClinitInterceptable != null) {
                InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(-1535870698, "Lcom/baidu/wenku/uniformcomponent/database/f;");
                if (invokeClinit != null) {
                    Interceptable interceptable = invokeClinit.interceptor;
                    if (interceptable != null) {
                        $ic = interceptable;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        classClinitInterceptable.invokePostClinit(-1535870698, "Lcom/baidu/wenku/uniformcomponent/database/f;");
                        break clinit;
                    }
                }
            }
            // Each Property binds ProgressRecord.class to a bare column name; oV hands out these
            // same instances.
            idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ProgressRecord.class, "_id");
            bookIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ProgressRecord.class, "bookId");
            percentageColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ProgressRecord.class, "percentage");
            updateTimeColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ProgressRecord.class, "updateTime");
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, bookIdColumn, percentageColumn, updateTimeColumn};
        }
    }

    @Override
    public Object newInstance() {
        // Delegating keeps any interceptor on createModelInstance in effect for newInstance too.
        return createModelInstance();
    }

    public AnswerProgressAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition gVar) {
        super(gVar);
        Interceptable interceptable = $ic;
        // An installed interceptor receives gVar in initArgs; when it sets bit 1 of flag, it is
        // also given this as thisArg and runs its init body after super has finished.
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
    public final Class<ProgressRecord> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The interceptor may substitute another class; otherwise the result is
        // ProgressRecord.class.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null) ? ProgressRecord.class : (Class) invokeV.objValue;
    }

    public final ProgressRecord createModelInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) ? new ProgressRecord() : (ProgressRecord) invokeV.objValue;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048599, this, str)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.property.Property) invokeL.objValue;
        }
        // The name is first passed through QueryBuilder.ta, and the cases compare against
        // backtick-quoted names, so only a result such as `bookId` can match.
        String ta = QueryBuilder.ta(str);
        // 65535 is the char form of -1 and matches no case below, so an unknown name falls through
        // every check to the exception.
        char c = 65535;
        switch (ta) {
            case "`updateTime`":
                c = 3;
                break;
            case "`bookId`":
                c = 1;
                break;
            case "`_id`":
                c = 0;
                break;
            case "`percentage`":
                c = 2;
                break;
        }
        if (c == 0) {
            return idColumn;
        }
        if (c == 1) {
            return bookIdColumn;
        }
        if (c == 2) {
            return percentageColumn;
        }
        if (c == 3) {
            return updateTimeColumn;
        }
        // Reached for any name that is not one of this table's four columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Three placeholders for bookId, percentage and updateTime, filled by bindToInsertValues
        // at offsets i + 1 to i + 3.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `answerProgress`(`bookId`,`percentage`,`updateTime`) VALUES (?,?,?)" : (String) invokeV.objValue;
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Insert form that sets _id explicitly as the first of four placeholders.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) ? "INSERT INTO `answerProgress`(`_id`,`bookId`,`percentage`,`updateTime`) VALUES (?,?,?,?)" : (String) invokeV.objValue;
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Five placeholders in the order bindToStatement binds them: four SET values, then the
        // WHERE key.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? "UPDATE `answerProgress` SET `_id`=?,`bookId`=?,`percentage`=?,`updateTime`=? WHERE `_id`=?" : (String) invokeV.objValue;
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Its one placeholder is bound by bindToDeleteStatement from mId.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? "DELETE FROM `answerProgress` WHERE `_id`=?" : (String) invokeV.objValue;
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // IF NOT EXISTS lets the statement run again without error. UNIQUE ON CONFLICT FAIL on
        // bookId makes an insert or update that repeats an existing non-null bookId fail, so each
        // such bookId has at most one row.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) ? "CREATE TABLE IF NOT EXISTS `answerProgress`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` TEXT UNIQUE ON CONFLICT FAIL, `percentage` TEXT, `updateTime` INTEGER)" : (String) invokeV.objValue;
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Backtick-quoted, the same form the SQL strings above use.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) ? "`answerProgress`" : (String) invokeV.objValue;
    }
}
