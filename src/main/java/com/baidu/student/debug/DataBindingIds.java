/*
 * Integer ids for binding variables, equal to the _all and viewModel entries in the mapper's name
 * table.
 */
package com.baidu.student.debug;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class DataBindingIds {
  public static Interceptable $ic;

  public static final int _all = 0;

  public static final int viewModel = 2;

  public transient FieldHolder $fh;
}
