/*
 * Maps MessageInfo objects to rows of the SQLite table newshistory for the DBFlow library, as a
 * ModelAdapter subclass. The short-named overrides cast the untyped model and hand it to the typed
 * bind, read, id and existence methods, so callers holding a plain Object reach the typed code.
 * The SQL strings, the bind positions and the cursor column names must keep the same column order,
 * because values are matched to placeholders by position only. The model's routeParams field is
 * stored in the msgIndexId column and its status field in the isBroadcast column, so column names
 * do not follow field names.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class NewsHistoryAdapter extends ModelAdapter {
    /**
     * One typed column handle per table column, each built in the static block from
     * MessageInfo.class and the unquoted column name; oV hands them out by quoted name.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> ID;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> MSG_INDEX_ID;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> MSG_ID;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> MSG_TYPE;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> SEND_TIME;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> END_TIME;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> MSG_TITLE;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> MSG_CONTENT;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> ROUTE_URL;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> ROUTE_TYPE;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> IS_LOGIN;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> IS_READ;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> UID;
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> IS_BROADCAST;
    /**
     * Holds all fourteen handles in the same order as the columns of the CREATE TABLE and the full
     * INSERT, with _id first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        ID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "_id");
        MSG_INDEX_ID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "msgIndexId");
        MSG_ID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "msgId");
        MSG_TYPE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "msgType");
        SEND_TIME = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "sendTime");
        END_TIME = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "endTime");
        MSG_TITLE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "msgTitle");
        MSG_CONTENT = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "msgContent");
        ROUTE_URL = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "routeUrl");
        ROUTE_TYPE = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "routeType");
        IS_LOGIN = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "isLogin");
        IS_READ = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "isRead");
        UID = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "uid");
        IS_BROADCAST = new com.raizlabs.android.dbflow.sql.language.property.Property<>(MessageInfo.class, "isBroadcast");
        ALL_COLUMN_PROPERTIES = new IProperty[]{
                ID,
                MSG_INDEX_ID,
                MSG_ID,
                MSG_TYPE,
                SEND_TIME,
                END_TIME,
                MSG_TITLE,
                MSG_CONTENT,
                ROUTE_URL,
                ROUTE_TYPE,
                IS_LOGIN,
                IS_READ,
                UID,
                IS_BROADCAST};
    }

    // Untyped overrides delegate to the typed methods below.
    @Override
    public void a(DatabaseStatement bindable, Object model) {
        // A model of any class other than MessageInfo fails this cast with ClassCastException, and
        // the same holds for every override below.
        bindIdToStatement(bindable, (MessageInfo) model);
    }

    /**
     * The caller's offset passes through unchanged; the typed method adds 1 to 13 to it.
     */
    @Override
    public void a(DatabaseStatement bindable, Object model, int index) {
        bindToInsertStatement(bindable, (MessageInfo) model, index);
    }

    @Override
    public void a(FlowCursor cursor, Object model) {
        readFromCursor(cursor, (MessageInfo) model);
    }

    @Override
    public void a(Object model, Number id) {
        updateAutoIncrement((MessageInfo) model, id);
    }

    @Override
    public boolean a(Object model, DatabaseWrapper wrapper) {
        return modelExists((MessageInfo) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return primaryKeyCondition((MessageInfo) model);
    }

    @Override
    public void b(DatabaseStatement bindable, Object model) {
        bindToStatement(bindable, (MessageInfo) model);
    }

    @Override
    public Object newInstance() {
        return newModel();
    }

    /**
     * The database definition goes to the base adapter unchanged; the adapter keeps no instance
     * state, only the static column handles.
     */
    public NewsHistoryAdapter(DatabaseDefinition db) {
        super(db);
    }

    /**
     * Fills the fifteen placeholders of the UPDATE from aqX: positions 1 to 14 are the SET columns
     * in table order and position 15 repeats mId for the WHERE clause. Example: a model with mId 7
     * gets 7 at both 1 and 15, so it rewrites the row whose _id is 7, setting _id to the same 7.
     */
    public final void bindToStatement(DatabaseStatement bindable, MessageInfo model) {
        bindable.bindLong(1, model.mId);
        bindable.J(2, model.routeParams);
        bindable.J(3, model.msgId);
        bindable.bindLong(4, model.msgType);
        bindable.bindLong(5, model.sendTime);
        bindable.bindLong(6, model.endTime);
        bindable.J(7, model.msgTitle);
        bindable.J(8, model.msgContent);
        bindable.J(9, model.routeUrl);
        bindable.bindLong(10, model.routeType);
        bindable.bindLong(11, model.isLogin);
        bindable.bindLong(12, model.isRead);
        bindable.J(13, model.uid);
        // status goes into the isBroadcast slot, matching readFromCursor, which reads isBroadcast
        // back into status.
        bindable.bindLong(14, model.status);
        bindable.bindLong(15, model.mId);
    }

    /**
     * Binds the thirteen non-id columns at index+1 through index+13 and leaves _id for SQLite to
     * assign. With index 0 they fill placeholders 1 to 13 of the aqV insert; a nonzero index
     * shifts every position by that amount.
     */
    public final void bindToInsertStatement(DatabaseStatement bindable, MessageInfo model, int index) {
        bindable.J(index + 1, model.routeParams);
        bindable.J(index + 2, model.msgId);
        bindable.bindLong(index + 3, model.msgType);
        bindable.bindLong(index + 4, model.sendTime);
        bindable.bindLong(index + 5, model.endTime);
        bindable.J(index + 6, model.msgTitle);
        bindable.J(index + 7, model.msgContent);
        bindable.J(index + 8, model.routeUrl);
        bindable.bindLong(index + 9, model.routeType);
        bindable.bindLong(index + 10, model.isLogin);
        bindable.bindLong(index + 11, model.isRead);
        bindable.J(index + 12, model.uid);
        bindable.bindLong(index + 13, model.status);
    }

    /**
     * Returns false at once for an mId of 0 or below, with no query, since SQLite hands out
     * AUTOINCREMENT keys from 1 upward; otherwise it queries the table with primaryKeyCondition
     * through the given wrapper. Example: a fresh MessageInfo with mId 0 yields false without
     * touching the database.
     */
    public final boolean modelExists(MessageInfo model, DatabaseWrapper wrapper) {
        return model.mId > 0L && SQLite.c().M(MessageInfo.class).a(primaryKeyCondition(model)).g(wrapper);
    }

    public final void updateAutoIncrement(MessageInfo model, Number id) {
        // Converts the given key through longValue into mId; a null id throws
        // NullPointerException.
        model.mId = id.longValue();
    }

    public final void bindIdToStatement(DatabaseStatement bindable, MessageInfo model) {
        // Binds only mId at position 1, matching the single placeholder in the DELETE from aqY.
        bindable.bindLong(1, model.mId);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup primaryKeyCondition(MessageInfo model) {
        // A new group is built on every call, holding one condition made from the ID column and
        // mId; modelExists passes it to its query.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup conditionGroup = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        conditionGroup.a(ID.ba(model.mId));
        return conditionGroup;
    }

    /**
     * Reads each column by its name; msgIndexId fills routeParams and isBroadcast fills status.
     */
    public final void readFromCursor(FlowCursor cursor, MessageInfo model) {
        model.mId = cursor.tr("_id");
        model.routeParams = cursor.to("msgIndexId");
        model.msgId = cursor.to("msgId");
        model.msgType = cursor.tp("msgType");
        model.sendTime = cursor.tr("sendTime");
        model.endTime = cursor.tr("endTime");
        model.msgTitle = cursor.to("msgTitle");
        model.msgContent = cursor.to("msgContent");
        model.routeUrl = cursor.to("routeUrl");
        model.routeType = cursor.tp("routeType");
        // The three flag columns go through aq with 0 as a second argument, unlike the other
        // integer columns, which use tp.
        model.isLogin = cursor.aq("isLogin", 0);
        model.isRead = cursor.aq("isRead", 0);
        model.uid = cursor.to("uid");
        model.status = cursor.aq("isBroadcast", 0);
    }

    @Override
    public final String aqV() {
        // Leaves out _id so SQLite assigns the key; its thirteen placeholders line up with
        // bindToInsertStatement at index 0.
        return "INSERT INTO `newshistory`(`msgIndexId`,`msgId`,`msgType`,`sendTime`,`endTime`,`msgTitle`,`msgContent`,`routeUrl`,`routeType`,`isLogin`,`isRead`,`uid`,`isBroadcast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        // Also names _id, giving fourteen placeholders with _id first.
        return "INSERT INTO `newshistory`(`_id`,`msgIndexId`,`msgId`,`msgType`,`sendTime`,`endTime`,`msgTitle`,`msgContent`,`routeUrl`,`routeType`,`isLogin`,`isRead`,`uid`,`isBroadcast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Rewrites all fourteen columns of the row matched by _id; bindToStatement supplies its
        // fifteen values.
        return "UPDATE `newshistory` SET `_id`=?,`msgIndexId`=?,`msgId`=?,`msgType`=?,`sendTime`=?,`endTime`=?,`msgTitle`=?,`msgContent`=?,`routeUrl`=?,`routeType`=?,`isLogin`=?,`isRead`=?,`uid`=?,`isBroadcast`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `newshistory` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS lets this run again without error when the table already exists; _id is
        // the AUTOINCREMENT primary key and the other thirteen columns are TEXT or INTEGER.
        return "CREATE TABLE IF NOT EXISTS `newshistory`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `msgIndexId` TEXT, `msgId` TEXT, `msgType` INTEGER, `sendTime` INTEGER, `endTime` INTEGER, `msgTitle` TEXT, `msgContent` TEXT, `routeUrl` TEXT, `routeType` INTEGER, `isLogin` INTEGER, `isRead` INTEGER, `uid` TEXT, `isBroadcast` INTEGER)";
    }

    @Override
    public final Class<MessageInfo> getModelClass() {
        return MessageInfo.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String propertyName) {
        // The name passes through QueryBuilder.ta and the result must equal one of the
        // backtick-quoted names below; any other name throws IllegalArgumentException rather than
        // returning null.
        switch (QueryBuilder.ta(propertyName)) {
            case "`_id`":
                return ID;
            case "`msgIndexId`":
                return MSG_INDEX_ID;
            case "`msgId`":
                return MSG_ID;
            case "`msgType`":
                return MSG_TYPE;
            case "`sendTime`":
                return SEND_TIME;
            case "`endTime`":
                return END_TIME;
            case "`msgTitle`":
                return MSG_TITLE;
            case "`msgContent`":
                return MSG_CONTENT;
            case "`routeUrl`":
                return ROUTE_URL;
            case "`routeType`":
                return ROUTE_TYPE;
            case "`isLogin`":
                return IS_LOGIN;
            case "`isRead`":
                return IS_READ;
            case "`uid`":
                return UID;
            case "`isBroadcast`":
                return IS_BROADCAST;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, as in the SQL strings.
        return "`newshistory`";
    }

    public final MessageInfo newModel() {
        // Returns a fresh empty MessageInfo on each call; newInstance delegates here.
        return new MessageInfo();
    }
}
