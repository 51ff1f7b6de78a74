/*
 * Adapts DeviceInfoManager.loadDeviceIdBagV2 to a three-argument function, passing context, scene
 * and purpose through unchanged.
 */
package com.baidu.searchbox.common.security

import android.content.Context

object DeviceIdReadFunc8: Function3<Context, String, String, DeviceIdBag> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.loadDeviceIdBagV2(context, scene, purpose)
    }
}
