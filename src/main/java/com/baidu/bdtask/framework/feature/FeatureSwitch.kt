/*
 * Exposes one read-only boolean saying whether the feature is enabled.
 */
package com.baidu.bdtask.framework.feature

interface FeatureSwitch {
    val isEnabled: Boolean
}
