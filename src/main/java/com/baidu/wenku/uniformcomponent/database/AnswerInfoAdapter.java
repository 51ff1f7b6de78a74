/*
 * Maps AnswerInfo objects to the SQLite table answerInfo for the DBFlow ModelAdapter base class.
 * Static Property constants name the columns, and the statement texts define the schema and the
 * insert, update and delete SQL. The bind and read methods move field values in and out by
 * parameter index or column name. The short-named overrides only cast the model and forward to the
 * typed methods, so the typed methods hold all the per-table logic. Each method with a body of its
 * own first offers the call to the static Titan interceptor $ic with a constant distinct to that
 * method. It keeps its default body when there is no interceptor or the interceptor yields null.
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

public final class AnswerInfoAdapter extends ModelAdapter {
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public static final Property<String> ANSWER_NAME;
    public static final Property<String> AUTHOR;
    public static final Property<String> BOOK_ID;
    public static final Property<String> CATEGORY;
    public static final Property<String> COURSE;
    public static final Property<String> CREATE_TIME;
    public static final Property<String> FM_MD5;
    public static final Property<String> FM_STORE_ID;
    public static final Property<String> FM_URL;
    public static final Property<String> GRADE;
    /**
     * Bound to the `_id` column and read into AnswerInfo.mId; it is the only property
     * createPrimaryCondition uses.
     */
    public static final Property<Long> ID;
    public static final Property<String> ISBN;
    public static final Property<String> LOCAL_COVER_PATH;
    public static final Property<String> LOCAL_PATH;
    public static final Property<String> PAGES;
    public static final Property<String> PL_TIME;
    public static final Property<String> PL_YEAR;
    public static final Property<String> PUBLISH;
    /**
     * Bound to the `wkStatus` column, so a lookup by the name status does not reach it.
     */
    public static final Property<Integer> STATUS;
    public static final Property<String> UPDATE_TIME;
    public static final Property<String> VERSION;
    public static final Property<String> VERSION_PR;
    public static final Property<String> VOLUME;
    public static final Property<String> ZIP_MD5;
    public static final Property<String> ZIP_STORE_ID;
    /**
     * Set only by the static block, from the interceptor in the clinit result; while it is null
     * every method runs its default body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // When a Titan patch takes over class initialization, the column properties stay unset
        boolean intercepted = false;
        if (interceptable != null) {
            // The interceptor in the result is kept even when the flags leave initialization to
            // this class.
            InterceptResult result = interceptable.invokeClinit(-1535870760, "Lcom/baidu/wenku/uniformcomponent/database/d;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the flags means the patch has done class initialization;
                // invokePostClinit then runs and the default property setup below is skipped.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1535870760, "Lcom/baidu/wenku/uniformcomponent/database/d;");
                    intercepted = true;
                }
            }
        }
        // The names passed here are database column names, not model field names: ID uses `_id`
        // and STATUS uses wkStatus. The same names recur in oV, readFromCursor and the SQL texts,
        // so renaming a column means changing all of them together.
        ID = intercepted ? null : new Property(AnswerInfo.class, "_id");
        BOOK_ID = intercepted ? null : new Property(AnswerInfo.class, "bookId");
        LOCAL_PATH = intercepted ? null : new Property(AnswerInfo.class, "localPath");
        LOCAL_COVER_PATH = intercepted ? null : new Property(AnswerInfo.class, "localCoverPath");
        UPDATE_TIME = intercepted ? null : new Property(AnswerInfo.class, "updateTime");
        STATUS = intercepted ? null : new Property(AnswerInfo.class, "wkStatus");
        ANSWER_NAME = intercepted ? null : new Property(AnswerInfo.class, "answerName");
        COURSE = intercepted ? null : new Property(AnswerInfo.class, "course");
        GRADE = intercepted ? null : new Property(AnswerInfo.class, "grade");
        VOLUME = intercepted ? null : new Property(AnswerInfo.class, "volume");
        VERSION = intercepted ? null : new Property(AnswerInfo.class, "version");
        VERSION_PR = intercepted ? null : new Property(AnswerInfo.class, "versionPr");
        CATEGORY = intercepted ? null : new Property(AnswerInfo.class, "category");
        ISBN = intercepted ? null : new Property(AnswerInfo.class, "isbn");
        PAGES = intercepted ? null : new Property(AnswerInfo.class, "pages");
        PL_YEAR = intercepted ? null : new Property(AnswerInfo.class, "plYear");
        PL_TIME = intercepted ? null : new Property(AnswerInfo.class, "plTime");
        FM_MD5 = intercepted ? null : new Property(AnswerInfo.class, "fmMd5");
        FM_STORE_ID = intercepted ? null : new Property(AnswerInfo.class, "fmStoreId");
        ZIP_MD5 = intercepted ? null : new Property(AnswerInfo.class, "zipMd5");
        ZIP_STORE_ID = intercepted ? null : new Property(AnswerInfo.class, "zipStoreId");
        AUTHOR = intercepted ? null : new Property(AnswerInfo.class, "author");
        FM_URL = intercepted ? null : new Property(AnswerInfo.class, "fmUrl");
        PUBLISH = intercepted ? null : new Property(AnswerInfo.class, "publish");
        CREATE_TIME = intercepted ? null : new Property(AnswerInfo.class, "createTime");
        // Order is ID first, then BOOK_ID through CREATE_TIME. This is the same as the column list
        // of aqW and the parameter indices 1 to 25 of bindInsertValuesWithId.
        ALL_COLUMN_PROPERTIES = intercepted ? null : new IProperty[]{ID, BOOK_ID, LOCAL_PATH, LOCAL_COVER_PATH, UPDATE_TIME, STATUS, ANSWER_NAME, COURSE, GRADE, VOLUME, VERSION, VERSION_PR, CATEGORY, ISBN, PAGES, PL_YEAR, PL_TIME, FM_MD5, FM_STORE_ID, ZIP_MD5, ZIP_STORE_ID, AUTHOR, FM_URL, PUBLISH, CREATE_TIME};
    }

    // Untyped entry points of the base adapter, forwarding to the typed methods below
    @Override
    public void a(DatabaseStatement statement, Object model) {
        // A model of any other class fails the cast with ClassCastException before bindId runs,
        // and the same holds for every forwarder below.
        bindId(statement, (AnswerInfo) model);
    }

    @Override
    public void a(DatabaseStatement statement, Object model, int start) {
        // start is passed through unchanged; bindInsertValues adds 1 to 24 to it.
        bindInsertValues(statement, (AnswerInfo) model, start);
    }

    @Override
    public void a(FlowCursor cursor, Object model) {
        readFromCursor(cursor, (AnswerInfo) model);
    }

    @Override
    public void a(Object model, Number number) {
        setId((AnswerInfo) model, number);
    }

    @Override
    public boolean a(Object model, DatabaseWrapper database) {
        return existsInDb((AnswerInfo) model, database);
    }

    @Override
    public OperatorGroup ae(Object model) {
        return createPrimaryCondition((AnswerInfo) model);
    }

    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindInsertValuesWithId(statement, (AnswerInfo) model);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    /**
     * interceptInit runs before the superclass constructor because it is an argument of this(...),
     * so a patch can replace the definition the base adapter receives.
     */
    public AnswerInfoAdapter(DatabaseDefinition definition) {
        this(interceptInit(definition), definition);
    }

    private AnswerInfoAdapter(InitContext context, DatabaseDefinition definition) {
        // With a patch context the definition comes from callArgs[0] instead of the argument;
        // without one the argument goes straight to ModelAdapter.
        super(context != null ? (DatabaseDefinition) context.callArgs[0] : definition);
        if (context != null) {
            context.thisArg = this;
            // The instance reaches the patch only after the superclass constructor has finished,
            // so the patched body works on a constructed base adapter.
            $ic.invokeInitBody(65537, context);
        }
    }

    // Lets a Titan patch take over construction; returns its context only when it does
    private static InitContext interceptInit(DatabaseDefinition definition) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The definition is offered to the patch as its only init argument.
            context.initArgs = new Object[]{definition};
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                // A returned context means the patch owns construction; null sends the constructor
                // down its default path.
                return context;
            }
        }
        return null;
    }

    @Override
    public final Class<AnswerInfo> getModelClass() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Falls back to AnswerInfo.class when there is no interceptor or invokeV returns null;
        // otherwise the patch's objValue is cast. Each method below repeats this fallback pattern.
        return (interceptable == null || (result = interceptable.invokeV(1048596, this)) == null) ? AnswerInfo.class : (Class) result.objValue;
    }

    public final AnswerInfo createModel() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // The default builds a fresh AnswerInfo, whose own constructor hook may in turn hand
        // construction to a patch.
        return (interceptable == null || (result = interceptable.invokeV(1048592, this)) == null) ? new AnswerInfo() : (AnswerInfo) result.objValue;
    }

    @Override
    public final Property oV(String columnName) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (interceptable != null && (result = interceptable.invokeL(1048599, this, columnName)) != null) {
            return (Property) result.objValue;
        }
        // The cases are backquoted column names, so the string from QueryBuilder.ta must match one
        // of them exactly. For example, wkStatus in backquotes returns STATUS, while status in
        // backquotes has no case.
        switch (QueryBuilder.ta(columnName)) {
            case "`_id`":
                return ID;
            case "`bookId`":
                return BOOK_ID;
            case "`localPath`":
                return LOCAL_PATH;
            case "`localCoverPath`":
                return LOCAL_COVER_PATH;
            case "`updateTime`":
                return UPDATE_TIME;
            case "`wkStatus`":
                return STATUS;
            case "`answerName`":
                return ANSWER_NAME;
            case "`course`":
                return COURSE;
            case "`grade`":
                return GRADE;
            case "`volume`":
                return VOLUME;
            case "`version`":
                return VERSION;
            case "`versionPr`":
                return VERSION_PR;
            case "`category`":
                return CATEGORY;
            case "`isbn`":
                return ISBN;
            case "`pages`":
                return PAGES;
            case "`plYear`":
                return PL_YEAR;
            case "`plTime`":
                return PL_TIME;
            case "`fmMd5`":
                return FM_MD5;
            case "`fmStoreId`":
                return FM_STORE_ID;
            case "`zipMd5`":
                return ZIP_MD5;
            case "`zipStoreId`":
                return ZIP_STORE_ID;
            case "`author`":
                return AUTHOR;
            case "`fmUrl`":
                return FM_URL;
            case "`publish`":
                return PUBLISH;
            case "`createTime`":
                return CREATE_TIME;
        }
        // Any name without a case ends here, including field names such as mId that differ from
        // their column name.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final void setId(AnswerInfo answerInfo, Number number) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeLL means the patch handled the call, so the default
        // assignment is skipped.
        if (interceptable == null || interceptable.invokeLL(1048576, this, answerInfo, number) == null) {
            // longValue drops any fraction, so a Number of 12.9 stores 12; a null number throws
            // NullPointerException.
            answerInfo.mId = number.longValue();
        }
    }

    /**
     * Fills the 24 non-key columns at start+1 to start+24 in the column order of aqV; with start 0
     * the indices are 1 to 24, matching its 24 placeholders. mId is not among them, because aqV
     * leaves out `_id` and SQLite assigns it through the AUTOINCREMENT key declared in aqZ.
     */
    public final void bindInsertValues(DatabaseStatement statement, AnswerInfo answerInfo, int start) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048578, this, statement, answerInfo, start) == null) {
            statement.J(start + 1, answerInfo.bookId);
            statement.J(start + 2, answerInfo.localPath);
            statement.J(start + 3, answerInfo.localCoverPath);
            statement.J(start + 4, answerInfo.updateTime);
            // status is the only int field here; it goes through bindLong, widening to long, at
            // the position of `wkStatus`.
            statement.bindLong(start + 5, answerInfo.status);
            statement.J(start + 6, answerInfo.answerName);
            statement.J(start + 7, answerInfo.course);
            statement.J(start + 8, answerInfo.grade);
            statement.J(start + 9, answerInfo.volume);
            statement.J(start + 10, answerInfo.version);
            statement.J(start + 11, answerInfo.versionPr);
            statement.J(start + 12, answerInfo.category);
            statement.J(start + 13, answerInfo.isbn);
            statement.J(start + 14, answerInfo.pages);
            statement.J(start + 15, answerInfo.plYear);
            statement.J(start + 16, answerInfo.plTime);
            statement.J(start + 17, answerInfo.fmMd5);
            statement.J(start + 18, answerInfo.fmStoreId);
            statement.J(start + 19, answerInfo.zipMd5);
            statement.J(start + 20, answerInfo.zipStoreId);
            statement.J(start + 21, answerInfo.author);
            statement.J(start + 22, answerInfo.fmUrl);
            statement.J(start + 23, answerInfo.publish);
            statement.J(start + 24, answerInfo.createTime);
        }
    }

    /**
     * Binds 26 indices: mId at 1, the other 24 fields at 2 to 25 in column order, and mId again at
     * 26. That count and order line up with aqX, whose 25 SET placeholders are followed by WHERE
     * `_id`=?.
     */
    public final void bindInsertValuesWithId(DatabaseStatement statement, AnswerInfo answerInfo) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, statement, answerInfo) == null) {
            statement.bindLong(1, answerInfo.mId);
            statement.J(2, answerInfo.bookId);
            statement.J(3, answerInfo.localPath);
            statement.J(4, answerInfo.localCoverPath);
            statement.J(5, answerInfo.updateTime);
            statement.bindLong(6, answerInfo.status);
            statement.J(7, answerInfo.answerName);
            statement.J(8, answerInfo.course);
            statement.J(9, answerInfo.grade);
            statement.J(10, answerInfo.volume);
            statement.J(11, answerInfo.version);
            statement.J(12, answerInfo.versionPr);
            statement.J(13, answerInfo.category);
            statement.J(14, answerInfo.isbn);
            statement.J(15, answerInfo.pages);
            statement.J(16, answerInfo.plYear);
            statement.J(17, answerInfo.plTime);
            statement.J(18, answerInfo.fmMd5);
            statement.J(19, answerInfo.fmStoreId);
            statement.J(20, answerInfo.zipMd5);
            statement.J(21, answerInfo.zipStoreId);
            statement.J(22, answerInfo.author);
            statement.J(23, answerInfo.fmUrl);
            statement.J(24, answerInfo.publish);
            statement.J(25, answerInfo.createTime);
            // This second mId fills the WHERE placeholder, so the row matched is the one whose key
            // equals the model's current id.
            statement.bindLong(26, answerInfo.mId);
        }
    }

    /**
     * Index 1 is the single placeholder in the WHERE `_id`=? clause of aqY.
     */
    public final void bindId(DatabaseStatement statement, AnswerInfo answerInfo) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, statement, answerInfo) == null) {
            statement.bindLong(1, answerInfo.mId);
        }
    }

    /**
     * Reads every column by name, not by position, so the names must match aqZ exactly; `_id`
     * fills mId and `wkStatus` fills status.
     */
    public final void readFromCursor(FlowCursor cursor, AnswerInfo answerInfo) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, cursor, answerInfo) == null) {
            answerInfo.mId = cursor.tr("_id");
            answerInfo.bookId = cursor.to("bookId");
            answerInfo.localPath = cursor.to("localPath");
            answerInfo.localCoverPath = cursor.to("localCoverPath");
            answerInfo.updateTime = cursor.to("updateTime");
            answerInfo.status = cursor.tp("wkStatus");
            answerInfo.answerName = cursor.to("answerName");
            answerInfo.course = cursor.to("course");
            answerInfo.grade = cursor.to("grade");
            answerInfo.volume = cursor.to("volume");
            answerInfo.version = cursor.to("version");
            answerInfo.versionPr = cursor.to("versionPr");
            answerInfo.category = cursor.to("category");
            answerInfo.isbn = cursor.to("isbn");
            answerInfo.pages = cursor.to("pages");
            answerInfo.plYear = cursor.to("plYear");
            answerInfo.plTime = cursor.to("plTime");
            answerInfo.fmMd5 = cursor.to("fmMd5");
            answerInfo.fmStoreId = cursor.to("fmStoreId");
            answerInfo.zipMd5 = cursor.to("zipMd5");
            answerInfo.zipStoreId = cursor.to("zipStoreId");
            answerInfo.author = cursor.to("author");
            answerInfo.fmUrl = cursor.to("fmUrl");
            answerInfo.publish = cursor.to("publish");
            answerInfo.createTime = cursor.to("createTime");
        }
    }

    public final boolean existsInDb(AnswerInfo answerInfo, DatabaseWrapper database) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (interceptable == null || (result = interceptable.invokeLL(1048584, this, answerInfo, database)) == null) {
            // A model whose mId is zero or negative is reported absent without any query.
            // Otherwise the result comes from the query chained from SQLite, which applies
            // createPrimaryCondition and receives the given database.
            return answerInfo.mId > 0 && SQLite.c().M(AnswerInfo.class).a(createPrimaryCondition(answerInfo)).g(database);
        }
        return result.booleanValue;
    }

    public final OperatorGroup createPrimaryCondition(AnswerInfo answerInfo) {
        Interceptable interceptable = $ic;
        InterceptResult result;
        if (interceptable == null || (result = interceptable.invokeL(1048593, this, answerInfo)) == null) {
            // The group holds one condition built from ID and the model's mId, so matching uses
            // the key alone, as the WHERE clauses of aqX and aqY do.
            OperatorGroup condition = OperatorGroup.bbD();
            condition.a(ID.ba(Long.valueOf(answerInfo.mId)));
            return condition;
        }
        return (OperatorGroup) result.objValue;
    }

    @Override
    public final String aqV() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Leaves out `_id` and has 24 placeholders, filled by bindInsertValues.
        return (interceptable == null || (result = interceptable.invokeV(1048587, this)) == null) ? "INSERT INTO `answerInfo`(`bookId`,`localPath`,`localCoverPath`,`updateTime`,`wkStatus`,`answerName`,`course`,`grade`,`volume`,`version`,`versionPr`,`category`,`isbn`,`pages`,`plYear`,`plTime`,`fmMd5`,`fmStoreId`,`zipMd5`,`zipStoreId`,`author`,`fmUrl`,`publish`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" : (String) result.objValue;
    }

    @Override
    public final String aqW() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Lists `_id` first, giving 25 columns and 25 placeholders.
        return (interceptable == null || (result = interceptable.invokeV(1048588, this)) == null) ? "INSERT INTO `answerInfo`(`_id`,`bookId`,`localPath`,`localCoverPath`,`updateTime`,`wkStatus`,`answerName`,`course`,`grade`,`volume`,`version`,`versionPr`,`category`,`isbn`,`pages`,`plYear`,`plTime`,`fmMd5`,`fmStoreId`,`zipMd5`,`zipStoreId`,`author`,`fmUrl`,`publish`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" : (String) result.objValue;
    }

    @Override
    public final String aqX() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Has 26 placeholders: 25 in SET, `_id` included, and one in WHERE, all filled by
        // bindInsertValuesWithId.
        return (interceptable == null || (result = interceptable.invokeV(1048589, this)) == null) ? "UPDATE `answerInfo` SET `_id`=?,`bookId`=?,`localPath`=?,`localCoverPath`=?,`updateTime`=?,`wkStatus`=?,`answerName`=?,`course`=?,`grade`=?,`volume`=?,`version`=?,`versionPr`=?,`category`=?,`isbn`=?,`pages`=?,`plYear`=?,`plTime`=?,`fmMd5`=?,`fmStoreId`=?,`zipMd5`=?,`zipStoreId`=?,`author`=?,`fmUrl`=?,`publish`=?,`createTime`=? WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqY() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Filled by bindId with mId at index 1.
        return (interceptable == null || (result = interceptable.invokeV(1048590, this)) == null) ? "DELETE FROM `answerInfo` WHERE `_id`=?" : (String) result.objValue;
    }

    @Override
    public final String aqZ() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // `bookId` is UNIQUE ON CONFLICT FAIL, so storing a second row with an existing bookId
        // fails that statement with a constraint error instead of replacing the row. `_id` is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns keys and does not reuse them.
        return (interceptable == null || (result = interceptable.invokeV(1048591, this)) == null) ? "CREATE TABLE IF NOT EXISTS `answerInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` TEXT UNIQUE ON CONFLICT FAIL, `localPath` TEXT, `localCoverPath` TEXT, `updateTime` TEXT, `wkStatus` INTEGER, `answerName` TEXT, `course` TEXT, `grade` TEXT, `volume` TEXT, `version` TEXT, `versionPr` TEXT, `category` TEXT, `isbn` TEXT, `pages` TEXT, `plYear` TEXT, `plTime` TEXT, `fmMd5` TEXT, `fmStoreId` TEXT, `zipMd5` TEXT, `zipStoreId` TEXT, `author` TEXT, `fmUrl` TEXT, `publish` TEXT, `createTime` TEXT)" : (String) result.objValue;
    }

    @Override
    public final String getTableName() {
        Interceptable interceptable = $ic;
        InterceptResult result;
        // Returned with backquotes, the same quoting every statement text above uses.
        return (interceptable == null || (result = interceptable.invokeV(1048597, this)) == null) ? "`answerInfo`" : (String) result.objValue;
    }
}
