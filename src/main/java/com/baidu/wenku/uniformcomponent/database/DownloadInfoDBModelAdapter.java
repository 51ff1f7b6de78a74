/*
 * Maps the `downloadinfo` SQLite table to DownloadInfoDBModel for the DBFlow ModelAdapter base
 * class, supplying column properties, SQL text and the code that copies fields between a model and
 * statements or cursors. The static block builds one Property per column, and oV,
 * getPrimaryConditionGroup and modelExists read those properties. The statement binders fill
 * placeholders in the same column order as the INSERT, UPDATE and DELETE strings, so the SQL and
 * the bind positions must be changed together. Every method first offers its call to the static
 * $ic interceptor and runs its own body only when no interceptor is set or it returns null.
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

public final class DownloadInfoDBModelAdapter extends ModelAdapter {
    public transient FieldHolder $fh;
    /**
     * Shared interceptor that every method checks before running its own body; it stays null
     * unless the static block receives one.
     */
    public static Interceptable $ic;
    /**
     * Column handles for DownloadInfoDBModel, built once in the static block and shared by all
     * instances; each one stays null if the static block exits early.
     */
    public static Property<Long> idProperty;
    public static Property<String> wkIdProperty;
    public static Property<String> descFileProperty;
    public static Property<String> titleProperty;
    public static Property<Integer> descTypeProperty;
    public static Property<Integer> statusProperty;
    public static Property<Long> updateDateProperty;
    public static Property<Integer> downloadedSizeProperty;
    public static Property<Integer> isDeletedProperty;
    public static Property<String> iconPathProperty;
    public static Property<Integer> extfield2Property;
    /**
     * Holds the column properties in the same order as the columns in the CREATE TABLE text, with
     * `_id` first and `extfield2` last.
     */
    public static IProperty[] allColumnProperties;

    static {
        // Titan hotfix hook: a patch may take over the class initialization
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        initialization: {
            // With no interceptor installed, the whole block falls through to the property setup
            // below.
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-1535870233,
                        "Lcom/baidu/wenku/uniformcomponent/database/u;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When bit 1 of the flags is set, the labelled break skips every assignment
                    // below, so all Property fields and allColumnProperties stay null.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1535870233, "Lcom/baidu/wenku/uniformcomponent/database/u;");
                        break initialization;
                    }
                }
            }
            idProperty = new Property<>(DownloadInfoDBModel.class, "_id");
            wkIdProperty = new Property<>(DownloadInfoDBModel.class, "WkId");
            descFileProperty = new Property<>(DownloadInfoDBModel.class, "DescFile");
            titleProperty = new Property<>(DownloadInfoDBModel.class, "Title");
            descTypeProperty = new Property<>(DownloadInfoDBModel.class, "DescType");
            statusProperty = new Property<>(DownloadInfoDBModel.class, "Status");
            updateDateProperty = new Property<>(DownloadInfoDBModel.class, "UpdateDate");
            downloadedSizeProperty = new Property<>(DownloadInfoDBModel.class, "DownloadedSize");
            isDeletedProperty = new Property<>(DownloadInfoDBModel.class, "IsDeleted");
            iconPathProperty = new Property<>(DownloadInfoDBModel.class, "iconPath");
            extfield2Property = new Property<>(DownloadInfoDBModel.class, "extfield2");
            // This must come after the eleven assignments above; built earlier, the array would
            // hold nulls.
            allColumnProperties = new IProperty[]{idProperty, wkIdProperty, descFileProperty, titleProperty, descTypeProperty, statusProperty, updateDateProperty, downloadedSizeProperty, isDeletedProperty, iconPathProperty, extfield2Property};
        }
    }

    /**
     * The overrides from here to newInstance take Object and cast it to DownloadInfoDBModel before
     * delegating, so passing a model of any other type throws ClassCastException.
     */
    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindIdOnlyToStatement(statement, (DownloadInfoDBModel) model);
    }

    @Override
    public void a(DatabaseStatement statement, Object model, int offset) {
        bindModelToStatementWithOffset(statement, (DownloadInfoDBModel) model, offset);
    }

    @Override
    public void a(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (DownloadInfoDBModel) model);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementIdOnModel((DownloadInfoDBModel) model, number);
    }

    @Override
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return modelExists((DownloadInfoDBModel) model, wrapper);
    }

    @Override
    public OperatorGroup ae(Object model) {
        return getPrimaryConditionGroup((DownloadInfoDBModel) model);
    }

    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindModelToStatementWithId(statement, (DownloadInfoDBModel) model);
    }

    @Override
    public Object newInstance() {
        return createInstance();
    }

    public DownloadInfoDBModelAdapter(DatabaseDefinition config) {
        // Java requires this(...) to come first, so interceptInit runs as an argument expression,
        // before the superclass constructor.
        this(config, interceptInit(config));
    }

    private DownloadInfoDBModelAdapter(DatabaseDefinition config, InitContext newInitContext) {
        // A taken-over constructor passes the superclass its own first call argument instead of
        // the given config.
        super(newInitContext != null ? (DatabaseDefinition) newInitContext.callArgs[0] : config);
        if (newInitContext != null) {
            // thisArg has to be set before invokeInitBody so the replacement body can act on the
            // new object.
            newInitContext.thisArg = this;
            $ic.invokeInitBody(65537, newInitContext);
        }
    }

    // Titan hotfix hook: returns the context when a patch takes over the constructor, else null
    private static InitContext interceptInit(DatabaseDefinition config) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{config};
            interceptable.invokeUnInit(65537, newInitContext);
            // Only when bit 1 of the flag is set is the context returned; otherwise null makes the
            // private constructor behave normally.
            if ((newInitContext.flag & 1) != 0) {
                return newInitContext;
            }
        }
        return null;
    }

    public final DownloadInfoDBModel createInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048593, this);
            if (invokeV != null) {
                return (DownloadInfoDBModel) invokeV.objValue;
            }
        }
        // Returns an unfilled model; loadFromCursor is what fills in its fields.
        return new DownloadInfoDBModel();
    }

    @Override
    public final Class<DownloadInfoDBModel> getModelClass() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048596, this);
            if (invokeV != null) {
                return (Class) invokeV.objValue;
            }
        }
        return DownloadInfoDBModel.class;
    }

    @Override
    public final Property oV(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048599, this, str);
            if (invokeL != null) {
                return (Property) invokeL.objValue;
            }
        }
        // Each case is wrapped in backticks, so the string returned by QueryBuilder.ta must match
        // one of these exactly; anything else, including a column from another table, throws
        // IllegalArgumentException.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return idProperty;
            case "`WkId`":
                return wkIdProperty;
            case "`DescFile`":
                return descFileProperty;
            case "`Title`":
                return titleProperty;
            case "`DescType`":
                return descTypeProperty;
            case "`Status`":
                return statusProperty;
            case "`UpdateDate`":
                return updateDateProperty;
            case "`DownloadedSize`":
                return downloadedSizeProperty;
            case "`IsDeleted`":
                return isDeletedProperty;
            case "`iconPath`":
                return iconPathProperty;
            case "`extfield2`":
                return extfield2Property;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setAutoIncrementIdOnModel(DownloadInfoDBModel downloadInfoDBModel, Number number) {
        Interceptable interceptable = $ic;
        // The body runs when there is no interceptor or when the interceptor returns null; a
        // non-null result means the call was handled and the model is left unchanged.
        if (interceptable == null || interceptable.invokeLL(1048577, this, downloadInfoDBModel, number) == null) {
            // The Number is narrowed with longValue, and a null number throws NullPointerException
            // here.
            downloadInfoDBModel.mId = number.longValue();
            return;
        }
    }

    /**
     * Binds the ten non-id columns at offset+1 through offset+10. With offset 0, WkId goes to slot
     * 1 and extfield2 to slot 10, matching the ten placeholders of aqV. With offset 1, WkId goes
     * to slot 2 and extfield2 to slot 11, leaving slot 1 free, which matches aqW, where `_id`
     * comes first.
     */
    public final void bindModelToStatementWithOffset(DatabaseStatement statement, DownloadInfoDBModel downloadInfoDBModel, int offset) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, statement, downloadInfoDBModel, offset) == null) {
            statement.J(offset + 1, downloadInfoDBModel.mWkId);
            statement.J(offset + 2, downloadInfoDBModel.mDescFile);
            statement.J(offset + 3, downloadInfoDBModel.mTitle);
            // Numeric fields go through bindLong, so int fields such as DescType are widened to
            // long.
            statement.bindLong(offset + 4, downloadInfoDBModel.mDescType);
            statement.bindLong(offset + 5, downloadInfoDBModel.mStatus);
            statement.bindLong(offset + 6, downloadInfoDBModel.mUpdateDate);
            statement.bindLong(offset + 7, downloadInfoDBModel.mDownloadedSize);
            statement.bindLong(offset + 8, downloadInfoDBModel.mIsDeleted);
            statement.J(offset + 9, downloadInfoDBModel.mIconPath);
            statement.bindLong(offset + 10, downloadInfoDBModel.mExtfield2);
            return;
        }
    }

    /**
     * Fills the twelve placeholders of aqX: slots 1 to 11 are the SET list in table column order,
     * and slot 12 binds mId again for the WHERE `_id`=? clause, so an update locates the row by
     * the model's current id.
     */
    public final void bindModelToStatementWithId(DatabaseStatement statement, DownloadInfoDBModel downloadInfoDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, statement, downloadInfoDBModel) == null) {
            statement.bindLong(1, downloadInfoDBModel.mId);
            statement.J(2, downloadInfoDBModel.mWkId);
            statement.J(3, downloadInfoDBModel.mDescFile);
            statement.J(4, downloadInfoDBModel.mTitle);
            statement.bindLong(5, downloadInfoDBModel.mDescType);
            statement.bindLong(6, downloadInfoDBModel.mStatus);
            statement.bindLong(7, downloadInfoDBModel.mUpdateDate);
            statement.bindLong(8, downloadInfoDBModel.mDownloadedSize);
            statement.bindLong(9, downloadInfoDBModel.mIsDeleted);
            statement.J(10, downloadInfoDBModel.mIconPath);
            statement.bindLong(11, downloadInfoDBModel.mExtfield2);
            statement.bindLong(12, downloadInfoDBModel.mId);
            return;
        }
    }

    public final void bindIdOnlyToStatement(DatabaseStatement statement, DownloadInfoDBModel downloadInfoDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, downloadInfoDBModel) == null) {
            // The single slot matches the one placeholder in the DELETE text of aqY.
            statement.bindLong(1, downloadInfoDBModel.mId);
            return;
        }
    }

    /**
     * Reads every column by its bare name, without backticks, unlike the quoted names used in oV.
     * Each column is read into the model field of the same name, overwriting any value the model
     * already had.
     */
    public final void loadFromCursor(FlowCursor cursor, DownloadInfoDBModel downloadInfoDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, cursor, downloadInfoDBModel) == null) {
            downloadInfoDBModel.mId = cursor.tr("_id");
            downloadInfoDBModel.mWkId = cursor.to("WkId");
            downloadInfoDBModel.mDescFile = cursor.to("DescFile");
            downloadInfoDBModel.mTitle = cursor.to("Title");
            downloadInfoDBModel.mDescType = cursor.tp("DescType");
            downloadInfoDBModel.mStatus = cursor.tp("Status");
            downloadInfoDBModel.mUpdateDate = cursor.tr("UpdateDate");
            downloadInfoDBModel.mDownloadedSize = cursor.tp("DownloadedSize");
            // IsDeleted and extfield2 are read through aq with an extra 0 argument, while the
            // other int columns use tp.
            downloadInfoDBModel.mIsDeleted = cursor.aq("IsDeleted", 0);
            downloadInfoDBModel.mIconPath = cursor.to("iconPath");
            downloadInfoDBModel.mExtfield2 = cursor.aq("extfield2", 0);
            return;
        }
    }

    public final boolean modelExists(DownloadInfoDBModel downloadInfoDBModel, DatabaseWrapper wrapper) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048585, this, downloadInfoDBModel, wrapper);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // An mId of 0 or below returns false at once without running a query. For example, a model
        // with mId 5 is checked with a query filtered on `_id` = 5 against the given wrapper.
        return downloadInfoDBModel.mId > 0L && SQLite.c().M(DownloadInfoDBModel.class).a(getPrimaryConditionGroup(downloadInfoDBModel)).g(wrapper);
    }

    public final OperatorGroup getPrimaryConditionGroup(DownloadInfoDBModel downloadInfoDBModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048576, this, downloadInfoDBModel);
            if (invokeL != null) {
                return (OperatorGroup) invokeL.objValue;
            }
        }
        // The condition group holds a single equality test on `_id` built from the model's current
        // mId, so two models with the same id match the same row.
        OperatorGroup conditionGroup = OperatorGroup.bbD();
        conditionGroup.a(idProperty.ba(Long.valueOf(downloadInfoDBModel.mId)));
        return conditionGroup;
    }

    @Override
    public final String aqV() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048588, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // `_id` is left out so that SQLite's AUTOINCREMENT picks the key; a value handed to
        // setAutoIncrementIdOnModel is stored in mId.
        return "INSERT INTO `downloadinfo`(`WkId`,`DescFile`,`Title`,`DescType`,`Status`,`UpdateDate`,`DownloadedSize`,`IsDeleted`,`iconPath`,`extfield2`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048589, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Uses eleven placeholders with `_id` first, so the id slot must be filled before the ten
        // columns bound by bindModelToStatementWithOffset.
        return "INSERT INTO `downloadinfo`(`_id`,`WkId`,`DescFile`,`Title`,`DescType`,`Status`,`UpdateDate`,`DownloadedSize`,`IsDeleted`,`iconPath`,`extfield2`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048590, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The trailing `_id`=? is the twelfth slot, which bindModelToStatementWithId fills with
        // mId.
        return "UPDATE `downloadinfo` SET `_id`=?,`WkId`=?,`DescFile`=?,`Title`=?,`DescType`=?,`Status`=?,`UpdateDate`=?,`DownloadedSize`=?,`IsDeleted`=?,`iconPath`=?,`extfield2`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048591, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "DELETE FROM `downloadinfo` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048592, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // IF NOT EXISTS leaves an existing table as it is, so changing this text does not alter
        // columns in a table that has already been created.
        return "CREATE TABLE IF NOT EXISTS `downloadinfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `WkId` TEXT, `DescFile` TEXT, `Title` TEXT, `DescType` INTEGER, `Status` INTEGER, `UpdateDate` INTEGER, `DownloadedSize` INTEGER, `IsDeleted` INTEGER, `iconPath` TEXT, `extfield2` INTEGER)";
    }

    @Override
    public final String getTableName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048597, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The name is returned in backticks, the same quoting used in the SQL strings above.
        return "`downloadinfo`";
    }
}
