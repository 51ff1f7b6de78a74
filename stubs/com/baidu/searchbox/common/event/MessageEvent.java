// Stand-in for the maker's common event (com.baidu.searchbox.common.event): a message id and its data.
package com.baidu.searchbox.common.event;

public class MessageEvent {
    public int messageId;
    public Object data;
}
