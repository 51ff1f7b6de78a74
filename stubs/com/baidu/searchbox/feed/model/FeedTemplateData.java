// Stand-in for the feed framework's FeedTemplateData (com.baidu.searchbox.feed.model): a template's
// extra data, here the tag shown before an item's title.
package com.baidu.searchbox.feed.model;

public class FeedTemplateData {
    public PrefixRichTitle prefixRichTitle;

    public static class PrefixRichTitle {
        public String content;
        public String backgroundColor;
        public String borderColor;
        public String tagColor;
    }
}
