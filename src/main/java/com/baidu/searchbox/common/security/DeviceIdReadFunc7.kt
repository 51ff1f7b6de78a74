/*
 * Adapts DeviceInfoManager.loadDeviceIdBagWithContext to a three-argument function, passing
 * context, scene and purpose through unchanged.
 */
package com.baidu.searchbox.common.security

import android.content.Context

object DeviceIdReadFunc7: Function3<Context, String, String, DeviceIdBag> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.loadDeviceIdBagWithContext(context, scene, purpose)
    }
}
