/*
 * Writes the request's "value" text to filesDir/JSBridge plus "path" and "name" on the IO thread.
 * It returns false when the target resolves outside that directory, otherwise the
 * FileUtils.writeFile result, which WriteFileCallback reports to the page.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class WriteFileTask implements Job {

    public final JSONObject params;
    public final BasisView basisView;

    public WriteFileTask(JSONObject params, BasisView basisView) {
        this.params = params;
        this.basisView = basisView;
    }

    @Override
    public Object run(Object backparam) {
        String fileName = params.getString("name");
        String fileContent = params.getString("value");
        String filePath = params.getString("path");
        // fastjson returns false when "overwrite" is missing, so the default is no overwrite.
        boolean overwrite = params.getBooleanValue("overwrite");
        String baseFilePath = basisView.getWebView()
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + File
                .separator + "JSBridge";
        // No separator is added between the parts. "/docs/" plus "a.txt" gives
        // ".../JSBridge/docs/a.txt".
        String target = baseFilePath + filePath + fileName;
        if (!isInsideBase(baseFilePath, target)) {
            return false;
        }
        // FileUtils receives the negation of overwrite: true unless the caller set "overwrite" to
        // true.
        return FileUtils.writeFile(target, fileContent, !overwrite);
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // Canonical resolution collapses "..". The trailing separator rejects the base itself
            // and siblings such as ".../JSBridge2".
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // A resolution failure counts as outside, so nothing is written and the task returns
            // false.
            return false;
        }
    }
}
