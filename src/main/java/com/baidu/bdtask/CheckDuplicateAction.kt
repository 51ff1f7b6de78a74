/*
 * Wraps a duplicate check as a zero-argument Function0<Boolean>. It captures actionId and
 * duplicateId at construction and, when invoked, asks the current TaskManager registry whether
 * that pair is a duplicate. A non-null Titan InterceptResult from invokeV replaces the registry's
 * answer with its booleanValue.
 */
package com.baidu.bdtask

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CheckDuplicateAction(private val actionId: String, private val duplicateId: String) : Lambda<Boolean>(0), Function0<Boolean> {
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
            // initArgs carries both constructor values so invokeUnInit can see them;
            // invokeInitBody runs only when bit 0 of the returned flag is set.
            val context: InitContext = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(actionId, duplicateId)
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
            }
        }
    }

    override fun invoke(): Boolean {
        if (ic != null) {
            val invokeRes: InterceptResult? = ic?.invokeV(0x00100001, this)
            if (invokeRes != null) {
               return invokeRes.booleanValue
            }
        }
        // getRegistry() is called at invoke time, so the registry consulted is whichever one
        // TaskManager holds at that moment, not at construction.
        return TaskManager.instance.getRegistry().isDuplicate(actionId, duplicateId)
    }
}
