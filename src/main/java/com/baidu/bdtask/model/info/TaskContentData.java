package com.baidu.bdtask.model.info;

import org.json.JSONObject;

/**
 * A task's guide or meter section, kept as the server sent it.
 */
public class TaskContentData {
    private final JSONObject content;

    public TaskContentData(JSONObject content) {
        this.content = content == null ? new JSONObject() : content;
    }

    public JSONObject toJson() {
        return content;
    }

    public boolean isEmpty() {
        return content.length() == 0;
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
