/*
 * A click on the share button caches the controller's current book, using the context given at
 * construction; the clicked view itself is not used.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.content.Context;
import android.view.View;

public class ShareButtonClickListener implements View.OnClickListener {

    private final ReaderMenuListener readerMenuListener;

    private final Context context;

    public ShareButtonClickListener(final ReaderMenuListener readerMenuListener, final Context context) {
        this.readerMenuListener = readerMenuListener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        readerMenuListener.controller.cacheBook(readerMenuListener.controller.mBook, context);
    }
}
