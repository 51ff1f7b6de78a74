/*
 * Supplies one device identifier and keeps copies of it in three stores. getCuid asks
 * readStoredCuid, which tries system settings, then shared preferences, then the file at PATH.
 * Only when all of them give nothing does getCuid generate a value with DeviceId.getCUID and pass
 * it to saveCuid, which writes it to all three stores. Each method first offers its call to the
 * static $ic interceptor, and a non-null result from it replaces the method's own body.
 */
package com.baidu.wenku.mtjservicecomponent.cuid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.sofire.xclient.privacycontrol.lib.DeviceIdHelper;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class CuidManager {
    public static CuidManager instance;
    /**
     * File that holds the third copy of the identifier, read by readStoredCuid and written by
     * saveCuid. The static block leaves it unassigned when the class-init interceptor reports flag
     * bit 1.
     */
    public static String PATH;
    /**
     * Each method passes its own fixed id here, and a null InterceptResult means the normal body
     * runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // With no class-init interceptor installed, or no result from it, PATH is simply copied
        // from ReaderSettings.cuidFile.
        ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (classClinitInterceptable != null) {
            InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(-2106163041, "Lcom/baidu/wenku/mtjservicecomponent/a/a;");
            if (invokeClinit != null) {
                Interceptable interceptable = invokeClinit.interceptor;
                if (interceptable != null) {
                    $ic = interceptable;
                }
                // Bit 1 hands initialization to the interceptor's post-init hook in place of the
                // PATH assignment.
                if ((invokeClinit.flags & 1) != 0) {
                    classClinitInterceptable.invokePostClinit(-2106163041, "Lcom/baidu/wenku/mtjservicecomponent/a/a;");
                } else {
                    PATH = ReaderSettings.cuidFile;
                }
            } else {
                PATH = ReaderSettings.cuidFile;
            }
        } else {
            PATH = ReaderSettings.cuidFile;
        }
    }

    public CuidManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            // The interceptor runs an init body on this object only when bit 1 of the flag is set.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    /**
     * The null check and the assignment both run under the class monitor, so concurrent first
     * calls still create one instance.
     */
    public static CuidManager getInstance() {
        InterceptResult invokeV;
        CuidManager cuidManager;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, null)) != null) {
            return (CuidManager) invokeV.objValue;
        }
        Class<CuidManager> cls = CuidManager.class;
        synchronized (cls) {
            synchronized (cls) {
                if (instance == null) {
                    instance = new CuidManager();
                }
                cuidManager = instance;
            }
        }
        return cuidManager;
    }

    /**
     * A stored copy always wins over generation. If nothing is stored and DeviceId.getCUID returns
     * null or empty, that value is returned unsaved, so the next call tries generation again. A
     * non-empty value is written to every store before it is returned.
     */
    public String getCuid(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, context)) != null) {
            return (String) invokeL.objValue;
        }
        String readStoredCuid = readStoredCuid(context);
        if (TextUtils.isEmpty(readStoredCuid)) {
            String cuid = DeviceId.getCUID(context);
            if (!TextUtils.isEmpty(cuid)) {
                saveCuid(context, cuid);
                return cuid;
            }
            return cuid;
        }
        return readStoredCuid;
    }

    // Falls back to the preferences and then the file when the system settings give no value.
    private String readStoredCuid(Context context) {
        InterceptResult invokeL;
        String string;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, this, context)) != null) {
            return (String) invokeL.objValue;
        }
        // The key must match the one saveCuid writes to all three stores. If the settings read
        // gives no value and both fallbacks fail, the result is whatever the preferences returned,
        // possibly null.
        try {
            // Any throwable here is logged and treated as no value, so the preference and file
            // fallbacks still run.
            string = DeviceIdHelper.getStringFromSettingSystem(context.getContentResolver(), "new_baidu_wk_cuid");
        } catch (Throwable th) {
            th.printStackTrace();
            string = null;
        }
        if (TextUtils.isEmpty(string)) {
            string = SharedPreferenceCache.getInstance(context.getApplicationContext()).getString("new_baidu_wk_cuid", null);
            if (TextUtils.isEmpty(string)) {
                try {
                    string = FileUtils2.readFileContent(PATH);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
        return string;
    }

    /**
     * The preference write sits outside any try, so an exception there reaches getCuid before the
     * file or settings copies are written. The file and settings writes each have their own try,
     * so one can fail without stopping the other.
     */
    private void saveCuid(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65538, this, context, str) == null) {
            SharedPreferenceCache.getInstance(context.getApplicationContext()).putString("new_baidu_wk_cuid", str);
            try {
                FileUtils2.writeContentToFile(str, PATH, false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                Settings.System.putString(context.getContentResolver(), "new_baidu_wk_cuid", str);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }
}
