/*
 * Wraps readSecondDeviceIdBagWithoutContext as a Function3 reader, ignoring the context argument.
 */
package com.baidu.searchbox.common.security

import android.content.Context

internal object ReadFuncE : Function3<Context, String, String, DeviceIdBag?> {
    override fun invoke(context: Context, scene: String, purpose: String): DeviceIdBag? {
        return DeviceInfoManager.readSecondDeviceIdBagWithoutContext(scene, purpose)
    }
}
