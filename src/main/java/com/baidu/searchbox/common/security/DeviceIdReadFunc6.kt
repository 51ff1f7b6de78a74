/*
 * Adapts DeviceInfoManager.loadDeviceIdBag to a three-argument function, ignoring the context and
 * passing scene and purpose through.
 */
package com.baidu.searchbox.common.security

import android.content.Context

object DeviceIdReadFunc6: Function3<Context, String, String, DeviceIdBag> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.loadDeviceIdBag(scene, purpose)
    }
}
