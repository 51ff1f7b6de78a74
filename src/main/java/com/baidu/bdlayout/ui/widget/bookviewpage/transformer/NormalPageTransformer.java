/*
 * Leaves every ViewPager page as the pager places it: transformPage changes nothing unless the
 * static interceptable $ic is set and returns a non-null result, which then stands in for the
 * call.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NormalPageTransformer implements ViewPager.PageTransformer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public NormalPageTransformer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptable sets bit 1 of the context flag, it runs the construction body
            // itself with this object as thisArg, and the constructor ends there.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public void transformPage(View page, float position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLF(1048576, this, page, position) == null) {
        }
    }
}
