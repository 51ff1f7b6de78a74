/*
 * Collects the parameters for one pending analytics event through chained calls, then sends them
 * as JSON to the UBCManager service and clears them. Callers start with createEvent or setParams,
 * add details with setSource and addExtras, and finish with onEvent. When no event is pending,
 * those later calls do nothing. Separately, it keeps one EventTimer per event id, from startTimer
 * through the mark, detail and report calls to finishTimer. All state lives in this singleton and
 * is shared by every caller.
 */
package com.baidu.wenku.ubc.databinding

import android.app.Application
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.wenku.base.config.WKConfig
import org.json.JSONException
import org.json.JSONObject

object EventTracker {
    /** The name most callers use for the tracker itself. */
    @JvmField
    val instance = this

    /**
     * The event being built; createEvent or setParams replaces it, and a successful onEvent clears
     * it.
     */
    private var currentParams: EventParams? = null

    private var globalParams: CommonParams? = null
    /**
     * Keyed by event id, so starting a timer again under the same id replaces the earlier one.
     */
    var timers: MutableMap<String, EventTimer> = LinkedHashMap()
    var vipState: String = "no"

    fun init(application: Application) {
        globalParams = CommonParams().apply {
            init(application)
        }
    }

    fun setVipState(isVip: Boolean) {
        vipState = if (isVip) "yes" else "no"
    }

    /**
     * Any pending event that was not sent is discarded; a null page or value leaves that field
     * unset.
     */
    fun createEvent(page: String?, type: String, value: String?) = apply {
        currentParams = EventParams().apply {
            page?.let { setPage(it) }
            setType(type)
            value?.let { setValue(it) }
        }
    }

    fun setSource(source: String) = apply {
        if (source.isNotBlank()) {
            currentParams?.setSource(source)
        }
    }

    /**
     * Adds the pairs to the pending ext JSON, or to a new object when there is none; an exception
     * thrown by put skips the remaining pairs and is swallowed.
     */
    fun addExtras(vararg extPairs: Pair<String, Any>) = apply {
        currentParams?.run {
            if (getExt() != null) {
                currentParams?.getExt()?.let { jsonObject ->
                    try {
                        extPairs.forEach {
                            jsonObject.put(it.first, it.second)
                        }
                        currentParams?.setExt(jsonObject)
                    } catch (e: Exception) {
                    }
                }
            } else {
                try {
                    val jsonObject = JSONObject()
                    extPairs.forEach {
                        jsonObject.put(it.first, it.second)
                    }
                    currentParams?.setExt(jsonObject)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun setParams(params: EventParams) = apply {
        currentParams = params
    }

    fun onEvent(eventId: String) {
        if (eventId.isBlank()) return
        // When the switch is off or the id is blank, the pending event stays pending and is not
        // cleared.
        if (!WKConfig.getInstance().ubcSwitchOn) return
        val ubcManager =
            ServiceManager.getService<UBCManager>(UBCManager.SERVICE_REFERENCE)
        currentParams?.let {
            // The ext is rebuilt by buildParams before sending, so the vip flag and global params
            // always ride along.
            val params = buildParams(it.getExt())
            currentParams?.setExt(JSONObject(params))
            ubcManager.onEvent(eventId, currentParams?.toJson()?.toString())
            currentParams = null
        }
    }

    /**
     * Merge order decides which value wins: isVip is set first, ext keys that are already present
     * are skipped, and the global params overwrite last; e.g. ext {isVip:"yes", a:1} with vipState
     * "no" gives isVip "no" and a 1.
     */
    private fun buildParams(ext: JSONObject?): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        params["isVip"] = vipState
        ext?.let {
            ext.keys().forEach {
                if (!params.containsKey(it)) {
                    params[it] = ext.get(it)
                }
            }
        }
        globalParams?.toMap()?.let {
            params.putAll(it)
        }
        return params
    }

    /**
     * An existing timer for this id is replaced without being stopped or reported.
     */
    fun startTimer(eventId: String) {
        val timer = EventTimer(eventId)
        timers[eventId] = timer
        timer.start()
    }

    fun setTimerValue(eventId: String, value: String) {
        timers[eventId]?.mark(value)
    }

    fun getTimings(eventId: String): HashMap<String, Long>? {
        return timers[eventId]?.stop()
    }

    fun addTimerDetails(eventId: String, type: String?, msg: String?, ext: String?) {
        timers[eventId]?.setParams(type, msg, ext)
    }

    @Throws(JSONException::class)
    fun addTimePairs(eventId: String, vararg timePairs: Pair<String, Long>) {
        timers[eventId]?.reportTimings(*timePairs)
    }

    /**
     * Reports before removing; an unknown id does nothing.
     */
    fun finishTimer(eventId: String) {
        timers[eventId]?.report()
        timers.remove(eventId)
    }
}
