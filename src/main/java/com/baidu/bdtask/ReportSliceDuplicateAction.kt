/*
 * Reports one time slice for an action together with a duplicateId. The three values are captured
 * at construction and passed, in the same order, to reportSliceDuplicate on TaskManager's registry
 * when invoked. A non-null invokeV result from an installed Titan interceptor suppresses the
 * report.
 */
package com.baidu.bdtask

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ReportSliceDuplicateAction(private val actionId: String, private val sliceTimeMs: Long, private val duplicateId: String) : Lambda<Unit>(0), Function0<Unit> {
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
            // sliceTimeMs is boxed into a Long inside initArgs and sits between actionId and
            // duplicateId, as in the constructor.
            context.initArgs = arrayOf<Any?>(actionId, sliceTimeMs, duplicateId)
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
            TaskManager.instance.getRegistry().reportSliceDuplicate(actionId, sliceTimeMs, duplicateId)
        }
    }
}
