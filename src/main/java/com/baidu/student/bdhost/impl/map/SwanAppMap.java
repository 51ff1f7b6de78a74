/*
 * Implements the map interface with fallbacks that do no map work: each request method returns
 * false, and release, resume and pause do nothing. Every method first passes its receiver and
 * arguments to the static $ic interceptor. For the boolean methods, a non-null InterceptResult
 * supplies the answer through booleanValue, while the lifecycle methods ignore any reply. The
 * request methods share one shape: a Context, a model describing the request, a MapResultHandler
 * and the SwanApp. Without an interceptor none of these arguments is read. No method writes a
 * field, so call order does not matter to this class.
 */
package com.baidu.student.bdhost.impl.map;

import android.content.Context;

import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;
import com.baidu.swan.apps.map.MapResultHandler;
import com.baidu.swan.apps.map.model.ChooseLocationModel;
import com.baidu.swan.apps.map.model.IncludePointsModel;
import com.baidu.swan.apps.map.model.MapModel;
import com.baidu.swan.apps.map.model.OpenLocationModel;
import com.baidu.swan.apps.map.model.TranslateMarkerModel;
import com.baidu.swan.apps.map.model.WalkNavigationModel;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppMap implements ISwanAppMap {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * False covers both a missing interceptor and a null reply, so the caller cannot tell these
     * apart from a request that was refused.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean create(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048577, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * The fallback matches create; the MapModel reference is forwarded to the interceptor as
     * given.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean update(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048590, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * mapResultHandler is not called on the fallback path, so nothing is reported through it here.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean destroy(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048578, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * Moving the map is done only by the interceptor; otherwise the call returns false at once.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean moveToLocation(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048583, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * This query gives its answer only through the interceptor; on the fallback path the handler
     * receives nothing and the return is false.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean getRegion(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048580, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * The scale is available only through the interceptor; the same false fallback as getRegion
     * applies.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean getScale(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048581, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * Like the other queries, the center comes only from the interceptor, and the fallback neither
     * reads the model nor writes to the handler.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean getCenterLocation(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048579, this, context, mapModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * Takes a TranslateMarkerModel in place of MapModel, but the interceptor call and the false
     * fallback are the same as for the others.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean translateMarker(Context context, TranslateMarkerModel translateMarkerModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048589, this, context, translateMarkerModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * The IncludePointsModel travels in the second argument slot of invokeLLLL, just as MapModel
     * does for the other methods.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean includePoints(Context context, IncludePointsModel includePointsModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048582, this, context, includePointsModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * Opening a location view is left entirely to the interceptor; with $ic null, false is
     * returned without touching the context.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean openLocation(Context context, OpenLocationModel openLocationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048584, this, context, openLocationModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * Walk navigation follows the same pattern: without an interceptor reply, the result is false.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean openWalkNavigation(Context context, WalkNavigationModel walkNavigationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048585, this, context, walkNavigationModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * The ChooseLocationModel is forwarded as given, and the boolean comes from the reply's
     * booleanValue when there is one.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public boolean chooseLocation(Context context, ChooseLocationModel chooseLocationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        InterceptResult invokeLLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLLL = interceptable.invokeLLLL(1048576, this, context, chooseLocationModel, mapResultHandler, swanApp)) == null) ? false : invokeLLLL.booleanValue;
    }

    /**
     * The slave manager is received only to be forwarded; with $ic null the call returns at once.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public void release(ISwanAppSlaveManager iSwanAppSlaveManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048587, this, iSwanAppSlaveManager);
        }
    }

    /**
     * Any reply from invokeL is discarded, so the interceptor cannot signal a result back through
     * this call.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public void resume(ISwanAppSlaveManager iSwanAppSlaveManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048588, this, iSwanAppSlaveManager);
        }
    }

    /**
     * Pause mirrors resume: without $ic set it does nothing.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppMap
    public void pause(ISwanAppSlaveManager iSwanAppSlaveManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048586, this, iSwanAppSlaveManager);
        }
    }

    /**
     * The interceptor, if set, runs its init body for this object only when the returned flag has
     * bit 1 set.
     */
    public SwanAppMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }
}
