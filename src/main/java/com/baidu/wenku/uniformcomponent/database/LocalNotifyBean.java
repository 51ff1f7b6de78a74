/*
 * A locally scheduled notification stored through DBFlow's BaseModel. It carries a title, content,
 * a router message for clicks, and execute and expire times in epoch milliseconds, compared
 * against System.currentTimeMillis. isCouldSend reports whether the execute time has passed.
 * isExpire and getmExpireTime both fall back through getDefaultExpireTime to mExecuteTime plus
 * DEFAULT_TIMEOUT when mExpireTime is 0. Each method first offers the call to the Titan
 * interceptor, and a non-null result replaces the local logic.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class LocalNotifyBean extends BaseModel implements Serializable {
    public static Interceptable $ic;
    /**
     * 86,400,000 ms is 24 hours (86400000 / 1000 / 3600 = 24).
     */
    public static final long DEFAULT_TIMEOUT = 86400000L;
    /**
     * Fixed so serialized instances stay readable while the class remains compatible.
     */
    public static final long serialVersionUID = -6979598621598948062L;
    public transient FieldHolder $fh;
    public long mId;
    public String mContent;
    public String mTitle;
    public String mClickRouterMsg;
    public long mExecuteTime;
    public long mExpireTime;
    public String mExecuteKey;

    public LocalNotifyBean() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // There is no early return here, but nothing follows, so both paths leave the fields
            // at Java defaults.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    /**
     * 再取-1,意味着超时
     * 如果缺省为0，再取这个时间+DEFAULT_TIMEOUT 的超时值
     * 其他返回正常实现值
     */
    public long getmExpireTime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null InterceptResult supplies the value and bypasses the computation below.
            // Every method in this class uses the same guard.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.longValue;
            }
        }
        // Example: mExecuteTime 1,000 with mExpireTime 0 returns 86,401,000. A negative value is
        // returned unchanged, so -1 reaches callers as-is.
        if (mExpireTime == 0) {
            return getDefaultExpireTime();
        }
        return mExpireTime;
    }

    public boolean isCouldSend() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Strict less-than means a notification whose execute time equals the current millisecond
        // is not yet sendable.
        return mExecuteTime < System.currentTimeMillis();
    }

    public boolean isExpire() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // There are three cases: 0 uses the 24-hour default window, any negative value counts as
        // expired at once, and a positive value is compared directly. Example: mExecuteTime 1,000,
        // mExpireTime 0 and now 86,402,000 give 86,401,000 < now, so the notification is expired.
        if (mExpireTime == 0) {
            return getDefaultExpireTime() < System.currentTimeMillis();
        } else if (mExpireTime < 0) {
            return true;
        } else {
            return mExpireTime < System.currentTimeMillis();
        }
    }

    private long getDefaultExpireTime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, this);
            if (result != null) {
                return result.longValue;
            }
        }
        // Shared by getmExpireTime and isExpire, so both use the same default window.
        return mExecuteTime + DEFAULT_TIMEOUT;
    }

    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // mExecuteKey is left out of this text.
        return "mId:" + mId +
                ":mTitle:" + mTitle +
                ":mContent:" + mContent +
                ":mClickRouterMsg:" + mClickRouterMsg +
                ":mExecuteTime:" + mExecuteTime +
                ":mExpireTime:" + mExpireTime;
    }
}
