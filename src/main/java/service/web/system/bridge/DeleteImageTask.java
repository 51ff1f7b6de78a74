/*
 * Deletes an image file under filesDir/JSBridge on the IO thread and returns whether that
 * succeeded; DeleteImageCallback reports the result. The target is the base plus the raw "path"
 * and "name" values, and it must canonicalise to somewhere strictly inside the base before
 * FileUtils.deleteFile runs.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class DeleteImageTask implements Job {

    /**
     * 参数
     */
    public final JSONObject params;
    /**
     * 容器
     */
    public final BasisView basisView;

    public DeleteImageTask(JSONObject params, BasisView basisView) {
        this.params = params;
        this.basisView = basisView;
    }

    @Override
    public Object run(Object o) {
        String imgName = params.getString("name");
        String imgPath = params.getString("path");
        String basePath = basisView.getWebView()
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + File
                .separator + "JSBridge";
        // No separator is inserted. A null "path" becomes the text "null":
        // ".../JSBridgenullpic.jpg" then fails the check below.
        String target = basePath + imgPath + imgName;
        if (!isInsideBase(basePath, target)) {
            return false;
        }
        return FileUtils.deleteFile(target);
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // Canonical paths resolve "..", so path "/../../" escapes the base and is refused.
            // Appending the separator stops ".../JSBridgeX" matching the prefix.
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // An IOException while resolving is treated as outside, so nothing is deleted.
            return false;
        }
    }
}
