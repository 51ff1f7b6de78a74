// Stands in for the feed framework's feedback dialog (com.baidu.searchbox.feed.widget.newsfeedback.FeedbackDialog):
// the dislike dialog of an item, a plain dialog that the list closes when its page pauses.
package com.baidu.searchbox.feed.widget.newsfeedback;

import android.app.Dialog;
import android.content.Context;

public class FeedbackDialog extends Dialog {
    public FeedbackDialog(Context context) {
        super(context);
    }
}
