package com.baidu.bdtask.model.info;

import org.json.JSONObject;

/**
 * A task's rule: how many actions complete it (repeat), whether each action must carry a new key
 * (uniq), and the version and page it is limited to.
 */
public class TaskRuleData {
    private final String versionLimit;
    private final String url;
    private final int repeat;
    private final int uniq;
    private final int persist;
    private final int auto;

    public TaskRuleData(String versionLimit, String url, int repeat, int uniq, int persist, int auto) {
        this.versionLimit = versionLimit == null ? "" : versionLimit;
        this.url = url == null ? "" : url;
        this.repeat = repeat;
        this.uniq = uniq;
        this.persist = persist;
        this.auto = auto;
    }

    public static TaskRuleData fromJson(JSONObject json) {
        if (json == null) {
            return new TaskRuleData("", "", 0, 0, 0, 0);
        }
        return new TaskRuleData(json.optString("versionLimit"), json.optString("url"), json.optInt("repeat"),
            json.optInt("uniq"), json.optInt("persist"), json.optInt("auto"));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("versionLimit", versionLimit).put("url", url).put("repeat", repeat).put("uniq", uniq)
                .put("persist", persist).put("auto", auto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getVersionLimit() {
        return versionLimit;
    }

    public String getUrl() {
        return url;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getUniq() {
        return uniq;
    }

    public int getPersist() {
        return persist;
    }

    public int getAuto() {
        return auto;
    }

    /** Each counted action must carry a key not counted before. */
    public boolean isNeedUnique() {
        return uniq == 1;
    }

    public boolean isEmpty() {
        return versionLimit.isEmpty() && url.isEmpty() && repeat == 0 && uniq == 0 && persist == 0 && auto == 0;
    }
}
