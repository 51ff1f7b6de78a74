// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedTemplateClickEvent): an
// item's guide template was clicked.
package com.baidu.searchbox.feed.event;

import com.baidu.searchbox.feed.model.FeedTemplate;

public class FeedTemplateClickEvent {
    public final FeedTemplate template;

    public FeedTemplateClickEvent(FeedTemplate template) {
        this.template = template;
    }
}
