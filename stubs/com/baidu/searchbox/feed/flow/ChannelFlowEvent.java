// Stands in for the feed framework's channel duration flow (com.baidu.searchbox.feed.flow), see FlowEvent.
package com.baidu.searchbox.feed.flow;

public class ChannelFlowEvent extends FlowEvent {
    public ChannelFlowEvent(String id) {
        super(id);
    }
}
