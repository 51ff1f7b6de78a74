/*
 * Runs the task framework's startup sequence as a Runnable. It clears the cache storage, puts a
 * fresh registry on TaskManager.instance and initializes it, gives it the id from CacheIdProvider,
 * marks the manager ready, then starts listening and reporting. The companion's static initializer
 * builds the one shared instance unless a Titan interceptor reports that it handled class
 * initialization; in that case instance stays null. Both the static block and the constructor
 * check the interceptor fields first. run() skips its whole sequence when the interceptor returns
 * a non-null result.
 */
package com.baidu.bdtask

import android.os.SystemClock
import com.baidu.bdtask.framework.utils.AsyncExecutor
import com.baidu.bdtask.service.cache.CacheIdProvider
import com.baidu.bdtask.service.cache.storage.CacheStorage
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

class AsyncInitTask : Runnable {
    companion object {
        @JvmField
        var ic: Interceptable? = null
        @JvmField
        var instance: AsyncInitTask? = null

        // Titan hotfix hook: a patch may replace the static initializer
        init {
            // ClassClinitInterceptorStorage.$ic is read once here; when it is null nothing is
            // intercepted and instance is always created.
            val clinitInterceptable: ClassClinitInterceptable? = ClassClinitInterceptorStorage.`$ic`
            var intercepted = false
            if (clinitInterceptable != null) {
                val result: InterceptResult? = clinitInterceptable.invokeClinit(1718510458, "Lcom/baidu/bdtask/a\$a\$a;")
                if (result != null) {
                    val interceptor: Interceptable? = result.interceptor
                    if (interceptor != null) {
                        ic = interceptor
                    }
                    // Bit 0 of the result flags marks initialization as handled by the
                    // interceptor, so invokePostClinit runs and the default instance is not
                    // created.
                    if ((result.flags and 1) != 0) {
                        clinitInterceptable.invokePostClinit(1718510458, "Lcom/baidu/bdtask/a\$a\$a;")
                        intercepted = true
                    }
                }
            }
            if (!intercepted) {
                instance = AsyncInitTask()
            }
        }
    }
    @Transient
    var fh: FieldHolder? = null

    // Titan hotfix hook: a patch may take over construction
    init {
        val interceptable = ic
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65537, context)
            val flag = context.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                context.thisArg = this
                interceptable.invokeInitBody(65537, context)
            }
        }
    }

    override fun run() {
        // With no interceptor the default body always runs; with one installed, it runs only when
        // invokeV returns null.
        if (ic == null || ic?.invokeV(0x00100000, this) == null) {
            val startTime = SystemClock.elapsedRealtime()
            CacheStorage.instance.getStorage().clear()
            TaskManager.instance.setRegistry(TaskManager())
            TaskManager.instance.init(TaskManager.instance.getRegistry())
            val id = CacheIdProvider.instance.getProvider().getId()
            TaskManager.instance.getRegistry().setId(id)
            // The manager is flagged ready only after the registry has been initialized and given
            // its id, and listening and reporting begin after that.
            TaskManager.instance.setReady(true)
            TaskManager.instance.startListening()
            TaskManager.instance.startReporting()
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the logged cost;
            // e.g. a start of 1000 and an end of 1042 logs "async init cost:42ms".
            AsyncExecutor.instance.debug("async init cost:" + (SystemClock.elapsedRealtime() - startTime) + "ms")
        }
    }
}
