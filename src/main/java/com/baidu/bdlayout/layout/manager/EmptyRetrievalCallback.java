/*
 * Ignores success; on any error it dispatches event 10120 through the layout manager with keys
 * 10090, 10100 and 10110 all set to -1.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.event.args.ParamsFactory;

public class EmptyRetrievalCallback implements Callback2 {
    public final LayoutManager layoutManager;

    public EmptyRetrievalCallback(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onError(int i, Object obj) {
        this.layoutManager.dispatchEvent(10120, ParamsFactory.create().put(10090, -1).put(10100, -1).put(10110, -1).getValues());
    }

    @Override
    public void onSuccess(int i, Object obj) {
    }
}
