/*
 * Maps WenkuDbBook objects to and from rows of the bookInfo SQLite table for DBFlow's
 * ModelAdapter. Static Property constants name the table's 31 columns, and the SQL strings at the
 * end define the table and its insert, update and delete statements. The bind methods fill those
 * statements' placeholders by position, so their order must match the column lists in the SQL
 * exactly. loadFromCursor goes the other way, copying a row back into a book by column name. Rows
 * are keyed by the autoincrement _id column, which getBookPrimaryCondition turns into the
 * condition used for existence checks.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class WenkuDbBookAdapter extends ModelAdapter {
    /**
     * Each constant pairs the model class with a column name as written in the table definition,
     * not the Java field name; id points at `_id`, and several others below differ the same way.
     */
    public static final Property<Long> id = new Property<>(WenkuDbBook.class, "_id");
    public static final Property<String> wkId = new Property<>(WenkuDbBook.class, "wkId");
    public static final Property<String> title = new Property<>(WenkuDbBook.class, "title");
    public static final Property<String> path = new Property<>(WenkuDbBook.class, "path");
    public static final Property<String> extName = new Property<>(WenkuDbBook.class, "extName");
    public static final Property<String> author = new Property<>(WenkuDbBook.class, "author");
    public static final Property<String> encoding = new Property<>(WenkuDbBook.class, "encoding");
    public static final Property<Integer> size = new Property<>(WenkuDbBook.class, "size");
    public static final Property<Integer> myDoc = new Property<>(WenkuDbBook.class, "myDoc");
    public static final Property<Long> createTime = new Property<>(WenkuDbBook.class, "createTime");
    public static final Property<Long> mywenkuTime = new Property<>(WenkuDbBook.class, "mywenkuTime");
    public static final Property<Long> readingTime = new Property<>(WenkuDbBook.class, "readingTime");
    public static final Property<Integer> downloadCount = new Property<>(WenkuDbBook.class, "downloadCount");
    public static final Property<Integer> valueAvg = new Property<>(WenkuDbBook.class, "valueAvg");
    public static final Property<Integer> valueCount = new Property<>(WenkuDbBook.class, "valueCount");
    public static final Property<Integer> viewCount = new Property<>(WenkuDbBook.class, "viewCount");
    public static final Property<String> uid = new Property<>(WenkuDbBook.class, "uid");
    public static final Property<String> iconPath = new Property<>(WenkuDbBook.class, "iconPath");
    /**
     * The Java name drops the underscore, but the column is pri_status, which is the string
     * loadFromCursor and the SQL use.
     */
    public static final Property<Integer> priStatus = new Property<>(WenkuDbBook.class, "pri_status");
    public static final Property<String> folderId = new Property<>(WenkuDbBook.class, "folderId");
    /**
     * Despite the generic name, the binders write mImportType into this TEXT column and
     * loadFromCursor reads it back into the same field.
     */
    public static final Property<String> extfield1 = new Property<>(WenkuDbBook.class, "extfield1");
    /**
     * The INTEGER extfield2 column carries mBookType in every bind and load method here.
     */
    public static final Property<Integer> extfield2 = new Property<>(WenkuDbBook.class, "extfield2");
    public static final Property<String> copyDocId = new Property<>(WenkuDbBook.class, "copyDocId");
    public static final Property<String> lwId = new Property<>(WenkuDbBook.class, "lwId");
    public static final Property<String> keyword = new Property<>(WenkuDbBook.class, "keyword");
    /**
     * The column is named abstract, so the constant needs a different Java name; it carries
     * mAbstrAact.
     */
    public static final Property<String> abstractText = new Property<>(WenkuDbBook.class, "abstract");
    public static final Property<String> tags = new Property<>(WenkuDbBook.class, "tags");
    public static final Property<Integer> collected = new Property<>(WenkuDbBook.class, "collected");
    public static final Property<String> createdate = new Property<>(WenkuDbBook.class, "createdate");
    public static final Property<Integer> type = new Property<>(WenkuDbBook.class, "type");
    public static final Property<Integer> collectCount = new Property<>(WenkuDbBook.class, "collectCount");
    /**
     * Listed in the same order as the columns in the CREATE TABLE string, starting with `_id` and
     * ending with collectCount.
     */
    public static final IProperty[] allColumnProperties = {id, wkId, title, path, extName, author, encoding, size, myDoc, createTime, mywenkuTime, readingTime, downloadCount, valueAvg, valueCount, viewCount, uid, iconPath, priStatus, folderId, extfield1, extfield2, copyDocId, lwId, keyword, abstractText, tags, collected, createdate, type, collectCount};

    // Untyped entry points of the base adapter, forwarded to the typed methods below.
    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindIdToDeleteStatement(statement, (WenkuDbBook) model);
    }

    @Override
    public void a(DatabaseStatement statement, Object model, int offset) {
        bindBookToInsertStatement(statement, (WenkuDbBook) model, offset);
    }

    @Override
    public void a(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (WenkuDbBook) model);
    }

    @Override
    public void a(Object model, Number number) {
        setId((WenkuDbBook) model, number);
    }

    @Override
    public boolean a(Object model, DatabaseWrapper database) {
        return bookExists((WenkuDbBook) model, database);
    }

    @Override
    public OperatorGroup ae(Object model) {
        return getBookPrimaryCondition((WenkuDbBook) model);
    }

    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindBookToStatement(statement, (WenkuDbBook) model);
    }

    @Override
    public Object newInstance() {
        return createBook();
    }

    @Override
    public final Class<WenkuDbBook> getModelClass() {
        return WenkuDbBook.class;
    }

    /**
     * Returns a new, empty book each time; newInstance relies on this, and loadFromCursor then
     * fills in the fields.
     */
    public final WenkuDbBook createBook() {
        return new WenkuDbBook();
    }

    @Override
    public final Property oV(String columnName) {
        // The cases are backtick-quoted like the table name and SQL strings, so a name resolves
        // only if QueryBuilder.ta yields exactly one of these forms.
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`":
                return id;
            case "`wkId`":
                return wkId;
            case "`title`":
                return title;
            case "`path`":
                return path;
            case "`extName`":
                return extName;
            case "`author`":
                return author;
            case "`encoding`":
                return encoding;
            case "`size`":
                return size;
            case "`myDoc`":
                return myDoc;
            case "`createTime`":
                return createTime;
            case "`mywenkuTime`":
                return mywenkuTime;
            case "`readingTime`":
                return readingTime;
            case "`downloadCount`":
                return downloadCount;
            case "`valueAvg`":
                return valueAvg;
            case "`valueCount`":
                return valueCount;
            case "`viewCount`":
                return viewCount;
            case "`uid`":
                return uid;
            case "`iconPath`":
                return iconPath;
            case "`pri_status`":
                return priStatus;
            case "`folderId`":
                return folderId;
            case "`extfield1`":
                return extfield1;
            case "`extfield2`":
                return extfield2;
            case "`copyDocId`":
                return copyDocId;
            case "`lwId`":
                return lwId;
            case "`keyword`":
                return keyword;
            case "`abstract`":
                return abstractText;
            case "`tags`":
                return tags;
            case "`collected`":
                return collected;
            case "`createdate`":
                return createdate;
            case "`type`":
                return type;
            case "`collectCount`":
                return collectCount;
            default:
                // An unknown name, or a column from another table, throws instead of returning
                // null, so callers never receive a null Property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * The database configuration is only handed to the base class; this adapter keeps no state of
     * its own beyond the static constants.
     */
    public WenkuDbBookAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted to match the table name used in every SQL string below.
        return "`bookInfo`";
    }

    /**
     * longValue() drops any fraction, so 5.9 stores 5; a null number throws NullPointerException
     * and leaves mId unchanged.
     */
    public final void setId(WenkuDbBook wenkuDbBook, Number number) {
        wenkuDbBook.mId = number.longValue();
    }

    /**
     * mId is not bound here, so slots offset+1 to offset+30 hold the 30 non-key columns. With
     * offset 0 they match the 30 placeholders of the insert without _id, from wkId at 1 to
     * collectCount at 30. With offset 1 they land on slots 2 to 31 of the insert that also lists
     * _id, leaving slot 1 for the key.
     */
    public final void bindBookToInsertStatement(DatabaseStatement statement, WenkuDbBook wenkuDbBook, int offset) {
        statement.J(offset + 1, wenkuDbBook.mWkId);
        statement.J(offset + 2, wenkuDbBook.mTitle);
        statement.J(offset + 3, wenkuDbBook.mPath);
        statement.J(offset + 4, wenkuDbBook.mExtName);
        statement.J(offset + 5, wenkuDbBook.mAuthor);
        statement.J(offset + 6, wenkuDbBook.mEncoding);
        statement.bindLong(offset + 7, wenkuDbBook.mSize);
        statement.bindLong(offset + 8, wenkuDbBook.mMyDoc);
        statement.bindLong(offset + 9, wenkuDbBook.mCreateTime);
        statement.bindLong(offset + 10, wenkuDbBook.mAddMyWenkuTime);
        statement.bindLong(offset + 11, wenkuDbBook.mReadingTime);
        statement.bindLong(offset + 12, wenkuDbBook.mDownloadCount);
        statement.bindLong(offset + 13, wenkuDbBook.mAverage);
        statement.bindLong(offset + 14, wenkuDbBook.mValueCount);
        statement.bindLong(offset + 15, wenkuDbBook.mViewCount);
        statement.J(offset + 16, wenkuDbBook.mUid);
        statement.J(offset + 17, wenkuDbBook.mIconPath);
        statement.bindLong(offset + 18, wenkuDbBook.mPriStatus);
        // A null folder id is never written as SQL NULL; the fallback keeps the column filled.
        if (wenkuDbBook.mFolderId != null) {
            statement.bindString(offset + 19, wenkuDbBook.mFolderId);
        } else {
            // The fallback is the three-character text '0' including its quotes, the same value
            // loadFromCursor passes for folderId, so a missing folder round-trips to that string
            // rather than to null.
            statement.bindString(offset + 19, "'0'");
        }
        // mImportType goes into the extfield1 slot (offset+20); the field and column names differ,
        // but the position must stay here to match the SQL column list.
        statement.J(offset + 20, wenkuDbBook.mImportType);
        statement.bindLong(offset + 21, wenkuDbBook.mBookType);
        statement.J(offset + 22, wenkuDbBook.mCopyDocId);
        statement.J(offset + 23, wenkuDbBook.mLwId);
        statement.J(offset + 24, wenkuDbBook.mKeyword);
        statement.J(offset + 25, wenkuDbBook.mAbstrAact);
        statement.J(offset + 26, wenkuDbBook.mTags);
        statement.bindLong(offset + 27, wenkuDbBook.mCollected);
        statement.J(offset + 28, wenkuDbBook.mCreateDate);
        statement.bindLong(offset + 29, wenkuDbBook.type);
        statement.bindLong(offset + 30, wenkuDbBook.mCollectCount);
    }

    /**
     * Binds the 32 placeholders of the UPDATE string: slots 1 to 31 are the SET values in table
     * column order, and slot 32 is the WHERE key.
     */
    public final void bindBookToStatement(DatabaseStatement statement, WenkuDbBook wenkuDbBook) {
        // _id is rewritten with its own value, so the SET list can keep the same 31-column shape
        // as the table.
        statement.bindLong(1, wenkuDbBook.mId);
        statement.J(2, wenkuDbBook.mWkId);
        statement.J(3, wenkuDbBook.mTitle);
        statement.J(4, wenkuDbBook.mPath);
        statement.J(5, wenkuDbBook.mExtName);
        statement.J(6, wenkuDbBook.mAuthor);
        statement.J(7, wenkuDbBook.mEncoding);
        statement.bindLong(8, wenkuDbBook.mSize);
        statement.bindLong(9, wenkuDbBook.mMyDoc);
        statement.bindLong(10, wenkuDbBook.mCreateTime);
        statement.bindLong(11, wenkuDbBook.mAddMyWenkuTime);
        statement.bindLong(12, wenkuDbBook.mReadingTime);
        statement.bindLong(13, wenkuDbBook.mDownloadCount);
        statement.bindLong(14, wenkuDbBook.mAverage);
        statement.bindLong(15, wenkuDbBook.mValueCount);
        statement.bindLong(16, wenkuDbBook.mViewCount);
        statement.J(17, wenkuDbBook.mUid);
        statement.J(18, wenkuDbBook.mIconPath);
        statement.bindLong(19, wenkuDbBook.mPriStatus);
        if (wenkuDbBook.mFolderId != null) {
            statement.bindString(20, wenkuDbBook.mFolderId);
        } else {
            // Uses the same quoted-zero fallback as the insert binder, so update and insert store
            // a missing folder the same way.
            statement.bindString(20, "'0'");
        }
        statement.J(21, wenkuDbBook.mImportType);
        statement.bindLong(22, wenkuDbBook.mBookType);
        statement.J(23, wenkuDbBook.mCopyDocId);
        statement.J(24, wenkuDbBook.mLwId);
        statement.J(25, wenkuDbBook.mKeyword);
        statement.J(26, wenkuDbBook.mAbstrAact);
        statement.J(27, wenkuDbBook.mTags);
        statement.bindLong(28, wenkuDbBook.mCollected);
        statement.J(29, wenkuDbBook.mCreateDate);
        statement.bindLong(30, wenkuDbBook.type);
        statement.bindLong(31, wenkuDbBook.mCollectCount);
        // Binds mId a second time for `_id`=? in the WHERE clause; if it were left out, the update
        // would have no key bound to select its row.
        statement.bindLong(32, wenkuDbBook.mId);
    }

    /**
     * Fills the single placeholder of the DELETE string, so only the row whose _id equals mId is
     * targeted.
     */
    public final void bindIdToDeleteStatement(DatabaseStatement statement, WenkuDbBook wenkuDbBook) {
        statement.bindLong(1, wenkuDbBook.mId);
    }

    /**
     * Columns are looked up by name, not by index, so the order of these lines does not have to
     * follow the table order the bind methods depend on.
     */
    public final void loadFromCursor(FlowCursor cursor, WenkuDbBook wenkuDbBook) {
        // _id and the three time columns are stored as long in the model, while the counters and
        // flags are read into int fields.
        wenkuDbBook.mId = cursor.tr("_id");
        wenkuDbBook.mWkId = cursor.to("wkId");
        wenkuDbBook.mTitle = cursor.to("title");
        wenkuDbBook.mPath = cursor.to("path");
        wenkuDbBook.mExtName = cursor.to("extName");
        wenkuDbBook.mAuthor = cursor.to("author");
        wenkuDbBook.mEncoding = cursor.to("encoding");
        wenkuDbBook.mSize = cursor.tp("size");
        wenkuDbBook.mMyDoc = cursor.tp("myDoc");
        wenkuDbBook.mCreateTime = cursor.tr("createTime");
        wenkuDbBook.mAddMyWenkuTime = cursor.tr("mywenkuTime");
        wenkuDbBook.mReadingTime = cursor.tr("readingTime");
        wenkuDbBook.mDownloadCount = cursor.tp("downloadCount");
        wenkuDbBook.mAverage = cursor.tp("valueAvg");
        wenkuDbBook.mValueCount = cursor.tp("valueCount");
        wenkuDbBook.mViewCount = cursor.tp("viewCount");
        wenkuDbBook.mUid = cursor.to("uid");
        wenkuDbBook.mIconPath = cursor.to("iconPath");
        // Only pri_status, extfield2 and folderId are read with an extra second argument; the
        // other columns use the single-argument reads.
        wenkuDbBook.mPriStatus = cursor.aq("pri_status", 0);
        // "'0'" is the same quoted text the binders write for a null mFolderId, so a row written
        // without a folder reads back as that string.
        wenkuDbBook.mFolderId = cursor.cQ("folderId", "'0'");
        wenkuDbBook.mImportType = cursor.to("extfield1");
        // The extfield2 column is read into mBookType, mirroring slot offset+21 of the insert and
        // slot 22 of the update.
        wenkuDbBook.mBookType = cursor.aq("extfield2", 0);
        wenkuDbBook.mCopyDocId = cursor.to("copyDocId");
        wenkuDbBook.mLwId = cursor.to("lwId");
        wenkuDbBook.mKeyword = cursor.to("keyword");
        wenkuDbBook.mAbstrAact = cursor.to("abstract");
        wenkuDbBook.mTags = cursor.to("tags");
        wenkuDbBook.mCollected = cursor.tp("collected");
        wenkuDbBook.mCreateDate = cursor.to("createdate");
        wenkuDbBook.type = cursor.tp("type");
        wenkuDbBook.mCollectCount = cursor.tp("collectCount");
    }

    /**
     * Reports whether a row with this book's _id is already present; it is reached through the
     * untyped a(Object, DatabaseWrapper) override.
     */
    public final boolean bookExists(WenkuDbBook wenkuDbBook, DatabaseWrapper database) {
        // AUTOINCREMENT ids start at 1, so a book with mId 0 or below is treated as unsaved and
        // returns false without touching the database; only a positive mId, for example 7, goes on
        // to the chained query with the _id = 7 condition.
        return wenkuDbBook.mId > 0 && SQLite.c().M(WenkuDbBook.class).a(getBookPrimaryCondition(wenkuDbBook)).g(database);
    }

    /**
     * Builds a fresh group holding the single condition that the id property equals mId;
     * bookExists and the ae override both use it, so the key column is defined only here.
     */
    public final OperatorGroup getBookPrimaryCondition(WenkuDbBook wenkuDbBook) {
        OperatorGroup condition = OperatorGroup.bbD();
        condition.a(id.ba(Long.valueOf(wenkuDbBook.mId)));
        return condition;
    }

    @Override
    public final String aqV() {
        // Omits `_id`, leaving SQLite to assign the key; its 30 placeholders pair with
        // bindBookToInsertStatement at offset 0.
        return "INSERT INTO `bookInfo`(`wkId`,`title`,`path`,`extName`,`author`,`encoding`,`size`,`myDoc`,`createTime`,`mywenkuTime`,`readingTime`,`downloadCount`,`valueAvg`,`valueCount`,`viewCount`,`uid`,`iconPath`,`pri_status`,`folderId`,`extfield1`,`extfield2`,`copyDocId`,`lwId`,`keyword`,`abstract`,`tags`,`collected`,`createdate`,`type`,`collectCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqW() {
        // Lists `_id` first, giving 31 placeholders; the non-key values must sit at 2 to 31, which
        // is what offset 1 in bindBookToInsertStatement produces.
        return "INSERT INTO `bookInfo`(`_id`,`wkId`,`title`,`path`,`extName`,`author`,`encoding`,`size`,`myDoc`,`createTime`,`mywenkuTime`,`readingTime`,`downloadCount`,`valueAvg`,`valueCount`,`viewCount`,`uid`,`iconPath`,`pri_status`,`folderId`,`extfield1`,`extfield2`,`copyDocId`,`lwId`,`keyword`,`abstract`,`tags`,`collected`,`createdate`,`type`,`collectCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String aqX() {
        // Its 32 placeholders, 31 in SET plus the WHERE key, are filled by bindBookToStatement in
        // this exact order.
        return "UPDATE `bookInfo` SET `_id`=?,`wkId`=?,`title`=?,`path`=?,`extName`=?,`author`=?,`encoding`=?,`size`=?,`myDoc`=?,`createTime`=?,`mywenkuTime`=?,`readingTime`=?,`downloadCount`=?,`valueAvg`=?,`valueCount`=?,`viewCount`=?,`uid`=?,`iconPath`=?,`pri_status`=?,`folderId`=?,`extfield1`=?,`extfield2`=?,`copyDocId`=?,`lwId`=?,`keyword`=?,`abstract`=?,`tags`=?,`collected`=?,`createdate`=?,`type`=?,`collectCount`=? WHERE `_id`=?";
    }

    @Override
    public final String aqY() {
        // Its single placeholder is filled by bindIdToDeleteStatement with mId.
        return "DELETE FROM `bookInfo` WHERE `_id`=?";
    }

    @Override
    public final String aqZ() {
        // IF NOT EXISTS makes repeated creation a no-op on an existing table, so columns added to
        // this string do not reach a table that already exists. TEXT columns back the String
        // properties and INTEGER columns the Integer and Long ones.
        return "CREATE TABLE IF NOT EXISTS `bookInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `wkId` TEXT, `title` TEXT, `path` TEXT, `extName` TEXT, `author` TEXT, `encoding` TEXT, `size` INTEGER, `myDoc` INTEGER, `createTime` INTEGER, `mywenkuTime` INTEGER, `readingTime` INTEGER, `downloadCount` INTEGER, `valueAvg` INTEGER, `valueCount` INTEGER, `viewCount` INTEGER, `uid` TEXT, `iconPath` TEXT, `pri_status` INTEGER, `folderId` TEXT, `extfield1` TEXT, `extfield2` INTEGER, `copyDocId` TEXT, `lwId` TEXT, `keyword` TEXT, `abstract` TEXT, `tags` TEXT, `collected` INTEGER, `createdate` TEXT, `type` INTEGER, `collectCount` INTEGER)";
    }
}
