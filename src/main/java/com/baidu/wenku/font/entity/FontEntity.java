/*
 * Describes one font as a record whose fields map to named JSON keys, plus its local download
 * state and progress, which start as not downloaded and zero. The six state constants split fonts
 * into two groups: values 0 to 3 count as server-configured for isServerConfig, while 4 and 5 mark
 * fonts from local config or local import. clone makes a shallow field-by-field copy.
 */
package com.baidu.wenku.font.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A font entry together with its local download state.
 */
public class FontEntity implements Serializable, Cloneable {

    public static final int DOWNLOAD_STATE_NO = 0;
    public static final int DOWNLOAD_STATE_ING = 1;
    public static final int DOWNLOAD_STATE_ED = 2;
    public static final int DOWNLOAD_STATE_WAITING = 3;
    public static final int DOWNLOAD_STATE_LOCAL_CONFIG = 4;
    public static final int DOWNLOAD_STATE_LOCAL_IMPORT = 5;
    @JSONField(name = "fileName")
    public String mFileName;
    @JSONField(name = "fileNameIcon")
    public String mFontNameIcon;
    @JSONField(name = "downloadUrl")
    public String mDownloadUrl;
    public String mFontFamily;
    @JSONField(name = "fontTitle")
    public String mFontTitle;
    public int mDownLoadProgress;
    @JSONField(name = "fileSize")
    public String mFileSize;
    @JSONField(name = "postScript")
    public String mPostScript;
    @JSONField(name = "localDownloadState")
    public int mLocalDownloadState;
    @JSONField(name = "sort")
    public int mSort;

    public FontEntity() {
        mLocalDownloadState = DOWNLOAD_STATE_NO;
        mDownLoadProgress = 0;
    }

    /**
     * States up to DOWNLOAD_STATE_WAITING belong to fonts configured by the server.
     */
    public static boolean isServerConfig(FontEntity curTypeId) {
        if (curTypeId == null) {
            return false;
        }
        // For example, state 3 (waiting) returns true, while state 4 (local config) and state 5
        // (local import) return false; a null entity is also false.
        return curTypeId.mLocalDownloadState <= DOWNLOAD_STATE_WAITING;
    }

    @Override
    public FontEntity clone() {
        FontEntity fontEntity = null;
        try {
            // Object.clone copies field values only, so the copy shares the same String instances;
            // if cloning throws, the trace is printed and null is returned.
            fontEntity = (FontEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return fontEntity;
    }
}
