/*
 * Integer ids for the binding variable names "_all" and "viewModel".
 */
package com.baidu.student.notes;

public class BR {
    public static final int _all = 0;

    public static final int viewModel = 2;
}
