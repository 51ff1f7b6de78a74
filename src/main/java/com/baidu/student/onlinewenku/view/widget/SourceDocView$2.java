/*
 * Resolves img sources in Html-formatted text against the captured context's resources, returning
 * a drawable whose bounds are set from its intrinsic size.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class SourceDocView$2 implements Html.ImageGetter {
    public final SourceDocView this$0;
    public final Context val$context;

    public SourceDocView$2(SourceDocView sourceDocView, Context context) {
        this.this$0 = sourceDocView;
        this.val$context = context;
    }

    // The image source is a drawable resource id
    @Override
    public Drawable getDrawable(String source) {
        // A source that is not a decimal integer makes parseInt throw NumberFormatException.
        Drawable drawable = this.val$context.getResources().getDrawable(Integer.parseInt(source));
        // Without explicit bounds the drawable's bounds stay empty, and the image would take no
        // space in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
