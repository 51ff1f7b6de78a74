/*
 * Pairs a byte-unit enum with a label string that toString returns unchanged.
 */
package com.baidu.searchbox.util;

@Deprecated
public class ByteUnitConverter {
    private String unitText;

    public static enum UNITS {
        B,
        KB,
        MB,
        GB
    }

    public String toString() {
        return this.unitText;
    }
}
