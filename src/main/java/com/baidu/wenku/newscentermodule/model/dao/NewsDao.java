package com.baidu.wenku.newscentermodule.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.MessageInfo;
import com.baidu.wenku.uniformcomponent.database.NewsHistoryAdapter;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide store of news messages in the MessageInfo table, keyed by msgIndexId and owned per
 * uid. Broadcast messages are shared under uid "0".
 */
public class NewsDao extends BaseDataProvider {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Holder idiom, so the singleton is built on the first getInstance call. Class loading makes
     * that first build thread-safe.
     */
    private static class Holder {
        public static Interceptable $ic;
        public static final NewsDao INSTANCE;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
            // set when the hotfix runtime has taken over class initialization
            boolean intercepted = false;
            if (classClinitInterceptable != null) {
                InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(2028322615, "Lcom/baidu/wenku/newscentermodule/model/b/b$a;");
                if (invokeClinit != null) {
                    Interceptable interceptable = invokeClinit.interceptor;
                    if (interceptable != null) {
                        $ic = interceptable;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        classClinitInterceptable.invokePostClinit(2028322615, "Lcom/baidu/wenku/newscentermodule/model/b/b$a;");
                        intercepted = true;
                    }
                }
            }
            // INSTANCE stays null when initialization was intercepted. getInstance then depends on
            // the interceptor to supply the instance.
            INSTANCE = intercepted ? null : new NewsDao(ServiceLocator.getInstance().getAppService().getAppContext());
        }

        public static NewsDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * An interceptor result takes precedence; otherwise the lazily built Holder instance is
     * returned.
     */
    public static NewsDao getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65539, null)) == null) ? Holder.getInstance() : (NewsDao) invokeV.objValue;
    }

    private NewsDao(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {context};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    /**
     * A null MessageInfo yields null. The int columns map to booleans only on an exact 1, so 2 or
     * -1 become false.
     */
    private NewsEntity convertToEntity(MessageInfo messageInfo) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65538, this, messageInfo)) != null) {
            return (NewsEntity) invokeL.objValue;
        }
        if (messageInfo == null) {
            return null;
        }
        NewsEntity newsEntity = new NewsEntity();
        // The entity id comes from routeParams, not from msgIndexId.
        newsEntity.id = messageInfo.routeParams;
        newsEntity.msgId = messageInfo.msgId;
        newsEntity.endTime = messageInfo.endTime;
        newsEntity.sendTime = messageInfo.sendTime;
        newsEntity.msgTitle = messageInfo.msgTitle;
        newsEntity.msgContent = messageInfo.msgContent;
        newsEntity.msgType = messageInfo.msgType;
        newsEntity.routeType = messageInfo.routeType;
        newsEntity.routeUrl = messageInfo.routeUrl;
        newsEntity.isLogin = messageInfo.isLogin == 1;
        newsEntity.isRead = messageInfo.isRead == 1;
        // isBroadcast is derived from the status column rather than the stored isBroadcast column.
        newsEntity.isBroadcast = messageInfo.status == 1;
        return newsEntity;
    }

    /**
     * Counts unread rows for uid plus unread broadcast rows. For example, 3 personal and 2
     * broadcast give 5. A failed query contributes 0 instead of throwing.
     */
    public int countUnread(String uid) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, uid)) != null) {
            return invokeL.intValue;
        }
        int count;
        Cursor cursor = null;
        try {
            cursor = SQLite.b().M(MessageInfo.class).a(NewsHistoryAdapter.UID.ba(uid), NewsHistoryAdapter.IS_READ.ba(0)).bbq();
            count = cursor != null ? cursor.getCount() : 0;
        } catch (Throwable e) {
            e.printStackTrace();
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // broadcast messages are stored under uid "0" and count for every user
        if (!"0".equals(uid)) {
            Cursor broadcastCursor = null;
            try {
                broadcastCursor = SQLite.b().M(MessageInfo.class).a(NewsHistoryAdapter.UID.ba("0"), NewsHistoryAdapter.IS_READ.ba(0)).bbq();
                if (broadcastCursor != null) {
                    count += broadcastCursor.getCount();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (broadcastCursor != null) {
                    broadcastCursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Deletes rows selected by comparing endTime with time. Returns the affected row count, or -1
     * if the delete threw.
     */
    public long deleteExpired(long time) {
        InterceptResult invokeJ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeJ = interceptable.invokeJ(1048577, this, time)) != null) {
            return invokeJ.longValue;
        }
        long result;
        synchronized (this) {
            result = -1L;
            try {
                result = SQLite.Q(MessageInfo.class).a(NewsHistoryAdapter.END_TIME.lessThan(Long.valueOf(time))).bbg();
                // Listeners are notified only when the delete completed without throwing.
                notifyListeners(false, 1, result);
            } catch (Throwable e) {
                LogUtils2.e("" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns non-broadcast rows of uid, newest sendTime first, paged by limit and offset. Of that
     * page, only rows with endTime at or after time are kept, so a page may hold fewer than limit
     * items. On any error the entries gathered so far are returned, and the result is never null.
     */
    public List<NewsEntity> queryNews(long time, int limit, int offset, String uid) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048576, this, new Object[]{Long.valueOf(time), Integer.valueOf(limit), Integer.valueOf(offset), uid})) != null) {
            return (List) invokeCommon.objValue;
        }
        ArrayList entities = new ArrayList();
        try {
            List<MessageInfo> messages = SQLite.b().M(MessageInfo.class).a(NewsHistoryAdapter.UID.ba(uid), NewsHistoryAdapter.IS_BROADCAST.ba(0)).a(NewsHistoryAdapter.SEND_TIME, false).limit(limit).offset(offset).afk();
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).endTime >= time) {
                        entities.add(convertToEntity(messages.get(i)));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Sets isRead to 1 on rows matching msgIndexId. Returns the affected count, or -1 on failure.
     */
    public long markRead(String msgIndexId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, msgIndexId)) != null) {
            return invokeL.longValue;
        }
        long result;
        synchronized (this) {
            result = -1L;
            try {
                result = SQLite.O(MessageInfo.class).f(NewsHistoryAdapter.IS_READ.ba(1)).a(NewsHistoryAdapter.MSG_INDEX_ID.ba(msgIndexId)).bbg();
                notifyListeners(false, 1, result);
            } catch (Throwable e) {
                LogUtils2.e("" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Upserts each entity by msgIndexId under the instance lock, so concurrent saves cannot both
     * insert the same id. A null or empty list does nothing.
     */
    public void saveNews(List<NewsEntity> list, String uid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, list, uid) == null) {
            synchronized (this) {
                if (list != null) {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            NewsEntity newsEntity = list.get(i);
                            // With uid "0" only broadcast entities are stored, so personal
                            // messages never land under the shared broadcast owner.
                            if (newsEntity != null && (newsEntity.isBroadcast || !"0".equals(uid))) {
                                Cursor cursor = null;
                                try {
                                    cursor = SQLite.b().M(MessageInfo.class).a(NewsHistoryAdapter.MSG_INDEX_ID.ba(newsEntity.id)).bbq();
                                    // An insert happens only when no row with this msgIndexId
                                    // exists; otherwise the existing row is updated.
                                    if (cursor == null || cursor.getCount() <= 0) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("msgIndexId", newsEntity.id + "");
                                        contentValues.put("sendTime", Long.valueOf(newsEntity.sendTime));
                                        contentValues.put("endTime", Long.valueOf(newsEntity.endTime));
                                        contentValues.put("msgId", newsEntity.msgId);
                                        contentValues.put("msgTitle", newsEntity.msgTitle);
                                        contentValues.put("msgContent", newsEntity.msgContent);
                                        contentValues.put("msgType", Integer.valueOf(newsEntity.msgType));
                                        contentValues.put("routeType", Integer.valueOf(newsEntity.routeType));
                                        contentValues.put("routeUrl", newsEntity.routeUrl);
                                        contentValues.put("isLogin", Integer.valueOf(newsEntity.isLogin ? 1 : 0));
                                        contentValues.put("isRead", Integer.valueOf(newsEntity.isRead ? 1 : 0));
                                        contentValues.put("isBroadcast", Integer.valueOf(newsEntity.isBroadcast ? 1 : 0));
                                        // Broadcast rows are always owned by "0" so every user's
                                        // count and lookup can reach them.
                                        if (!newsEntity.isBroadcast) {
                                            contentValues.put("uid", uid);
                                        } else {
                                            contentValues.put("uid", "0");
                                        }
                                        SQLite.P(MessageInfo.class).a(contentValues).executeInsert();
                                    } else {
                                        // The update leaves isRead untouched, so a message already
                                        // read locally stays read when the server resends it.
                                        SQLite.O(MessageInfo.class).f(NewsHistoryAdapter.MSG_ID.ba(newsEntity.msgId), NewsHistoryAdapter.SEND_TIME.ba(newsEntity.sendTime), NewsHistoryAdapter.END_TIME.ba(newsEntity.endTime), NewsHistoryAdapter.MSG_CONTENT.ba(newsEntity.msgContent), NewsHistoryAdapter.MSG_TITLE.ba(newsEntity.msgTitle), NewsHistoryAdapter.MSG_TYPE.ba(newsEntity.msgType), NewsHistoryAdapter.ROUTE_TYPE.ba(newsEntity.routeType), NewsHistoryAdapter.ROUTE_URL.ba(newsEntity.routeUrl), NewsHistoryAdapter.IS_LOGIN.ba(newsEntity.isLogin ? 1 : 0), NewsHistoryAdapter.UID.ba(newsEntity.isBroadcast ? "0" : uid), NewsHistoryAdapter.IS_BROADCAST.ba(newsEntity.isBroadcast ? 1 : 0)).a(NewsHistoryAdapter.MSG_INDEX_ID.ba(newsEntity.id + "")).bbg();
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Throwable e) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
