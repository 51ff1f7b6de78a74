/*
 * Routes events to the layout manager. Events with a null payload are dropped, 10202 goes to
 * handleRetrievalOutput, 10204 goes to handleRetrievalCompleted, 10200 and 10201 are swallowed,
 * and every other code is re-dispatched unchanged.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;

public class LayoutEventForwarder implements EventHandler2 {
    public final LayoutManager layoutManager;

    public LayoutEventForwarder(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int i, Object obj) {
        if (obj == null) {
            return;
        }
        if (10202 == i) {
            this.layoutManager.handleRetrievalOutput(obj);
        } else if (10200 == i || 10201 == i) {
            // these two events are not forwarded
        } else {
            if (10204 == i) {
                this.layoutManager.handleRetrievalCompleted();
            } else {
                this.layoutManager.dispatchEvent(i, obj);
            }
        }
    }
}
