/*
 * Holds a charset name and a decoder for it, falling back to the platform default charset when the
 * name is null or empty. GbkCharset builds on it, and it serves as an EncodingResult.
 */
package com.baidu.wenku.bdreader.base.util.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class CharsetHolder implements EncodingResult {
    public static int lowThreshold = 2;
    public static int highThreshold = 127;
    public String charsetName;
    public CharsetDecoder decoder;
    public boolean usingDefaultCharset;
    public ByteBuffer byteBuffer;
    public CharBuffer charBuffer;

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    public CharsetHolder(String charsetName) {
        // The buffers are sized for two bytes in and one char out.
        this.byteBuffer = ByteBuffer.allocate(2);
        this.charBuffer = CharBuffer.allocate(1);

        this.charsetName = "iso-8859-1";
        if ((charsetName != null) && (charsetName.length() > 0)) {
            // Charset.forName throws for an illegal or unsupported name, so a bad name makes
            // construction fail.
            this.decoder = Charset.forName(charsetName).newDecoder();
            this.usingDefaultCharset = false;
            this.charsetName = charsetName;
        } else {
            Charset defaultCharset = Charset.defaultCharset();
            this.charsetName = defaultCharset.name();
            this.decoder = defaultCharset.newDecoder();
            this.usingDefaultCharset = true;
        }
    }
}
