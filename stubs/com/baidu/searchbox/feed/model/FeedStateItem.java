// Stands in for the feed framework's state item (com.baidu.searchbox.feed.model.FeedStateItem): a follow
// state that a detail page reports back (item id, kind, status "1": followed), consumed once the list
// showed it.
package com.baidu.searchbox.feed.model;

public class FeedStateItem {
    public String nid;
    public String type;
    public String status;
    public boolean consumed;
}
