/*
 * Result for UTF-8; bom holds the three-byte mark, though detection also returns this without one.
 */
package com.baidu.wenku.bdreader.base.util.charset;

public class Utf8Charset
        implements EncodingResult {
    public static byte[] bom = {-17, -69, -65};

    @Override
    public String getCharsetName() {
        return "UTF-8";
    }
}
