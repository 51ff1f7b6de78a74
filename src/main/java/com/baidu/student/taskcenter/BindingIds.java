/*
 * Holds the integer ids of this module's binding variables, plus a Titan interceptor slot and a
 * field holder.
 */
package com.baidu.student.taskcenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class BindingIds {
    public static Interceptable $ic;
    public static final int _all = 0;
    public static final int viewModel = 2;
    public transient FieldHolder $fh;
}
