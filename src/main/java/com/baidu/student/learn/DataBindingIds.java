/*
 * Integer ids for bindable properties, matching names in the mapper's table.
 */
package com.baidu.student.learn;

public class DataBindingIds {
    public static final int _all = 0;

    public static final int viewModel = 2;
}
