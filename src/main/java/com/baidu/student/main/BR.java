/*
 * Holds the integer ids of data-binding variables: _all is 0 and viewModel is 2.
 */
package com.baidu.student.main;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class BR {
    public static Interceptable $ic;

    public static final int _all = 0;

    public static final int viewModel = 2;

    public transient FieldHolder $fh;
}
