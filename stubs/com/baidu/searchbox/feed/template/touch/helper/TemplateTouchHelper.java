// Stands in for the feed framework's ad template touch helper (com.baidu.searchbox.feed.template.touch.helper.TemplateTouchHelper):
// it serves ad templates, and no ad is served here, so it is off.
package com.baidu.searchbox.feed.template.touch.helper;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateTouchHelper {
    private TemplateTouchHelper() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void attach(RecyclerView recyclerView) {
    }
}
