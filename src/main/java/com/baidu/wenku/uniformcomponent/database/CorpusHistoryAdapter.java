/*
 * Maps CorpusHistoryModel objects to rows of the corpusHistory table for DBFlow's ModelAdapter
 * base class. It supplies the SQL strings, column properties, statement binding, cursor loading
 * and primary-key checks. The untyped overrides named a, ae and b cast their Object argument and
 * forward to the typed methods, so both entry points share one implementation. Column properties
 * are built once in the static initializer and are read later by oV and getPrimaryConditionClause.
 * $ic is assigned in that initializer, which runs before the first constructor call, so the
 * constructor and the methods all consult the interceptor chosen there.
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
 * Table adapter for the {@code corpusHistory} table backing {@link CorpusHistoryModel}.
 * Every method first gives an installed Titan hotfix interceptor the chance to replace its result.
 */
public final class CorpusHistoryAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Holds all ten column properties in table order with _id first, the same order as the CREATE
     * TABLE in aqZ; it is assigned only on the normal static-initializer path.
     */
    public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> columnId;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnPackId;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnTitle;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnCover;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnDocCount;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnViewCount;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnPrice;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<String> columnOriginalPrice;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Long> columnReadingTime;
    public static com.raizlabs.android.dbflow.sql.language.property.Property<Integer> columnCloudSync;
    /**
     * Interceptor shared by every instance; while it is null, or while it returns a null result,
     * each method falls through to its own body below.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override
    public final CorpusHistoryModel createModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048593, this);
            if (result != null) {
                // A non-null result replaces the new model entirely; if the interceptor returns
                // some other type, this cast throws ClassCastException.
                return (CorpusHistoryModel) result.objValue;
            }
        }
        return new CorpusHistoryModel();
    }

    @Override
    public final String aqV() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048588, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Leaves _id out so the database assigns it through AUTOINCREMENT; the nine placeholders
        // line up with bindValuesAtOffset at offset 0, where mPckId goes to position 1 and
        // mCloudSync to 9.
        return "INSERT INTO `corpusHistory`(`packId`,`title`,`cover`,`docCount`,`viewCount`,`price`,`originalPrice`,`readingTime`,`cloudSync`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048589, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Unlike aqV, this insert names _id explicitly, which gives ten placeholders.
        return "INSERT INTO `corpusHistory`(`_id`,`packId`,`title`,`cover`,`docCount`,`viewCount`,`price`,`originalPrice`,`readingTime`,`cloudSync`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048590, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Ten SET placeholders plus the WHERE key make eleven, and bindFullValues fills exactly
        // those: positions 1 to 10 from the model fields and 11 from mId again.
        return "UPDATE `corpusHistory` SET `_id`=?,`packId`=?,`title`=?,`cover`=?,`docCount`=?,`viewCount`=?,`price`=?,`originalPrice`=?,`readingTime`=?,`cloudSync`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048591, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // The single placeholder is filled by bindDeleteValues with mId.
        return "DELETE FROM `corpusHistory` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048592, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Besides _id, readingTime and cloudSync are the only INTEGER columns; counts and prices
        // are stored as TEXT, matching the String fields bound to them.
        return "CREATE TABLE IF NOT EXISTS `corpusHistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `packId` TEXT, `title` TEXT, `cover` TEXT, `docCount` TEXT, `viewCount` TEXT, `price` TEXT, `originalPrice` TEXT, `readingTime` INTEGER, `cloudSync` INTEGER)";
    }

    @Override
    public final String getTableName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048597, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Backticks quote the name so it can be spliced into SQL unchanged.
        return "`corpusHistory`";
    }

    static {
        // Static initialization runs before any constructor, so $ic is settled here before
        // interceptInit reads it.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1535870419,
                        "Lcom/baidu/wenku/uniformcomponent/database/CorpusHistoryAdapter;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        // Only a non-null interceptor is stored; otherwise $ic stays null and
                        // every method uses its built-in body.
                        $ic = interceptor;
                    }
                    // The hotfix has taken over class initialization.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1535870419, "Lcom/baidu/wenku/uniformcomponent/database/CorpusHistoryAdapter;");
                        break init;
                    }
                }
            }
            // This point is reached when there is no interceptor or it did not take over; when it
            // does take over, these column fields are not assigned here.
            columnId = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "_id");
            columnPackId = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "packId");
            columnTitle = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "title");
            columnCover = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "cover");
            columnDocCount = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "docCount");
            columnViewCount = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "viewCount");
            columnPrice = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "price");
            columnOriginalPrice = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "originalPrice");
            columnReadingTime = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "readingTime");
            columnCloudSync = new com.raizlabs.android.dbflow.sql.language.property.Property<>(CorpusHistoryModel.class, "cloudSync");
            // Keeps the same column order as aqZ and as the cases in oV.
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{columnId, columnPackId, columnTitle, columnCover, columnDocCount, columnViewCount, columnPrice, columnOriginalPrice, columnReadingTime, columnCloudSync};
        }
    }

    /**
     * Java requires this(...) to be the first statement, so the interceptor is consulted inside
     * the argument expression, before the superclass constructor runs.
     */
    public CorpusHistoryAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseConfig) {
        this(databaseConfig, interceptInit(databaseConfig));
    }

    // With an intercepting context the hotfix supplies the super argument and runs the constructor body.
    private CorpusHistoryAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseConfig, InitContext context) {
        // When intercepting, the first call argument from the context replaces databaseConfig as
        // the value passed to the superclass.
        super(context != null ? (com.raizlabs.android.dbflow.config.DatabaseDefinition) context.callArgs[0] : databaseConfig);
        if (context != null) {
            // The constructed instance is handed to the context so the interceptor's body can act
            // on it after super has run.
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    /**
     * Returns a context only when the interceptor sets bit 1 of its flag; otherwise it returns
     * null, and the plain constructor path is taken.
     */
    private static InitContext interceptInit(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseConfig) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = databaseConfig;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                return context;
            }
        }
        return null;
    }

    @Override
    public final Class<CorpusHistoryModel> getModelClass() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048596, this);
            if (result != null) {
                return (Class) result.objValue;
            }
        }
        return CorpusHistoryModel.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048599, this, str);
            if (result != null) {
                return (com.raizlabs.android.dbflow.sql.language.property.Property) result.objValue;
            }
        }
        // Matches the value QueryBuilder.ta returns for str against backtick-quoted column names;
        // for example "`price`" yields columnPrice, and any unlisted name throws
        // IllegalArgumentException.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return columnId;
            case "`packId`":
                return columnPackId;
            case "`title`":
                return columnTitle;
            case "`cover`":
                return columnCover;
            case "`docCount`":
                return columnDocCount;
            case "`viewCount`":
                return columnViewCount;
            case "`price`":
                return columnPrice;
            case "`originalPrice`":
                return columnOriginalPrice;
            case "`readingTime`":
                return columnReadingTime;
            case "`cloudSync`":
                return columnCloudSync;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        // Each untyped override casts its Object model to CorpusHistoryModel, so passing another
        // model type throws ClassCastException before any binding happens.
        bindDeleteValues(statement, (CorpusHistoryModel) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int i) {
        bindValuesAtOffset(statement, (CorpusHistoryModel) model, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (CorpusHistoryModel) model);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((CorpusHistoryModel) model, number);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper database) {
        return exists((CorpusHistoryModel) model, database);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryConditionClause((CorpusHistoryModel) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindFullValues(statement, (CorpusHistoryModel) model);
    }

    public final void setAutoIncrementId(CorpusHistoryModel corpusHistoryModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, corpusHistoryModel, number) == null) {
            // Stores number.longValue() as the model's id, so a Double such as 7.9 becomes 7, and
            // a null number throws NullPointerException.
            corpusHistoryModel.mId = number.longValue();
        }
    }

    public final void bindValuesAtOffset(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryModel corpusHistoryModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, corpusHistoryModel, i) == null) {
            // Offset i shifts every position, so with i=3 mPckId goes to position 4 and mCloudSync
            // to 12; _id is never bound here, matching the aqV insert that omits it.
            statement.J(i + 1, corpusHistoryModel.mPckId);
            statement.J(i + 2, corpusHistoryModel.mTitle);
            statement.J(i + 3, corpusHistoryModel.mCover);
            statement.J(i + 4, corpusHistoryModel.mDocCount);
            statement.J(i + 5, corpusHistoryModel.mViewCount);
            statement.J(i + 6, corpusHistoryModel.mPrice);
            statement.J(i + 7, corpusHistoryModel.mOriginalPrice);
            statement.bindLong(i + 8, corpusHistoryModel.mReadintTime);
            statement.bindLong(i + 9, corpusHistoryModel.mCloudSync);
        }
    }

    public final void bindFullValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryModel corpusHistoryModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, corpusHistoryModel) == null) {
            // mId fills both the first SET value and, at position 11, the WHERE key, so an update
            // keeps the row's own id.
            statement.bindLong(1, corpusHistoryModel.mId);
            statement.J(2, corpusHistoryModel.mPckId);
            statement.J(3, corpusHistoryModel.mTitle);
            statement.J(4, corpusHistoryModel.mCover);
            statement.J(5, corpusHistoryModel.mDocCount);
            statement.J(6, corpusHistoryModel.mViewCount);
            statement.J(7, corpusHistoryModel.mPrice);
            statement.J(8, corpusHistoryModel.mOriginalPrice);
            statement.bindLong(9, corpusHistoryModel.mReadintTime);
            statement.bindLong(10, corpusHistoryModel.mCloudSync);
            statement.bindLong(11, corpusHistoryModel.mId);
        }
    }

    public final void bindDeleteValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CorpusHistoryModel corpusHistoryModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, corpusHistoryModel) == null) {
            statement.bindLong(1, corpusHistoryModel.mId);
        }
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, CorpusHistoryModel corpusHistoryModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, corpusHistoryModel) == null) {
            // Model field names differ from column names (mPckId comes from packId, mReadintTime
            // from readingTime), so a rename has to change these strings and the bindings above
            // together.
            corpusHistoryModel.mId = cursor.tr("_id");
            corpusHistoryModel.mPckId = cursor.to("packId");
            corpusHistoryModel.mTitle = cursor.to("title");
            corpusHistoryModel.mCover = cursor.to("cover");
            corpusHistoryModel.mDocCount = cursor.to("docCount");
            corpusHistoryModel.mViewCount = cursor.to("viewCount");
            corpusHistoryModel.mPrice = cursor.to("price");
            corpusHistoryModel.mOriginalPrice = cursor.to("originalPrice");
            corpusHistoryModel.mReadintTime = cursor.tr("readingTime");
            corpusHistoryModel.mCloudSync = cursor.tp("cloudSync");
        }
    }

    public final boolean exists(CorpusHistoryModel corpusHistoryModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper database) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048585, this, corpusHistoryModel, database);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // An id of zero or below short-circuits to false without running any query, so unsaved
        // models are reported absent.
        return corpusHistoryModel.mId > 0L
                && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(CorpusHistoryModel.class).a(getPrimaryConditionClause(corpusHistoryModel)).g(database);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(CorpusHistoryModel corpusHistoryModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, corpusHistoryModel);
            if (result != null) {
                return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) result.objValue;
            }
        }
        // Builds a fresh group holding one condition made from columnId and the model's mId;
        // exists and the untyped ae override both use it.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        clause.a(columnId.ba(Long.valueOf(corpusHistoryModel.mId)));
        return clause;
    }

    @Override
    public Object newInstance() {
        // Routes through createModel so an installed interceptor also controls instances made this
        // way.
        return createModel();
    }
}
