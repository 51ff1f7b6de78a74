// Stands in for the feed framework's template registry (com.baidu.searchbox.feed.template): it
// batches template statistics and flushes them; nothing is batched here.
package com.baidu.searchbox.feed.template;

public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public void flush() {
    }
}
