/*
 * Declares a five-constant enum with no fields or behaviour.
 */
package com.baidu.wenku.base.net.download.model;

public enum DownloadFileType {
    BDEF, ORIGINAL, ORI_BDEF, ENCRYPTBOOK, SOURCE_FILE
}
