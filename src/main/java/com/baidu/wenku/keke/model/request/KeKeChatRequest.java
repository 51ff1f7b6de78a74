package com.baidu.wenku.keke.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 科科问答：问题、会话id（首次为空）、提问方式（KEYBOARD/ASR）和当前技能
 */
public class KeKeChatRequest {
    private final String text;
    private final String sessionId;
    private final String actionType;
    private final String skillId;

    public KeKeChatRequest(String text, String sessionId, String actionType, String skillId) {
        this.text = text;
        this.sessionId = sessionId;
        this.actionType = actionType;
        this.skillId = skillId;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/keke/chat?";
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramsMap.put("query", text);
        if (sessionId != null) {
            paramsMap.put("sessionId", sessionId);
        }
        paramsMap.put("actionType", actionType);
        if (skillId != null) {
            paramsMap.put("skillId", skillId);
        }
        return paramsMap;
    }
}
