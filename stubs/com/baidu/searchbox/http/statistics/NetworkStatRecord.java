// Stand-in for the maker's HTTP library request statistics (com.baidu.searchbox.http.statistics):
// the timing record of one request; nothing fills it here.
package com.baidu.searchbox.http.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStatRecord {
    public long startTs;
    public long dnsStartTs;
    public long dnsEndTs;
    public long connTs;
    public long finishTs;
    public boolean isConnReused;
    public int netEngine;

    public JSONObject toUBCJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("startTs", startTs).put("dnsStartTs", dnsStartTs).put("dnsEndTs", dnsEndTs)
                    .put("connTs", connTs).put("finishTs", finishTs).put("isConnReused", isConnReused)
                    .put("netEngine", netEngine);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
