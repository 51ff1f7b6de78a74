/*
 * Reads a text file under filesDir/JSBridge as UTF-8 on the IO thread. It returns the FileUtils
 * result, or null when the target resolves outside that directory; ReadFileCallback treats null as
 * failure.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class ReadFileTask implements Job {

    /**
     * 参数
     */
    public final JSONObject params;
    /**
     * 容器
     */
    public final BasisView basisView;

    public ReadFileTask(JSONObject params, BasisView basisView) {
        this.params = params;
        this.basisView = basisView;
    }

    @Override
    public Object run(Object backparam) {
        String fileName = params.getString("name");
        String filePath = params.getString("path");
        String baseFilePath = basisView.getWebView()
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + File
                .separator + "JSBridge";
        // The raw "path" and "name" are joined with no separator, so "path" must supply them:
        // "/notes/" plus "a.txt".
        String target = baseFilePath + filePath + fileName;
        if (!isInsideBase(baseFilePath, target)) {
            // Returns null rather than false because the next job is typed for StringBuilder and
            // reads null as failure.
            return null;
        }
        return FileUtils.readFile(target, "UTF-8");
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // Canonicalising collapses ".." first. "/../x/" plus "y" lands in ".../files/x/y" and
            // is refused.
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // An unresolvable path is treated as outside, so the read returns null.
            return false;
        }
    }
}
