/*
 * Gives a ViewPager a stacked page turn: pages at or left of the centre keep their place while the
 * next page slides in over them from the right. A non-null result from the static interceptable
 * $ic replaces this whole transform.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class StackPageTransformer implements ViewPager.PageTransformer {
    public static final int SHADOW_WIDTH = 28;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public StackPageTransformer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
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
            float pageWidth = page.getWidth();
            if (position <= 0.0f) {
                page.setTranslationX(0.0f);
            }
            // Checked after the position <= 0 case so that a page one full step or more to the
            // left is pushed 28 pixels left instead of staying at zero.
            if (position <= -1.0f) {
                page.setTranslationX(-28.0f);
            }
            if (position <= 1.0f && position > 0.0f) {
                // For example, width 1080 and position 0.5 give -0.5 * 1052 = -526. Position 1
                // gives -1052, which leaves 28 pixels of that page's one-width offset. Positions
                // above 1 are not changed.
                page.setTranslationX((-position) * (pageWidth - 28.0f));
            }
        }
    }
}
