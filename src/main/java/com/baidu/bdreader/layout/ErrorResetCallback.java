/*
 * On error, dispatches event 10120 through the manager with parameters 10090, 10100 and 10110 all
 * set to -1, and ignores success.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.event.args.ParamsFactory;

class ErrorResetCallback implements Callback2 {
    private final BookLayoutManager layoutManager;

    ErrorResetCallback(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onError(int code, Object obj) {
        // A new parameter set is built on every error, so repeated errors each dispatch their own
        // copy of the same -1 values.
        layoutManager.dispatchEvent(10120, ParamsFactory.create()
                .put(10090, -1)
                .put(10100, -1)
                .put(10110, -1)
                .getValues());
    }

    @Override
    public void onSuccess(int code, Object obj) {
    }
}
