// Stands in for the feed framework's controller state (com.baidu.searchbox.feed.controller.FeedControllerHelper):
// whether an item of the list was clicked since the list showed.
package com.baidu.searchbox.feed.controller;

public final class FeedControllerHelper {
    private static boolean clicked;

    private FeedControllerHelper() {
    }

    public static void setClicked(boolean isClicked) {
        clicked = isClicked;
    }
}
