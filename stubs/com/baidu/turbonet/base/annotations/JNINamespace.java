// Stand-in for the maker's network stack annotation (com.baidu.turbonet.base.annotations): names
// the native namespace; no effect here.
package com.baidu.turbonet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface JNINamespace {
}
