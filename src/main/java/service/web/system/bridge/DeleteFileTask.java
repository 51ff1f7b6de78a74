/*
 * Deletes one file below filesDir/JSBridge on the IO thread and returns a Boolean that
 * DeleteFileCallback reports. The path is built from the request's "path" and "name", and a
 * canonical-path check refuses any target that resolves outside that directory.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class DeleteFileTask implements Job {

    /**
     * 参数
     */
    public final JSONObject params;
    /**
     * 容器
     */
    public final BasisView basisView;

    public DeleteFileTask(JSONObject params, BasisView basisView) {
        this.params = params;
        this.basisView = basisView;
    }

    @Override
    public Object run(Object o) {
        String fileName = params.getString("name");
        String filePath = params.getString("path");
        String baseFilePath = basisView.getWebView()
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + File
                .separator + "JSBridge";
        // Plain concatenation with no separator added, so "path" must start and end with one: path
        // "/docs/", name "a.txt" gives ".../JSBridge/docs/a.txt".
        String target = baseFilePath + filePath + fileName;
        if (!isInsideBase(baseFilePath, target)) {
            return false;
        }
        return FileUtils.deleteFile(target);
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // The separator suffix also rejects the base itself and siblings such as
            // ".../JSBridge2". Path "/../" with name "x" resolves to ".../files/x" and is refused.
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // If resolution fails, the target counts as outside, so the task returns false without
            // deleting.
            return false;
        }
    }
}
