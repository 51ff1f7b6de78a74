// Stands in for the feed framework's template config (com.baidu.searchbox.feed.base.FeedTemplateConfig):
// which row kinds of the template table are the list's header, footer and time line (there is no extra
// kind), and the policy that may change an item's view type (it keeps each).
package com.baidu.searchbox.feed.base;

import android.text.TextUtils;

public final class FeedTemplateConfig {
    public static final FeedTemplateConfig TEMPLATE_CONFIG = new FeedTemplateConfig();

    private final TemplateChangeHandler policy = new TemplateChangeHandler();

    private FeedTemplateConfig() {
    }

    public FeedTemplateTypes.Type getHeaderTemplate() {
        return FeedTemplateTypes.HEADER;
    }

    public FeedTemplateTypes.Type getFooterTemplate() {
        return FeedTemplateTypes.FOOTER;
    }

    public FeedTemplateTypes.Type getTimeLineTemplate() {
        return FeedTemplateTypes.TIME_LINE;
    }

    public FeedTemplateTypes.Type getExtraTemplate() {
        return null;
    }

    public boolean isTimeLineLayout(String layout) {
        return TextUtils.equals(FeedTemplateTypes.TIME_LINE.getName(), layout);
    }

    public TemplateChangeHandler getTemplatePolicy() {
        return policy;
    }
}
