// Stand-in for the feed framework's news-feedback popup manager (com.baidu.searchbox.feed.widget.newsfeedback):
// only the host interface of a popup it dismisses.
package com.baidu.searchbox.feed.widget.newsfeedback;

public class NewsFeedbackPopupManager {
    public interface DismissHost {
        void dismiss();
    }
}
