/*
 * Integer IDs for bindable properties: 0 is _all, 1 is toolbarViewModel.
 */
package com.baidu.kc.mvvm;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class BR {
  public static Interceptable $ic;

  public static final int _all = 0;

  public static final int toolbarViewModel = 1;

  public transient FieldHolder $fh;
}
