// Stand-in for the maker's component lists (com.baidu.pyramid.annotation.component): an ordered
// list of registered parts.
package com.baidu.pyramid.annotation.component;

import java.util.List;

public interface ListHolder<T> {
    void add(T item);

    List<T> getList();
}
