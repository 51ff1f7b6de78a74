// Stand-in for the maker's font size library event (com.baidu.searchbox.fontsize.event): id 1
// carries the new size level as data.
package com.baidu.searchbox.fontsize.event;

public class FontSizeChangeEvent {
    public int messageId;
    public Object data;
}
