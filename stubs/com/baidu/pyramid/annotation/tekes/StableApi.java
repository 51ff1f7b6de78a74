// Stand-in for the maker's API marker (com.baidu.pyramid.annotation.tekes): marks a stable API; no effect.
package com.baidu.pyramid.annotation.tekes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface StableApi {
}
