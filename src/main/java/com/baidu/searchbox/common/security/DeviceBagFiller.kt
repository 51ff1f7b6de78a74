/*
 * Fills a DeviceIdBagMap one flag bit per call, acting as a callback over Int flags. Bits outside
 * deviceFlag are skipped. Other bits take the bag cached in DeviceInfoManager.mDeviceInfoMap, or
 * read a fresh one through the reader that DEVICE_READ_FUNC_MAP keys by that bit.
 */
package com.baidu.searchbox.common.security

import android.content.Context

internal class DeviceBagFiller(
    private val thisApply: DeviceIdBagMap,
    private val deviceFlag: Int, private val forceApi: Boolean, private val context: Context,
    private val scene: String, private val purpose: String
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        // The infix and binds tighter than !=, so this is (i and deviceFlag) != 0; e.g. i = 0x04
        // with deviceFlag = 0x06 gives true.
        val effective = i and deviceFlag != 0
        // Only bits 0x02 and 0x40 honour forceApi.
        if (effective && i and 0x42 != 0) {
            // For flags in 0x42, forceApi skips the cached value
            if (forceApi) {
                // A missing reader makes !! throw, and a null read fails the cast.
                thisApply.put(i, DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag)
            } else {
                thisApply.put(
                    i, (DeviceInfoManager.mDeviceInfoMap[i]
                        ?: DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag)
                )
            }
        } else if (effective) {
            thisApply.put(
                i, (DeviceInfoManager.mDeviceInfoMap[i]
                    ?: DeviceInfoManager.DEVICE_READ_FUNC_MAP[i]!!.invoke(context, scene, purpose) as DeviceIdBag)
            )
        }
    }
}
