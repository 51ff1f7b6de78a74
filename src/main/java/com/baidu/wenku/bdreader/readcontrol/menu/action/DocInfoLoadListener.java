/*
 * Forwards the result of a document-info load to the controller's item listener. Success passes
 * the status code from the returned model and failure passes the error code. Both also pass the
 * fixed code 20010, the book's wenku id and the context cast to an Activity.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.app.Activity;
import android.content.Context;

import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

public class DocInfoLoadListener implements IBasicDataLoadListener<BasicErrorModel, String> {

    private final ReaderMenuListener readerMenuListener;

    private final Context context;

    /**
     * The context is later cast to Activity, so passing any other Context makes both callbacks
     * throw ClassCastException.
     */
    public DocInfoLoadListener(final ReaderMenuListener readerMenuListener, final Context context) {
        this.readerMenuListener = readerMenuListener;
        this.context = context;
    }

    @Override
    public void onSuccess(BasicErrorModel model) {
        // The item listener is optional, and when it is null neither callback does anything.
        if (readerMenuListener.controller.wenkuItemListener != null) {
            readerMenuListener.controller.wenkuItemListener.onItemResult(model.mStatus.mCode, 20010,
                    readerMenuListener.controller.mBook.mWkId, (Activity) context);
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        if (readerMenuListener.controller.wenkuItemListener != null) {
            readerMenuListener.controller.wenkuItemListener.onItemResult(errCode, 20010,
                    readerMenuListener.controller.mBook.mWkId, (Activity) context);
        }
    }
}
