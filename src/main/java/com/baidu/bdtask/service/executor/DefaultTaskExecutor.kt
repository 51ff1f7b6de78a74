package com.baidu.bdtask.service.executor

import com.baidu.bdtask.framework.feature.FeatureSwitch

/**
 * The config's switch when the host gives none: tasks run.
 */
class DefaultTaskExecutor : FeatureSwitch {
    override val isEnabled: Boolean
        get() = true
}
