/*
 * Implements the location interface with fallbacks that report no location: requestLocation fails
 * at once, convertCoorType yields zero coordinates, getCachedLocation yields null, and the update
 * lifecycle methods do nothing. Each method first offers the call to the static $ic interceptor.
 * The fallback applies only when $ic is null or, for methods that return or report something, when
 * it answers null. The void lifecycle methods ignore any reply.
 */
package com.baidu.student.bdhost.impl.map;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;
import com.baidu.swan.apps.scheme.actions.location.LocationResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppLocation implements ISwanAppLocation {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The arguments are boxed into an Object array for invokeCommon, and a non-null reply
     * suppresses the fallback. Otherwise a non-null listener gets onFailed(0) synchronously on the
     * caller's thread, and a null listener makes the call do nothing.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void requestLocation(String coorType, boolean firstFlag, boolean secondFlag, ISwanAppLocation.LocationListener locationListener) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{coorType, Boolean.valueOf(firstFlag), Boolean.valueOf(secondFlag), locationListener}) == null) && locationListener != null) {
            locationListener.onFailed(0);
        }
    }

    /**
     * The listener goes only to the interceptor; without one it is neither stored nor called.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void startLocationUpdate(ISwanAppLocation.LocationListener locationListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048581, this, locationListener);
        }
    }

    /**
     * Like pause and stop below, this has no fallback body; its effect depends entirely on the
     * interceptor.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void resumeLocationUpdate() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048580, this);
        }
    }

    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void pauseLocationUpdate() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void stopLocationUpdate() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048582, this);
        }
    }

    /**
     * The fallback is a fresh double[2], so callers get {0.0, 0.0} and not null; the input result
     * and coordinate type are not read on that path.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public double[] convertCoorType(LocationResult locationResult, String coorType) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048576, this, locationResult, coorType)) == null) ? new double[2] : (double[]) invokeLL.objValue;
    }

    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public void warmUp() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048583, this);
        }
    }

    /**
     * Null is the fallback, so callers must handle a missing cached location.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation
    public LocationResult getCachedLocation() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return null;
        }
        return (LocationResult) invokeV.objValue;
    }

    /**
     * The interceptor, if set, decides through flag bit 1 whether its init body runs for this
     * object.
     */
    public SwanAppLocation() {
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
