/*
 * Declares a class with no behavior, holding only the static Titan interceptor slot and a
 * per-instance field holder.
 */
package com.baidu.wenku.uniformcomponent.ui.fragment.agreement;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class AgreementHost {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
}
