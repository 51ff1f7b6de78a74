/*
 * Maps nine single-bit flags (1 through 256) to short JSON keys and walks them in ascending bit
 * order to serialize, copy or check the device-id entries a bitmask selects. toJson and copyTo
 * both iterate through forEachFlag and act only on flags set in deviceFlag; toJson also appends
 * each written flag to the caller's list.
 */
package com.baidu.searchbox.common.security

import android.util.SparseArray
import org.json.JSONArray
import org.json.JSONObject
import java.util.zip.CRC32

object DeviceIdHelper2 {
    @JvmField
    val flagNames: SparseArray<String> = SparseArray<String>().apply {
        put(1, "g")
        put(2, "h")
        put(4, "c")
        put(8, "d")
        put(16, "a")
        put(32, "b")
        put(64, "i")
        put(128, "k")
        put(256, "l")
    }

    @JvmStatic
    fun getFlagNames(): SparseArray<String> {
        return flagNames
    }

    @JvmStatic
    fun toJson(infoMap: DeviceIdBagMap, deviceFlag: Int, validInfoList: MutableList<Int>): JSONObject {
        val json = JSONObject()
        forEachFlag { flag ->
            if ((deviceFlag and flag) != 0) {
                val bag = infoMap[flag]
                // A flag set in the mask but lacking a bag or holding an empty id is skipped and
                // not added to validInfoList.
                if (bag != null && !bag.deviceId.isNullOrEmpty()) {
                    validInfoList.add(flag)
                    val name = getFlagNames()[flag]
                    // flag 2 is written as a JSON array
                    if (flag == 2) {
                        val array = JSONArray()
                        array.put(bag.deviceId)
                        json.put(name, array)
                    } else {
                        json.put(name, bag.deviceId)
                    }
                }
            }
        }
        return json
    }

    @JvmStatic
    fun copyTo(src: DeviceIdBagMap, dst: DeviceIdWriter, deviceFlag: Int) {
        forEachFlag { flag ->
            if ((deviceFlag and flag) != 0) {
                // Unlike toJson, a missing bag still reaches the writer, passing null.
                dst.writeDeviceId(src[flag]?.deviceId, flag)
            }
        }
    }

    @JvmStatic
    fun checkEntry(writer: DeviceIdWriter?, flag: Int, deviceId: String?): Boolean {
        // Short-circuits so checkDeviceId runs only with a non-null writer and non-empty id.
        return writer != null && !deviceId.isNullOrEmpty() && writer.checkDeviceId(flag, deviceId)
    }

    @JvmStatic
    fun forEachFlag(function: (flag: Int) -> Unit) {
        var flag = 1
        // Nine shifts yield 1, 2, 4 … 256, exactly the keys in flagNames.
        for (i in 0 until 9) {
            function(flag)
            flag = flag shl 1
        }
    }

    @JvmStatic
    fun crc32(source: String): String {
        val crc = CRC32()
        crc.update(source.toByteArray())
        // Encodes as UTF-8 and returns the unsigned 32-bit checksum in decimal.
        return crc.value.toString()
    }
}
