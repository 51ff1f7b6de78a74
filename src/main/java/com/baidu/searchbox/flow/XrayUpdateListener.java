/*
 * Update-service command listener for the "update_experiment" command. Once per process it reports
 * version "0". When the response holds a non-empty "data" array, it schedules parsing on
 * ElasticThreadScheduler. Parsing walks each rule and picks trials at random by their percentages.
 * It then passes the rule's first sid, its urls and the map of picked sids to indexes to
 * XrayExperimentManager.applyTrial.
 */
package com.baidu.searchbox.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.elasticthread.ElasticThreadScheduler;
import com.baidu.searchbox.net.update.UpdateRequestInfo;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XrayUpdateListener extends JSONObjectCommandListener {
    public static boolean DEBUG = AppConfig.isDebug();
    /**
     * Static flag shared by all instances; the version entry is sent only on the first request
     * that has a version JSON.
     */
    public static boolean trialApplied = false;

    @Override
    public String getLocalVersion(Context context, String sid, String command) {
        return "0";
    }

    @Override
    public void addPostData(Context context, String sid, String command, UpdateRequestInfo reqInfo) throws JSONException {
        if (!trialApplied && reqInfo != null && reqInfo.getVersionJson() != null) {
            String nextVersion = getLocalVersion(context, sid, command);
            reqInfo.getVersionJson().put(command, nextVersion);
            trialApplied = true;
        }
    }

    @Override
    public boolean executeCommand(Context context, String sid, String command, JsonUpdateResult<JSONObject> result) {
        // Returns false for a missing result or payload, or for another command; otherwise true,
        // even when there is nothing to parse.
        if (result == null || result.data == null || !TextUtils.equals(command, "update_experiment")) {
            return false;
        }
        JSONObject originalData = result.data;
        if (DEBUG) {
            Log.d("XrayUpdateListener", "executeCommand: " + originalData.toString());
        }
        // Declared final so the scheduled Runnable can capture it.
        final JSONArray data = originalData.optJSONArray("data");
        if (data != null && data.length() > 0) {
            if (DEBUG) {
                Log.d("XrayUpdateListener", "Start to parse xray update trial data");
            }
            // Parsing is handed to ElasticThreadScheduler instead of running inside this method.
            ElasticThreadScheduler.schedule(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    XrayUpdateListener.dispatchExperiments(data);
                }
            }, "XrayUpdateListener", 2, 500L);
        }
        return true;
    }

    public static void dispatchExperiments(JSONArray experimentArray) {
        parseExperimentArray(experimentArray);
    }

    // Enrolls randomly in each trial according to its percentage and starts the selected ones.
    public static void parseExperimentArray(JSONArray experimentArray) {
        // A rule is skipped unless its url, sid and percentage arrays are all non-empty and the
        // sid and percentage arrays have the same length; a skipped rule does not stop the rules
        // after it.
        int ruleLength = experimentArray.length();
        for (int i = 0; i < ruleLength; i++) {
            JSONObject ruleObj = experimentArray.optJSONObject(i);
            if (ruleObj != null && ruleObj.length() != 0) {
                JSONArray urlArr = ruleObj.optJSONArray("url");
                if (urlArr != null && urlArr.length() != 0) {
                    JSONArray sidArr = ruleObj.optJSONArray("sid");
                    if (sidArr != null && sidArr.length() != 0) {
                        JSONArray percentArr = ruleObj.optJSONArray("percentage");
                        if (percentArr != null && percentArr.length() != 0 && sidArr.length() == percentArr.length()) {
                            int urlLength = urlArr.length();
                            String[] urls = new String[urlLength];
                            // urls keeps the length of the url array, and empty entries stay null
                            // at their index rather than being compacted; for example,
                            // ["u1","","u3"] gives {u1, null, u3}.
                            for (int j = 0; j < urlLength; j++) {
                                String urlStr = urlArr.optString(j);
                                if (!TextUtils.isEmpty(urlStr)) {
                                    urls[j] = urlStr;
                                }
                            }
                            // The first sid is the key for the whole rule in applyTrial, and the
                            // rule is skipped if it is empty even when other sids are set; it is
                            // also a candidate itself, at index 0.
                            String firstSid = sidArr.optString(0);
                            if (!TextUtils.isEmpty(firstSid)) {
                                int trialCount = sidArr.length();
                                float[] percentageArr = new float[trialCount];
                                HashMap<String, Integer> selectedTrialMap = new HashMap<>();
                                for (int k = 0; k < trialCount; k++) {
                                    // optDouble yields NaN for a missing or non-numeric entry, and
                                    // NaN fails the range test, so that trial is never picked.
                                    percentageArr[k] = (float) percentArr.optDouble(k);
                                    if (percentageArr[k] > 0.0f && percentageArr[k] <= 1.0f) {
                                        // Math.random() returns a value in [0,1), so a percentage
                                        // of 1.0 always selects and 0.3 selects about 30% of the
                                        // time; each trial is drawn on its own, so several can be
                                        // selected together.
                                        boolean activated = Math.random() < ((double) percentageArr[k]);
                                        String sidStr = sidArr.optString(k);
                                        if (activated && !TextUtils.isEmpty(sidStr)) {
                                            // Maps each sid to its index in the arrays, and a
                                            // repeated sid keeps the index of its last selected
                                            // occurrence; for example, sid ["a","b"] with
                                            // percentage [0.2,1.0] always yields b→1 and adds a→0
                                            // about one time in five.
                                            selectedTrialMap.put(sidStr, Integer.valueOf(k));
                                        }
                                    }
                                }
                                // applyTrial runs only when at least one trial was drawn, and its
                                // last argument is always null here.
                                if (selectedTrialMap.size() != 0) {
                                    if (DEBUG) {
                                        Log.d("XrayUpdateListener", "start Condition Trial");
                                    }
                                    XrayExperimentManager.applyTrial(firstSid, urls, selectedTrialMap, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
