/*
 * Defers registering a TypedEventListener for an actionId. Construction captures both, and
 * invoke() hands them to addEventAction on whatever registry TaskManager holds at call time. If a
 * Titan interceptor is installed, a non-null invokeV result suppresses the registration.
 */
package com.baidu.bdtask

import com.baidu.bdtask.event.TypedEventListener
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class RegisterEventActionAction(private val actionId: String, private val action: TypedEventListener<*>) : Lambda<Unit>(0), Function0<Unit> {
    companion object {
        @JvmField
        var ic: Interceptable? = null
    }
    @Transient
    var fh: FieldHolder? = null

    // Titan hotfix hook: a patch may take over construction
    init {
        val interceptable = ic
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            // Both captured values go into initArgs in constructor order, so invokeUnInit sees the
            // id first and the listener second.
            context.initArgs = arrayOf<Any?>(actionId, action)
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
            }
        }
    }

    override fun invoke() {
        if (ic == null || ic?.invokeV(0x00100001, this) == null) {
            TaskManager.instance.getRegistry().addEventAction(actionId, action)
        }
    }
}
