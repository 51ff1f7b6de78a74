package com.baidu.wenku.base.net.download;

/**
 * Constants shared by the document downloads and the readers of their files.
 */
public class DownloadConstants {
    /**
     * Image extensions that an rtcs download keeps (lowercased) when it saves a page image; any
     * other image is saved as png. The reader looks the files up by the same rule.
     */
    public static final String[] IMAGE_EXTENSIONS = {"png", "jpeg", "gif", "bmp"};
}
