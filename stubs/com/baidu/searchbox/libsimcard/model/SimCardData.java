// Stand-in for the maker's carrier SIM library (com.baidu.searchbox.libsimcard.model): the
// carrier's answer about a SIM card, kept as its JSON.
package com.baidu.searchbox.libsimcard.model;

import org.json.JSONObject;

public class SimCardData {
    private final JSONObject mJson;

    private SimCardData(JSONObject json) {
        mJson = json;
    }

    public static SimCardData fromJson(JSONObject json) {
        return json == null ? null : new SimCardData(json);
    }
}
