/*
 * Holds a region callback along with a reflective target, method and mode, and passes each real
 * operation to a runtime call chosen by a fixed number. Every constructor and instance method
 * first checks the static interceptor $ic. When it is set and gives a non-null result, that result
 * is used and the runtime call is skipped. DispatcherAdapter lets a Dispatcher2 act as a Function
 * over an Object array. getCallback returns, as a RegionCallback, whatever the runtime gives for a
 * dispatcher.
 */
package com.baidu.android.pushservice.ach.dispatch;

import android.graphics.Region;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.reflect.Method;
import java.util.function.Function;

public class Dispatcher2 {
    /**
     * One interceptor slot is shared by every instance, and while it is null each call goes
     * straight to the runtime path.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RegionCallback callback;
    public Object target;
    public Method method;
    public int mode;

    /**
     * If an interceptor sets bit 1 of the init flag, it runs the body itself with this as thisArg
     * and the early return skips the default, so mode is then not set to 0 here.
     */
    public Dispatcher2() {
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
        mode = 0;
    }

    /**
     * The interceptor is not consulted here, so this always reaches the runtime. A result that is
     * not a RegionCallback fails the cast with ClassCastException, while null passes.
     */
    public static RegionCallback getCallback(Dispatcher2 dispatcher) {
        return (RegionCallback) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15984, null, (Object) dispatcher);
    }

    /**
     * An interceptor result is used only when it is non-null, in which case its booleanValue is
     * returned. A null result falls through to the runtime, which supplies the boolean.
     */
    public boolean register(RegionCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, callback);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15983, this, (Object) callback);
    }

    /**
     * Delivers an int state together with a Region. RegionController.RegionAdapter is one
     * implementation.
     */
    public interface RegionCallback {
        void onRegionChanged(int state, Region region);
    }

    /**
     * Exposes a dispatcher as a Function over an Object array. The array is passed on
     * whole without being checked here, so null or short arrays reach the interceptor or runtime
     * as they are.
     */
    public static class DispatcherAdapter implements Function<Object[], Object> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public Dispatcher2 dispatcher;

        public DispatcherAdapter(Dispatcher2 dispatcher) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = dispatcher;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.dispatcher = dispatcher;
        }

        @Override
        public Object apply(Object[] args) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(1048577, this, args);
                if (result != null) {
                    return result.objValue;
                }
            }
            return (Object) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15981, this, (Object) args);
        }
    }

}
