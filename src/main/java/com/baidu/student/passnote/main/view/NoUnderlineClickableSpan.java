/*
 * Draws clickable text in the paint's link color with no underline, and leaves the click action to
 * subclasses. When the static interceptor $ic is set, each call goes to it first, and the local
 * body runs only when it returns null.
 */
package com.baidu.student.passnote.main.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public NoUnderlineClickableSpan() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Interceptable interceptable = $ic;
        // Sets the color to linkColor directly instead of calling super, so only the color and the
        // underline are changed.
        if (interceptable == null || interceptable.invokeL(1048576, this, textPaint) == null) {
            textPaint.setColor(textPaint.linkColor);
            textPaint.setUnderlineText(false);
        }
    }
}
