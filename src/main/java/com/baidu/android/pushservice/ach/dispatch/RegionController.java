/*
 * Keeps a shown flag, an int state and a Region, together with the helpers that feed them: a
 * Tracker, a Dispatcher2, a main-looper Handler and a Task runnable, all built in the constructor.
 * attach hands a Context and Listener to the runtime. StateAdapter, RegionAdapter and Task each
 * keep a controller reference and forward their one callback to the runtime. The static accessors
 * take a controller and route each read or update through the runtime as well, so the fields are
 * not touched directly in the shown code.
 */
package com.baidu.android.pushservice.ach.dispatch;

import android.content.Context;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RegionController {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Bound to the main looper, so anything posted through it runs on the main thread no matter
     * which thread posts it.
     */
    public Handler handler;
    public Tracker tracker;
    public Listener listener;
    public Dispatcher2 dispatcher;
    /**
     * Built around this controller so that its run has the controller available.
     */
    public Runnable task;
    public Region region;
    public boolean shown;
    public int state;

    /**
     * If an interceptor claims the init (flag bit 1), the defaults below are skipped. tracker,
     * dispatcher, handler and task then stay null, while shown and state keep Java's defaults of
     * false and 0.
     */
    public RegionController() {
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
        tracker = new Tracker();
        shown = false;
        state = 0;
        dispatcher = new Dispatcher2();
        // Passing the main looper explicitly means this works even on a thread without a Looper. A
        // bare new Handler() would throw there.
        handler = new Handler(Looper.getMainLooper());
        // Created last, so the Task receives a controller whose other helpers are already built.
        task = new Task(this);
    }

    /**
     * The runtime path runs only when no interceptor is set or the interceptor returns null. Any
     * non-null interceptor result ends the call with nothing else done.
     */
    public void attach(Context context, Listener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, listener) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15891, this, (Object) context, (Object) listener);
            return;
        }
    }

    // The static accessors below are executed by the protection runtime.
    public static int computeState(RegionController controller, int state) {
        // state is boxed into an Integer because the runtime takes Object parameters, and the
        // runtime supplies the int result.
        return A9eda2cb652d232570ea9038b95897db015ec0993.i(-15900, null, (Object) controller, (Object) Integer.valueOf(state));
    }

    public static Region getRegion(RegionController controller) {
        return (Region) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15899, null, (Object) controller);
    }

    /**
     * Returns whatever Region the runtime yields for this controller and region, which is not
     * necessarily the argument.
     */
    public static Region setRegion(RegionController controller, Region region) {
        return (Region) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15894, null, (Object) controller, (Object) region);
    }

    /**
     * The boolean is boxed as a Boolean on the way in, and the returned boolean comes from the
     * runtime.
     */
    public static boolean setShown(RegionController controller, boolean shown) {
        return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15893, null, (Object) controller, (Object) Boolean.valueOf(shown));
    }

    public static Listener getListener(RegionController controller) {
        return (Listener) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15896, null, (Object) controller);
    }

    public static Runnable getTask(RegionController controller) {
        return (Runnable) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15889, null, (Object) controller);
    }

    /**
     * Read-only counterpart of setShown; the runtime gets only the controller.
     */
    public static boolean isShown(RegionController controller) {
        return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15895, null, (Object) controller);
    }

    public static int getState(RegionController controller) {
        return A9eda2cb652d232570ea9038b95897db015ec0993.i(-15890, null, (Object) controller);
    }

    public static Handler getHandler(RegionController controller) {
        return (Handler) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15892, null, (Object) controller);
    }

    /**
     * Supplied through attach. onShownChanged carries both the shown flag and the state, while
     * onState carries only the state.
     */
    public interface Listener {

        /**
         * @param shown 是否显示
         * @param state 状态
         */
        void onShownChanged(boolean shown, int state);

        /**
         * @param state 状态
         */
        void onState(int state);
    }

    /**
     * Bridges Tracker's state callback to a controller. It stores only the controller and leaves
     * handling to the runtime.
     */
    public static class StateAdapter implements Tracker.StateListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public RegionController controller;

        public StateAdapter(RegionController controller) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = controller;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.controller = controller;
        }

        @Override
        public void onStateChanged(boolean shown, int state) {
            Interceptable interceptable = $ic;
            // invokeCommon takes its arguments as an Object array, so shown and state are
            // autoboxed into a Boolean and an Integer before the interceptor sees them.
            if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{shown, state}) == null) {
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-15898, this, (Object) Boolean.valueOf(shown),
                        (Object) Integer.valueOf(state));
                return;
            }
        }
    }

    /**
     * Bridges Dispatcher2's region callback to a controller in the same way StateAdapter does for
     * Tracker.
     */
    public static class RegionAdapter implements Dispatcher2.RegionCallback {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public RegionController controller;

        public RegionAdapter(RegionController controller) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = controller;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.controller = controller;
        }

        @Override
        public void onRegionChanged(int state, Region region) {
            Interceptable interceptable = $ic;
            // invokeIL passes the int unboxed along with the region. Only when it returns null, or
            // no interceptor is set, does the runtime receive both values, boxed.
            if (interceptable == null || interceptable.invokeIL(1048576, this, state, region) == null) {
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-15897, this, (Object) Integer.valueOf(state), (Object) region);
                return;
            }
        }

    }

    /**
     * One instance is created per controller in its constructor.
     */
    public static class Task implements Runnable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public RegionController controller;

        public Task(RegionController controller) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = controller;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.controller = controller;
        }

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            // run takes no arguments, so invokeV is used and the runtime is given null in place of
            // an argument list.
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-15903, this, null);
                return;
            }
        }
    }
}
