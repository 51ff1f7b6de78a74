/*
 * Looks up the TaskState for one actionId as a Function0<TaskState>, reading it from TaskManager's
 * current registry when invoked. An installed Titan interceptor can supply the state instead
 * through a non-null InterceptResult, whose objValue is returned.
 */
package com.baidu.bdtask

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GetTaskStateAction(private val actionId: String) : Lambda<TaskState>(0), Function0<TaskState> {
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
            context.initArgs = arrayOf<Any?>(actionId)
            // actionId is exposed to invokeUnInit through initArgs; the init body hook is called
            // only if bit 0 of the returned flag is set.
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
            }
        }
    }

    override fun invoke(): TaskState {
        if (ic != null) {
            val invokeRes: InterceptResult? = ic?.invokeV(1048576, this)
            if (invokeRes != null) {
               // objValue is cast to the non-null TaskState type, so the interceptor must put a
               // TaskState there; any other value, or null, makes the cast throw.
               return invokeRes.objValue as TaskState
            }
        }
        return TaskManager.instance.getRegistry().getTaskState(actionId)
    }
}
