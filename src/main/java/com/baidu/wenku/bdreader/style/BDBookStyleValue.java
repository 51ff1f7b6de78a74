/*
 * Pairs a float amount with a unit; toString joins them, so 1.5 in EM prints 1.5EM.
 */
package com.baidu.wenku.bdreader.style;

public class BDBookStyleValue {
    public float value;

    public BDBookStyleUnit unit;

    public enum BDBookStyleUnit {
        PX, EM, TM, DP, SP
    }

    @Override
    public String toString() {
        return String.valueOf(value) + unit;
    }
}
