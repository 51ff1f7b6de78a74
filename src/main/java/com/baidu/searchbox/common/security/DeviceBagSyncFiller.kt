/*
 * Does the same per-bit fill as DeviceBagFiller, but also passes results back through shared Ref
 * holders. deviceInfo ends up holding the last bag fetched. When useMapping is on,
 * needSyncDeviceFlag accumulates each bit whose bag has an errorCode other than 3 and a non-empty
 * deviceId. The caller reads both holders after running this over its flags.
 */
package com.baidu.searchbox.common.security

import android.content.Context
import android.text.TextUtils
import kotlin.jvm.internal.Ref

internal class DeviceBagSyncFiller(
    private val thisApply: DeviceIdBagMap,
    private val deviceInfo: Ref.ObjectRef<DeviceIdBag>,
    private val needSyncDeviceFlag: Ref.IntRef,
    private val deviceFlag: Int,
    private val forceApi: Boolean, private val context: Context, private val scene: String,
    private val purpose: String, private val useMapping: Boolean
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        val effective = i and deviceFlag != 0
        // Only here can forceApi bypass the cache; for other effective bits it has no effect.
        if (effective && i and 0x42 != 0) {
            // For flags in 0x42, forceApi skips the cached value
            deviceInfo.element = if (forceApi) {
                DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag
            } else {
                (DeviceInfoManager.mDeviceInfoMap[i]
                    ?: DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag)
            }
            // Example: needSyncDeviceFlag 0x02 with i = 0x40 and a qualifying bag becomes 0x42;
            // errorCode 3 or an empty deviceId leaves the mask unchanged.
            if (useMapping && deviceInfo.element!!.errorCode != 3 && !TextUtils.isEmpty(
                    deviceInfo.element!!
                        .deviceId
                )
            ) {
                needSyncDeviceFlag.element = needSyncDeviceFlag.element or i
            }
            // The bag is stored in the map whether or not it qualified for syncing.
            thisApply.put(i, deviceInfo.element!!)
        } else if (effective) {
            // Cache first, then the reader for i; a missing reader or a null read throws.
            deviceInfo.element = (DeviceInfoManager.mDeviceInfoMap[i]
                ?: DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag)
            if (useMapping && deviceInfo.element!!.errorCode != 3 && !TextUtils.isEmpty(
                    deviceInfo.element!!
                        .deviceId
                )
            ) {
                needSyncDeviceFlag.element = needSyncDeviceFlag.element or i
            }
            thisApply.put(i, deviceInfo.element!!)
        }
    }
}
