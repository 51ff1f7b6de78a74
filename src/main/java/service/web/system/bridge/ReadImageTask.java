/*
 * Reads an image file stored under filesDir/JSBridge as UTF-8 text on the IO thread. Files written
 * by ImageSaveTarget hold Base64 JPEG data, so the result is that text, passed on to
 * ReadImageCallback.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class ReadImageTask implements Job {

    public final JSONObject params;
    public final BasisView basisView;

    public ReadImageTask(JSONObject params, BasisView basisView) {
        this.params = params;
        this.basisView = basisView;
    }

    @Override
    public Object run(Object backparam) {
        String fileName = params.getString("name");
        String filePath = params.getString("path");
        String baseFilePath = basisView.getWebView().getContext().getFilesDir().getAbsolutePath() + File.separator
                + "JSBridge";
        // "path" needs leading and trailing separators because nothing is inserted: "/img/" plus
        // "a.jpg".
        String target = baseFilePath + filePath + fileName;
        if (!isInsideBase(baseFilePath, target)) {
            // null signals refusal to ReadImageCallback, which reports "fail".
            return null;
        }
        return FileUtils.readFile(target, "UTF-8");
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // The base plus separator rule keeps ".." escapes and sibling directories out.
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // An I/O error during resolution is treated as outside.
            return false;
        }
    }
}
