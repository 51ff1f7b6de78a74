/*
 * Provides a default game-core manager in which every operation does nothing unless the Titan
 * interceptor in $ic is installed. Each method reads $ic once, passes its arguments to the
 * interceptor under a fixed constant, and uses the returned InterceptResult when it is non-null.
 * Without an interceptor, or when the interceptor returns null, void methods return at once,
 * object-returning methods yield null and the orientation query yields 0. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.v8engine.JSErrorListener;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameCoreManager;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.pms.UpdateCoreCallback;
import com.baidu.swan.apps.extcore.base.SwanBaseExtensionCoreManager;
import com.baidu.swan.apps.extcore.model.ExtensionCore;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DefaultSwanGameCoreManager implements ISwanGameCoreManager {
    // Titan hotfix hook; when set, it may take over any method of this class.
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization skips this field.
     */
    public transient FieldHolder $fh;

    /**
     * With an interceptor set, the constructor first has it run invokeUnInit, which fills in
     * context.flag. If bit 0 of the flag is set, the interceptor also runs the body with this
     * object as thisArg, and the constructor returns early. For example, flag 1 or 3 takes that
     * path, while flag 0 or 2 falls through to the empty body.
     */
    public DefaultSwanGameCoreManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void release() {
        Interceptable interceptable = $ic;
        // The interceptor's result only matters for the null test, and both branches end by
        // returning, so release does no work of its own.
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            return;
        }
    }

    @Override
    public void setSurfaceViewJSError(JSErrorListener coreErrListener) {
        Interceptable interceptable = $ic;
        // The listener is only handed to the interceptor and is not stored here, so nothing in
        // this object can call it later.
        if (interceptable == null || interceptable.invokeL(1048587, this, coreErrListener) == null) {
            return;
        }
    }

    @Override
    public void sendJSMessage(String msg, boolean useIframe) {
        Interceptable interceptable = $ic;
        // The message and the iframe choice both go to the interceptor; without one, the message
        // is dropped.
        if (interceptable == null || interceptable.invokeLZ(1048586, this, msg, useIframe) == null) {
            return;
        }
    }

    @Override
    public void preloadCoreRuntime(Intent intent) {
        Interceptable interceptable = $ic;
        // Nothing is preloaded here; any preloading happens only inside the interceptor.
        if (interceptable == null || interceptable.invokeL(1048584, this, intent) == null) {
            return;
        }
    }

    @Override
    public String getDebugGameCoreDirFilePath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The cast assumes the interceptor put a String, or null, in objValue; any other type
            // throws ClassCastException here.
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Callers get a null path whenever no interceptor answers.
        return null;
    }

    @Override
    public SwanActivityFrame createSwanGameFrame(SwanAppActivity activity, String appId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The activity and appId are passed through unchanged; no frame is built here, so
            // without an interceptor callers receive null.
            InterceptResult result = interceptable.invokeLL(1048576, this, activity, appId);
            if (result != null) {
                return (SwanActivityFrame) result.objValue;
            }
        }
        return null;
    }

    @Override
    public UpdateCoreCallback createSwanGameUpdateCoreCallback(TypedCallback<Exception> callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // This class never invokes the callback itself, so it only runs if the interceptor
            // arranges it.
            InterceptResult result = interceptable.invokeL(1048577, this, callback);
            if (result != null) {
                return (UpdateCoreCallback) result.objValue;
            }
        }
        return null;
    }

    @Override
    public SwanBaseExtensionCoreManager getSwanGameExtensionCoreManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return (SwanBaseExtensionCoreManager) result.objValue;
            }
        }
        return null;
    }

    @Override
    public ExtensionCore getExtensionCore() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (ExtensionCore) result.objValue;
            }
        }
        return null;
    }

    @Override
    public SwanCoreVersion getSwanCoreVersion() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (SwanCoreVersion) result.objValue;
            }
        }
        return null;
    }

    @Override
    public int getSwanGameConfigOrientation(String path, long versionCode) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The path and the long versionCode go to the interceptor together, and the answer is
            // read from intValue rather than objValue.
            InterceptResult result = interceptable.invokeLJ(1048582, this, path, versionCode);
            if (result != null) {
                return result.intValue;
            }
        }
        // 0 is the fallback orientation whenever the interceptor is absent or returns null.
        return 0;
    }

    @Override
    public View getFragmentMenu(SwanAppBaseFragment fragment) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // By default no menu view is built, so this manager supplies none for the fragment.
            InterceptResult result = interceptable.invokeL(1048580, this, fragment);
            if (result != null) {
                return (View) result.objValue;
            }
        }
        return null;
    }
}
