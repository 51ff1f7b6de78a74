/*
 * Result for little-endian UTF-16; bom holds the two bytes detectCharset checks for.
 */
package com.baidu.wenku.bdreader.base.util.charset;

public class Utf16LeCharset
        implements EncodingResult {
    public static byte[] bom = {-1, -2};

    @Override
    public String getCharsetName() {
        return "UTF-16LE";
    }
}
