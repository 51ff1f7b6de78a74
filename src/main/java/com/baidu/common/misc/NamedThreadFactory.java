/*
 * Creates threads named from a label plus a per-factory counter; new NamedThreadFactory("io")
 * yields "io-pool-thread-1", then "io-pool-thread-2", and so on. Threads join the security
 * manager's thread group if one is installed, otherwise the group of the thread that built the
 * factory. Each thread is forced to non-daemon and normal priority. The static POOL_NUMBER starts
 * at 1. The constructor and newThread first defer to the static $ic interceptor.
 */
package com.baidu.common.misc;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Set to 1 in the static initializer unless the interceptor's flag bit 1 skips that step.
     */
    public static AtomicInteger POOL_NUMBER;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AtomicInteger threadNumber;
    public ThreadGroup group;
    public String namePrefix;
    public String name;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(1264647096, "Lcom/baidu/common/d/d;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(1264647096, "Lcom/baidu/common/d/d;");
                        break clinit;
                    }
                }
            }
            POOL_NUMBER = new AtomicInteger(1);
        }
    }

    public NamedThreadFactory(String name) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] newInitArgs = new Object[1];
            newInitArgs[0] = name;
            context.initArgs = newInitArgs;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        threadNumber = new AtomicInteger(1);
        SecurityManager securityManager = System.getSecurityManager();
        // The group is fixed once at construction, so it follows the constructing thread, not the
        // one that later calls newThread.
        group = (securityManager != null) ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = name + "-pool-thread-";
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, runnable);
            if (result != null) {
                return (Thread) result.objValue;
            }
        }

        // getAndIncrement is atomic, so concurrent calls get distinct numbers; a stack size of 0
        // lets the platform choose its default.
        final Thread thread = new Thread(group, runnable,
                namePrefix + threadNumber.getAndIncrement(),  // thread name
                0L);  // stack size
        // A new Thread inherits daemon status and priority from its creator, so both are reset
        // here to keep pool threads independent of whichever thread asked for them.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
