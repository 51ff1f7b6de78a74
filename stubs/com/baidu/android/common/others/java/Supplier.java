// Stand-in for the maker's common library (com.baidu.android.common).
package com.baidu.android.common.others.java;

public interface Supplier<T> {
    T get();
}
