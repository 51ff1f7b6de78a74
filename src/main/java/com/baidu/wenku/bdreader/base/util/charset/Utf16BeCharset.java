/*
 * Result for big-endian UTF-16; bom holds the two bytes detectCharset checks for.
 */
package com.baidu.wenku.bdreader.base.util.charset;

public class Utf16BeCharset
        implements EncodingResult {
    public static byte[] bom = {-2, -1};

    @Override
    public String getCharsetName() {
        return "UTF-16BE";
    }
}
