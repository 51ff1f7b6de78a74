/*
 * Click listener that shows or hides an annotation card for an image view and passes it the view,
 * its data string, its mode and its image label. The call goes to the static
 * BookReaderManager.sRootView, not to this$0, so clicks do nothing while that field is null.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.View;

import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;

public class BDReaderRootView$7 implements View.OnClickListener {
    public final BDReaderRootView this$0;
    public final String val$data;
    public final String val$imgLabel;
    public final int val$mode;
    public final BDReaderImageView val$targetView;

    public BDReaderRootView$7(BDReaderRootView this$0, BDReaderImageView bDReaderImageView, String str, int i, String str2) {
        this.this$0 = this$0;
        this.val$targetView = bDReaderImageView;
        this.val$data = str;
        this.val$mode = i;
        this.val$imgLabel = str2;
    }

    @Override
    public void onClick(View v) {
        if (BookReaderManager.sRootView != null) {
            BookReaderManager.sRootView.showOrHideAnnotationCardView(this.val$targetView, this.val$data, this.val$mode, this.val$imgLabel);
        }
    }
}
