package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

/**
 * 邀请码解析: 扫码得到的文本与剪贴板口令同一格式, 即 Base64 编码的 JSON, 邀请码在 "inviteCode" 字段.
 */
public class InviteCodeUtils {

    private InviteCodeUtils() {
    }

    /**
     * 返回文本中的邀请码; 文本不是这种格式或没有邀请码时返回空串.
     */
    public static String parseInviteCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            String json = new String(Base64.decode(text, Base64.DEFAULT));
            if (!json.contains("inviteCode")) {
                return "";
            }
            return new JSONObject(json).optString("inviteCode", "");
        } catch (Exception e) {
            LogUtils2.d("parseInviteCode:" + e.getMessage());
            return "";
        }
    }
}
