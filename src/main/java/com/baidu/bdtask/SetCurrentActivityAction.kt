/*
 * Defers telling the task registry which Activity is current. The Activity is captured at
 * construction and passed to setCurrentActivity on TaskManager's registry when invoked. An
 * installed Titan interceptor that returns non-null from invokeV takes the place of that call.
 */
package com.baidu.bdtask

import android.app.Activity
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The object holds a strong reference to curActivity for as long as it lives, so keeping this
 * action past the Activity's lifetime keeps the Activity reachable.
 */
class SetCurrentActivityAction(private val curActivity: Activity) : Lambda<Unit>(0), Function0<Unit> {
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
            context.initArgs = arrayOf<Any?>(curActivity)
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
            TaskManager.instance.getRegistry().setCurrentActivity(curActivity)
        }
    }
}
