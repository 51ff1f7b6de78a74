// Stand-in for the feed framework's view helpers (com.baidu.searchbox.feed.util.FeedViewUtils): a
// template's pre-draw lets the frame draw; a background is set as given.
package com.baidu.searchbox.feed.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.controller.FeedChannelController;
import com.baidu.searchbox.feed.template.FeedTemplateImplBase;

public class FeedViewUtils {
    public static boolean handlePreDraw(FeedTemplateImplBase impl, View view, FeedTemplate template,
            FeedChannelController controller) {
        view.getViewTreeObserver().removeOnPreDrawListener((android.view.ViewTreeObserver.OnPreDrawListener) view);
        return true;
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
