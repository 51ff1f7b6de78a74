/*
 * Static helpers for a lip-sync web view: one decides whether the web kernel can be used, the
 * other builds and sends a two-step animation script for an action type.
 */
package com.baidu.wenku.keke.manager;

import android.os.Build;

import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.tts.webview.LipWebview;

public class UnityManager {

    /**
     * Android 7.0 (API 24) 上不可用，其余情况下取决于 webkit 内核是否已加载
     */
    public static boolean isWebkitAvailable() {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            return false;
        }
        return BdZeusUtil.isWebkitLoaded();
    }

    /**
     * Does nothing for a null webview. The script is a JSON array with a type-1 step whose action
     * is the enum constant's own name and starts at 480, and a type-2 step that starts at 300,
     * keeps for 1000 and ends at 300. Only haoqi and listen1 map to an action other than
     * "shyness".
     */
    public static void playAnimateEvent(LipWebview webview, ActionType type, boolean isPlayGif) {
        if (webview != null) {
            String action = "shyness";
            if (type == ActionType.haoqi) {
                action = "naughty";
            } else if (type == ActionType.listen1) {
                action = "love";
            } else if (type == ActionType.hi) {
                action = "shyness";
            } else if (type == ActionType.look) {
                action = "shyness";
            } else if (type == ActionType.normal) {
                action = "shyness";
            } else if (type == ActionType.Think) {
                action = "shyness";
            }
            // The constant's name goes into the string verbatim, so renaming an ActionType
            // constant changes the action that is sent.
            webview.setAnimateEvent("[[{\"type\":1,\"action\":\"" + type.toString() + "\",\"time\":\"none\",\"startTime\":480,\"repeat\":\"one\",\"taskFlag\":0}," +
                    "{\"type\":2,\"action\":\"" + action + "\",\"time\":\"none\",\"startTime\":300,\"keepTime\":1000,\"endTime\":300,\"repeat\":\"one\",\"taskFlag\":1}]]");
        }
    }

    public enum ActionType {
        hi, haoqi, listen1, look, normal, Think
    }
}
