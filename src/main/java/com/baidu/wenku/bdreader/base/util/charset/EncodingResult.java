/*
 * Common result type of detection; callers read only the charset name from it.
 */
package com.baidu.wenku.bdreader.base.util.charset;

public interface EncodingResult {
    /**
     * 编码类型
     *
     * @return String
     */
    public abstract String getCharsetName();
}
