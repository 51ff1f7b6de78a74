package com.baidu.bdtask.model.info;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One task as the server hands it over (in a scheme's taskInfo parameter). The single key tells
 * one registration of a task from another.
 */
public class TaskInfo {
    /** Counted by actions (clicks, visits); the other kinds are counted by time. */
    public static final int TYPE_CLICK = 1;

    private final String id;
    private final String actionId;
    private final int type;
    private final String token;
    private final TaskRuleData taskRule;
    private final TaskContentData taskGuide;
    private final TaskContentData taskMeter;

    public TaskInfo(String id, String actionId, int type, String token, TaskRuleData taskRule,
                    TaskContentData taskGuide, TaskContentData taskMeter) {
        this.id = id == null ? "" : id;
        this.actionId = actionId == null ? "" : actionId;
        this.type = type;
        this.token = token == null ? "" : token;
        this.taskRule = taskRule;
        this.taskGuide = taskGuide;
        this.taskMeter = taskMeter;
    }

    /**
     * Null when the text is empty, no JSON object, or names no task id or action id.
     */
    public static TaskInfo parse(String rawTaskStr) {
        if (TextUtils.isEmpty(rawTaskStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawTaskStr);
            TaskInfo info = new TaskInfo(json.optString("id"), json.optString("actionId"), json.optInt("type"),
                json.optString("token"), TaskRuleData.fromJson(json.optJSONObject("taskRule")),
                new TaskContentData(json.optJSONObject("taskGuide")),
                new TaskContentData(json.optJSONObject("taskMeter")));
            if (info.id.isEmpty() || info.actionId.isEmpty()) {
                return null;
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getActionId() {
        return actionId;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public TaskRuleData getTaskRule() {
        return taskRule;
    }

    public TaskContentData getTaskGuide() {
        return taskGuide;
    }

    public TaskContentData getTaskMeter() {
        return taskMeter;
    }

    public String getSingleKey() {
        return id + "_" + actionId + "_" + token;
    }

    public boolean isClickAction() {
        return type == TYPE_CLICK;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("actionId", actionId).put("type", type).put("token", token)
                .put("taskRule", taskRule.toJson()).put("taskGuide", taskGuide.toJson())
                .put("taskMeter", taskMeter.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public TaskInfo copy() {
        return new TaskInfo(id, actionId, type, token, taskRule, taskGuide, taskMeter);
    }

    /** A copy that shares no part with this one. */
    public TaskInfo deepCopy() {
        TaskInfo info = parse(toJson().toString());
        return info == null ? copy() : info;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
