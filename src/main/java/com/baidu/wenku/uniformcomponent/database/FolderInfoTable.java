/*
 * Maps WenkuDBFolder objects to rows of the SQLite table `folderInfo` as a DBFlow ModelAdapter.
 * Static Property objects name each column. The aqV to aqZ methods return the insert, update,
 * delete and create SQL. The bind methods fill those statements' placeholders in the same column
 * order, and readFromCursor fills a model back from a row. Each typed method first offers its call
 * to the static Interceptable $ic, and a non-null result replaces its own body. The short untyped
 * overrides cast the Object to WenkuDBFolder and delegate to the typed methods.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Column order is shared by the static initializer, allColumns, the SQL strings and the bind
 * methods, so adding or moving a column means changing all of them together.
 */
public final class FolderInfoTable extends ModelAdapter {
    /**
     * One Property per table column, all created in the static initializer. oV,
     * getPrimaryKeyCondition and allColumns read them, so they are null until that initializer has
     * run its assignments.
     */
    public static Property<Long> idColumn;
    public static Property<String> folderIdColumn;
    public static Property<Integer> folderStateColumn;
    public static Property<String> folderNameColumn;
    public static Property<String> pfolderIdColumn;
    public static Property<Integer> folderNumColumn;
    public static Property<Integer> docNumColumn;
    public static Property<String> uidColumn;
    public static Property<Integer> foldSrcColumn;
    public static Property<Long> modifyTimeColumn;
    public static Property<Long> createTimeColumn;
    /**
     * Lists the eleven column properties in the same order as the columns of the create statement
     * from aqZ, with `_id` first.
     */
    public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns;
    public transient FieldHolder $fh;
    /**
     * While this stays null, every typed method runs its own body. It is only set from the
     * interceptor handed back in the static initializer.
     */
    public static Interceptable $ic;

    public FolderInfoTable(DatabaseDefinition config) {
        super(config);
    }

    @Override
    public void a(DatabaseStatement statement, Object o) {
        bindDeleteValues(statement, (WenkuDBFolder) o);
    }

    @Override
    public void a(DatabaseStatement statement, Object o, int i) {
        bindValuesAt(statement, (WenkuDBFolder) o, i);
    }

    @Override
    public void a(FlowCursor cursor, Object o) {
        readFromCursor(cursor, (WenkuDBFolder) o);
    }

    @Override
    public void a(Object o, Number number) {
        setId((WenkuDBFolder) o, number);
    }

    @Override
    public boolean a(Object o, DatabaseWrapper wrapper) {
        return exists((WenkuDBFolder) o, wrapper);
    }

    @Override
    public OperatorGroup ae(Object o) {
        return getPrimaryKeyCondition((WenkuDBFolder) o);
    }

    @Override
    public void b(DatabaseStatement statement, Object o) {
        bindUpdateValues(statement, (WenkuDBFolder) o);
    }

    /**
     * Binds the ten non-key columns at offsets after i. With i = 0, folderId lands on placeholder
     * 1 and createTime on 10, matching the ten `?` of the aqV insert, which leaves `_id` to
     * AUTOINCREMENT.
     */
    public final void bindValuesAt(DatabaseStatement statement, WenkuDBFolder wenkuDBFolder, int i) {
        // A void method treats a non-null interceptor result as "handled" and skips its own
        // bindings; a null result falls through to the code below.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048578, this, statement, wenkuDBFolder, i) == null) {
            // The position order here must follow the column list in aqV, or values would be
            // written into the wrong columns.
            statement.J(i + 1, wenkuDBFolder.mFolderId);
            statement.bindLong(i + 2, wenkuDBFolder.mState);
            statement.J(i + 3, wenkuDBFolder.mFolderName);
            statement.J(i + 4, wenkuDBFolder.mPFolderId);
            statement.bindLong(i + 5, wenkuDBFolder.mFolderNum);
            statement.bindLong(i + 6, wenkuDBFolder.mDocNum);
            statement.J(i + 7, wenkuDBFolder.uid);
            statement.bindLong(i + 8, wenkuDBFolder.mFolderSource);
            statement.bindLong(i + 9, wenkuDBFolder.mModifyTime);
            statement.bindLong(i + 10, wenkuDBFolder.mCreateTime);
        }
    }

    @Override
    public final Property oV(String str) {
        // Only a non-null InterceptResult short-circuits; otherwise the name is resolved by the
        // switch below.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048599, this, str);
            if (invokeL != null) {
                return (Property) invokeL.objValue;
            }
        }
        // The cases are compared with the result of QueryBuilder.ta(str), so each one is written with
        // backticks. Any name not listed, including one from another table, throws
        // IllegalArgumentException.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return idColumn;
            case "`folderId`":
                return folderIdColumn;
            case "`folderState`":
                return folderStateColumn;
            case "`folderName`":
                return folderNameColumn;
            case "`pfolderId`":
                return pfolderIdColumn;
            case "`folderNum`":
                return folderNumColumn;
            case "`docNum`":
                return docNumColumn;
            case "`uid`":
                return uidColumn;
            case "`fold_src`":
                return foldSrcColumn;
            case "`modifyTime`":
                return modifyTimeColumn;
            case "`createTime`":
                return createTimeColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Writes the key back into the model. A null number throws NullPointerException at
     * longValue().
     */
    public final void setId(WenkuDBFolder wenkuDBFolder, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, wenkuDBFolder, number) == null) {
            wenkuDBFolder.mId = number.longValue();
        }
    }

    /**
     * Fills all twelve placeholders of the aqX update. Positions 1 to 11 are the SET list in
     * column order, and 12 is the WHERE `_id`.
     */
    public final void bindUpdateValues(DatabaseStatement statement, WenkuDBFolder wenkuDBFolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, statement, wenkuDBFolder) == null) {
            // `_id` is set to its own current value, so the row keeps its key while every other
            // column is overwritten.
            statement.bindLong(1, wenkuDBFolder.mId);
            statement.J(2, wenkuDBFolder.mFolderId);
            statement.bindLong(3, wenkuDBFolder.mState);
            statement.J(4, wenkuDBFolder.mFolderName);
            statement.J(5, wenkuDBFolder.mPFolderId);
            statement.bindLong(6, wenkuDBFolder.mFolderNum);
            statement.bindLong(7, wenkuDBFolder.mDocNum);
            statement.J(8, wenkuDBFolder.uid);
            statement.bindLong(9, wenkuDBFolder.mFolderSource);
            statement.bindLong(10, wenkuDBFolder.mModifyTime);
            statement.bindLong(11, wenkuDBFolder.mCreateTime);
            // This second bind of mId selects the row. A model whose mId matches no row updates
            // nothing.
            statement.bindLong(12, wenkuDBFolder.mId);
        }
    }

    /**
     * Fills the single placeholder of the aqY delete with the model's key, so only the row with
     * that `_id` is removed.
     */
    public final void bindDeleteValues(DatabaseStatement statement, WenkuDBFolder wenkuDBFolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, wenkuDBFolder) == null) {
            statement.bindLong(1, wenkuDBFolder.mId);
        }
    }

    /**
     * Copies each column of the cursor's current row into the model, looking columns up by the
     * names used in the aqZ create statement. A renamed column must be changed here as well.
     */
    public final void readFromCursor(FlowCursor cursor, WenkuDBFolder wenkuDBFolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, cursor, wenkuDBFolder) == null) {
            wenkuDBFolder.mId = cursor.tr("_id");
            wenkuDBFolder.mFolderId = cursor.to("folderId");
            wenkuDBFolder.mState = cursor.aq("folderState", 0);
            wenkuDBFolder.mFolderName = cursor.to("folderName");
            wenkuDBFolder.mPFolderId = cursor.to("pfolderId");
            wenkuDBFolder.mFolderNum = cursor.tp("folderNum");
            wenkuDBFolder.mDocNum = cursor.tp("docNum");
            wenkuDBFolder.uid = cursor.to("uid");
            wenkuDBFolder.mFolderSource = cursor.aq("fold_src", 0);
            wenkuDBFolder.mModifyTime = cursor.tr("modifyTime");
            wenkuDBFolder.mCreateTime = cursor.q("createTime", 0L);
        }
    }

    /**
     * Reports whether a row with this model's key is stored, by running a select through the given
     * wrapper with the condition from getPrimaryKeyCondition.
     */
    public final boolean exists(WenkuDBFolder wenkuDBFolder, DatabaseWrapper wrapper) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048584, this, wenkuDBFolder, wrapper);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // SQLite AUTOINCREMENT keys start at 1, so a model whose mId is 0 or below cannot match a
        // row and returns false without a query.
        if (wenkuDBFolder.mId > 0) {
            return SQLite.c().M(WenkuDBFolder.class).a(getPrimaryKeyCondition(wenkuDBFolder)).g(wrapper);
        }
        return false;
    }

    /**
     * Builds a condition on `_id` alone, from mId. Other fields play no part in matching a row.
     */
    public final OperatorGroup getPrimaryKeyCondition(WenkuDBFolder wenkuDBFolder) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048593, this, wenkuDBFolder);
            if (invokeL != null) {
                return (OperatorGroup) invokeL.objValue;
            }
        }
        OperatorGroup condition = OperatorGroup.bbD();
        condition.a(idColumn.ba(Long.valueOf(wenkuDBFolder.mId)));
        return condition;
    }

    /**
     * Returns a fresh WenkuDBFolder for readFromCursor to fill. newInstance routes here too, so
     * both paths honour the interceptor.
     */
    public final WenkuDBFolder createModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048592, this);
            if (invokeV != null) {
                return (WenkuDBFolder) invokeV.objValue;
            }
        }
        return new WenkuDBFolder();
    }

    @Override
    public final Class<WenkuDBFolder> getModelClass() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048596, this);
            if (invokeV != null) {
                return (Class) invokeV.objValue;
            }
        }
        return WenkuDBFolder.class;
    }

    @Override
    public final String aqV() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "INSERT INTO `folderInfo`(`folderId`,`folderState`,`folderName`,`pfolderId`,`folderNum`,`docNum`,`uid`,`fold_src`,`modifyTime`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048588, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "INSERT INTO `folderInfo`(`_id`,`folderId`,`folderState`,`folderName`,`pfolderId`,`folderNum`,`docNum`,`uid`,`fold_src`,`modifyTime`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048589, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "UPDATE `folderInfo` SET `_id`=?,`folderId`=?,`folderState`=?,`folderName`=?,`pfolderId`=?,`folderNum`=?,`docNum`=?,`uid`=?,`fold_src`=?,`modifyTime`=?,`createTime`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048590, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "DELETE FROM `folderInfo` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048591, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "CREATE TABLE IF NOT EXISTS `folderInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `folderId` TEXT, `folderState` INTEGER, `folderName` TEXT, `pfolderId` TEXT, `folderNum` INTEGER, `docNum` INTEGER, `uid` TEXT, `fold_src` INTEGER, `modifyTime` INTEGER, `createTime` INTEGER)";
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
        return "`folderInfo`";
    }

    static {
        // The interceptor check runs before any Property is built, so an interceptor handed back
        // here is in place for every later call on this class.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-367354640, "Lcom/baidu/wenku/uniformcomponent/database/FolderInfoTable;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // The hotfix runtime may take over the rest of the class initialization
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-367354640, "Lcom/baidu/wenku/uniformcomponent/database/FolderInfoTable;");
                        // Breaking out of the labelled block skips every assignment below, so the
                        // column fields and allColumns are not set on this path.
                        break clinit;
                    }
                }
            }
            // Each Property binds the model class to the plain column name. The names must match
            // those in aqZ and readFromCursor.
            idColumn = new Property<>(WenkuDBFolder.class, "_id");
            folderIdColumn = new Property<>(WenkuDBFolder.class, "folderId");
            folderStateColumn = new Property<>(WenkuDBFolder.class, "folderState");
            folderNameColumn = new Property<>(WenkuDBFolder.class, "folderName");
            pfolderIdColumn = new Property<>(WenkuDBFolder.class, "pfolderId");
            folderNumColumn = new Property<>(WenkuDBFolder.class, "folderNum");
            docNumColumn = new Property<>(WenkuDBFolder.class, "docNum");
            uidColumn = new Property<>(WenkuDBFolder.class, "uid");
            foldSrcColumn = new Property<>(WenkuDBFolder.class, "fold_src");
            modifyTimeColumn = new Property<>(WenkuDBFolder.class, "modifyTime");
            createTimeColumn = new Property<>(WenkuDBFolder.class, "createTime");
            // Built after all the properties it holds, since array creation copies the current
            // field values. Moving this line above them would store nulls.
            allColumns = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, folderIdColumn, folderStateColumn, folderNameColumn, pfolderIdColumn, folderNumColumn, docNumColumn, uidColumn, foldSrcColumn, modifyTimeColumn, createTimeColumn};
        }
    }

    @Override
    public Object newInstance() {
        return createModel();
    }
}
