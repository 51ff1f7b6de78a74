/*
 * Builds the fixed file locations under ReaderSettings.baseDir that AI import uses, finds a free
 * draft file name, turns free text into a short draft title, and deletes temporary image files.
 * The static path fields are state shared by all three tasks: getAiDraftPath reads draftDir, and
 * deleteTempFiles reads the image and temp-draft paths.
 */
package com.baidu.wenku.importmodule.ai.importentry;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportDraftUtils {

    /**
     * Root AI folder. scaledImagePath and draftDir resolve into this same folder but rebuild the
     * prefix instead of reusing aiDir.
     */
    public static final String aiDir = ReaderSettings.baseDir + File.separator
            + "AI";
    public static final String selectImagePath = aiDir + File.separator + "ai_select_image.jpg";
    public static String scaledImagePath = ReaderSettings.baseDir + File.separator
            + "AI" + File.separator + "ai_select_image_scale.jpg";
    public static String draftDir = ReaderSettings.baseDir + File.separator + "AI"
            + File.separator + "DRAFT";
    public static String tempVoiceDraftPath = ReaderSettings.baseDir
            + File.separator + "temp_draft" + File.separator + "temp_voice_draft.txt";
    public static String tempImageDraftPath = ReaderSettings.baseDir
            + File.separator + "temp_draft" + File.separator + "tempImageDraft.txt";

    // 同名草稿已存在时依次尝试 title(1)、title(2)…
    public static String getAiDraftPath(String title, int n) {
        // Recurses with n+1 until a name is free. If Notes.txt and Notes(1).txt exist, the call
        // with n=0 returns draftDir/Notes(2).txt. It only checks existence and creates no file.
        String name = title;
        if (n > 0) {
            name = title + "(" + n + ")";
        }
        String path = draftDir + File.separator + name + ".txt";
        File file = new File(path);
        if (file.exists()) {
            path = getAiDraftPath(title, n + 1);
        }
        LogUtils2.d("getAiDraftPath:可以返回的文件路径：" + path);
        return path;
    }

    public static String makeDraftTitle(String title) {
        // Null or empty input gets the fixed default title. Input whose characters are all
        // filtered out returns an empty string instead.
        if (TextUtils.isEmpty(title)) {
            return "智能导入文档";
        }
        StringBuilder temp = new StringBuilder();
        char[] c = title.toCharArray();
        // A character is kept only if it is a CJK ideograph in U+4E00..U+9FA5, an ASCII letter or
        // digit, or the ellipsis U+2026. Spaces, punctuation and line breaks are dropped.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]|[A-Za-z0-9]|[\u2026]");
        for (char item : c) {
            Matcher m = p.matcher(String.valueOf(item));
            if (m.find()) {
                temp.append(item);
            }
        }
        String s = temp.toString();
        // Trims to 12 kept characters plus an ellipsis. For example, "Hello, World 2024!" filters
        // to "HelloWorld2024" (14 chars) and becomes "HelloWorld20…".
        if (s.length() > 12) {
            s = s.substring(0, 12) + "\u2026";
        }
        if (!TextUtils.isEmpty(s) && s.contains("\n")) {
            int beginIndex = s.indexOf("\n");
            s = s.substring(0, beginIndex);
        }
        return s;
    }

    public static void deleteTempFiles() {
        // The deletions run inside a Runnable passed to TaskExecutor2. tempVoiceDraftPath and
        // saved drafts in draftDir are left in place.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteRecursively(scaledImagePath);
                FileUtils2.deleteRecursively(selectImagePath);
                FileUtils2.deleteRecursively(tempImageDraftPath);
                // Removes aiDir/0_crop.jpg through aiDir/9_crop.jpg. Crops numbered 10 or higher
                // stay on disk.
                for (int i = 0; i < 10; i++) {
                    FileUtils2.deleteRecursively(aiDir + File.separator + i + "_crop.jpg");
                }
            }
        });
    }
}
