/*
 * Works like Dispatcher2 but for state rather than regions. It holds a StateListener along with a
 * reflective target, method and mode. track hands a listener to the runtime and returns its
 * boolean, unless the interceptor $ic answers first with a non-null result. getListener returns
 * the StateListener the runtime yields for a tracker, and TrackerAdapter presents a tracker as a
 * Function over an Object array. RegionController builds one Tracker per controller and supplies
 * StateAdapter as a StateListener implementation.
 */
package com.baidu.android.pushservice.ach.dispatch;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.reflect.Method;
import java.util.function.Function;

public class Tracker {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public StateListener listener;
    public Object target;
    public Method method;
    public int mode;

    /**
     * mode is set to 0 only on the default path. An interceptor that claims the init with flag bit
     * 1 returns first and leaves mode to its own body.
     */
    public Tracker() {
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
     * Not intercepted, so this always reaches the runtime. A result that is not a StateListener
     * fails the cast with ClassCastException, while null passes.
     */
    public static StateListener getListener(Tracker tracker) {
        return (StateListener) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15980, null, (Object) tracker);
    }

    /**
     * A non-null interceptor result supplies booleanValue. A null result falls through to the
     * runtime, so an interceptor can pass on a call by returning null.
     */
    public boolean track(StateListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, listener);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15979, this, (Object) listener);
    }

    /**
     * RegionController.StateAdapter implements this and forwards both values, boxed, to the
     * runtime.
     */
    public interface StateListener {
        /**
         * @param shown show flag
         * @param state show state
         */
        void onStateChanged(boolean shown, int state);
    }

    /**
     * Exposes a tracker as a Function over an Object array. The array is passed on whole
     * without being checked here, so null or short arrays reach the interceptor or runtime as they
     * are.
     */
    public static class TrackerAdapter implements Function<Object[], Object> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public Tracker tracker;

        /**
         * The tracker is stored only on the default path, and an intercepted init leaves this
         * field to the interceptor.
         */
        public TrackerAdapter(Tracker tracker) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = tracker;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.tracker = tracker;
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
            return (Object) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15977, this, (Object) args);
        }
    }
}
