/*
 * Stores scheduled local notifications in a database table and reads them back, deleting expired
 * rows as it reads. A single shared instance is created lazily from the app context through a
 * holder class. insertOrUpdateNotify treats the execute key as a record's identity: it updates the
 * row that has the same key or else inserts a new one. queryNotifies hands the loaded beans to
 * removeExpiredNotifies, which calls removeNotify by id for each bean that reports itself expired.
 */
package com.baidu.wenku.usercenter.signin.notify;

import android.content.ContentValues;
import android.content.Context;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyAdapter;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyBean;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class LocalNotifyManager extends BaseDataProvider {

    /**
     * The holder class is only initialized on the first call here, so the app context is fetched
     * then, and JVM class initialization makes that creation happen once even with concurrent
     * callers.
     */
    public static LocalNotifyManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Public, so callers may create instances besides the shared one.
     */
    public LocalNotifyManager(Context context) {
        super(context);
    }

    private static class InstanceHolder {

        public static final LocalNotifyManager INSTANCE = new LocalNotifyManager(ServiceLocator.getInstance()
                .getAppService().getAppContext());

        public static LocalNotifyManager get() {
            return INSTANCE;
        }
    }

    /**
     * 按 id 倒序查询本地通知，并删除其中已过期的记录
     */
    public List<LocalNotifyBean> queryNotifies() {
        // Starts empty so a failing query still yields a non-null list.
        List<LocalNotifyBean> notifies = new ArrayList<>();
        try {
            notifies = new Select().M(LocalNotifyBean.class)
                    .a()
                    .a(LocalNotifyAdapter.idProperty, false)
                    .afk();
            removeExpiredNotifies(notifies);
        } catch (Throwable e) {
            // Catching Throwable covers errors as well as exceptions; if the query itself threw,
            // the empty list from above is returned.
            LogUtils2.e("" + e.getMessage());
        }
        return notifies;
    }

    /**
     * Deletes the rows whose id equals the given id; any exception is printed and swallowed, so
     * callers get no signal of failure.
     */
    public void removeNotify(long id) {
        try {
            SQLite.Q(LocalNotifyBean.class)
                    .a(LocalNotifyAdapter.idProperty.aZ(id))
                    .bbg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long insertOrUpdateNotify(LocalNotifyBean notifyBean) {
        // Null input returns -1 without touching the database, the same value returned when the
        // write throws.
        if (notifyBean == null) {
            return -1;
        }
        LogUtils2.d("insertLocalNotify:" + notifyBean.toString());
        long ret = -1;
        FlowCursor cursor = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", notifyBean.mTitle);
            contentValues.put("content", notifyBean.mContent);
            contentValues.put("click_router_msg", notifyBean.mClickRouterMsg);
            contentValues.put("execute_time", notifyBean.mExecuteTime);
            contentValues.put("execute_key", notifyBean.mExecuteKey);
            // A non-positive expire time leaves expire_time out of the inserted row.
            if (notifyBean.mExpireTime > 0) {
                contentValues.put("expire_time", notifyBean.mExpireTime);
            }
            // Looking up by execute key decides between update and insert, so a later bean with
            // the same key overwrites the earlier row's fields instead of adding a row.
            cursor = new Select()
                    .M(LocalNotifyBean.class)
                    .a(LocalNotifyAdapter.executeKeyProperty.aZ(notifyBean.mExecuteKey))
                    .bbq();
            LogUtils2.d("insertLocalNotify:本次操作数据:title:" + notifyBean.mTitle + ":content:" + notifyBean.mContent);
            if (cursor != null && cursor.moveToFirst()) {
                LogUtils2.d("updateNotify:存在相同的notify，更新本次notify");
                // Unlike the insert path, a non-positive expire time is written here as 0,
                // clearing any earlier value.
                ret = SQLite.O(LocalNotifyBean.class)
                        .f(LocalNotifyAdapter.titleProperty.ba(notifyBean.mTitle),
                                LocalNotifyAdapter.contentProperty.ba(notifyBean.mContent),
                                LocalNotifyAdapter.clickRouterMsgProperty.ba(notifyBean.mClickRouterMsg),
                                LocalNotifyAdapter.executeTimeProperty.ba(notifyBean.mExecuteTime),
                                LocalNotifyAdapter.expireTimeProperty.ba(notifyBean.mExpireTime > 0 ? notifyBean.mExpireTime : 0L)
                        )
                        .a(LocalNotifyAdapter.executeKeyProperty.aZ(notifyBean.mExecuteKey))
                        .bbg();
                LogUtils2.d("updateNotify:update success:" + ret);
            } else {
                ret = SQLite.P(LocalNotifyBean.class)
                        .a(contentValues)
                        .executeInsert();
                LogUtils2.d("insertLocalNotify:insert success:" + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.d("insertLocalNotify:" + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both branches and when a step throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * 删除已经过期的本地notify
     */
    private void removeExpiredNotifies(List<LocalNotifyBean> notifies) {
        List<LocalNotifyBean> deleteLocalNotifies = new ArrayList<>();
        if (notifies != null && notifies.size() > 0) {
            for (LocalNotifyBean localNotifyBean : notifies) {
                // Each expired bean's row is deleted by mId; removeNotify swallows its own errors,
                // so one failed deletion does not stop the loop.
                if (localNotifyBean.isExpire()) {
                    LogUtils2.d("autoRemoveTimeoutNotify:remove:" + localNotifyBean);
                    removeNotify(localNotifyBean.mId);
                } else {
                    deleteLocalNotifies.add(localNotifyBean);
                }
            }
        }
    }
}
