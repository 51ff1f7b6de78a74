/*
 * Maps YueDuBookInfoBean objects to rows of the `yueDuBookInfo` SQLite table through DBFlow's
 * ModelAdapter contract. It declares a typed Property for each of the 18 columns, returns the SQL
 * text for create, insert, update and delete, binds bean fields into statements at fixed
 * positions, and fills a bean back from a cursor. The short-named overrides only cast the Object
 * model to YueDuBookInfoBean and forward to the named methods. Every method that does more than
 * forward first offers the call to the static $ic interceptor, and runs its own body only when
 * there is no interceptor or the interceptor returns null. The static initializer and the
 * constructor go through the same runtime.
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

public final class YueDuBookInfoTable extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * Interceptor shared by all instances. It has no initializer, so the value interceptClinit
     * stores here while the static fields are being set up is not overwritten afterwards. While it
     * stays null, every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    // True when the hotfix runtime has taken over the static initialization; the columns then stay null.
    private static final boolean clinitIntercepted = interceptClinit();
    /**
     * Each Property ties the bean class to one column name. These column names must match the
     * names in the SQL strings, in oV and in loadFromCursor, because nothing checks them against
     * each other.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "_id");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> docIdColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "docId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> bookNameColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "bookName");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> coverSmallColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "coverSmall");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> coverImageColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "coverImage");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> bookPathColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "bookPath");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> headerColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "header");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> canReadWholeColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "canReadWhole");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> freePageColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "freePage");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> totalPageColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "totalPage");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> publishTypeColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "publishType");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> isbnColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "isbn");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> authorColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "author");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> originalPriceColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "originalPrice");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> currentPriceColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "currentPrice");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> summaryColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "summary");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> publisherColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "publisher");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> copyrightColumn = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.Property<>(YueDuBookInfoBean.class, "copyright");
    /**
     * Declared after all eighteen column fields, so the array picks up the Property objects
     * already built rather than nulls. Its order follows the CREATE TABLE and full INSERT column
     * lists, with `_id` first.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns = clinitIntercepted ? null : new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, docIdColumn, bookNameColumn, coverSmallColumn, coverImageColumn, bookPathColumn, headerColumn, canReadWholeColumn, freePageColumn, totalPageColumn, publishTypeColumn, isbnColumn, authorColumn, originalPriceColumn, currentPriceColumn, summaryColumn, publisherColumn, copyrightColumn};

    // Lets the hotfix runtime install its interceptor and, if it asks to, skip the column setup.
    private static boolean interceptClinit() {
        // When the runtime has no class interceptor registered, the method returns false and the
        // columns are built normally.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            // A result whose interceptor is non-null installs it in $ic even when the flag bit is
            // clear. In that case the columns are still built, and later calls are still offered
            // to the interceptor.
            InterceptResult result = interceptable.invokeClinit(-367354547, "Lcom/baidu/wenku/uniformcomponent/database/YueDuBookInfoTable;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the flags means the runtime handles static setup itself. The
                // post-clinit callback then runs, and true is returned, which leaves every column
                // field and allColumns null.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-367354547, "Lcom/baidu/wenku/uniformcomponent/database/YueDuBookInfoTable;");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every short-named override casts the untyped model to YueDuBookInfoBean and hands it to the
     * named method. A model of any other class fails with ClassCastException before any binding
     * happens.
     */
    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (YueDuBookInfoBean) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int offset) {
        bindToInsertStatement(statement, (YueDuBookInfoBean) model, offset);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (YueDuBookInfoBean) model);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrement((YueDuBookInfoBean) model, number);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper database) {
        return exists((YueDuBookInfoBean) model, database);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup ae(Object model) {
        return getPrimaryConditionClause((YueDuBookInfoBean) model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (YueDuBookInfoBean) model);
    }

    /**
     * Unless the interceptor supplies a result, this returns a new, empty bean each time. Its
     * fields stay unset until loadFromCursor fills them.
     */
    public final YueDuBookInfoBean createModel() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? new YueDuBookInfoBean() : (YueDuBookInfoBean) result.objValue;
    }

    /**
     * Goes through createModel, so an installed interceptor can also replace the instance returned
     * here.
     */
    @Override
    public Object newInstance() {
        return createModel();
    }

    /**
     * The constructor runs in two steps. interceptInit runs first, because its result must be
     * known before the superclass constructor runs. A null context means the plain path, where
     * config goes straight to the superclass.
     */
    public YueDuBookInfoTable(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        this(config, interceptInit(config));
    }

    private YueDuBookInfoTable(com.raizlabs.android.dbflow.config.DatabaseDefinition config, InitContext context) {
        // When the runtime has taken over, the superclass receives the context's callArgs[0]
        // instead of config. Once the superclass is built, the runtime gets this instance as
        // thisArg and then runs its replacement body.
        super(context != null ? (com.raizlabs.android.dbflow.config.DatabaseDefinition) context.callArgs[0] : config);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    // Returns the init context when the hotfix runtime takes over the constructor, otherwise null.
    private static InitContext interceptInit(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        // No interceptor means no context, and the caller then takes the plain constructor path.
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return null;
        }
        // Packs the single constructor argument into initArgs so the runtime can see it before
        // deciding.
        InitContext context = TitanRuntime.newInitContext();
        (context.initArgs = new Object[1])[0] = config;
        interceptable.invokeUnInit(65537, context);
        // Only a context whose bit 1 flag is set is returned. Otherwise the context is dropped and
        // construction continues normally.
        return (context.flag & 1) != 0 ? context : null;
    }

    /**
     * Returns the bean class unless the interceptor overrides it. DBFlow uses it to associate this
     * adapter with YueDuBookInfoBean.
     */
    @Override
    public final Class<YueDuBookInfoBean> getModelClass() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? YueDuBookInfoBean.class : (Class) result.objValue;
    }

    /**
     * Looks up the Property for a column name by switching on the value derived from columnName.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property oV(String columnName) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.property.Property) result.objValue;
        }
        // The cases are the backtick-quoted names of the 18 columns, the same quoted form the SQL
        // strings use. For example, `author` yields authorColumn. If static setup was taken over,
        // the matching field is null, so the method returns null rather than throwing.
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`":
                return idColumn;
            case "`docId`":
                return docIdColumn;
            case "`bookName`":
                return bookNameColumn;
            case "`coverSmall`":
                return coverSmallColumn;
            case "`coverImage`":
                return coverImageColumn;
            case "`bookPath`":
                return bookPathColumn;
            case "`header`":
                return headerColumn;
            case "`canReadWhole`":
                return canReadWholeColumn;
            case "`freePage`":
                return freePageColumn;
            case "`totalPage`":
                return totalPageColumn;
            case "`publishType`":
                return publishTypeColumn;
            case "`isbn`":
                return isbnColumn;
            case "`author`":
                return authorColumn;
            case "`originalPrice`":
                return originalPriceColumn;
            case "`currentPrice`":
                return currentPriceColumn;
            case "`summary`":
                return summaryColumn;
            case "`publisher`":
                return publisherColumn;
            case "`copyright`":
                return copyrightColumn;
            // Any name not in this table's column list ends up here, including a valid column of
            // another table.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Stores the number in mId through longValue, so an Integer 7 becomes 7L and a Double 7.9 is
     * truncated to 7. A null number throws NullPointerException.
     */
    public final void setAutoIncrement(YueDuBookInfoBean yueDuBookInfoBean, Number number) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, yueDuBookInfoBean, number) == null) {
            yueDuBookInfoBean.mId = number.longValue();
        }
    }

    /**
     * Fills 19 positions that line up with the UPDATE text from aqX. Positions 1 to 18 follow the
     * SET list in column order, and position 19 is the WHERE `_id`=? placeholder.
     */
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, YueDuBookInfoBean yueDuBookInfoBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, statement, yueDuBookInfoBean) == null) {
            // mId fills both position 1 (the SET `_id`) and position 19 (the WHERE clause), so an
            // update rewrites the row with the id it already has.
            statement.a(1, yueDuBookInfoBean.mId);
            statement.J(2, yueDuBookInfoBean.mDocId);
            statement.J(3, yueDuBookInfoBean.mBookName);
            statement.J(4, yueDuBookInfoBean.mCoverSmall);
            // mReadImg is the bean field for the `coverImage` column; the names differ, and
            // loadFromCursor maps them the same way.
            statement.J(5, yueDuBookInfoBean.mReadImg);
            statement.J(6, yueDuBookInfoBean.mBookPath);
            statement.J(7, yueDuBookInfoBean.mHeader);
            // The four integer columns (canReadWhole, freePage, totalPage, publishType) go through
            // bindLong at positions 8 to 11, matching their INTEGER type in the CREATE TABLE.
            statement.bindLong(8, yueDuBookInfoBean.mCanReadWhole);
            statement.bindLong(9, yueDuBookInfoBean.mFreePage);
            statement.bindLong(10, yueDuBookInfoBean.mTotalPage);
            statement.bindLong(11, yueDuBookInfoBean.mPublishType);
            statement.J(12, yueDuBookInfoBean.mIsbn);
            statement.J(13, yueDuBookInfoBean.mAuthor);
            statement.J(14, yueDuBookInfoBean.mOriginalPrice);
            statement.J(15, yueDuBookInfoBean.mCurrentPrice);
            statement.J(16, yueDuBookInfoBean.mSummary);
            statement.J(17, yueDuBookInfoBean.mPublisher);
            statement.J(18, yueDuBookInfoBean.mCopyright);
            // This second mId must stay last, because the WHERE placeholder comes after all 18 SET
            // placeholders.
            statement.a(19, yueDuBookInfoBean.mId);
        }
    }

    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, YueDuBookInfoBean yueDuBookInfoBean, int offset) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048578, this, statement, yueDuBookInfoBean, offset) == null) {
            // `_id` is never bound here; any value for that column must come from the caller or
            // from the table's AUTOINCREMENT.
            statement.J(offset + 1, yueDuBookInfoBean.mDocId);
            statement.J(offset + 2, yueDuBookInfoBean.mBookName);
            statement.J(offset + 3, yueDuBookInfoBean.mCoverSmall);
            statement.J(offset + 4, yueDuBookInfoBean.mReadImg);
            statement.J(offset + 5, yueDuBookInfoBean.mBookPath);
            statement.J(offset + 6, yueDuBookInfoBean.mHeader);
            statement.bindLong(offset + 7, yueDuBookInfoBean.mCanReadWhole);
            statement.bindLong(offset + 8, yueDuBookInfoBean.mFreePage);
            statement.bindLong(offset + 9, yueDuBookInfoBean.mTotalPage);
            statement.bindLong(offset + 10, yueDuBookInfoBean.mPublishType);
            statement.J(offset + 11, yueDuBookInfoBean.mIsbn);
            statement.J(offset + 12, yueDuBookInfoBean.mAuthor);
            statement.J(offset + 13, yueDuBookInfoBean.mOriginalPrice);
            statement.J(offset + 14, yueDuBookInfoBean.mCurrentPrice);
            statement.J(offset + 15, yueDuBookInfoBean.mSummary);
            statement.J(offset + 16, yueDuBookInfoBean.mPublisher);
            statement.J(offset + 17, yueDuBookInfoBean.mCopyright);
        }
    }

    /**
     * Binds only mId at position 1, which is the single placeholder in the DELETE text from aqY.
     */
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, YueDuBookInfoBean yueDuBookInfoBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, yueDuBookInfoBean) == null) {
            statement.a(1, yueDuBookInfoBean.mId);
        }
    }

    /**
     * Reads columns by their unquoted names and writes every bean field, so a reused bean keeps no
     * value from an earlier row.
     */
    public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, YueDuBookInfoBean yueDuBookInfoBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, cursor, yueDuBookInfoBean) == null) {
            // Unlike the other reads, `_id` is read with a null Long as the extra argument, and
            // the result goes into the object-typed mId.
            yueDuBookInfoBean.mId = cursor.a("_id", (Long) null);
            yueDuBookInfoBean.mDocId = cursor.to("docId");
            yueDuBookInfoBean.mBookName = cursor.to("bookName");
            yueDuBookInfoBean.mCoverSmall = cursor.to("coverSmall");
            // The `coverImage` column goes into mReadImg, mirroring position 5 of the update bind
            // and offset+4 of the insert bind.
            yueDuBookInfoBean.mReadImg = cursor.to("coverImage");
            yueDuBookInfoBean.mBookPath = cursor.to("bookPath");
            yueDuBookInfoBean.mHeader = cursor.to("header");
            yueDuBookInfoBean.mCanReadWhole = cursor.tp("canReadWhole");
            yueDuBookInfoBean.mFreePage = cursor.tp("freePage");
            yueDuBookInfoBean.mTotalPage = cursor.tp("totalPage");
            yueDuBookInfoBean.mPublishType = cursor.tp("publishType");
            yueDuBookInfoBean.mIsbn = cursor.to("isbn");
            yueDuBookInfoBean.mAuthor = cursor.to("author");
            yueDuBookInfoBean.mOriginalPrice = cursor.to("originalPrice");
            yueDuBookInfoBean.mCurrentPrice = cursor.to("currentPrice");
            yueDuBookInfoBean.mSummary = cursor.to("summary");
            yueDuBookInfoBean.mPublisher = cursor.to("publisher");
            yueDuBookInfoBean.mCopyright = cursor.to("copyright");
        }
    }

    /**
     * Reports whether a row with this bean's id exists in the given database.
     */
    public final boolean exists(YueDuBookInfoBean yueDuBookInfoBean, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper database) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(1048584, this, yueDuBookInfoBean, database)) != null) {
            return result.booleanValue;
        }
        // If mId is non-null and not positive, the result is false without touching the database.
        // For example, mId 0 or -3 gives false at once. A positive mId such as 5, or a null mId,
        // instead runs a query on the bean's table filtered by getPrimaryConditionClause, and
        // returns that query's answer.
        return ((yueDuBookInfoBean.mId != null && yueDuBookInfoBean.mId.longValue() > 0) || yueDuBookInfoBean.mId == null) && com.raizlabs.android.dbflow.sql.language.SQLite.c().M(YueDuBookInfoBean.class).a(getPrimaryConditionClause(yueDuBookInfoBean)).g(database);
    }

    /**
     * Builds the WHERE condition used to find this bean's row. The short-named override ae and
     * exists both go through it.
     */
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(YueDuBookInfoBean yueDuBookInfoBean) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048593, this, yueDuBookInfoBean)) != null) {
            return (com.raizlabs.android.dbflow.sql.language.OperatorGroup) result.objValue;
        }
        // The group holds just one condition, on idColumn and the bean's mId, because `_id` is the
        // table's only primary key. It uses the static idColumn, so it relies on the static setup
        // having built the columns.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup conditions = com.raizlabs.android.dbflow.sql.language.OperatorGroup.bbD();
        conditions.a(idColumn.ba(yueDuBookInfoBean.mId));
        return conditions;
    }

    /**
     * Insert text without `_id`, with 17 placeholders. Its column order must match
     * bindToInsertStatement's offset+1 to offset+17 sequence.
     */
    @Override
    public final String aqV() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048587, this)) == null) ? "INSERT INTO `yueDuBookInfo`(`docId`,`bookName`,`coverSmall`,`coverImage`,`bookPath`,`header`,`canReadWhole`,`freePage`,`totalPage`,`publishType`,`isbn`,`author`,`originalPrice`,`currentPrice`,`summary`,`publisher`,`copyright`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" : (String) result.objValue;
    }

    /**
     * Insert text that includes `_id` first, with 18 placeholders. The 17 columns after `_id` keep
     * the same order as in aqV.
     */
    @Override
    public final String aqW() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `yueDuBookInfo`(`_id`,`docId`,`bookName`,`coverSmall`,`coverImage`,`bookPath`,`header`,`canReadWhole`,`freePage`,`totalPage`,`publishType`,`isbn`,`author`,`originalPrice`,`currentPrice`,`summary`,`publisher`,`copyright`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" : (String) result.objValue;
    }

    /**
     * Update text with 19 placeholders: 18 SET columns in table order plus the `_id` in WHERE. Its
     * positions must match bindToUpdateStatement.
     */
    @Override
    public final String aqX() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "UPDATE `yueDuBookInfo` SET `_id`=?,`docId`=?,`bookName`=?,`coverSmall`=?,`coverImage`=?,`bookPath`=?,`header`=?,`canReadWhole`=?,`freePage`=?,`totalPage`=?,`publishType`=?,`isbn`=?,`author`=?,`originalPrice`=?,`currentPrice`=?,`summary`=?,`publisher`=?,`copyright`=? WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * Delete text with one placeholder for `_id`, filled by bindToDeleteStatement.
     */
    @Override
    public final String aqY() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "DELETE FROM `yueDuBookInfo` WHERE `_id`=?" : (String) result.objValue;
    }

    /**
     * The table is created only if it is missing, so an existing table with an older column set is
     * left unchanged. `_id` is INTEGER PRIMARY KEY AUTOINCREMENT. The four count and flag columns
     * are INTEGER, and every other column, prices included, is TEXT.
     */
    @Override
    public final String aqZ() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "CREATE TABLE IF NOT EXISTS `yueDuBookInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `docId` TEXT, `bookName` TEXT, `coverSmall` TEXT, `coverImage` TEXT, `bookPath` TEXT, `header` TEXT, `canReadWhole` INTEGER, `freePage` INTEGER, `totalPage` INTEGER, `publishType` INTEGER, `isbn` TEXT, `author` TEXT, `originalPrice` TEXT, `currentPrice` TEXT, `summary` TEXT, `publisher` TEXT, `copyright` TEXT)" : (String) result.objValue;
    }

    /**
     * The name is returned with its backticks, the same quoted form used inside the SQL strings
     * above.
     */
    @Override
    public final String getTableName() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`yueDuBookInfo`" : (String) result.objValue;
    }
}
