/*
 * Builds a zid string for a context and an index from the current PassportManager uid, by way of
 * FH.gzfi. Each method returns the Titan interceptor's value instead when it gives one.
 */
package service.passport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sofire.ac.FH;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ZidHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Same as computeZid with a null extra argument.
     */
    public static String getZid(Context context, int index) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65537, null, context, index);
            if (invokeLI != null) {
                return (String) invokeLI.objValue;
            }
        }
        return computeZid(context, index, null);
    }

    public static String computeZid(Context context, int index, String extra) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLIL = interceptable.invokeLIL(65536, null, context, index, extra);
            if (invokeLIL != null) {
                return (String) invokeLIL.objValue;
            }
        }
        // The uid is read fresh on every call, not cached, so the result follows the current user.
        String uid = PassportManager.getInstance().getUid();
        // An empty uid is passed on as null
        return FH.gzfi(context, TextUtils.isEmpty(uid) ? null : uid, index, extra);
    }

}
