/*
 * Reads, inserts, updates and deletes rows of the WenkuDbBook table through DBFlow's SQLite query
 * chains, and turns the rows it reads into WenkuBook objects wrapped in WenkuBookItem. The list
 * queries supply fixed conditions and extfield1 import-type values, then pass them to queryBooks
 * or queryBooksWithOrder. Those two readers attach reading progress from ProgressStore, pick a
 * book type from path and wkId, and drop duplicates. Most update helpers build a value list and a
 * condition list and pass them to updateBooks, which runs only when both lists are non-empty. One
 * shared instance is used, and saveBook locks on it; several writes report to listeners through
 * notifyListeners from BaseDataProvider.
 */
package com.baidu.student.base.database.book;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.WenkuDbBook;
import com.baidu.wenku.uniformcomponent.database.WenkuDbBookAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * book数据库管理
 */
public class BookInfoProvider extends BaseDataProvider {
    /**
     * Private, so the only instance is the one the holder class builds with the application
     * context.
     */
    private BookInfoProvider(Context context) {
        super(context);
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, once, when
     * getInstance first touches it. WKApplication.instance() must therefore be ready by the first
     * call.
     */
    private static class InstanceHolder {
        public static final BookInfoProvider INSTANCE = new BookInfoProvider(WKApplication.instance());

        public static BookInfoProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every caller shares this one object, which is also the monitor saveBook synchronizes on.
     */
    public static BookInfoProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取所有的 wkId
     *
     * @return 所有的wkId
     */
    public List<String> getAllWkIds() {
        // Starts as an empty list, so callers get an empty list rather than null when the table is
        // empty or the query throws.
        List<String> wkIdsList = new ArrayList<>();
        try {
            List<WenkuDbBook> dbBooks = SQLite.b(WenkuDbBookAdapter.wkId)
                    .M(WenkuDbBook.class)
                    .afk();

            if (dbBooks != null && dbBooks.size() > 0) {
                // Ids gathered before a failure inside this loop are still returned, because the
                // catch only logs.
                try {
                    wkIdsList = new ArrayList<>();
                    for (int i = 0; i < dbBooks.size(); i++) {
                        WenkuDbBook dbBook = dbBooks.get(i);
                        String wkId = dbBook.mWkId;
                        // Rows with a null or empty wkId, such as books imported from storage, are
                        // skipped. Duplicates are kept, so two rows with id "x" give "x" twice.
                        if (!TextUtils.isEmpty(wkId)) {
                            wkIdsList.add(wkId);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e("BookInfoProvider", e.toString());
                }
            }

        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }
        return wkIdsList;
    }

    /**
     * 获取wkId字符串
     *
     * @return wkId (字符串”,"间隔)
     */
    public String getRecentTenWkIds() {
        // Collects the ids of the returned rows in the order the query yields them.
        StringBuilder builder = new StringBuilder();
        try {
            // The chain is given createTime with false and the number 10; which rows come back,
            // and in what order, is decided there, and the joining below keeps that order.
            List<WenkuDbBook> dbBooks = SQLite.b(WenkuDbBookAdapter.wkId,
                    WenkuDbBookAdapter.createTime,
                    WenkuDbBookAdapter.title)
                    .M(WenkuDbBook.class)
                    .a(WenkuDbBookAdapter.createTime, false)
                    .qP(10)
                    .afk();

            if (dbBooks != null && dbBooks.size() > 0) {
                try {
                    for (int i = 0; i < dbBooks.size(); i++) {
                        WenkuDbBook dbBook = dbBooks.get(i);
                        // Each id is followed by a comma. For rows "a", "b", "c" the builder holds
                        // "a,b,c," before the trailing comma is cut.
                        builder.append(dbBook.mWkId);
                        builder.append(",");
                    }
                    // Guards deleteCharAt against an empty builder. With no rows the method
                    // returns an empty string, the same as after a failure.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                } catch (Exception e) {
                    LogUtils2.e("BookInfoProvider", "queryRecentTenBooks出现异常");
                    e.printStackTrace();
                }
            }

        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }
        return builder.toString();
    }

    /**
     * 查询有本地路径的文档
     *
     * @return 文档列表
     */
    public List<WenkuItem> queryDocBooks() {
        // The single condition pairs the path column with an empty string. The second list holds
        // an Operator.In built from extfield1 with "0" and "11", which queryBooks chains after the
        // conditions.
        List<SQLOperator> conditions = new ArrayList<>();
        conditions.add(WenkuDbBookAdapter.path.bc(""));
        List<Operator.In> orders = new ArrayList<>();
        orders.add(WenkuDbBookAdapter.extfield1.b("0", new String[]{"11"}));
        return queryBooks(conditions, orders);
    }

    /**
     * 查询导入类型为2、1、7、8、9且有本地路径的文档
     *
     * @return 文档列表
     */
    public List<WenkuItem> queryCommonBooks() {
        // Unlike queryDocBooks, this uses queryBooksWithOrder, which keeps rows whose title and
        // size match as long as their paths differ, and which passes createTime and false where
        // queryBooks uses mywenkuTime and false.
        SQLOperator[] conditions = new SQLOperator[]{WenkuDbBookAdapter.path.bc("")};

        // Matched against extfield1, the column saveBook fills from mImportType, so this list
        // names import types 2, 1, 7, 8 and 9 as strings.
        List<String> folders = new ArrayList<>();
        folders.add("2");
        folders.add("1");
        folders.add("7");
        folders.add("8");
        folders.add("9");
        return queryBooksWithOrder(
                conditions,
                WenkuDbBookAdapter.extfield1.i(folders),
                WenkuDbBookAdapter.createTime,
                false
        );
    }

    /**
     * 查询导入类型为7、8、9且有本地路径的文档
     *
     * @return 文档列表
     */
    public List<WenkuItem> queryOfflineBooks() {
        // Same shape as queryCommonBooks, but limited to import types 7, 8 and 9, a subset of that
        // list.
        SQLOperator[] conditions = new SQLOperator[]{WenkuDbBookAdapter.path.bc("")};

        List<String> folders = new ArrayList<>();
        folders.add("7");
        folders.add("8");
        folders.add("9");
        return queryBooksWithOrder(
                conditions,
                WenkuDbBookAdapter.extfield1.i(folders),
                WenkuDbBookAdapter.createTime,
                false
        );
    }

    /**
     * 查询导入类型为10、11的文档
     *
     * @return 文档列表
     */
    public List<WenkuItem> queryUploadedBooks() {
        // A zero-length condition array, so only the extfield1 values 10 and 11 restrict the rows;
        // unlike the neighbouring queries, no path or lwId condition is applied.
        SQLOperator[] conditions = new SQLOperator[0];

        List<String> folders = new ArrayList<>();
        folders.add("10");
        folders.add("11");
        return queryBooksWithOrder(
                conditions,
                WenkuDbBookAdapter.extfield1.i(folders),
                WenkuDbBookAdapter.createTime,
                false
        );
    }

    /**
     * 查询导入类型为10、11且有lwId的文档
     *
     * @return 文档列表
     */
    public List<WenkuItem> queryOnlineBooks() {
        // Same import types as queryUploadedBooks, with a condition pairing lwId and an empty
        // string where the other typed queries use the path.
        SQLOperator[] conditions = new SQLOperator[]{WenkuDbBookAdapter.lwId.bc("")};

        List<String> folders = new ArrayList<>();
        folders.add("10");
        folders.add("11");
        return queryBooksWithOrder(
                conditions,
                WenkuDbBookAdapter.extfield1.i(folders),
                WenkuDbBookAdapter.createTime,
                false
        );
    }

    /**
     * 根据文件夹Id查询所有文档
     *
     * @param folderId 文件夹id
     * @return 文件列表
     */
    public List<WenkuItem> queryBooksByFolderId(String folderId) {
        // A null or empty folder id returns null rather than an empty list, so callers must check
        // for null. queryFolderBooks below has no such guard and always returns a list.
        if (TextUtils.isEmpty(folderId)) {
            return null;
        }

        List<SQLOperator> conditions = new ArrayList<>();
        // No extfield1 operator is passed, so rows of every import type in the folder are
        // returned.
        conditions.add(WenkuDbBookAdapter.folderId.ba(folderId));

        return queryBooks(conditions, null);
    }

    /**
     * 根据文件夹Id查询所有文档
     *
     * @param folderId 文件夹id
     * @return 文件列表
     */
    public List<WenkuItem> queryFolderBooks(String folderId) {
        // Same folder condition as queryBooksByFolderId, but a null or empty id is still queried,
        // and rows are further limited by the extfield1 In operator built from "0" and "11".
        List<SQLOperator> conditions = new ArrayList<>();
        conditions.add(WenkuDbBookAdapter.folderId.ba(folderId));

        List<Operator.In> orders = new ArrayList<>();
        orders.add(WenkuDbBookAdapter.extfield1.b("0", new String[]{"11"}));
        return queryBooks(conditions, orders);
    }

    /**
     * 查询文件夹id与给定id均不相同的文档
     *
     * @param WkIdList 要排除的id
     * @return 文档列表
     */
    public List<WenkuItem> queryBooksByWkIds(List<String> WkIdList) {
        // One condition per id, each pairing the folderId column with that id. The list must not
        // be null because the loop iterates it directly; an empty list yields a zero-length
        // condition array.
        List<SQLOperator> conditions = new ArrayList<>();
        for (String wkId : WkIdList) {
            conditions.add(WenkuDbBookAdapter.folderId.bc(wkId));
        }

        List<Operator.In> orders = new ArrayList<>();
        orders.add(WenkuDbBookAdapter.extfield1.b("0", new String[]{"11"}));
        return queryBooks(conditions, orders);
    }

    /**
     * 通过title模糊搜索查询所有文档
     *
     * @param titlePrefix 模糊搜索的title
     * @return 文件列表
     */
    public List<WenkuItem> queryBooksByTitleLike(String titlePrefix) {
        List<SQLOperator> conditions = new ArrayList<>();

        // Single quotes are doubled as in an SQL string literal and the text is wrapped in % on
        // both sides, so "it's" becomes "%it''s%" and matches titles containing it anywhere.
        // titlePrefix must not be null.
        conditions.add(WenkuDbBookAdapter.title.like("%" + titlePrefix.replaceAll("'", "''") + "%"));

        return queryBooks(conditions, null);
    }

    /**
     * Shared reader for the list queries. It converts both lists to arrays, runs one of four
     * chains depending on which arrays exist, always chaining mywenkuTime with false last, and
     * maps each row to a WenkuBookItem. The result is never null; after a failure it holds
     * whatever was mapped before it.
     */
    public List<WenkuItem> queryBooks(List<SQLOperator> conditions, List<Operator.In> orders) {
        List<WenkuItem> resultList = new ArrayList<>();

        try {
            SQLOperator[] queryConditions = null;
            // A null list leaves its array null and selects a chain without that part. An empty
            // non-null list becomes a zero-length array and still takes the with-conditions
            // branch.
            if (conditions != null) {
                queryConditions = new SQLOperator[conditions.size()];
                for (int index = 0; index < conditions.size(); index++) {
                    queryConditions[index] = conditions.get(index);
                }
            }

            Operator.In[] queryOrders = null;
            if (orders != null) {
                queryOrders = new Operator.In[orders.size()];
                for (int index = 0; index < orders.size(); index++) {
                    queryOrders[index] = orders.get(index);
                }
            }

            List<WenkuDbBook> dbBooks = null;
            // Dedup keys seen so far; for each key the first row in query order wins.
            Set<String> valueSet = new HashSet<>();
            if (queryConditions != null) {
                if (queryOrders != null) {
                    dbBooks = SQLite.b().M(WenkuDbBook.class)
                            .a(queryConditions)
                            .g(queryOrders)
                            .a(WenkuDbBookAdapter.mywenkuTime, false)
                            .afk();
                } else {
                    dbBooks = SQLite.b().M(WenkuDbBook.class)
                            .a(queryConditions)
                            .a(WenkuDbBookAdapter.mywenkuTime, false)
                            .afk();
                }
            } else {
                if (queryOrders != null) {
                    dbBooks = SQLite.b().M(WenkuDbBook.class)
                            .a(queryOrders)
                            .a(WenkuDbBookAdapter.mywenkuTime, false)
                            .afk();
                } else {
                    dbBooks = SQLite.b().M(WenkuDbBook.class)
                            .a(WenkuDbBookAdapter.mywenkuTime, false).afk();
                }
            }

            if (dbBooks != null && dbBooks.size() > 0) {
                try {
                    // Fetched once per call and reused for every row's progress lookup.
                    ProgressStore progressStore = ProgressStore.getInstance();
                    for (int i = 0; i < dbBooks.size(); i++) {
                        WenkuBook book = new WenkuBook();

                        WenkuDbBook dbBook = dbBooks.get(i);
                        book.mId = dbBook.mId;
                        book.mWkId = dbBook.mWkId;
                        book.mCopyDocId = dbBook.mCopyDocId;
                        book.setPath(dbBook.mPath);
                        book.mEncoding = dbBook.mEncoding;
                        book.mExtName = dbBook.mExtName;
                        book.mAddMyWenkuTime = dbBook.mAddMyWenkuTime;
                        book.mOptTime = dbBook.mCreateTime;
                        book.mReadingTime = dbBook.mReadingTime;// 阅读时间
                        book.mSize = dbBook.mSize;
                        book.mViewCount = dbBook.mViewCount;
                        book.mDownloadCount = dbBook.mDownloadCount;
                        // The stored int flag becomes a boolean: 1 gives true and any other value
                        // false. The type rules below may still force it to true.
                        book.mMyDoc = (dbBook.mMyDoc == 1);
                        book.mFolderId = dbBook.mFolderId;
                        book.mTitle = dbBook.mTitle;
                        book.mIconPath = dbBook.mIconPath;
                        book.mPriStatus = dbBook.mPriStatus;
                        // Null or non-numeric import type text, which Integer.parseInt rejects
                        // with NumberFormatException, falls back to 0, so one bad row does not
                        // abort the loop.
                        try {
                            book.mImportType = Integer.parseInt(dbBook.mImportType);
                        } catch (Throwable throwable) {
                            book.mImportType = 0;
                        }

                        book.mGoodsType = dbBook.mBookType;
                        // Progress is looked up by wkId and path. Without a hit, position and
                        // progress keep their defaults and isRead stays unset.
                        // a book imported from storage has no id (null): its progress is found by its path
                        ProgressInfo progressInfo = progressStore.queryProgress(book.mWkId != null ? book.mWkId : "", book.mPath);
                        if (progressInfo != null) {
                            book.mPosition = progressInfo.mPosition;
                            book.mProgress = progressInfo.mPercentage;
                            book.isRead = true;
                        }

                        // 确定book 类型
                        if (TextUtils.isEmpty(book.mPath) && !TextUtils.isEmpty(book.mWkId)) {
                            book.mMyDoc = true;
                            book.mType = 1;
                        } else if (!TextUtils.isEmpty(book.mPath) && TextUtils.isEmpty(book.mWkId)) {
                            book.mMyDoc = true;
                            book.mType = 0;
                        } else if (!TextUtils.isEmpty(book.mPath) && !TextUtils.isEmpty(book.mWkId)) {
                            book.mType = 2;
                            book.mMyDoc = true;
                        }

                        // Import type 9 overrides the rule above: the stored path is copied into
                        // mUrl and the type becomes 1 even when a path is present, so type 2 never
                        // survives for such rows.
                        if (book.mImportType == 9) {
                            book.mUrl = book.mPath;
                            book.mType = 1;
                        }
                        WenkuBookItem item = new WenkuBookItem(book);
                        // The key is the title followed by the size as text. Two rows titled
                        // "Notes" with size 2048 both give "Notes2048", so only the first in query
                        // order is kept. The path is not part of this key, unlike in
                        // queryBooksWithOrder.
                        String key = book.mTitle + book.mSize;
                        if (valueSet.add(key)) {
                            resultList.add(item);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e("BookInfoProvider", "queryBooks出现异常");
                    e.printStackTrace();
                }
            }


        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }

        return resultList;
    }

    /**
     * Reader for the typed queries. It runs one chain with the given condition array, the optional
     * In operator, and the given property and flag, then maps rows as queryBooks does, but also
     * copies lwId, keyword, abstract, tags, collected flag, create date, type and collect count.
     * conditions must be an array, possibly empty; a null order leaves the In operator out of the
     * chain.
     */
    public List<WenkuItem> queryBooksWithOrder(SQLOperator[] conditions,
                                               Operator.In order,
                                               com.raizlabs.android.dbflow.sql.language.property.IProperty property,
                                               boolean ascending) {
        List<WenkuItem> resultList = new ArrayList<>();
        try {
            List<WenkuDbBook> dbBooks = null;
            Set<String> valueSet = new HashSet<>();
            if (order != null) {
                dbBooks = SQLite.b().M(WenkuDbBook.class)
                        .a(conditions)
                        .b(order)
                        .a(property, ascending)
                        .afk();
            } else {
                dbBooks = SQLite.b().M(WenkuDbBook.class)
                        .a(conditions)
                        .a(property, ascending)
                        .afk();
            }

            if (dbBooks != null && dbBooks.size() > 0) {
                try {
                    ProgressStore progressStore = ProgressStore.getInstance();
                    resultList = new ArrayList<>();
                    for (int i = 0; i < dbBooks.size(); i++) {
                        WenkuBook book = new WenkuBook();
                        WenkuDbBook dbBook = dbBooks.get(i);
                        book.mId = dbBook.mId;
                        book.mWkId = dbBook.mWkId;
                        book.mCopyDocId = dbBook.mCopyDocId;
                        book.setPath(dbBook.mPath);//文档路径
                        book.mEncoding = dbBook.mEncoding;//文档编码
                        book.mExtName = dbBook.mExtName;//文档后缀
                        book.mAddMyWenkuTime = dbBook.mAddMyWenkuTime;
                        book.mOptTime = dbBook.mCreateTime;//操作时间
                        book.mReadingTime = dbBook.mReadingTime;//阅读时间
                        book.mSize = dbBook.mSize;//文档大小
                        book.mViewCount = dbBook.mViewCount;//阅读次数
                        book.mDownloadCount = dbBook.mDownloadCount;//下载次数
                        book.mMyDoc = (dbBook.mMyDoc == 1);
                        book.mFolderId = dbBook.mFolderId;
                        book.mTitle = dbBook.mTitle;//文档标题
                        book.mIconPath = dbBook.mIconPath;//封面保存路径
                        book.mPriStatus = dbBook.mPriStatus;
                        book.mLwId = dbBook.mLwId;

                        book.mKeyword = dbBook.mKeyword;//关键词
                        book.mAbstrAact = dbBook.mAbstrAact;//摘要
                        book.mTags = dbBook.mTags;
                        // Stored as an int; only 1 counts as collected.
                        book.isCollect = (dbBook.mCollected == 1);//是否被收藏
                        book.mCreateDate = dbBook.mCreateDate;//文档创建日期
                        book.type = dbBook.type;
                        book.mCollectCount = dbBook.mCollectCount;//文档收藏数量

                        // Same fallback to 0 as in queryBooks, so a row with unparsable import
                        // type is never treated as type 9 below.
                        try {
                            book.mImportType = Integer.parseInt(dbBook.mImportType);
                        } catch (Throwable throwable) {
                            book.mImportType = 0;
                        }

                        book.mGoodsType = dbBook.mBookType;
                        // a book imported from storage has no id (null): its progress is found by its path
                        ProgressInfo progressInfo = progressStore.queryProgress(book.mWkId != null ? book.mWkId : "", book.mPath);
                        if (progressInfo != null) {
                            book.mPosition = progressInfo.mPosition;
                            book.mProgress = progressInfo.mPercentage;
                            book.isRead = true;
                        }

                        // 确定book 类型
                        if (TextUtils.isEmpty(book.mPath) && !TextUtils.isEmpty(book.mWkId)) {
                            book.mMyDoc = true;
                            book.mType = 1;
                        } else if (!TextUtils.isEmpty(book.mPath) && TextUtils.isEmpty(book.mWkId)) {
                            book.mMyDoc = true;
                            book.mType = 0;
                        } else if (!TextUtils.isEmpty(book.mPath) && !TextUtils.isEmpty(book.mWkId)) {
                            book.mType = 2;
                            book.mMyDoc = true;
                        }

                        if (book.mImportType == 9) {
                            book.mUrl = book.mPath;
                            book.mType = 1;
                        }
                        WenkuBookItem item = new WenkuBookItem(book);
                        // Including the path means two copies with title "x" and size 10 at
                        // "/a/x.pdf" and "/b/x.pdf" both appear here, whereas queryBooks would
                        // keep only one.
                        String key = book.mTitle + book.mSize + book.mPath;
                        if (valueSet.add(key)) {
                            resultList.add(item);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e("BookInfoProvider", "queryBooks出现异常");
                    e.printStackTrace();
                }
            }

        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }
        return resultList;
    }

    /**
     * 查询文档信息
     *
     * @return 查询到的文档
     */
    public WenkuBook findBookByWkIdOrPath(String wkId, String path) {
        List<SQLOperator> conditions = new ArrayList<>();
        String extName = "";
        // The extension is the text after the last dot: "/sd/c.pdf" gives "pdf"; "/sd/readme" and
        // "/sd/c." give "", because a dot in the last position fails the index check.
        if (!TextUtils.isEmpty(path) && path.length() > 0) {
            int index2 = path.lastIndexOf('.');
            if (index2 > -1 && index2 < path.length() - 1) {
                extName = path.substring(index2 + 1);
            }
        }

        // For a document-type extension per FileTypeUtils, only the path is used and wkId is
        // ignored. Otherwise wkId takes precedence and the path is the fallback. If neither yields
        // a condition, null is returned without querying.
        if (FileTypeUtils.isDocumentType(extName)) {
            if (!TextUtils.isEmpty(path)) {
                // Single quotes are doubled, so for "/sd/it's.pdf" the value handed to the
                // condition is "/sd/it''s.pdf".
                String cPath = path.replaceAll("'", "''");
                conditions.add(WenkuDbBookAdapter.path.ba(cPath));
            }
        } else {
            if (!TextUtils.isEmpty(wkId)) {
                conditions.add(WenkuDbBookAdapter.wkId.ba(wkId));
            } else if (!TextUtils.isEmpty(path)) {
                String cPath = path.replaceAll("'", "''");
                conditions.add(WenkuDbBookAdapter.path.ba(cPath));
            }
        }

        if (conditions.size() > 0) {
            // Returns the first item left after queryBooks' ordering and title-plus-size dedup.
            // The cast holds because queryBooks adds only WenkuBookItem objects.
            List<WenkuItem> tempList = queryBooks(conditions, null);
            if (tempList != null && tempList.size() > 0) {
                return ((WenkuBookItem) tempList.get(0)).mBook;
            }
        }
        return null;
    }

    /**
     * 保存文档信息
     *
     * @param book 要操作的文档信息
     */
    public long saveBook(WenkuBook book, boolean isUI) {
        // Locks the shared instance, so two saveBook calls cannot both find no matching row and
        // both insert. No other method in this class takes this lock.
        synchronized (this) {
            FlowCursor cursor = null;
            long rowId = -1;
            // A null book, or one with neither wkId nor path, skips all work and returns -1.
            if (book != null && (!TextUtils.isEmpty(book.mWkId) || !TextUtils.isEmpty(book.mPath))) {
                try {
                    SQLOperator[] conditions = null;
                    // The lookup key is wkId, uid and folder id when wkId is set, otherwise path,
                    // uid and folder id. An empty folder id is compared as "0", the same default
                    // written on insert.
                    if (!TextUtils.isEmpty(book.mWkId)) {
                        conditions = new SQLOperator[]{
                                WenkuDbBookAdapter.wkId.ba(book.mWkId),
                                WenkuDbBookAdapter.uid.ba(book.mUid),
                                WenkuDbBookAdapter.folderId.ba(TextUtils.isEmpty(book.mFolderId) ? "0" : book.mFolderId)
                        };
                    } else if (!TextUtils.isEmpty(book.mPath)) {
                        String cPath = book.mPath.replaceAll("'", "''");
                        conditions = new SQLOperator[]{
                                WenkuDbBookAdapter.path.ba(cPath),
                                WenkuDbBookAdapter.uid.ba(book.mUid),
                                WenkuDbBookAdapter.folderId.ba(TextUtils.isEmpty(book.mFolderId) ? "0" : book.mFolderId)
                        };
                    }

                    // Only the row count is read from the returned cursor.
                    cursor = SQLite.b().M(WenkuDbBook.class).a(conditions).bbq();
                    int count = 0;
                    // Written to the caller's book whether or not a row is inserted. Milliseconds
                    // become seconds, e.g. 5000 ms gives 5.
                    book.mOptTime = System.currentTimeMillis() / 1000;

                    if (cursor != null) {
                        count = cursor.getCount();
                        cursor.close();
                    }

                    // An existing match is never updated here; the method returns -1, and
                    // insertBook relies on updateAddMyWenkuTime for that case.
                    if (count <= 0) {
                        int isMyDoc;
                        String folderId = "";
                        if (!TextUtils.isEmpty(book.mFolderId)) {
                            folderId = book.mFolderId;
                        } else {
                            folderId = "0";
                        }
                        if (book.mMyDoc) {
                            isMyDoc = 1;
                        } else {
                            isMyDoc = 0;
                        }
                        ContentValues cv = new ContentValues();
                        cv.put("wkId", book.mWkId);
                        cv.put("copyDocId", book.mCopyDocId);
                        cv.put("path", book.getPath());
                        cv.put("encoding", book.mEncoding);
                        cv.put("myDoc", isMyDoc);
                        cv.put("author", book.mAuthor);
                        cv.put("mywenkuTime", book.mAddMyWenkuTime);
                        cv.put("createTime", book.mOptTime);
                        cv.put("readingTime", book.mReadingTime);
                        cv.put("size", book.mSize);
                        cv.put("title", book.mTitle);
                        cv.put("downloadCount", book.mDownloadCount);
                        cv.put("folderId", folderId);

                        // With an image URL, iconPath stores that URL instead of mIconPath, and
                        // the extension may be rewritten below. An extension of "pdf", or an empty
                        // one, is always kept.
                        if (!TextUtils.isEmpty(book.mImgUrl)) {
                            cv.put("iconPath", book.mImgUrl);
                            // 非pdf、非office的在线文档按txt格式保存
                            if ((book.mGoodsType == 2
                                    || book.mOnlineType == 1
                                    || book.mDeadLine != null || book.mVipPrice != null
                                    || (book.mOriginPrice != null && !book.mOriginPrice.equals("0")))
                                    && (!TextUtils.isEmpty(book.mExtName) && !book.mExtName.equals("pdf") && !FileTypeUtils.isOfficeType(book.mExtName))) {
                                // Reached only when goods type 2, online type 1, a deadline, a VIP
                                // price or an origin price other than "0" is present, and the
                                // extension is non-empty, not "pdf" and not an office type per
                                // FileTypeUtils. The change lands in both the row and the caller's
                                // book.
                                book.mExtName = "txt";
                            }
                        } else {
                            cv.put("iconPath", book.mIconPath);
                        }
                        cv.put("extName", book.mExtName);

                        cv.put("pri_status", book.mPriStatus);
                        // extfield1 receives the import type and extfield2 the goods type; the
                        // extfield1 filters in the queries and the type updates below work on this
                        // column.
                        cv.put("extfield1", book.mImportType);
                        cv.put("extfield2", book.mGoodsType);

                        cv.put("lwId", book.mLwId);
                        cv.put("keyword", book.mKeyword);
                        cv.put("abstract", book.mAbstrAact);
                        cv.put("tags", book.mTags);
                        cv.put("collected", book.isCollect ? 1 : 0);
                        cv.put("createdate", book.mCreateDate);
                        cv.put("type", book.type);
                        cv.put("collectCount", book.mCollectCount);
                        cv.put("uid", book.mUid);
                        // The value from executeInsert is returned to the caller and passed to
                        // listeners.
                        rowId = SQLite.P(WenkuDbBook.class)
                                .a(cv)
                                .executeInsert();

                        // Listeners get code 2 with the insert result, while the update and delete
                        // paths in this class pass 1.
                        notifyListeners(isUI, 2, rowId);
                    }
                } catch (Throwable e) {
                    LogUtils2.e("" + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return rowId;
        }
    }

    /**
     * 查询文档是否存在
     *
     * @param path 文档路径
     * @return 存在与否
     */
    public boolean hasBook(String path, String folderId) {
        // A null or empty path answers false without querying.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Quotes are doubled as in the other path lookups. folderId gets no "0" default here,
        // unlike in saveBook.
        String cPath = path.replaceAll("'", "''");
        int count = 0;
        FlowCursor cursor = null;
        try {
            cursor = SQLite.b().M(WenkuDbBook.class).a(
                    WenkuDbBookAdapter.path.ba(cPath),
                    WenkuDbBookAdapter.folderId.ba(folderId)
            ).bbq();
            if (cursor != null) {
                // A failure in getCount leaves count at 0, so the answer is false.
                try {
                    count = cursor.getCount();
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
                return count > 0;
            }
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Shared writer for most helpers below. It copies both lists to arrays and runs the update
     * only when both are non-empty; otherwise it returns 0 and no listener is told. On success
     * listeners get code 1 with the count from the chain; after a failure the count stays 0.
     */
    public long updateBooks(List<SQLOperator> values, List<SQLOperator> conditions, boolean isUI) {
        SQLOperator[] cValues = null;

        long rowsChanged = 0;
        if (values != null && values.size() > 0) {
            cValues = new SQLOperator[values.size()];
            for (int index = 0; index < values.size(); index++) {
                cValues[index] = values.get(index);
            }
        }

        SQLOperator[] cConditions = null;
        if (conditions != null && conditions.size() > 0) {
            cConditions = new SQLOperator[conditions.size()];
            for (int index = 0; index < conditions.size(); index++) {
                cConditions[index] = conditions.get(index);
            }
        }

        // Requiring both arrays means no update is ever issued with an empty condition list.
        if (cValues != null && cConditions != null) {
            try {
                rowsChanged = SQLite.O(WenkuDbBook.class)
                        .f(cValues)
                        .a(cConditions)
                        .bbg();

                notifyListeners(isUI, 1, rowsChanged);
            } catch (Throwable e) {
                LogUtils2.e("" + e.getMessage());
            }
        }

        return rowsChanged;

    }

    /**
     * Follows the same rules as updateBooks, with the In operator chained after the conditions.
     * resetSyncingBooks uses it to limit rows by extfield1.
     */
    public long updateBooksWithOrder(List<SQLOperator> values,
                                     Operator.In order,
                                     List<SQLOperator> conditions,
                                     boolean isUI) {
        SQLOperator[] cValues = null;

        long rowsChanged = 0;
        if (values != null && values.size() > 0) {
            cValues = new SQLOperator[values.size()];
            for (int index = 0; index < values.size(); index++) {
                cValues[index] = values.get(index);
            }
        }

        SQLOperator[] cConditions = null;
        if (conditions != null && conditions.size() > 0) {
            cConditions = new SQLOperator[conditions.size()];
            for (int index = 0; index < conditions.size(); index++) {
                cConditions[index] = conditions.get(index);
            }
        }

        if (cValues != null && cConditions != null) {
            try {
                rowsChanged = SQLite.O(WenkuDbBook.class)
                        .f(cValues)
                        .a(cConditions)
                        .b(order)
                        .bbg();

                notifyListeners(isUI, 1, rowsChanged);
            } catch (Throwable e) {
                LogUtils2.e("" + e.getMessage());
            }
        }

        return rowsChanged;

    }

    /**
     * 移动文件文件夹
     *
     * @param book 要移动的文档信息
     * @return 更新的行数
     */
    public long updateBookFolder(WenkuBook book) {
        SQLOperator[] cConditions = null;

        // A null book returns -1. Rows are matched by wkId when present, else by the quote-doubled
        // path. The folderId is written as given, even when empty, and no listener is notified.
        if (book == null) {
            return -1;
        }

        long rowsChanged = 0;
        if (!TextUtils.isEmpty(book.mWkId)) {
            cConditions = new SQLOperator[]{WenkuDbBookAdapter.wkId.ba(book.mWkId)};
        } else if (!TextUtils.isEmpty(book.mPath)) {
            String cPath = book.mPath.replaceAll("'", "''");
            cConditions = new SQLOperator[]{WenkuDbBookAdapter.path.ba(cPath)};
        }

        try {
            rowsChanged = SQLite.O(WenkuDbBook.class)
                    .f(WenkuDbBookAdapter.folderId.aZ(book.mFolderId))
                    .a(cConditions)
                    .bbg();

        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }

        return rowsChanged;
    }

    /**
     * 更新文档的加入时间，导入类型为7、8、2、1、9的文档不更新
     *
     * @param book 文档
     * @return 更新的行数
     */
    public long updateAddMyWenkuTime(WenkuBook book) {
        // Import types 7, 8, 2, 1 and 9 return -1, which makes insertBook fall through to
        // saveBook.
        if (book == null || book.mImportType == 7 || book.mImportType == 8 || book.mImportType == 2
                || book.mImportType == 1 || book.mImportType == 9) {
            return -1;
        }

        List<SQLOperator> cValues = new ArrayList<>();
        // A time of 0 or less leaves the values empty, so updateBooks returns 0 and insertBook
        // then calls saveBook.
        if (book.mAddMyWenkuTime > 0) {
            cValues.add(WenkuDbBookAdapter.mywenkuTime.aZ(book.mAddMyWenkuTime));
        }

        List<SQLOperator> cConditions = new ArrayList<>();
        // Only wkId, or the path when wkId is empty, is in the conditions; uid and folder id are
        // not compared here as they are in saveBook.
        if (TextUtils.isEmpty(book.mWkId)) {
            cConditions.add(WenkuDbBookAdapter.path.ba(book.mPath));
        } else {
            cConditions.add(WenkuDbBookAdapter.wkId.ba(book.mWkId));
        }

        return updateBooks(cValues, cConditions, false);
    }

    /**
     * 加入文档，已有的文档只更新加入时间
     *
     * @param book 文档
     * @return 更新的行数，未更新时为插入的行id
     */
    public long insertBook(WenkuBook book) {
        // Worked cases: a stored book with a positive add time updates, say, 1 row, and 1 is
        // returned. With no matching row, 0 leads to saveBook, whose row id is returned. Import
        // type 7 gives -1, so saveBook runs and inserts only if no row matches. A result above 0
        // is thus a row count or a row id.
        long rowsChanged = updateAddMyWenkuTime(book);
        return rowsChanged > 0 ? rowsChanged : saveBook(book, false);
    }

    /**
     * 更新文档的wkId与文件夹，有路径的按路径查找（未上传的文档还没有wkId）
     *
     * @param book 文档
     * @return 更新的行数
     */
    public long updateBook(WenkuBook book) {
        // A null book returns -1 without touching the table.
        if (book == null) {
            return -1;
        }

        List<SQLOperator> cValues = new ArrayList<>();
        // Only non-empty fields are written. If both are empty, or the book has neither path nor
        // wkId, updateBooks gets an empty list and changes nothing.
        if (!TextUtils.isEmpty(book.mWkId)) {
            cValues.add(WenkuDbBookAdapter.wkId.aZ(book.mWkId));
        }
        if (!TextUtils.isEmpty(book.mFolderId)) {
            cValues.add(WenkuDbBookAdapter.folderId.aZ(book.mFolderId));
        }

        List<SQLOperator> cConditions = new ArrayList<>();
        // Path is tried before wkId here, the reverse of updateAddMyWenkuTime, so the rows are
        // found by path even when the wkId being written is new.
        if (!TextUtils.isEmpty(book.mPath)) {
            cConditions.add(WenkuDbBookAdapter.path.ba(book.mPath));
        } else if (!TextUtils.isEmpty(book.mWkId)) {
            cConditions.add(WenkuDbBookAdapter.wkId.ba(book.mWkId));
        }

        return updateBooks(cValues, cConditions, false);
    }

    /**
     * 为导入类型为7、8的文档写入wkId，并将状态置为3
     *
     * @param book 文档
     */
    public long deleteImportedBook(WenkuBook book) {
        // Only import types 7 and 8 with a non-empty wkId go on; anything else returns -1 without
        // touching the table.
        if (book == null || (book.mImportType != 7
                && book.mImportType != 8)
                || TextUtils.isEmpty(book.mWkId)) {
            return -1;
        }

        long rowsChanged = -1;

        List<SQLOperator> cValues = new ArrayList<>();
        if (!TextUtils.isEmpty(book.mWkId)) {
            cValues.add(WenkuDbBookAdapter.wkId.aZ(book.mWkId));
            // With the wkId, priStatus 3 is written to rows matched by the book's path. The rows
            // stay in the table; only these two columns change.
            cValues.add(WenkuDbBookAdapter.priStatus.aZ(3));
        }

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.path.ba(book.mPath));

        rowsChanged = updateBooks(cValues, cConditions, false);

        return rowsChanged;
    }

    /**
     * 将指定路径文档的状态置为1
     *
     * @param path 文档路径
     */
    public void markBookStatusByPath(String path) {
        // Writes priStatus 1. The updateBooks result is discarded, so callers cannot tell whether
        // a row matched; listeners are still notified with isUI false when the update runs.
        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(1));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.path.ba(path));

        updateBooks(cValues, cConditions, false);

    }

    /**
     * 将指定wkId文档的状态置为-1
     *
     * @param wkId 文档wkId
     */
    public void resetBookStatusByWkId(String wkId) {
        // An empty or null wkId is not rejected here and goes into the condition as given.
        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(-1));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.wkId.ba(wkId));

        updateBooks(cValues, cConditions, false);

    }

    /**
     * 将指定路径文档的状态置为-1
     *
     * @param path 文档路径
     */
    public void resetBookStatusByPath(String path) {
        // Writes the same -1 status as clearBookStatusByPath; both hand identical lists to
        // updateBooks.
        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(-1));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.path.ba(path));

        updateBooks(cValues, cConditions, false);

    }

    /**
     * 将指定路径文档的状态置为-1
     *
     * @param path 文档路径
     */
    public void clearBookStatusByPath(String path) {
        // Listeners are notified through updateBooks with isUI false.
        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(-1));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.path.ba(path));

        updateBooks(cValues, cConditions, false);

    }

    /**
     * 清空指定wkId文档的路径，并将状态置为3
     *
     * @param wkId 文档id
     */
    public long clearPathByWkId(String wkId) {
        // Both the new status and the second condition use the value 3 on priStatus. The wkId is
        // not checked for emptiness before the update.
        long rowsChanged = -1;

        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(3));
        cValues.add(WenkuDbBookAdapter.path.aZ(""));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.wkId.ba(wkId));
        cConditions.add(WenkuDbBookAdapter.priStatus.bc(3));

        rowsChanged = updateBooks(cValues, cConditions, false);

        return rowsChanged;
    }

    /**
     * 清空指定路径文档的路径，并将状态置为3
     *
     * @param book 文库文档
     */
    public long clearPathByBook(WenkuBook book) {

        // book must not be null, since its fields are read at once. The current path selects the
        // rows, then the path column is overwritten with "" in the same update, so it no longer
        // holds the old path. wkId, size, title and extension are copied from the book at the same
        // time.
        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.wkId.aZ(book.mWkId));
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(3));
        cValues.add(WenkuDbBookAdapter.path.aZ(""));
        cValues.add(WenkuDbBookAdapter.size.aZ(book.mSize));
        cValues.add(WenkuDbBookAdapter.title.aZ(book.mTitle));
        cValues.add(WenkuDbBookAdapter.extName.aZ(book.mExtName));

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.path.ba(book.mPath));
        cConditions.add(WenkuDbBookAdapter.priStatus.bc(3));

        return updateBooks(cValues, cConditions, false);
    }

    /**
     * 将wkId为空且导入类型为7、8的文档状态置为-1
     */
    public void resetSyncingBooks() {
        // Writes priStatus -1 to rows matched by an empty wkId, with the extfield1 In operator
        // over "7" and "8" passed through updateBooksWithOrder.
        List<SQLOperator> cValues = new ArrayList<>();
        List<SQLOperator> cConditions = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.priStatus.aZ(-1));
        cConditions.add(WenkuDbBookAdapter.wkId.ba(""));
        List<String> folders = new ArrayList<>();
        folders.add("7");
        folders.add("8");
        updateBooksWithOrder(
                cValues,
                WenkuDbBookAdapter.extfield1.i(folders),
                cConditions,
                false
        );
    }

    /**
     * An empty wkId returns -1 with no notification. The path is always written, even when null or
     * empty; uid only when non-empty, so a stored uid is kept otherwise. Listeners can hear twice:
     * once with isUI false inside updateBooks, then here with the caller's flag and the same
     * count, even 0.
     */
    public long linkBookToUser(String wkId, String path, String uid, boolean isUI) {
        long rowsChanged = -1;
        if (TextUtils.isEmpty(wkId)) {
            return rowsChanged;
        }

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.wkId.ba(wkId));

        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.path.aZ(path));
        if (!TextUtils.isEmpty(uid)) {
            cValues.add(WenkuDbBookAdapter.uid.aZ(uid));
        }
        rowsChanged = updateBooks(cValues, cConditions, false);

        notifyListeners(isUI, 1, rowsChanged);
        return rowsChanged;
    }

    /**
     * 清空文档对应的路径
     *
     * @param wkId 文档id
     * @return 更新的行数
     */
    public long clearBookFolder(String wkId) {
        // Writes an empty string into path for rows with this wkId; the folderId column is not
        // touched. An empty wkId returns -1.
        long rowsChanged = -1;
        if (TextUtils.isEmpty(wkId)) {
            return rowsChanged;
        }

        List<SQLOperator> cConditions = new ArrayList<>();
        cConditions.add(WenkuDbBookAdapter.wkId.ba(wkId));

        List<SQLOperator> cValues = new ArrayList<>();
        cValues.add(WenkuDbBookAdapter.path.aZ(""));

        return updateBooks(cValues, cConditions, false);
    }

    /**
     * 删除文库文档
     *
     * @param book 删除的文档
     */
    public long deleteBook(WenkuBook book, boolean isUI) {
        // A null book returns -1 without notifying.
        if (book == null) {
            return -1;
        }

        long rowsChanged = -1;
        // A book with a wkId is removed by wkId. Bookmarks under the wkId and, when set, the path
        // are cleared, the rows deleted, and the local file left in place. deleteByWkId is told
        // isUI false, and this method then notifies with the caller's flag.
        if (!TextUtils.isEmpty(book.mWkId)) {
            BookMarkDao.getInstance().deleteBookMarksByWkId(book.mWkId);
            if (!TextUtils.isEmpty(book.mPath)) {
                BookMarkDao.getInstance().deleteBookMarksByPath(book.mPath);
            }
            rowsChanged = deleteByWkId(book.mWkId, false);
        } else {
            // A book without a wkId is removed by path: import type 1 keeps the file on disk and
            // any other type has it deleted. With neither wkId nor path nothing is removed, and -1
            // is still passed to listeners.
            if (!TextUtils.isEmpty(book.mPath)) {
                BookMarkDao.getInstance().deleteBookMarksByPath(book.mPath);
                boolean isDeleteLocalBook = book.mImportType != 1; // 导入类型为1时不删除本地文件
                rowsChanged = deleteByPath(book.mPath, isDeleteLocalBook);
            }
        }

        notifyListeners(isUI, 1, rowsChanged);
        return rowsChanged;
    }

    /**
     * 删除文库文档
     *
     * @param wkId 文档wkid
     */
    public long deleteByWkId(String wkId, boolean isUI) {
        // Deletes every row with this wkId, whatever its uid or folder. Returns the count, 0 on
        // failure, or -1 for an empty id.
        if (TextUtils.isEmpty(wkId)) {
            return -1;
        }

        long rowsChanged = 0;
        try {
            SQLOperator[] cConditions = new SQLOperator[]{WenkuDbBookAdapter.wkId.ba(wkId)};
            rowsChanged = SQLite.Q(WenkuDbBook.class)
                    .a(cConditions)
                    .bbg();
            notifyListeners(isUI, 1, rowsChanged);
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }

        return rowsChanged;

    }

    /**
     * 删除文库文档
     *
     * @param path 文档路径
     */
    private long deleteByPath(String path, boolean deleteLocal) {
        // An empty path returns -1 before any file work.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        long rowsChanged = 0;
        try {
            // Quotes are doubled only for the table condition; the File below uses the path as
            // given.
            String cPath = path.replaceAll("'", "''");
            SQLOperator[] cConditions = new SQLOperator[]{WenkuDbBookAdapter.path.ba(cPath)};
            rowsChanged = SQLite.Q(WenkuDbBook.class)
                    .a(cConditions)
                    .bbg();
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }
        // File removal is attempted whether or not the row delete succeeded, and the returned
        // count does not depend on it.
        if (deleteLocal) {
            final File file = new File(path);
            // The work is passed as a Runnable to TaskExecutor2.executeTask; file is final so the
            // anonymous class can capture it. Directories go to StorageUtils.deleteDir, anything
            // else to deleteFile.
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    if (file.isDirectory()) {
                        StorageUtils.deleteDir(file.getAbsolutePath());
                    } else {
                        StorageUtils.deleteFile(file.getAbsolutePath());
                    }
                }
            });
        }

        return rowsChanged;
    }

    /**
     * 修改导入类型
     *
     * @param type 要写入的类型
     * @param wkId 文档id
     */
    public long updateBookTypeById(int type, String wkId) {
        // An empty wkId returns -1. The int is stored as text, e.g. 10 becomes "10", the same
        // string form the extfield1 filters use. No listener is notified.
        long rowsChanged = -1;

        if (TextUtils.isEmpty(wkId)) {
            return rowsChanged;
        }

        SQLOperator[] cConditions = new SQLOperator[]{WenkuDbBookAdapter.wkId.ba(wkId)};
        SQLOperator[] cValues = new SQLOperator[]{WenkuDbBookAdapter.extfield1.aZ(type + "")};

        try {
            rowsChanged = SQLite.O(WenkuDbBook.class)
                    .f(cValues)
                    .a(cConditions)
                    .bbg();
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }

        return rowsChanged;
    }

    /**
     * 将文档的导入类型改为11
     *
     * @param folderId 匹配的wkId
     * @param wkId     写入的copyDocId，可为空
     * @param type     0时只更新类型为10的文档，1时只更新类型为0的文档
     */
    public long deleteBookType(String folderId, String wkId, int type) {
        // The folderId argument is compared with the wkId column, and the wkId argument, when
        // non-empty, is written into copyDocId; extfield1 becomes "11" in every case. type 0
        // limits the rows to extfield1 "10" and type 1 to "0". An empty folderId returns -1.
        long rowsChanged = -1;

        if (TextUtils.isEmpty(folderId)) {
            return rowsChanged;
        }

        SQLOperator[] cConditions = new SQLOperator[2];
        SQLOperator[] cValues = null;
        if (TextUtils.isEmpty(wkId)) {
            cValues = new SQLOperator[]{WenkuDbBookAdapter.extfield1.aZ("11")};
        } else {
            cValues = new SQLOperator[]{WenkuDbBookAdapter.extfield1.aZ("11"),
                    WenkuDbBookAdapter.copyDocId.aZ(wkId)
            };
        }
        cConditions[0] = WenkuDbBookAdapter.wkId.ba(folderId);
        if (type == 0) {
            cConditions[1] = WenkuDbBookAdapter.extfield1.ba("10");
        } else if (type == 1) {
            cConditions[1] = WenkuDbBookAdapter.extfield1.ba("0");
        }

        try {
            rowsChanged = SQLite.O(WenkuDbBook.class)
                    .f(cValues)
                    .a(cConditions)
                    .bbg();
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        }

        return rowsChanged;

    }

    /**
     * 查询符合条件的文档数量
     *
     * @param wkId  文库id
     * @param path  文档路径
     * @param title 文档标题
     * @return 文档数量
     */
    public int countBooks(String wkId, String path, String title) {
        // Only one field is used, by priority: wkId, then path, then title. For example, wkId ""
        // with path "/a.txt" and title "A" counts by path only. With all three empty,
        // queryConditions stays null and goes to the chain as is. The result is 0 after a failure.
        int count = 0;

        List<SQLOperator> cConditions = new ArrayList<>();
        if (!TextUtils.isEmpty(wkId)) {
            cConditions.add(WenkuDbBookAdapter.wkId.ba(wkId));
        } else if (!TextUtils.isEmpty(path)) {
            cConditions.add(WenkuDbBookAdapter.path.ba(path));
        } else if (!TextUtils.isEmpty(title)) {
            cConditions.add(WenkuDbBookAdapter.title.ba(title));
        }

        SQLOperator[] queryConditions = null;
        if (cConditions.size() > 0) {
            queryConditions = new SQLOperator[cConditions.size()];
            for (int index = 0; index < cConditions.size(); index++) {
                queryConditions[index] = cConditions.get(index);
            }
        }

        FlowCursor cursor = null;
        try {
            cursor = SQLite.b().M(WenkuDbBook.class)
                    .a(queryConditions)
                    .bbq();

            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtils2.e("" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }
}
