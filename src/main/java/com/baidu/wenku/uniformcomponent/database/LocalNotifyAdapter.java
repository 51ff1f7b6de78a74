/*
 * Maps LocalNotifyBean objects to and from rows of the `notification` SQLite table, for DBFlow's
 * ModelAdapter base class. Column names use underscores (click_router_msg, execute_time), while
 * fields use the m-prefixed camel-case names. Statement binding, cursor loading and the Property
 * lookup each spell out that mapping on their own. The typed methods do the work, and each
 * Object-typed override casts its argument and delegates to one of them. The SQL strings at the
 * bottom set the placeholder order the bind methods follow, and `_id` serves as the key for
 * exists, update and delete.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class LocalNotifyAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> titleProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "title");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> contentProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "content");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> clickRouterMsgProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "click_router_msg");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> executeKeyProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "execute_key");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> executeTimeProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "execute_time");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> expireTimeProperty = new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) LocalNotifyBean.class, "expire_time");
    /**
     * The order matches the column order in the CREATE statement, with `_id` first and expire_time
     * last.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = {idProperty, titleProperty, contentProperty, clickRouterMsgProperty, executeKeyProperty, executeTimeProperty, expireTimeProperty};

    public LocalNotifyAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final Class<LocalNotifyBean> getModelClass() {
        return LocalNotifyBean.class;
    }

    @Override
    public Object newInstance() {
        // Returns an empty bean whose fields are filled later, for example by loadFromCursor.
        return createModel();
    }

    public final LocalNotifyBean createModel() {
        return new LocalNotifyBean();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        // Matches the result of QueryBuilder.ta against backtick-wrapped column names and returns
        // the static Property directly. For example, "`execute_key`" returns executeKeyProperty. A
        // field-style name such as "mExecuteKey" matches no case and throws
        // IllegalArgumentException, so null is never returned.
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`":
                return idProperty;
            case "`title`":
                return titleProperty;
            case "`content`":
                return contentProperty;
            case "`click_router_msg`":
                return clickRouterMsgProperty;
            case "`execute_key`":
                return executeKeyProperty;
            case "`execute_time`":
                return executeTimeProperty;
            case "`expire_time`":
                return expireTimeProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // The table is named `notification`, not after the bean class. Every SQL string below uses
        // the same quoted name.
        return "`notification`";
    }

    public final void setModelId(LocalNotifyBean localNotifyBean, Number number) {
        // Narrows the Number to long, so an Integer 12 becomes 12L. A null Number throws
        // NullPointerException.
        localNotifyBean.mId = number.longValue();
    }

    @Override
    public void a(Object obj, Number number) {
        // The cast throws ClassCastException if obj is not a LocalNotifyBean. Every Object-typed
        // override below fails the same way.
        setModelId((LocalNotifyBean) obj, number);
    }

    public final void bindToInsertValues(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, LocalNotifyBean localNotifyBean, int offset) {
        // Skips _id and fills six placeholders after offset. With offset 0, mTitle goes to 1 and
        // mExpireTime to 6, matching the six-column insert from aqV.
        statement.J(offset + 1, localNotifyBean.mTitle);
        statement.J(offset + 2, localNotifyBean.mContent);
        statement.J(offset + 3, localNotifyBean.mClickRouterMsg);
        statement.J(offset + 4, localNotifyBean.mExecuteKey);
        statement.bindLong(offset + 5, localNotifyBean.mExecuteTime);
        statement.bindLong(offset + 6, localNotifyBean.mExpireTime);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj, int offset) {
        bindToInsertValues(statement, (LocalNotifyBean) obj, offset);
    }

    // Binds every column, then the id again for the WHERE clause of the update.
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, LocalNotifyBean localNotifyBean) {
        statement.bindLong(1, localNotifyBean.mId);
        statement.J(2, localNotifyBean.mTitle);
        statement.J(3, localNotifyBean.mContent);
        statement.J(4, localNotifyBean.mClickRouterMsg);
        statement.J(5, localNotifyBean.mExecuteKey);
        statement.bindLong(6, localNotifyBean.mExecuteTime);
        statement.bindLong(7, localNotifyBean.mExpireTime);
        statement.bindLong(8, localNotifyBean.mId);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj) {
        bindToStatement(statement, (LocalNotifyBean) obj);
    }

    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, LocalNotifyBean localNotifyBean) {
        // Binds only the key, the single placeholder of the aqY delete.
        statement.bindLong(1, localNotifyBean.mId);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object obj) {
        bindToDeleteStatement(statement, (LocalNotifyBean) obj);
    }

    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, LocalNotifyBean localNotifyBean) {
        // Columns are read by their underscore names, which must match the CREATE statement.
        // Renaming a column means updating it here as well as in the Property fields and the SQL
        // strings.
        localNotifyBean.mId = cursor.tr("_id");
        localNotifyBean.mTitle = cursor.to("title");
        localNotifyBean.mContent = cursor.to("content");
        localNotifyBean.mClickRouterMsg = cursor.to("click_router_msg");
        localNotifyBean.mExecuteKey = cursor.to("execute_key");
        localNotifyBean.mExecuteTime = cursor.tr("execute_time");
        // Unlike execute_time, expire_time is read through a call that also passes 0L.
        localNotifyBean.mExpireTime = cursor.q("expire_time", 0L);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object obj) {
        loadFromCursor(cursor, (LocalNotifyBean) obj);
    }

    public final boolean exists(LocalNotifyBean localNotifyBean, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A bean with mId 0 or below returns false without a query. Otherwise the result comes
        // from a query filtered by getPrimaryCondition and run through wrapper.
        return localNotifyBean.mId > 0 && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(LocalNotifyBean.class).a(getPrimaryCondition(localNotifyBean)).g(wrapper);
    }

    @Override
    public boolean a(Object obj, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((LocalNotifyBean) obj, wrapper);
    }

    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryCondition(LocalNotifyBean localNotifyBean) {
        // The condition covers `_id` alone, built from the current mId.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup condition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        condition.a(idProperty.ba(Long.valueOf(localNotifyBean.mId)));
        return condition;
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object obj) {
        return getPrimaryCondition((LocalNotifyBean) obj);
    }

    @Override
    public final String aqV() {
        // Omits `_id` so AUTOINCREMENT assigns it. Its six placeholders line up with
        // bindToInsertValues.
        return "INSERT INTO `notification`(`title`,`content`,`click_router_msg`,`execute_key`,`execute_time`,`expire_time`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        // Same insert with `_id` first, giving seven placeholders.
        return "INSERT INTO `notification`(`_id`,`title`,`content`,`click_router_msg`,`execute_key`,`execute_time`,`expire_time`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Has eight placeholders: seven SET values, then `_id` in the WHERE clause, matching
        // bindToStatement positions 1 to 8. The key is bound twice with the same mId, so it does
        // not change.
        return "UPDATE `notification` SET `_id`=?,`title`=?,`content`=?,`click_router_msg`=?,`execute_key`=?,`execute_time`=?,`expire_time`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        return "DELETE FROM `notification` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // execute_time and expire_time are stored as INTEGER columns, matching the bindLong calls
        // used for them. IF NOT EXISTS makes this safe to run again on an existing table.
        return "CREATE TABLE IF NOT EXISTS `notification`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `content` TEXT, `click_router_msg` TEXT, `execute_key` TEXT, `execute_time` INTEGER, `expire_time` INTEGER)";
    }
}
