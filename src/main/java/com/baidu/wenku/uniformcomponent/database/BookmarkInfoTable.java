/*
 * Maps BookMarkDbModel objects to the `bookmarkinfo` table, whose eight columns are _id, wkId,
 * path, bookmarkHint, progress, position, readType and createTime. It supplies the create, insert,
 * update and delete texts, binds model fields to their placeholders, fills a model from a cursor
 * and builds the _id condition used for existence checks. The generic overrides cast their Object
 * argument to BookMarkDbModel and forward to the typed methods, so a different model type throws
 * ClassCastException. Every method from getModelClass onward asks the static $ic interceptor first
 * and uses any non-null result it returns in place of its own body. Whether the column properties
 * exist at all is settled once, in the static initializer.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class BookmarkInfoTable extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Column handles in table order; built in the static initializer, or all null when the
     * class-load interceptor takes over.
     */
    public static final Property<Long> ID;
    public static final Property<String> WK_ID;
    public static final Property<String> PATH;
    public static final Property<String> BOOKMARK_HINT;
    public static final Property<String> PROGRESS;
    public static final Property<String> POSITION;
    public static final Property<Integer> READ_TYPE;
    public static final Property<Long> CREATE_TIME;
    /**
     * Shared across instances and set only by the static initializer; while null, each guarded
     * method runs its own body directly.
     */
    public static Interceptable $ic = null;
    /**
     * All eight handles in the same order as the columns of aqZ's CREATE TABLE.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public transient FieldHolder $fh;

    public BookmarkInfoTable(com.raizlabs.android.dbflow.config.DatabaseDefinition gVar) {
        super(gVar);
    }

    /**
     * Forwards to bindDeleteValues; o must be a BookMarkDbModel or the cast throws.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object o) {
        bindDeleteValues(fVar, (BookMarkDbModel) o);
    }

    /**
     * Forwards to bindValuesWithOffset, passing the offset i through unchanged.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object o, int i) {
        bindValuesWithOffset(fVar, (BookMarkDbModel) o, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, Object o) {
        loadValuesFromCursor(iVar, (BookMarkDbModel) o);
    }

    @Override
    public void a(Object o, Number number) {
        setAutoIncrement((BookMarkDbModel) o, number);
    }

    /**
     * Forwards to checkExists with the same wrapper.
     */
    @Override
    public boolean a(Object o, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        return checkExists((BookMarkDbModel) o, hVar);
    }

    /**
     * Forwards to buildPrimaryCondition, so the condition is always the single _id equality.
     */
    @Override
    public OperatorGroup ae(Object o) {
        return buildPrimaryCondition((BookMarkDbModel) o);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, Object o) {
        bindInsertValues(fVar, (BookMarkDbModel) o);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    @Override
    public final Class<BookMarkDbModel> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A null result from the interceptor falls through to the normal body; only a non-null one
        // replaces it.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048596, this)) != null) {
            return (Class) invokeV.objValue;
        }
        return BookMarkDbModel.class;
    }

    public final BookMarkDbModel createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048593, this)) != null) {
            return (BookMarkDbModel) invokeV.objValue;
        }
        return new BookMarkDbModel();
    }

    @Override
    public final Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048599, this, str)) != null) {
            return (Property) invokeL.objValue;
        }
        // The name is passed through QueryBuilder.ta and the result is matched against
        // backtick-quoted names, so only those quoted forms select a column.
        switch (QueryBuilder.ta(str)) {
            case "`_id`":
                return ID;
            case "`wkId`":
                return WK_ID;
            case "`path`":
                return PATH;
            case "`bookmarkHint`":
                return BOOKMARK_HINT;
            case "`progress`":
                return PROGRESS;
            case "`position`":
                return POSITION;
            case "`readType`":
                return READ_TYPE;
            case "`createTime`":
                return CREATE_TIME;
            default:
                // Any other name, such as a column of `bookSearch`, throws here instead of
                // returning a property of the wrong table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void setAutoIncrement(BookMarkDbModel bookMarkDbModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, bookMarkDbModel, number) == null) {
            // longValue accepts any Number subtype, truncating fractional values; a null number
            // throws NullPointerException before mId changes.
            bookMarkDbModel.mId = number.longValue();
        }
    }

    public final void bindValuesWithOffset(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, BookMarkDbModel bookMarkDbModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, fVar, bookMarkDbModel, i) == null) {
            // mId is left out, matching aqV's seven placeholders from wkId to createTime: with i =
            // 0 the fields fill slots 1 to 7, with i = 2 slots 3 to 9.
            fVar.J(i + 1, bookMarkDbModel.mWkId);
            fVar.J(i + 2, bookMarkDbModel.mPath);
            // The field spelled mBookMartHint feeds the bookmarkHint column, both here and in the
            // other bind and load methods.
            fVar.J(i + 3, bookMarkDbModel.mBookMartHint);
            fVar.J(i + 4, bookMarkDbModel.mProgress);
            fVar.J(i + 5, bookMarkDbModel.mPosition);
            // readType and createTime are the two INTEGER columns; the other five are TEXT.
            fVar.bindLong(i + 6, bookMarkDbModel.mReadType);
            fVar.bindLong(i + 7, bookMarkDbModel.mCreateTime);
        }
    }

    public final void bindInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, BookMarkDbModel bookMarkDbModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, fVar, bookMarkDbModel) == null) {
            // Nine slots in the order of aqX's UPDATE placeholders: _id and the seven data columns
            // for SET, then _id for WHERE.
            fVar.bindLong(1, bookMarkDbModel.mId);
            fVar.J(2, bookMarkDbModel.mWkId);
            fVar.J(3, bookMarkDbModel.mPath);
            fVar.J(4, bookMarkDbModel.mBookMartHint);
            fVar.J(5, bookMarkDbModel.mProgress);
            fVar.J(6, bookMarkDbModel.mPosition);
            fVar.bindLong(7, bookMarkDbModel.mReadType);
            fVar.bindLong(8, bookMarkDbModel.mCreateTime);
            // mId is bound again because the WHERE `_id`=? placeholder comes after all eight SET
            // values.
            fVar.bindLong(9, bookMarkDbModel.mId);
        }
    }

    public final void bindDeleteValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement fVar, BookMarkDbModel bookMarkDbModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, fVar, bookMarkDbModel) == null) {
            // Only the key is bound, for the single placeholder of the DELETE text in aqY.
            fVar.bindLong(1, bookMarkDbModel.mId);
        }
    }

    public final void loadValuesFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor iVar, BookMarkDbModel bookMarkDbModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, iVar, bookMarkDbModel) == null) {
            // Each field comes from the column of the same name in aqZ's CREATE TABLE, including
            // the key, so the model keeps the id of the row it was loaded from.
            bookMarkDbModel.mId = iVar.tr("_id");
            bookMarkDbModel.mWkId = iVar.to("wkId");
            bookMarkDbModel.mPath = iVar.to("path");
            bookMarkDbModel.mBookMartHint = iVar.to("bookmarkHint");
            bookMarkDbModel.mProgress = iVar.to("progress");
            bookMarkDbModel.mPosition = iVar.to("position");
            // The only read here that passes a second argument, 0.
            bookMarkDbModel.mReadType = iVar.aq("readType", 0);
            bookMarkDbModel.mCreateTime = iVar.tr("createTime");
        }
    }

    public final boolean checkExists(BookMarkDbModel bookMarkDbModel, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper hVar) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048585, this, bookMarkDbModel, hVar)) != null) {
            return invokeLL.booleanValue;
        }
        // An id of 0 or below, such as the default of a model never given an id, is treated as
        // absent without a query; otherwise the query built from buildPrimaryCondition on the
        // given wrapper decides.
        if (bookMarkDbModel.mId > 0 && SQLite.c().M(BookMarkDbModel.class).a(buildPrimaryCondition(bookMarkDbModel)).g(hVar)) {
            return true;
        }
        return false;
    }

    public final OperatorGroup buildPrimaryCondition(BookMarkDbModel bookMarkDbModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, bookMarkDbModel)) != null) {
            return (OperatorGroup) invokeL.objValue;
        }
        OperatorGroup bbD = OperatorGroup.bbD();
        // _id is the primary key, so this single equality matches at most one row.
        bbD.a(ID.ba(Long.valueOf(bookMarkDbModel.mId)));
        return bbD;
    }

    @Override
    public final String aqV() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048588, this)) != null) {
            return (String) invokeV.objValue;
        }
        // _id is omitted so SQLite assigns it under AUTOINCREMENT; setAutoIncrement is the method
        // that writes such a number into mId.
        return "INSERT INTO `bookmarkinfo`(`wkId`,`path`,`bookmarkHint`,`progress`,`position`,`readType`,`createTime`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048589, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Variant that carries an explicit _id, eight placeholders in table order.
        return "INSERT INTO `bookmarkinfo`(`_id`,`wkId`,`path`,`bookmarkHint`,`progress`,`position`,`readType`,`createTime`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Nine placeholders, eight in SET and one in WHERE, filled in that order by
        // bindInsertValues.
        return "UPDATE `bookmarkinfo` SET `_id`=?,`wkId`=?,`path`=?,`bookmarkHint`=?,`progress`=?,`position`=?,`readType`=?,`createTime`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Deletes at most one row, the one whose primary key equals the bound mId.
        return "DELETE FROM `bookmarkinfo` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
            return (String) invokeV.objValue;
        }
        // IF NOT EXISTS makes this harmless when the table is already present; with AUTOINCREMENT,
        // SQLite does not reuse the id of a deleted row, and readType and createTime are the only
        // INTEGER data columns.
        return "CREATE TABLE IF NOT EXISTS `bookmarkinfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `wkId` TEXT, `path` TEXT, `bookmarkHint` TEXT, `progress` TEXT, `position` TEXT, `readType` INTEGER, `createTime` INTEGER)";
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Backtick-quoted, the same way the name appears in the SQL texts.
        return "`bookmarkinfo`";
    }

    static {
        // Read once during class initialization; any Interceptable handed back becomes $ic for
        // every instance.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        InterceptResult invokeClinit = null;
        if (interceptable != null) {
            invokeClinit = interceptable.invokeClinit(-1535870574, "Lcom/baidu/wenku/uniformcomponent/database/j;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
            }
        }
        // Java requires each static final to be assigned on every path, so when bit 1 of flags is
        // set all nine receive null before invokePostClinit runs.
        if (invokeClinit != null && (invokeClinit.flags & 1) != 0) {
            // Initialization is taken over by the interceptor; the columns keep their default values here.
            ID = null;
            WK_ID = null;
            PATH = null;
            BOOKMARK_HINT = null;
            PROGRESS = null;
            POSITION = null;
            READ_TYPE = null;
            CREATE_TIME = null;
            ALL_COLUMN_PROPERTIES = null;
            interceptable.invokePostClinit(-1535870574, "Lcom/baidu/wenku/uniformcomponent/database/j;");
        } else {
            // Each Property pairs the model class with the unquoted column name used by
            // loadValuesFromCursor; oV and buildPrimaryCondition return or read these fields.
            ID = new Property(BookMarkDbModel.class, "_id");
            WK_ID = new Property(BookMarkDbModel.class, "wkId");
            PATH = new Property(BookMarkDbModel.class, "path");
            BOOKMARK_HINT = new Property(BookMarkDbModel.class, "bookmarkHint");
            PROGRESS = new Property(BookMarkDbModel.class, "progress");
            POSITION = new Property(BookMarkDbModel.class, "position");
            READ_TYPE = new Property(BookMarkDbModel.class, "readType");
            CREATE_TIME = new Property(BookMarkDbModel.class, "createTime");
            // Built after the eight handles so that none of its entries is null on this path.
            ALL_COLUMN_PROPERTIES = new IProperty[]{ID, WK_ID, PATH, BOOKMARK_HINT, PROGRESS, POSITION, READ_TYPE, CREATE_TIME};
        }
    }
}
