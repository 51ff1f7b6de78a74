/*
 * Turns a ViewPager's horizontal swipe into a vertical slide. Each page within one step of the
 * centre is shifted back across by its own width times its position and moved up or down by its
 * height. Pages further away are hidden. A non-null result from the static interceptable $ic
 * replaces this default.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VerticalPageTransformer implements ViewPager.PageTransformer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public VerticalPageTransformer() {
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
            if (position < -1.0f) {
                page.setAlpha(0.0f);
            } else if (position <= 1.0f) {
                page.setAlpha(1.0f);
                // This cancels the pager's horizontal placement, and the next line moves the page
                // vertically instead. For example, height 1920 and position 0.25 give translationY
                // 480, and position -1 moves the page one full height up.
                page.setTranslationX(page.getWidth() * (-position));
                page.setTranslationY(page.getHeight() * position);
            } else {
                page.setAlpha(0.0f);
            }
        }
    }
}
