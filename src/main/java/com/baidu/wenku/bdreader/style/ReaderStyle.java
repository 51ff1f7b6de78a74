/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.wenku.bdreader.style;

public class ReaderStyle {
}
