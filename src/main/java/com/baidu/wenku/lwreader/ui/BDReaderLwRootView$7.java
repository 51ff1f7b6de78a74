/*
 * Click listener that passes a tapped image view, with its data, annotationType and extra, to
 * showOrHideAnnotationCardView. It calls the static BookReaderManager.rootView rather than its own
 * rootView field, so the card goes to whichever root view is set when the click happens.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.View;

import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.lwreader.BookReaderManager;

public class BDReaderLwRootView$7 implements View.OnClickListener {
    public final BDReaderLwRootView rootView;
    public final BDReaderImageView bdImageView;
    public final String data;
    public final int annotationType;
    public final String extra;

    public BDReaderLwRootView$7(final BDReaderLwRootView rootView, final BDReaderImageView bdImageView, final String data, final int annotationType, final String extra) {
        this.rootView = rootView;
        this.bdImageView = bdImageView;
        this.data = data;
        this.annotationType = annotationType;
        this.extra = extra;
    }

    public void onClick(View view) {
        // Clicks do nothing while no fixed root view is set.
        if (BookReaderManager.rootView != null) {
            BookReaderManager.rootView.showOrHideAnnotationCardView(this.bdImageView, this.data, this.annotationType, this.extra);
        }
    }
}
