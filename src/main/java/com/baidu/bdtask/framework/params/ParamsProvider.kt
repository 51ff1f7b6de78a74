/*
 * Exposes a map of named parameters whose values are non-null.
 */
package com.baidu.bdtask.framework.params

interface ParamsProvider {
    val params: Map<String, Any>
}
