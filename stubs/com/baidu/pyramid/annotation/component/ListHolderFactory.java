// Stand-in for the maker's component lists (com.baidu.pyramid.annotation.component): makes an
// empty list holder.
package com.baidu.pyramid.annotation.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListHolderFactory {
    public static <T> ListHolder<T> create() {
        final List<T> list = new CopyOnWriteArrayList<>();
        return new ListHolder<T>() {
            @Override
            public void add(T item) {
                list.add(item);
            }

            @Override
            public List<T> getList() {
                return list;
            }
        };
    }
}
