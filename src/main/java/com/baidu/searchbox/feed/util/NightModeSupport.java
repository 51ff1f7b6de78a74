/*
 * Holds a parameter marker annotation nested in Style. With SOURCE retention it exists only at
 * compile time and is dropped from class files.
 */
package com.baidu.searchbox.feed.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class NightModeSupport {


    public final static class Style {

        @Documented
        @Inherited
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER})
        @interface StyleFlagAnnotation {
        }
    }
}
