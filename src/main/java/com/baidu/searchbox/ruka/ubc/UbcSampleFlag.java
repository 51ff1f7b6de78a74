/*
 * Supplies a sampling flag for tracking. It asks the UBC service for the upload type of event id
 * "1157", stores a matching boolean under UbcSettings.sampleEnabledKey in QuickConfig, and then
 * returns the id when UbcSettings.sampleEnabled is set, or an empty string otherwise. A Titan
 * interceptor, when installed, can take over both the constructor body and the result of
 * getSampleFlag.
 */
package com.baidu.searchbox.ruka.ubc;

import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.config.QuickConfig;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ubc.UBCManager;

public class UbcSampleFlag implements com.baidu.searchbox.sampling.SampleFlagProvider {
    /**
     * The event id whose upload type decides sampling; it is also the flag value returned when
     * sampling is on.
     */
    public static String ubcId = "1157";
    /**
     * Upload-type values meaning on and off; any other value, null included, leaves the stored
     * setting as it is.
     */
    public static String uploadOnValue = "1";
    public static String uploadOffValue = "0";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Static init asks the class-init interceptor storage for an interceptor, keeps it in $ic
        // if one is returned, and requests a post-init callback when flag bit 1 is set.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(867006959, "Lcom/baidu/searchbox/ruka/ubc/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(867006959, "Lcom/baidu/searchbox/ruka/ubc/a;");
                }
            }
        }
    }

    public UbcSampleFlag() {
        // When $ic is set and the init context comes back with bit 1 set, the interceptor runs the
        // init body in place of this constructor, which then returns.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    @Override
    public String getSampleFlag() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the whole method body.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (String) invokeV.objValue;
        }
        // If the service is unavailable, no sync happens and the current setting alone decides the
        // result.
        UBCManager ubcService = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        if (ubcService != null) {
            String val = ubcService.getUploadType(ubcId);
            if (TextUtils.equals(uploadOnValue, val)) {
                // The value is written only when it differs from the current setting. For example,
                // upload type "1" with sampling off stores true, while "1" with sampling already
                // on writes nothing.
                if (!UbcSettings.sampleEnabled) {
                    QuickConfig.getInstance().putBoolean(UbcSettings.sampleEnabledKey, true);
                }
            } else if (TextUtils.equals(uploadOffValue, val) && UbcSettings.sampleEnabled) {
                QuickConfig.getInstance().putBoolean(UbcSettings.sampleEnabledKey, false);
            }
        }
        // The result depends on UbcSettings.sampleEnabled as read at this point.
        if (UbcSettings.sampleEnabled) {
            return ubcId;
        }
        return "";
    }
}
