// Stands in for the feed framework's template change policy (com.baidu.searchbox.feed.base.TemplateChangeHandler):
// a layout matches a rule "equals:NAME" when it is NAME; no change rule is delivered, so an item keeps
// the view type of its layout.
package com.baidu.searchbox.feed.base;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.baidu.searchbox.feed.model.FeedItem;

public class TemplateChangeHandler {
    private static final String EQUALS = "equals:";

    public boolean matches(String rule, String layout) {
        return rule != null && rule.startsWith(EQUALS) && TextUtils.equals(rule.substring(EQUALS.length()), layout);
    }

    public int resolveViewType(String scene, String layout, FeedItem feed, int viewType, Context context,
                               TextPaint paint) {
        return viewType;
    }
}
