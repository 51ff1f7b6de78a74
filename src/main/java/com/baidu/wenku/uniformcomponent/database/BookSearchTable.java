/*
 * Maps BookSearchModel objects to the `bookSearch` table with columns _id, keyword and time. It
 * supplies the table's SQL texts, the parameter binding for each statement, loading from a cursor
 * and the primary-key condition. The generic overrides a, ae, b and newInstance cast their Object
 * argument to BookSearchModel and forward to the typed methods, so any other type throws
 * ClassCastException. Every method from getModelClass onward first consults the shared static $ic
 * interceptor, and a non-null result from it replaces that method's own body. The static
 * initializer decides once per class load whether the column properties are built here or left
 * null.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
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

public final class BookSearchTable extends ModelAdapter {
    /**
     * Column handles for _id, keyword and time; built in the static initializer, or null when the
     * class-load interceptor takes over.
     */
    public static final Property<Long> ID;
    public static final Property<String> KEYWORD;
    public static final Property<Long> TIME;
    /**
     * Shared by all instances; stays null unless the static initializer receives an interceptor,
     * and each guarded method checks it before its own body.
     */
    public static Interceptable $ic = null;
    /**
     * The three handles in the same order as the columns of the CREATE TABLE text in aqZ.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public transient FieldHolder $fh;

    public BookSearchTable(DatabaseDefinition gVar) {
        super(gVar);
    }

    /**
     * Forwards to bindDeleteValues; o must be a BookSearchModel or the cast throws.
     */
    @Override
    public void a(DatabaseStatement fVar, Object o) {
        bindDeleteValues(fVar, (BookSearchModel) o);
    }

    /**
     * Forwards to bindValuesWithOffset, passing the offset i through unchanged.
     */
    @Override
    public void a(DatabaseStatement fVar, Object o, int i) {
        bindValuesWithOffset(fVar, (BookSearchModel) o, i);
    }

    @Override
    public void a(FlowCursor iVar, Object o) {
        loadValuesFromCursor(iVar, (BookSearchModel) o);
    }

    @Override
    public void a(Object o, Number number) {
        setAutoIncrement((BookSearchModel) o, number);
    }

    @Override
    public boolean a(Object o, DatabaseWrapper hVar) {
        return checkExists((BookSearchModel) o, hVar);
    }

    @Override
    public OperatorGroup ae(Object o) {
        return buildPrimaryCondition((BookSearchModel) o);
    }

    @Override
    public void b(DatabaseStatement fVar, Object o) {
        bindInsertValues(fVar, (BookSearchModel) o);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    @Override
    public final Class<BookSearchModel> getModelClass() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // An interceptor result counts only when it is non-null; a null result falls through to
        // the normal body below.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048596, this)) != null) {
            return (Class) invokeV.objValue;
        }
        return BookSearchModel.class;
    }

    public final BookSearchModel createModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048593, this)) != null) {
            return (BookSearchModel) invokeV.objValue;
        }
        return new BookSearchModel();
    }

    @Override
    public final Property oV(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048599, this, str)) != null) {
            return (Property) invokeL.objValue;
        }
        // The name goes through QueryBuilder.ta first, and the result is compared with
        // backtick-quoted names, so the quoted forms below are what must match.
        String ta = QueryBuilder.ta(str);
        // 65535 is the no-match marker: it equals none of 0, 1 or 2, so an unknown name passes
        // every check and reaches the exception.
        char c2 = 65535;
        // hashCode only narrows the candidates and equals confirms the exact text, so a different
        // string that shares a hash still ends at no match.
        int hashCode = ta.hashCode();
        if (hashCode != -1436204333) {
            if (hashCode != -1193787401) {
                if (hashCode == 91592262 && ta.equals("`_id`")) {
                    c2 = 0;
                }
            } else if (ta.equals("`keyword`")) {
                c2 = 1;
            }
        } else if (ta.equals("`time`")) {
            c2 = 2;
        }
        if (c2 == 0) {
            return ID;
        }
        if (c2 == 1) {
            return KEYWORD;
        }
        if (c2 == 2) {
            return TIME;
        }
        // A column name from another table lands here instead of being mapped to a wrong property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void setAutoIncrement(BookSearchModel bookSearchModel, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, bookSearchModel, number) == null) {
            // longValue accepts any Number subtype, truncating fractional values; a null number
            // throws NullPointerException and leaves mId unchanged.
            bookSearchModel.mId = number.longValue();
        }
    }

    public final void bindValuesWithOffset(DatabaseStatement fVar, BookSearchModel bookSearchModel, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048579, this, fVar, bookSearchModel, i) == null) {
            // mId is not bound, matching aqV's two placeholders, keyword then time: with i = 0
            // they go to slots 1 and 2, with i = 3 to slots 4 and 5.
            fVar.J(i + 1, bookSearchModel.mKeyWord);
            fVar.bindLong(i + 2, bookSearchModel.mTime);
        }
    }

    public final void bindInsertValues(DatabaseStatement fVar, BookSearchModel bookSearchModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, fVar, bookSearchModel) == null) {
            // Four slots in the order of aqX's UPDATE placeholders: _id, keyword and time for SET,
            // then _id for WHERE.
            fVar.bindLong(1, bookSearchModel.mId);
            fVar.J(2, bookSearchModel.mKeyWord);
            fVar.bindLong(3, bookSearchModel.mTime);
            // mId is bound a second time because the WHERE `_id`=? placeholder follows the three
            // SET values.
            fVar.bindLong(4, bookSearchModel.mId);
        }
    }

    public final void bindDeleteValues(DatabaseStatement fVar, BookSearchModel bookSearchModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, fVar, bookSearchModel) == null) {
            // Only the key is bound, for the single placeholder of the DELETE text in aqY.
            fVar.bindLong(1, bookSearchModel.mId);
        }
    }

    public final void loadValuesFromCursor(FlowCursor iVar, BookSearchModel bookSearchModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, iVar, bookSearchModel) == null) {
            // Each field is read from the column of the same name in aqZ's CREATE TABLE.
            bookSearchModel.mId = iVar.tr("_id");
            bookSearchModel.mKeyWord = iVar.to("keyword");
            bookSearchModel.mTime = iVar.tr("time");
        }
    }

    public final boolean checkExists(BookSearchModel bookSearchModel, DatabaseWrapper hVar) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048585, this, bookSearchModel, hVar)) != null) {
            return invokeLL.booleanValue;
        }
        // An id of 0 or below, such as the default of a model that was never given one, counts as
        // absent without querying; otherwise the query built from buildPrimaryCondition on the
        // given wrapper decides.
        if (bookSearchModel.mId > 0 && SQLite.c().M(BookSearchModel.class).a(buildPrimaryCondition(bookSearchModel)).g(hVar)) {
            return true;
        }
        return false;
    }

    public final OperatorGroup buildPrimaryCondition(BookSearchModel bookSearchModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, bookSearchModel)) != null) {
            return (OperatorGroup) invokeL.objValue;
        }
        // The group holds a single equality on _id, and because _id is the primary key it matches
        // at most one row.
        OperatorGroup bbD = OperatorGroup.bbD();
        bbD.a(ID.ba(Long.valueOf(bookSearchModel.mId)));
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
        return "INSERT INTO `bookSearch`(`keyword`,`time`) VALUES (?,?)";
    }

    @Override
    public final String aqW() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048589, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Variant that carries an explicit _id, with three placeholders instead of two.
        return "INSERT INTO `bookSearch`(`_id`,`keyword`,`time`) VALUES (?,?,?)";
    }

    @Override
    public final String aqX() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Four placeholders, three in SET and one in WHERE, filled in that order by
        // bindInsertValues.
        return "UPDATE `bookSearch` SET `_id`=?,`keyword`=?,`time`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return (String) invokeV.objValue;
        }
        return "DELETE FROM `bookSearch` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
            return (String) invokeV.objValue;
        }
        // IF NOT EXISTS makes this harmless when the table is already present; with AUTOINCREMENT,
        // SQLite does not reuse the id of a deleted row.
        return "CREATE TABLE IF NOT EXISTS `bookSearch`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `time` INTEGER)";
    }

    @Override
    public final String getTableName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Backtick-quoted, the same way the name appears in the SQL texts.
        return "`bookSearch`";
    }

    static {
        // Read once, during class initialization; any Interceptable handed back becomes $ic for
        // every instance.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        InterceptResult invokeClinit = null;
        if (interceptable != null) {
            invokeClinit = interceptable.invokeClinit(-1535870512, "Lcom/baidu/wenku/uniformcomponent/database/l;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
            }
        }
        // Every static final must be assigned on each path, so when bit 1 of flags is set all four
        // are given null before invokePostClinit runs.
        if (invokeClinit != null && (invokeClinit.flags & 1) != 0) {
            // Initialization is taken over by the interceptor; the columns keep their default values here.
            ID = null;
            KEYWORD = null;
            TIME = null;
            ALL_COLUMN_PROPERTIES = null;
            interceptable.invokePostClinit(-1535870512, "Lcom/baidu/wenku/uniformcomponent/database/l;");
        } else {
            // Each Property pairs the model class with the unquoted column name; oV,
            // buildPrimaryCondition and ALL_COLUMN_PROPERTIES all read these fields.
            ID = new Property(BookSearchModel.class, "_id");
            KEYWORD = new Property(BookSearchModel.class, "keyword");
            TIME = new Property(BookSearchModel.class, "time");
            ALL_COLUMN_PROPERTIES = new IProperty[]{ID, KEYWORD, TIME};
        }
    }
}
