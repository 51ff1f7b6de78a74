package com.baidu.student.answerrecord;

/**
 * Binding variable ids of this module's layouts, the same numbers as in the other modules.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 2;
}
