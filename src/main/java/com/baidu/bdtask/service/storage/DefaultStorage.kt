package com.baidu.bdtask.service.storage

import com.baidu.bdtask.framework.params.ParamsProvider

/**
 * The config's params when the host gives none: no extra request param.
 */
class DefaultStorage : ParamsProvider {
    override val params: Map<String, Any>
        get() = emptyMap()
}
