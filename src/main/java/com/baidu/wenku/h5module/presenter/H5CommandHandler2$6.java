/*
 * Turns the online detail request started by addToMyWenku into a single onItemResult call on the
 * given listener, passing a status code, the fixed 20010, the book's mWkId and the activity.
 * Success and failure differ only in where the status code comes from.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;

import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class H5CommandHandler2$6 implements IBasicDataLoadListener<BasicErrorModel, String> {
    public final H5CommandHandler2 this$0;
    public final OnWenkuItemListener val$listener;
    public final WenkuBook val$book;
    public final Activity val$activity;

    public H5CommandHandler2$6(H5CommandHandler2 h5CommandHandler2, OnWenkuItemListener onWenkuItemListener, WenkuBook wenkuBook, Activity activity) {
        this.this$0 = h5CommandHandler2;
        this.val$listener = onWenkuItemListener;
        this.val$book = wenkuBook;
        this.val$activity = activity;
    }

    @Override
    public void onSuccess(BasicErrorModel basicErrorModel) {
        if (this.val$listener != null) {
            // The code is mStatus.mCode of the returned model, so mStatus must be non-null; on
            // failure the given error code is passed instead.
            this.val$listener.onItemResult(basicErrorModel.mStatus.mCode, 20010, this.val$book.mWkId, this.val$activity);
        }
    }

    @Override
    public void onFailed(int i, String str) {
        if (this.val$listener != null) {
            this.val$listener.onItemResult(i, 20010, this.val$book.mWkId, this.val$activity);
        }
    }
}
