/*
 * Keeps one shared EyeProtectManager, created on the first getInstance call, and answers whether
 * eye-protection mode is on by reading a stored boolean through the EyeProtectPrefs singleton.
 * Either call can be answered by the static Interceptable hook instead.
 */
package com.baidu.bdreader.ui.widget.eyeprotect;

import android.content.Context;
import android.database.Observable;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class EyeProtectManager extends Observable {
    public static Interceptable $ic;
    public static EyeProtectManager instance;
    public transient FieldHolder $fh;
    public boolean enabled = false;

    public EyeProtectManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static EyeProtectManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(65537, null)) == null) {
            // The null check, the creation and the return all happen under the class lock, so
            // concurrent first callers all receive the same instance.
            synchronized (EyeProtectManager.class) {
                if (instance == null) {
                    instance = new EyeProtectManager();
                }
                return instance;
            }
        }
        return (EyeProtectManager) invokeV.objValue;
    }

    public boolean isEyeProtectOn(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Reads the key bdreader_eye_protect_mode and falls back to false when it was never
        // stored; the context only matters if this call is the one that first creates
        // EyeProtectPrefs.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, context)) == null) ? EyeProtectPrefs.getInstance(context).getBoolean("bdreader_eye_protect_mode", false) : invokeL.booleanValue;
    }
}
