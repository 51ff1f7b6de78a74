// Stands in for the host UI library's image decorator (com.baidu.searchbox.ui.decorator): it tints
// images for night mode; the host runs in day mode, so an image is left as it is.
package com.baidu.searchbox.ui.decorator;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ImageDecorator {
    private ImageDecorator() {
    }

    public static void decorateSrcATopMode(Context context, Drawable drawable) {
    }
}
