/*
 * Wraps DeviceInfoManager.readSecondDeviceIdBagWithContext as a Function3 reader; it can return
 * null.
 */
package com.baidu.searchbox.common.security

import android.content.Context

internal object ReadFuncB : Function3<Context, String, String, DeviceIdBag?> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag? {
        return DeviceInfoManager.readSecondDeviceIdBagWithContext(context, scene, purpose)
    }
}
