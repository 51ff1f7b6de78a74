/*
 * A CharsetHolder fixed to GBK, the fallback result of detectCharset.
 */
package com.baidu.wenku.bdreader.base.util.charset;

public class GbkCharset extends CharsetHolder {
    public GbkCharset() {
        super("GBK");
    }
}
