// Stands in for the feed framework's template registry (com.baidu.searchbox.feed.template): it
// batches template statistics and flushes them; nothing is batched here. It also knows whether a
// reading-aloud template asked to play and from where; the reading engine is absent, so none asks.
package com.baidu.searchbox.feed.template;

public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public void flush() {
    }

    public boolean isReady() {
        return false;
    }

    public String getFrom() {
        return null;
    }

    public void reset() {
    }
}
