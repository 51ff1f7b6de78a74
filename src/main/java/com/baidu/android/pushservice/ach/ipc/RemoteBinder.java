/*
 * Binder that is also its own IInterface, meant to carry method calls across processes. It keeps a
 * map from integer ids to reflected Methods, the owning and interface classes, and a target
 * object. ProxyHandler pairs a RemoteBinder with a map for java.lang.reflect.Proxy invocations. As
 * in the banner classes, every method first asks a Titan interceptor by its own fixed id.
 * Otherwise it delegates to the protection SDK's dispatcher and casts or unboxes the returned
 * Object.
 */
package com.baidu.android.pushservice.ach.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class RemoteBinder extends Binder implements IInterface {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Keys are integer ids and values are reflected methods; a plain HashMap, so concurrent access
     * is not coordinated.
     */
    public Map<Integer, Method> methods = new HashMap<Integer, Method>();
    /**
     * Starts null, like interfaceClass and target, until code that sets them runs.
     */
    public Class<?> ownerClass = null;
    public Class<?> interfaceClass = null;
    public Object target = null;

    /**
     * Invocation handler backing proxies created by {@link RemoteBinder#createProxy}.
     */
    public static class ProxyHandler implements InvocationHandler {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Raw Map supplied at construction and used as given.
         */
        public Map methodMap;
        public RemoteBinder remote;

        public ProxyHandler(RemoteBinder remoteBinder, Map map) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // Titan hotfix hook: a patch may take over the constructor body
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[2];
                initContext.initArgs = initArgs;
                initArgs[0] = remoteBinder;
                initArgs[1] = map;
                // When bit 1 of the returned flag is set, the patch runs the body and remote and
                // methodMap are left unset.
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            this.remote = remoteBinder;
            this.methodMap = map;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            InterceptResult invokeLLL;
            Interceptable interceptable = $ic;
            // Each call on the proxy is routed here with the proxy, the reflected method and its
            // arguments, which may be null for no-argument methods; the return value becomes the
            // proxy call's result.
            return (interceptable == null || (invokeLLL = interceptable.invokeLLL(1048576, this, proxy, method, args)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.l(-15974, this, proxy, method, args) : invokeLLL.objValue;
        }
    }

    public RemoteBinder() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // attachInterface registers this object under the given descriptor. A queryLocalInterface
        // call with that descriptor in the same process then returns this binder directly instead
        // of a remote proxy.
        attachInterface(this, "IDBinder.Stub");
    }

    public final void clearState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // Takes no arguments, so null is passed to the dispatcher.
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15969, this, null);
        }
    }

    public Object createProxy(Class<?> cls, Map<String, Function<Object[], Object>> map) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Function values take the call's argument array and return its result; the returned proxy
        // comes back as a plain Object for the caller to cast.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048578, this, cls, map)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.l(-15975, this, cls, map) : invokeLL.objValue;
    }

    /**
     * Can throw a checked Exception, which callers must handle; the int comes from the dispatcher
     * when no patch answers.
     */
    public final int methodId(Method method) throws Exception {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, method)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.i(-15973, this, method) : invokeL.intValue;
    }

    public final String resolveName(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The dispatcher result is cast to String.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, str)) == null) ? (String) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15970, this, str) : (String) invokeL.objValue;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Default result comes from the dispatcher; a patch may return another IBinder.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) ? (IBinder) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15971, this, null) : (IBinder) invokeV.objValue;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        // The two int parameters are boxed into an Object array for invokeCommon and boxed again
        // for the dispatcher.
        return (interceptable == null || (invokeCommon = interceptable.invokeCommon(1048583, this, new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)})) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.z(-15998, this, Integer.valueOf(code), data, reply, Integer.valueOf(flags)) : invokeCommon.booleanValue;
    }

    public final Object readValue(Class<?> cls, Parcel parcel) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // The class tells the reader what type to read from the parcel; the result is returned
        // untyped.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048577, this, cls, parcel)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.l(-15976, this, cls, parcel) : invokeLL.objValue;
    }

    public final void writeValue(Class<?> cls, Parcel parcel, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048581, this, cls, parcel, obj) == null) {
            // The class argument lets the writer pick how obj is written into the parcel.
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15972, this, cls, parcel, obj);
        }
    }
}
