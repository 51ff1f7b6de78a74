/*
 * Maps Progress objects onto the `progress` table, whose eight columns run from `_id` through
 * `Date`, for DBFlow's ModelAdapter base class. The short-named overrides only cast to Progress
 * and forward to typed methods that bind parameters, read cursor columns, build the `_id`
 * condition and return fixed SQL. Each method after the constructors consults the static
 * interceptor $ic first and falls back to its own body when $ic is null or returns null. The
 * column order is shared by allColumnProperties, the SQL texts and the bind methods, so all of
 * them must change together.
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

public final class ProgressAdapter extends ModelAdapter {
    public static Interceptable $ic;
    /**
     * Same order as the columns in aqZ, from `_id` to `Date`.
     */
    public static final IProperty[] allColumnProperties;
    public static final Property<Long> dateProperty;
    public static final Property<Long> idProperty;
    public static final Property<String> pathProperty;
    public static final Property<String> percentageProperty;
    public static final Property<String> positionProperty;
    public static final Property<String> wkIdProperty;
    /**
     * Column `docTitle`, which bindInsertValues, bindUpdateValues and loadFromCursor pair with the
     * mTitle field.
     */
    public static final Property<String> docTitleProperty;
    /**
     * Integer column, bound through bindLong with the int widened to long.
     */
    public static final Property<Integer> typeProperty;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean skipInit = false;
        if (interceptable != null) {
            // Runs once, at class load. The class-init interceptor may set $ic, and bit 1 of its
            // flags skips the column setup below.
            InterceptResult result = interceptable.invokeClinit(-367354826, "Lcom/baidu/wenku/uniformcomponent/database/ae;");
            if (result != null) {
                if (result.interceptor != null) {
                    $ic = result.interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-367354826, "Lcom/baidu/wenku/uniformcomponent/database/ae;");
                    skipInit = true;
                }
            }
        }
        // Every static final field needs exactly one assignment on each path, which is why all
        // nine fields are nulled here.
        if (skipInit) {
            // Initialization was taken over by the interceptor; the columns stay unset.
            idProperty = null;
            typeProperty = null;
            wkIdProperty = null;
            docTitleProperty = null;
            positionProperty = null;
            pathProperty = null;
            percentageProperty = null;
            dateProperty = null;
            allColumnProperties = null;
        } else {
            // Names are case-sensitive and must match the SQL strings and loadFromCursor, for
            // example `WkId`, `Path` and `Date` with their capitals.
            idProperty = new Property<>(Progress.class, "_id");
            typeProperty = new Property<>(Progress.class, "type");
            wkIdProperty = new Property<>(Progress.class, "WkId");
            docTitleProperty = new Property<>(Progress.class, "docTitle");
            positionProperty = new Property<>(Progress.class, "position");
            pathProperty = new Property<>(Progress.class, "Path");
            percentageProperty = new Property<>(Progress.class, "percentage");
            dateProperty = new Property<>(Progress.class, "Date");
            allColumnProperties = new IProperty[]{idProperty, typeProperty, wkIdProperty, docTitleProperty, positionProperty, pathProperty, percentageProperty, dateProperty};
        }
    }

    /**
     * Each override casts its Object argument to Progress, so another model type throws
     * ClassCastException.
     */
    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object model) {
        bindDeleteValues(statement, (Progress) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(DatabaseStatement statement, Object model, int start) {
        bindInsertValues(statement, (Progress) model, start);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (Progress) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void a(Object model, Number number) {
        setAutoIncrementId((Progress) model, number);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return exists((Progress) model, wrapper);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public OperatorGroup ae(Object model) {
        return getPrimaryKeyCondition((Progress) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public void b(DatabaseStatement statement, Object model) {
        bindUpdateValues(statement, (Progress) model);
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public Object newInstance() {
        return createModel();
    }

    /**
     * Java permits nothing before super(...), so the interception check runs inside the this(...)
     * argument list.
     */
    public ProgressAdapter(DatabaseDefinition databaseDefinition) {
        this(interceptInit(databaseDefinition), databaseDefinition);
    }

    // The interceptor may replace the constructor argument and run its own body after the superclass constructor.
    private ProgressAdapter(InitContext context, DatabaseDefinition databaseDefinition) {
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : databaseDefinition);
        if (context != null) {
            context.thisArg = this;
            // The interceptor receives the constructed object through thisArg before its own body
            // runs.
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
            // Any flag without bit 1 discards the context and leaves construction to the
            // superclass call alone.
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                return context;
            }
        }
        return null;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Class<Progress> getModelClass() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048596, this)) == null)) {
            return (Class) result.objValue;
        }
        return Progress.class;
    }

    public final Progress createModel() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048593, this)) == null)) {
            return (Progress) result.objValue;
        }
        // Returns a Progress with Java defaults; loadFromCursor fills it from a row.
        return new Progress();
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final Property getProperty(String str) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeL(1048599, this, str)) == null)) {
            return (Property) result.objValue;
        }
        // A Java string switch matches exactly and case-sensitively, so only results of
        // QueryBuilder.ta equal to one of these backticked literals find a property. Everything
        // else reaches the throwing default.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return idProperty;
            case "`type`":
                return typeProperty;
            case "`WkId`":
                return wkIdProperty;
            case "`docTitle`":
                return docTitleProperty;
            case "`position`":
                return positionProperty;
            case "`Path`":
                return pathProperty;
            case "`percentage`":
                return percentageProperty;
            case "`Date`":
                return dateProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setAutoIncrementId(Progress progress, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, progress, number) == null) {
            // Copies the generated key into mId; a null number throws NullPointerException.
            progress.mId = number.longValue();
        }
    }

    public final void bindInsertValues(DatabaseStatement statement, Progress progress, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, progress, start) == null) {
            // With start 0, positions 1 to 7 fill the seven placeholders of aqV. With start 1 they
            // become 2 to 8, after the `_id` slot of aqW. mId is never bound here.
            statement.bindLong(start + 1, progress.mType);
            statement.J(start + 2, progress.mWkId);
            statement.J(start + 3, progress.mTitle);
            statement.J(start + 4, progress.mPosition);
            statement.J(start + 5, progress.mPath);
            statement.J(start + 6, progress.mPercentage);
            statement.bindLong(start + 7, progress.mDate);
        }
    }

    public final void bindUpdateValues(DatabaseStatement statement, Progress progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, progress) == null) {
            // Nine parameters for aqX: 1 to 8 are the SET values in column order, and 9 is the
            // WHERE `_id`, so mId appears first and last.
            statement.bindLong(1, progress.mId);
            statement.bindLong(2, progress.mType);
            statement.J(3, progress.mWkId);
            statement.J(4, progress.mTitle);
            statement.J(5, progress.mPosition);
            statement.J(6, progress.mPath);
            statement.J(7, progress.mPercentage);
            statement.bindLong(8, progress.mDate);
            statement.bindLong(9, progress.mId);
        }
    }

    public final void bindDeleteValues(DatabaseStatement statement, Progress progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, progress) == null) {
            // Fills the single `_id`=? of aqY.
            statement.bindLong(1, progress.mId);
        }
    }

    public final void loadFromCursor(FlowCursor cursor, Progress progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, progress) == null) {
            // Reads each column by its declared name, mapping `docTitle` into mTitle and `type`
            // into the int field.
            progress.mId = cursor.tr("_id");
            progress.mType = cursor.tp("type");
            progress.mWkId = cursor.to("WkId");
            progress.mTitle = cursor.to("docTitle");
            progress.mPosition = cursor.to("position");
            progress.mPath = cursor.to("Path");
            progress.mPercentage = cursor.to("percentage");
            progress.mDate = cursor.tr("Date");
        }
    }

    public final boolean exists(Progress progress, DatabaseWrapper wrapper) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeLL(1048585, this, progress, wrapper)) == null)) {
            return result.booleanValue;
        }
        // A fresh Progress has mId 0, so it returns false without a query; for a positive id, the
        // query chain over getPrimaryKeyCondition decides the result.
        if (progress.mId <= 0 || !SQLite.c().M(Progress.class).a(getPrimaryKeyCondition(progress)).g(wrapper)) {
            return false;
        }
        return true;
    }

    public final OperatorGroup getPrimaryKeyCondition(Progress progress) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeL(1048576, this, progress)) == null)) {
            return (OperatorGroup) result.objValue;
        }
        // The clause holds one condition on idProperty with mId, which requires idProperty to have
        // been set by the normal static setup.
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idProperty.ba(Long.valueOf(progress.mId)));
        return clause;
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqV() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048588, this)) == null)) {
            return (String) result.objValue;
        }
        // `_id` is omitted so that AUTOINCREMENT supplies it; the seven placeholders line up with
        // bindInsertValues at start 0.
        return "INSERT INTO `progress`(`type`,`WkId`,`docTitle`,`position`,`Path`,`percentage`,`Date`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqW() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048589, this)) == null)) {
            return (String) result.objValue;
        }
        // Explicit-id variant: `_id` comes first and is followed by the same seven columns.
        return "INSERT INTO `progress`(`_id`,`type`,`WkId`,`docTitle`,`position`,`Path`,`percentage`,`Date`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqX() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048590, this)) == null)) {
            return (String) result.objValue;
        }
        // Because SET `_id` and WHERE `_id` both take mId, the row keeps its id.
        return "UPDATE `progress` SET `_id`=?,`type`=?,`WkId`=?,`docTitle`=?,`position`=?,`Path`=?,`percentage`=?,`Date`=? WHERE `_id`=?";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqY() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048591, this)) == null)) {
            return (String) result.objValue;
        }
        // Deletes by `_id` alone.
        return "DELETE FROM `progress` WHERE `_id`=?";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String aqZ() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048592, this)) == null)) {
            return (String) result.objValue;
        }
        // `WkId` and `Path` are UNIQUE ON CONFLICT FAIL, so an insert or update that repeats
        // another row's non-null value fails with a constraint error. SQLite treats NULLs as
        // distinct, so several rows may have null in those columns. IF NOT EXISTS leaves an
        // existing table unchanged.
        return "CREATE TABLE IF NOT EXISTS `progress`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `WkId` TEXT UNIQUE ON CONFLICT FAIL, `docTitle` TEXT, `position` TEXT, `Path` TEXT UNIQUE ON CONFLICT FAIL, `percentage` TEXT, `Date` INTEGER)";
    }

    @Override // com.raizlabs.android.dbflow.structure.ModelAdapter
    public final String getTableName() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (!(interceptable == null || (result = interceptable.invokeV(1048597, this)) == null)) {
            return (String) result.objValue;
        }
        // The same backticked name is written into every SQL string above.
        return "`progress`";
    }
}
