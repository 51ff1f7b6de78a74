package com.baidu.wenku.uniformcomponent.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 系统剪贴板的读取与清空
 */
public class ClipboardUtils {

    private static ClipboardManager getClipboardManager() {
        return (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 剪贴板第一条的文字，没有时为空串
     */
    public static String getClipboardText() {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return "";
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip == null || primaryClip.getItemCount() == 0 || primaryClip.getItemAt(0).getText() == null) {
            return "";
        }
        return primaryClip.getItemAt(0).getText().toString();
    }

    public static void clearClipboard() {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
