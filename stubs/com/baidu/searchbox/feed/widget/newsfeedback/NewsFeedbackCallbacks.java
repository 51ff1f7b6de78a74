// Stand-in for the feed framework's news-feedback callbacks (com.baidu.searchbox.feed.widget.newsfeedback).
package com.baidu.searchbox.feed.widget.newsfeedback;

public class NewsFeedbackCallbacks {
    public interface DismissListener {
        void onDismiss();
    }
}
