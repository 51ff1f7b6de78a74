/*
 * A singleton data-access object that stores and reads the recent-learning cards kept in the
 * IndexLearnModel table, using DBFlow's SQLite query builder. Reads turn each cursor row into a
 * HomeLearnCardEntity. save() first looks for an existing row, then either refreshes that row's
 * times or, on the insert path only, purges rows older than thirty days before inserting. delete()
 * and save() match rows by the same keys: docId alone for type 8, and docId plus modifyTimeStr for
 * every other type. Every public method catches its own exceptions, so failures show up only as an
 * empty list, a null result or a skipped write.
 */
package com.baidu.student.cache;

import android.content.Context;
import android.database.Cursor;

import com.baidu.magihands.common.LogUtil;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.IndexLearnModel;
import com.baidu.wenku.uniformcomponent.database.IndexLearnModelAdapter;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import component.toolkit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LearnCardDao extends BaseDataProvider {

    /**
     * Holder idiom: the JVM initialises this class only on the first getInstance() call, so
     * exactly one LearnCardDao is built then. Its Context comes from ServiceLocator at that
     * moment, so ServiceLocator's app service must be ready before the first call.
     */
    private static class InstanceHolder {
        public static final LearnCardDao instance = new LearnCardDao(ServiceLocator.getInstance().getAppService()
                .getAppContext());

        public static LearnCardDao getInstance() {
            return instance;
        }

    }

    private LearnCardDao(Context c) {
        super(c);
    }

    public static LearnCardDao getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns cards of types 1, 5, 6 and 7, newest modifyTime first, because orderBy's false
     * argument sorts descending. An exception leaves whatever rows were already read in the list,
     * and the cursor is always closed.
     */
    public ArrayList<HomeLearnCardEntity> loadRecentCards(int limit) {
        ArrayList<HomeLearnCardEntity> cards = new ArrayList<HomeLearnCardEntity>();

        Cursor cursor = null;
        try {

            // cards modified within the last 30 days
            String periodDate = DateUtils.Date2String(Long.valueOf(System.currentTimeMillis() - 2592000000L),
                    DateUtils.DATE_PATTERN.pattern1);
            // Any limit other than -1 is passed into the query chain; -1 builds the same query
            // without that argument.
            if (limit != -1) {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.modifyTimeStrColumn.be(periodDate))
                        .b(IndexLearnModelAdapter.typeColumn.b(1, 5, 6, 7))
                        .orderBy(IndexLearnModelAdapter.modifyTimeColumn, false)
                        .qP(limit)
                        .bbq();
            } else {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.modifyTimeStrColumn.be(periodDate))
                        .b(IndexLearnModelAdapter.typeColumn.b(1, 5, 6, 7))
                        .orderBy(IndexLearnModelAdapter.modifyTimeColumn, false)
                        .bbq();
            }

            if (cursor != null) {
                // Replaces the empty list with one presized to the row count. Before this point, a
                // failure or a null cursor returns the empty list from the method's first line.
                cards = new ArrayList<HomeLearnCardEntity>(cursor.getCount());

                // Android's getColumnIndex returns -1 for a column the result set does not have.
                final int docIdIndex = cursor.getColumnIndex("docId");
                final int lWIdIndex = cursor.getColumnIndex("lwId");
                final int titleIndex = cursor.getColumnIndex("title");
                final int imgIndex = cursor.getColumnIndex("img");
                final int fileTypeIndex = cursor.getColumnIndex("type");
                final int docTypeIndex = cursor.getColumnIndex("docType");
                final int viewCountIndex = cursor.getColumnIndex("viewCount");
                final int createTimeIndex = cursor.getColumnIndex("createTime");
                final int modTimeIndex = cursor.getColumnIndex("modifyTime");
                HomeLearnCardEntity cardEntity = null;
                while (cursor.moveToNext()) {
                    cardEntity = new HomeLearnCardEntity();
                    cardEntity.mFileType = cursor.getInt(fileTypeIndex);
                    // Type 7 rows are identified by lwId and all other types by docId, so mId
                    // holds whichever id the card's type uses.
                    if (cardEntity.mFileType == 7) {
                        cardEntity.mId = cursor.getString(lWIdIndex);
                    } else {
                        cardEntity.mId = cursor.getString(docIdIndex);
                    }
                    cardEntity.mTitle = cursor.getString(titleIndex);
                    cardEntity.mImgUrl = cursor.getString(imgIndex);
                    cardEntity.mDocType = cursor.getInt(docTypeIndex);
                    cardEntity.mViewCount = cursor.getString(viewCountIndex);
                    long modTime = cursor.getLong(modTimeIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    // mCreateTime gets the later of the two times, and a zero modifyTime always
                    // falls back to createTime. For example, createTime 1000 and modifyTime 1500
                    // give 1500; modifyTime 0 gives 1000.
                    if (modTime > 0 && modTime > createTime) {
                        cardEntity.mCreateTime = modTime;
                    } else {
                        cardEntity.mCreateTime = createTime;
                    }
                    cards.add(cardEntity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cards;
    }

    /**
     * Unlike loadRecentCards, this applies no type filter, copies every column as stored, keeps
     * lwId in its own field and does not merge the two times.
     */
    public ArrayList<HomeLearnCardEntity> loadRecentCardsDistinct(int limit) {
        ArrayList<HomeLearnCardEntity> cards = new ArrayList<HomeLearnCardEntity>();

        Cursor cursor = null;
        try {

            // cards modified within the last 30 days
            String periodDate = DateUtils.Date2String(Long.valueOf(System.currentTimeMillis() - 2592000000L),
                    DateUtils.DATE_PATTERN.pattern1);
            if (limit != -1) {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.modifyTimeStrColumn.be(periodDate))
                        .orderBy(IndexLearnModelAdapter.modifyTimeColumn, false)
                        .qP(limit)
                        .bbq();
            } else {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.modifyTimeStrColumn.be(periodDate))
                        .orderBy(IndexLearnModelAdapter.modifyTimeColumn, false)
                        .bbq();
            }

            if (cursor != null) {
                cards = new ArrayList<HomeLearnCardEntity>(cursor.getCount());

                final int docIdIndex = cursor.getColumnIndex("docId");
                final int lWIdIndex = cursor.getColumnIndex("lwId");
                final int titleIndex = cursor.getColumnIndex("title");
                final int imgIndex = cursor.getColumnIndex("img");
                final int fileTypeIndex = cursor.getColumnIndex("type");
                final int docTypeIndex = cursor.getColumnIndex("docType");
                final int viewCountIndex = cursor.getColumnIndex("viewCount");
                final int courseNumIndex = cursor.getColumnIndex("courseNum");
                final int createTimeIndex = cursor.getColumnIndex("createTime");
                final int modTimeIndex = cursor.getColumnIndex("modifyTime");
                final int modTimeStrIndex = cursor.getColumnIndex("modifyTimeStr");
                final int isNewIndex = cursor.getColumnIndex("isNew");
                HomeLearnCardEntity cardEntity = null;
                while (cursor.moveToNext()) {
                    cardEntity = new HomeLearnCardEntity();
                    cardEntity.mId = cursor.getString(docIdIndex);
                    cardEntity.mLwId = cursor.getString(lWIdIndex);
                    cardEntity.mTitle = cursor.getString(titleIndex);
                    cardEntity.mImgUrl = cursor.getString(imgIndex);
                    cardEntity.mFileType = cursor.getInt(fileTypeIndex);
                    cardEntity.mDocType = cursor.getInt(docTypeIndex);
                    cardEntity.mViewCount = cursor.getString(viewCountIndex);
                    cardEntity.mCourseNum = cursor.getString(courseNumIndex);
                    cardEntity.mCreateTime = cursor.getLong(createTimeIndex);
                    cardEntity.mModTime = cursor.getLong(modTimeIndex);
                    cardEntity.mModTimeStr = cursor.getString(modTimeStrIndex);
                    cardEntity.mIsNew = cursor.getInt(isNewIndex);
                    // only one card of type 8 is kept
                    if (cardEntity.mFileType == 8) {
                        boolean flag = false;
                        // Scans every card already collected; once any type 8 card is found, flag
                        // stays true and the current row is skipped.
                        Iterator iterator = cards.iterator();
                        while (iterator.hasNext()) {
                            HomeLearnCardEntity entity = (HomeLearnCardEntity) iterator.next();
                            if (entity.mFileType == 8) {
                                flag = true;
                            }
                        }
                        if (flag)
                            continue;
                        else
                            cards.add(cardEntity);
                    } else
                        cards.add(cardEntity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cards;
    }

    /**
     * Decides between update and insert by looking for an existing row. Type 8 matches on docId
     * alone. Other types also need modifyTimeStr to equal entity.mModTimeStr, so the same docId
     * with a different stored modifyTimeStr takes the insert path and leaves the older row in
     * place.
     */
    public void save(HomeLearnCardEntity entity) {
        FlowCursor cursor = null;
        try {

            if (entity.mFileType == 8) {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.docIdColumn.ba(entity.mId))
                        .bbq();
            } else {
                cursor = SQLite.select()
                        .from(IndexLearnModel.class)
                        .where(IndexLearnModelAdapter.docIdColumn.ba(entity.mId))
                        .b(IndexLearnModelAdapter.modifyTimeStrColumn.ba(entity.mModTimeStr))
                        .bbq();
            }
            if (cursor != null && cursor.getCount() > 0) {
                //update
                long currentTime = System.currentTimeMillis();
                // Refreshes only modifyTime and modifyTimeStr (both set to now) plus viewCount and
                // isNew; the other columns stay as stored. Afterwards the row's modifyTimeStr is
                // the current date string, so a later save or delete of a non-type-8 card must
                // carry that new value to match it.
                SQLite.O(IndexLearnModel.class)
                        .f(IndexLearnModelAdapter.modifyTimeColumn.ba(currentTime),
                                IndexLearnModelAdapter.modifyTimeStrColumn.ba(DateUtils.Date2String(Long.valueOf(currentTime),
                                        DateUtils.DATE_PATTERN.pattern1)),
                                IndexLearnModelAdapter.viewCountColumn.ba(entity.mViewCount),
                                IndexLearnModelAdapter.isNewColumn.ba(entity.mIsNew))
                        .a(IndexLearnModelAdapter.docIdColumn.ba(entity.mId))
                        .b(entity.mFileType == 8 ? IndexLearnModelAdapter.docIdColumn.ba(entity.mId)
                                : IndexLearnModelAdapter.modifyTimeStrColumn.ba(entity.mModTimeStr)).execute();
            } else {
                //insert
                //try to delete data which is month ago
                deleteExpired();
                // On insert, createTime is always the current time, ignoring entity.mCreateTime,
                // while modifyTime and modifyTimeStr come from the entity, so the caller must fill
                // them in.
                List<Operator> columns = new ArrayList<Operator>();
                columns.add(IndexLearnModelAdapter.docIdColumn.ba(entity.mId));
                columns.add(IndexLearnModelAdapter.lwIdColumn.ba(entity.mLwId));
                columns.add(IndexLearnModelAdapter.titleColumn.ba(entity.mTitle));
                columns.add(IndexLearnModelAdapter.imgColumn.ba(entity.mImgUrl));
                columns.add(IndexLearnModelAdapter.typeColumn.ba(entity.mFileType));
                columns.add(IndexLearnModelAdapter.docTypeColumn.ba(entity.mDocType));
                columns.add(IndexLearnModelAdapter.viewCountColumn.ba(entity.mViewCount));
                columns.add(IndexLearnModelAdapter.courseNumColumn.ba(entity.mCourseNum));
                columns.add(IndexLearnModelAdapter.createTimeColumn.ba(System.currentTimeMillis()));
                columns.add(IndexLearnModelAdapter.modifyTimeColumn.ba(entity.mModTime));
                columns.add(IndexLearnModelAdapter.modifyTimeStrColumn.ba(entity.mModTimeStr));
                columns.add(IndexLearnModelAdapter.isNewColumn.ba(entity.mIsNew));
                if (columns.size() > 0) {
                    // The operators are copied into an SQLOperator array to pass them as the
                    // insert's values.
                    SQLOperator[] value = new SQLOperator[columns.size()];
                    for (int i = 0; i < columns.size(); i++) {
                        value[i] = columns.get(i);
                    }
                    SQLite.P(IndexLearnModel.class)
                            .b(value)
                            .executeInsert();
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, not just Exception, so errors raised during the query or write
            // are also printed rather than propagated.
            e.printStackTrace();
        } finally {
            // The lookup cursor stays open through the update or insert and is closed only here.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when no row has this docId or the query fails. When several rows share the
     * docId, each one overwrites entity, so the last row read is returned.
     */
    public HomeLearnCardEntity findById(String docId) {
        HomeLearnCardEntity entity = null;
        FlowCursor cursor = null;
        try {
            cursor = SQLite.select()
                    .from(IndexLearnModel.class)
                    .where(IndexLearnModelAdapter.docIdColumn.ba(docId))
                    .bbq();

            if (cursor != null) {
                final int docIdIndex = cursor.getColumnIndex("docId");
                final int lWIdIndex = cursor.getColumnIndex("lwId");
                final int titleIndex = cursor.getColumnIndex("title");
                final int imgIndex = cursor.getColumnIndex("img");
                final int fileTypeIndex = cursor.getColumnIndex("type");
                final int docTypeIndex = cursor.getColumnIndex("docType");
                final int viewCountIndex = cursor.getColumnIndex("viewCount");
                final int courseNumIndex = cursor.getColumnIndex("courseNum");
                final int createTimeIndex = cursor.getColumnIndex("createTime");
                final int modTimeIndex = cursor.getColumnIndex("modifyTime");
                final int modTimeStrIndex = cursor.getColumnIndex("modifyTimeStr");
                final int isNewIndex = cursor.getColumnIndex("isNew");
                while (cursor.moveToNext()) {
                    entity = new HomeLearnCardEntity();
                    entity.mId = cursor.getString(docIdIndex);
                    entity.mLwId = cursor.getString(lWIdIndex);
                    entity.mTitle = cursor.getString(titleIndex);
                    entity.mImgUrl = cursor.getString(imgIndex);
                    entity.mFileType = cursor.getInt(fileTypeIndex);
                    entity.mDocType = cursor.getInt(docTypeIndex);
                    entity.mViewCount = cursor.getString(viewCountIndex);
                    entity.mCourseNum = cursor.getString(courseNumIndex);
                    entity.mCreateTime = cursor.getLong(createTimeIndex);
                    entity.mModTime = cursor.getLong(modTimeIndex);
                    entity.mModTimeStr = cursor.getString(modTimeStrIndex);
                    entity.mIsNew = cursor.getInt(isNewIndex);
                }
            }
        } catch (Exception e) {
            // Unlike the other readers, a failure here is logged through LogUtil with only the
            // exception message.
            LogUtil.e(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entity;
    }

    /**
     * Called only from save()'s insert path, so stale rows are purged just before a new row is
     * added. Exceptions are swallowed so a failed purge never stops the insert.
     */
    private void deleteExpired() {
        try {

            // remove cards not modified within the last 30 days
            String periodDate = DateUtils.Date2String(Long.valueOf(System.currentTimeMillis() - 2592000000L),
                    DateUtils.DATE_PATTERN.pattern1);

            // The cutoff is the same thirty-days-back string that the readers compute, so rows
            // these queries no longer return are the ones removed here.
            SQLite.Q(IndexLearnModel.class)
                    .a(IndexLearnModelAdapter.modifyTimeStrColumn.bg(periodDate))
                    .execute();
        } catch (Exception e) {
            // ignored
        }
    }

    // learn history
    /**
     * Deletes the row of this card, keyed as save() keys it: type 8 by docId alone, every other
     * type by docId and modifyTimeStr.
     */
    public void delete(HomeLearnCardEntity entity) {
        try {
            if (entity.mFileType == 8) {
                SQLite.Q(IndexLearnModel.class)
                        .a(IndexLearnModelAdapter.docIdColumn.ba(entity.mId))
                        .execute();
            } else {
                SQLite.Q(IndexLearnModel.class)
                        .a(IndexLearnModelAdapter.docIdColumn.ba(entity.mId))
                        .b(IndexLearnModelAdapter.modifyTimeStrColumn.ba(entity.mModTimeStr))
                        .execute();
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal that the row may still exist.
            e.printStackTrace();
        }
    }
}
