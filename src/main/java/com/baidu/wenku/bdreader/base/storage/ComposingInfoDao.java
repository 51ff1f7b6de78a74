/*
 * Stores a per-document composing (layout) type in BookComposingInfoModel. Each document has a
 * server-supplied value and a user override, and a user value of "-1" means no override.
 * countComposingRecords decides whether a row exists, so saveComposingInfo can insert or update it
 * and the other methods can skip absent documents. toggleComposingType reads the effective type
 * through getComposingType and writes the opposite value into the user column. Every method
 * catches Throwable and logs it, so failures surface only as defaults such as "0" or 0.
 */
package com.baidu.wenku.bdreader.base.storage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoAdapter;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoModel;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public class ComposingInfoDao extends BaseDataProvider {
    public ComposingInfoDao(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance with the application context on first access, although
     * the public constructor still allows extra instances.
     */
    private static class ComposingInfoHolder {
        public static final ComposingInfoDao INSTANCE = new ComposingInfoDao(ServiceLocator.getInstance().getAppService().getAppContext());

        public static ComposingInfoDao getInstance() {
            return INSTANCE;
        }
    }

    public static ComposingInfoDao getInstance() {
        return ComposingInfoHolder.getInstance();
    }

    /**
     * Upserts one document's row using caller-built column assignments. With no existing row, the
     * wkId assignment is appended to the caller's own list, so that list gains an entry, and a row
     * is inserted. Otherwise the same assignments update the rows whose wkId matches. An empty
     * docId counts as no row and takes the insert path.
     */
    public void saveComposingInfo(List<SQLOperator> conditions, String docId) {
        try {
            int size = countComposingRecords(docId);
            if (size <= 0) {
                conditions.add(BookComposingInfoAdapter.wkIdProperty.aZ(docId));
                if (conditions != null && conditions.size() > 0) {
                    SQLOperator[] myConditions = new SQLOperator[conditions.size()];
                    for (int i = 0; i < conditions.size(); i++) {
                        myConditions[i] = conditions.get(i);
                    }
                    SQLite.P(BookComposingInfoModel.class).b(myConditions).executeInsert();
                }
            } else if (conditions != null && conditions.size() > 0) {
                SQLOperator[] myConditions = new SQLOperator[conditions.size()];
                for (int i = 0; i < conditions.size(); i++) {
                    myConditions[i] = conditions.get(i);
                }
                SQLite.O(BookComposingInfoModel.class).f(myConditions).a(BookComposingInfoAdapter.wkIdProperty.ba(docId)).bbg();
            }
        } catch (Throwable th) {
            LogUtils2.e(th.getMessage() + "");
        }
    }

    /**
     * Flips the effective type between "0" and "1" by writing the user column. Example: user "-1"
     * and server "1" give effective "1", so user becomes "0". Any other effective value, or a
     * missing row, leaves the table unchanged.
     */
    public void toggleComposingType(String wkId) {
        try {
            int size = countComposingRecords(wkId);
            if (size > 0) {
                SQLOperator[] updateValues = null;
                String composingType = getComposingType(wkId);
                if ("0".equals(composingType)) {
                    updateValues = new SQLOperator[]{BookComposingInfoAdapter.userComposingTypeProperty.aZ("1")};
                } else if ("1".equals(composingType)) {
                    updateValues = new SQLOperator[]{BookComposingInfoAdapter.userComposingTypeProperty.aZ("0")};
                }
                if (updateValues != null) {
                    SQLite.O(BookComposingInfoModel.class).f(updateValues).a(BookComposingInfoAdapter.wkIdProperty.ba(wkId)).bbg();
                }
            }
        } catch (Throwable th) {
            LogUtils2.e(th.getMessage() + "");
        }
    }

    /**
     * Returns "0" when docId is empty, no row exists, or any error occurs, including a null user
     * value. Only the first matching row is read, with columns found by name.
     */
    public String getComposingType(String docId) {
        String composingType = "0";
        FlowCursor cursor = null;
        try {
            int size = countComposingRecords(docId);
            if (size > 0) {
                cursor = SQLite.b(BookComposingInfoAdapter.serverComposingTypeProperty, BookComposingInfoAdapter.userComposingTypeProperty).M(BookComposingInfoModel.class).a(BookComposingInfoAdapter.wkIdProperty.ba(docId)).bbq();
                if (cursor != null) {
                    String type;
                    int serverComposingTypeIndex = cursor.getColumnIndex("server_composing_type");
                    int userComposingTypeIndex = cursor.getColumnIndex("user_composing_type");
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String userType = cursor.getString(userComposingTypeIndex);
                        // a user type of "-1" falls back to the server type
                        if (userType.equals("-1")) {
                            type = cursor.getString(serverComposingTypeIndex);
                        } else {
                            type = cursor.getString(userComposingTypeIndex);
                        }
                        composingType = type;
                    }
                }
            }
            // The cursor is closed on both the success path and the error path.
            if (cursor != null) {
                cursor.close();
                return composingType;
            }
            return composingType;
        } catch (Throwable e) {
            try {
                LogUtils2.e(e.getMessage() + "");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return composingType;
    }

    /**
     * Counts rows whose wkId equals docId. An empty docId returns 0 without a query, and errors
     * are logged and also give 0.
     */
    public int countComposingRecords(String docId) {
        int count = 0;
        FlowCursor cursor = null;
        try {
            if (TextUtils.isEmpty(docId)) {
                return 0;
            }
            cursor = SQLite.b().M(BookComposingInfoModel.class).a(BookComposingInfoAdapter.wkIdProperty.ba(docId)).bbq();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return count;
        } catch (Throwable th) {
            try {
                LogUtils2.e(th.getMessage() + "");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;
    }
}
