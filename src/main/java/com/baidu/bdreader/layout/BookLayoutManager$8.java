/*
 * Event handler that ignores null payloads and routes events by type: 10140 goes to the bookmark
 * handler, 10010 to full paging completion, and 10131 is sent on unchanged; other types do
 * nothing.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.EventHandler2;

import java.util.Hashtable;

public class BookLayoutManager$8 implements EventHandler2 {
    public final BookLayoutManager manager;

    public BookLayoutManager$8(BookLayoutManager bookLayoutManager) {
        this.manager = bookLayoutManager;
    }

    @Override // com.baidu.bdlayout.event.EventHandler2
    public void onEvent(int type, Object obj) {
        if (obj == null) {
            return;
        }
        // A non-null payload that is not a Hashtable throws ClassCastException here.
        Hashtable hashtable = (Hashtable) obj;
        if (10140 == type) {
            BookLayoutManager.callHandleBookmarkEvent(this.manager, type, hashtable);
        } else if (10010 == type) {
            this.manager.handleFullPagingCompleted(type, hashtable);
        } else if (10131 == type) {
            this.manager.sendEvent(type, obj, true);
        }
    }
}
