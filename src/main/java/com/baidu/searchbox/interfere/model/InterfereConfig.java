package com.baidu.searchbox.interfere.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络干预配置：高峰时段、延迟时间、黑白名单及各配置项
 */
public class InterfereConfig {
    /** 高峰时段，每段为一天中的分钟数 [开始, 结束) */
    public List<int[]> peakTimes = new ArrayList<>();
    public int delayTime;
    public long launchDuration;
    public float updateDelayTime;
    public List<InterfereItem> launchBlackList = new ArrayList<>();
    public List<InterfereItem> runtimeBlackList = new ArrayList<>();
    public List<InterfereItem> httpsLaunchWhiteList = new ArrayList<>();
    public List<InterfereItem> httpsRuntimeBlackList = new ArrayList<>();
    /** 原始配置，按 key 取配置项 */
    public JSONObject data;

    public static InterfereConfig fromJson(JSONObject json) {
        InterfereConfig config = new InterfereConfig();
        config.data = json;
        JSONArray peaks = json.optJSONArray("peak_time");
        if (peaks != null) {
            for (int i = 0; i < peaks.length(); i++) {
                JSONObject peak = peaks.optJSONObject(i);
                if (peak != null) {
                    config.peakTimes.add(new int[]{minutes(peak.optString("start")), minutes(peak.optString("end"))});
                }
            }
        }
        config.delayTime = json.optInt("delay_time", 0);
        config.launchDuration = json.optLong("launch_duration", 0);
        config.updateDelayTime = (float) json.optDouble("update_delay_time", 0);
        items(json.optJSONArray("launch_black_list"), config.launchBlackList);
        items(json.optJSONArray("runtime_black_list"), config.runtimeBlackList);
        items(json.optJSONArray("https_launch_white_list"), config.httpsLaunchWhiteList);
        items(json.optJSONArray("https_runtime_black_list"), config.httpsRuntimeBlackList);
        return config;
    }

    private static void items(JSONArray array, List<InterfereItem> out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                out.add(InterfereItem.fromJson(item));
            }
        }
    }

    /** "HH:mm" 转为一天中的分钟数 */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
    }
}
