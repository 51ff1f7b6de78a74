/*
 * Times the phases of one event and reports them under a fixed event id. The usual order is start,
 * optional marks, stop, setParams, reportTimings to fill ext with durations, and then report,
 * which sends the event and clears the timestamps. All of these calls share one timestamps map.
 */
package com.baidu.wenku.ubc.databinding

import org.json.JSONObject

class EventTimer(private val eventId: String) {
    private val timestamps = hashMapOf<String, Long>()
    private var eventParams: EventParams? = null

    fun start() {
        // Clearing drops the marks and end time left from an earlier run.
        timestamps.clear()
        timestamps["start"] = System.currentTimeMillis()
    }

    fun mark(phase: String) {
        timestamps[phase] = System.currentTimeMillis()
    }

    /**
     * Returns the internal map itself, so a later start or report also empties the map the caller
     * holds.
     */
    fun stop(): HashMap<String, Long> {
        timestamps["end"] = System.currentTimeMillis()

        return timestamps
    }

    fun setParams(from: String?, page: String?, value: String?) {
        eventParams = EventParams().apply {
            setType("timing")
            from?.let { setFrom(it) }
            page?.let { setPage(it) }
            value?.let { setValue(it) }
        }
    }

    fun reportTimings(vararg steps: Pair<String, Long>) {
        eventParams?.let { params ->
            timestamps["start"]?.let {start ->
                timestamps["end"]?.let { end ->
                    if (start <= 0 || end <= 0 || end <= start) {
                        return@let
                    }
                    val ext = JSONObject()
                    ext.put("total", (end - start))
                    // Steps are written after total, so a step named "total" replaces the computed
                    // value.
                    steps.forEach {
                        ext.put(it.first, it.second)
                    }
                    params.setExt(ext)
                }
            }
        }
    }

    fun report() {
        eventParams?.let { params ->
            EventTracker.setParams(params).onEvent(eventId)
        }
        // Runs even if setParams was never called, so the timestamps are cleared even when no
        // event is sent.
        timestamps.clear()
    }
}
