/*
 * Wraps one SharedPreferences file named bdreader_eye_protect behind a lazily built singleton and
 * exposes boolean reads from it. The preferences object and an editor are obtained once, in the
 * private constructor, from whichever Context reaches getInstance first; the Context passed on
 * later calls is ignored. As elsewhere, each method first lets the static Interceptable hook
 * answer in its place.
 */
package com.baidu.bdreader.ui.widget.eyeprotect;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class EyeProtectPrefs {
    public static Interceptable $ic;
    public static EyeProtectPrefs instance;
    public transient FieldHolder $fh;
    public SharedPreferences.Editor mEditor;
    public SharedPreferences mPreferences;

    public static EyeProtectPrefs getInstance(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(65537, null, context)) == null) {
            EyeProtectPrefs prefs;
            // The null check and the assignment both sit inside the lock, so two threads racing on
            // first use cannot build two instances.
            synchronized (EyeProtectPrefs.class) {
                if (instance == null) {
                    instance = new EyeProtectPrefs(context);
                }
                prefs = instance;
            }
            return prefs;
        }
        return (EyeProtectPrefs) invokeL.objValue;
    }

    private EyeProtectPrefs(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // MODE_PRIVATE keeps the file visible only to this app.
        this.mPreferences = context.getSharedPreferences("bdreader_eye_protect", Context.MODE_PRIVATE);
        this.mEditor = this.mPreferences.edit();
    }

    public boolean getBoolean(String str, boolean z) {
        InterceptResult invokeLZ;
        Interceptable interceptable = $ic;
        // Returns the stored value for str, or z when the key is absent; for example,
        // getBoolean("bdreader_eye_protect_mode", false) yields false until something stores that
        // key. A value stored under the same key with another type makes SharedPreferences throw
        // ClassCastException.
        return (interceptable == null || (invokeLZ = interceptable.invokeLZ(1048576, this, str, z)) == null) ? this.mPreferences.getBoolean(str, z) : invokeLZ.booleanValue;
    }
}
