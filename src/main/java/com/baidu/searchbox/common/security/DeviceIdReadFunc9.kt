/*
 * Adapts DeviceInfoManager.loadDeviceIdBagForScene to a three-argument function; the context
 * argument is accepted but not used.
 */
package com.baidu.searchbox.common.security

import android.content.Context

object DeviceIdReadFunc9: Function3<Context, String, String, DeviceIdBag> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.loadDeviceIdBagForScene(scene, purpose)
    }
}
