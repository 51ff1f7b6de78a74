/*
 * Receives the recommendation result for a LastPageRecBookView. On success it shows the share
 * title and loads the returned list into the adapter; on error it hides the content hint view.
 */
package com.baidu.bdreader.ui.widget.recbook;

import android.view.View;

import com.baidu.bdlayout.callback.Callback2;

import java.util.List;

public class RecBookLoadCallback implements Callback2 {

    public final LastPageRecBookView owner;

    public RecBookLoadCallback(LastPageRecBookView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int domain, Object data) {
        if (LastPageRecBookView.getShareTitleView(owner) != null) {
            LastPageRecBookView.getShareTitleView(owner).setVisibility(View.VISIBLE);
        }
        // The payload is cast to a raw List, so any other type throws ClassCastException here.
        LastPageRecBookView.getAdapter(owner).setDataList((List) data);
    }

    @Override
    public void onError(int domain, Object data) {
        if (LastPageRecBookView.getContentHitView(owner) != null) {
            LastPageRecBookView.getContentHitView(owner).setVisibility(View.GONE);
        }
    }
}
