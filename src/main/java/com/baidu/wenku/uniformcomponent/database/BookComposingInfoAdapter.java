/*
 * Maps BookComposingInfoModel objects to and from rows of the SQLite table bookComposingInfo for
 * DBFlow's ModelAdapter. Static Property objects name the five columns, and oV turns a column name
 * back into one of them. The bind methods fill the placeholders of the SQL strings returned at the
 * end, in the same column order. They store "0", "-1" and "0" when the three type fields are null,
 * and the cursor reader is given the same three values. Update, delete and the existence check all
 * find a row by its _id.
 */
package com.baidu.wenku.uniformcomponent.database;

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

/**
 * <p>
 * 1. TableName：bookComposingInfo<br>
 * <p>
 * 2. 预留字段及数据类型：<br>
 * _id ： INTEGER<br>
 * wkId ： String<br>
 * server_composing_type ： String<br>
 * user_composing_type：String<br>
 * has_xreader_data String<br>
 */
public final class BookComposingInfoAdapter extends ModelAdapter<BookComposingInfoModel> {
    public static final Property<Long> idProperty =
            new Property<Long>((Class<?>) BookComposingInfoModel.class, "_id");

    public static final Property<String> wkIdProperty =
            new Property<String>((Class<?>) BookComposingInfoModel.class, "wkId");

    public static final Property<String> serverComposingTypeProperty =
            new Property<String>((Class<?>) BookComposingInfoModel.class, "server_composing_type");

    public static final Property<String> userComposingTypeProperty =
            new Property<String>((Class<?>) BookComposingInfoModel.class, "user_composing_type");

    public static final Property<String> hasXReaderDataProperty =
            new Property<String>((Class<?>) BookComposingInfoModel.class, "has_xreader_data");

    /**
     * Keeps the column order of the CREATE TABLE and full INSERT statements: _id first,
     * has_xreader_data last.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{
            idProperty, wkIdProperty,
            serverComposingTypeProperty, userComposingTypeProperty, hasXReaderDataProperty
    };

    public BookComposingInfoAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BookComposingInfoModel> getModelClass() {
        return BookComposingInfoModel.class;
    }

    @Override
    public final BookComposingInfoModel newInstance() {
        return new BookComposingInfoModel();
    }

    /**
     * Passes the name through QueryBuilder.ta and compares the result with the five
     * backtick-quoted column names. Any other result throws rather than returning null, so callers
     * never get a property from another table.
     */
    @Override
    public final Property oV(String columnName) {
        String name = QueryBuilder.ta(columnName);
        switch (name) {
            case "`_id`":
                return idProperty;
            case "`wkId`":
                return wkIdProperty;
            case "`server_composing_type`":
                return serverComposingTypeProperty;
            case "`user_composing_type`":
                return userComposingTypeProperty;
            case "`has_xreader_data`":
                return hasXReaderDataProperty;
            default:
                throw new IllegalArgumentException(
                        "Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Writes the given number into the model's id through longValue, so a null id throws
     * NullPointerException.
     */
    @Override
    public final void a(BookComposingInfoModel model, Number id) {
        model.mId = id.longValue();
    }

    /**
     * Fills the four placeholders of the INSERT that leaves out _id, at start+1 to start+4. With
     * start 0, wkId goes to index 1 and has_xreader_data to index 4. A null server type or
     * has_xreader_data is stored as "0", and a null user type as "-1".
     */
    @Override
    public final void a(DatabaseStatement databaseStatement, BookComposingInfoModel model, final int start) {
        // wkId gets no default here, unlike the three fields below.
        databaseStatement.J(1 + start, model.mWkId);
        if (model.mServerComposingType != null) {
            databaseStatement.bindString(2 + start, model.mServerComposingType);
        } else {
            databaseStatement.bindString(2 + start, "0");
        }

        if (model.mUserComposingType != null) {
            databaseStatement.bindString(3 + start, model.mUserComposingType);
        } else {
            databaseStatement.bindString(3 + start, "-1");
        }

        if (model.mHasXReaderData != null) {
            databaseStatement.bindString(4 + start, model.mHasXReaderData);
        } else {
            databaseStatement.bindString(4 + start, "0");
        }
    }

    /**
     * Fills the six placeholders of the UPDATE. Indices 1 to 5 follow the SET list in column
     * order, and index 6 is the WHERE key. The null defaults are the same as in the insert
     * binding.
     */
    @Override
    public final void b(DatabaseStatement sqLiteStatement, BookComposingInfoModel model) {
        sqLiteStatement.bindLong(1, model.mId);
        sqLiteStatement.J(2, model.mWkId);
        if (model.mServerComposingType != null) {
            sqLiteStatement.bindString(3, model.mServerComposingType);
        } else {
            sqLiteStatement.bindString(3, "0");
        }
        if (model.mUserComposingType != null) {
            sqLiteStatement.bindString(4, model.mUserComposingType);
        } else {
            sqLiteStatement.bindString(4, "-1");
        }

        if (model.mHasXReaderData != null) {
            sqLiteStatement.bindString(5, model.mHasXReaderData);
        } else {
            sqLiteStatement.bindString(5, "0");
        }
        // Binds the same id as index 1, so the row is matched by its current _id and keeps it.
        sqLiteStatement.bindLong(6, model.mId);
    }

    /**
     * Fills the one placeholder of the DELETE, the row's _id.
     */
    @Override
    public final void a(DatabaseStatement sqLiteStatement, BookComposingInfoModel model) {
        sqLiteStatement.bindLong(1, model.mId);
    }

    /**
     * Reads each column by name. The second arguments given for the three type columns are the
     * same defaults used when binding.
     */
    @Override
    public final void a(FlowCursor cursor, BookComposingInfoModel bookComposingInfoModel) {
        bookComposingInfoModel.mId = cursor.tr("_id");
        bookComposingInfoModel.mWkId = cursor.to("wkId");
        bookComposingInfoModel.mServerComposingType = cursor.cQ("server_composing_type", "0");
        bookComposingInfoModel.mUserComposingType = cursor.cQ("user_composing_type", "-1");
        bookComposingInfoModel.mHasXReaderData = cursor.cQ("has_xreader_data", "0");
    }

    /**
     * An id of 0 or below is reported as absent without any query, since SQLite AUTOINCREMENT keys
     * start at 1. Otherwise it builds a query on the model class, filters it with ae's _id clause
     * and runs it against the wrapper.
     */
    @Override
    public final boolean a(BookComposingInfoModel model, DatabaseWrapper wrapper) {
        return model.mId > 0
                && SQLite.c().M(BookComposingInfoModel.class).a(ae(model)).g(wrapper);
    }

    /**
     * Builds a condition group with the single _id condition for this model's id.
     */
    @Override
    public final OperatorGroup ae(BookComposingInfoModel model) {
        OperatorGroup clause = OperatorGroup.bbD();
        clause.a(idProperty.ba(model.mId));
        return clause;
    }

    /**
     * Leaves out _id so that SQLite assigns it through AUTOINCREMENT.
     */
    @Override
    public final String aqV() {
        return "INSERT INTO `bookComposingInfo`(`wkId`,`server_composing_type`,`user_composing_type`,`has_xreader_data`) VALUES (?,?,?,?)";
    }

    /**
     * Includes _id, with five placeholders in the same order as allColumnProperties.
     */
    @Override
    public final String aqW() {
        return "INSERT INTO `bookComposingInfo`(`_id`,`wkId`,`server_composing_type`,`user_composing_type`,`has_xreader_data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        return "UPDATE `bookComposingInfo` SET `_id`=?,`wkId`=?,`server_composing_type`=?,`user_composing_type`=?,`has_xreader_data`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `bookComposingInfo` WHERE `_id`=?";
    }

    /**
     * IF NOT EXISTS lets this run again on an existing database without an error. Every column
     * except the key is TEXT.
     */
    @Override
    public final String aqZ() {
        return "CREATE TABLE IF NOT EXISTS `bookComposingInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `wkId` TEXT, `server_composing_type` TEXT, `user_composing_type` TEXT, `has_xreader_data` TEXT)";
    }

    @Override
    public final String getTableName() {
        return "`bookComposingInfo`";
    }

}
