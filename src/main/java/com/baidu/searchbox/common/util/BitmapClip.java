/*
 * Holds only the seven-value ClipType enum, and the class is deprecated.
 */
package com.baidu.searchbox.common.util;

@Deprecated
public class BitmapClip {

    public enum ClipType {
        ALL, LEFT, TOP, RIGHT, BOTTOM, LEFT_DIAGONAL, RIGHT_DIAGONAL
    }
}
