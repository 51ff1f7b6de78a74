/*
 * Runnable that holds the file index, type, position, size and resource id of one page image. When
 * run, it asks the root view, reached through the enclosing BDReaderLwRootView$3, to add an image
 * view with those values.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Rect;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class BDReaderLwRootView$3$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ int val$fileIndex;
    public final /* synthetic */ int val$imageType;
    public final /* synthetic */ Rect val$rect;
    public final /* synthetic */ String val$resId;
    public final /* synthetic */ int val$sourceWidth;
    public final /* synthetic */ int val$srcHeight;
    public final /* synthetic */ int val$srcWidth;
    public final /* synthetic */ BDReaderLwRootView$3 this$1;

    public BDReaderLwRootView$3$1(BDReaderLwRootView$3 this$1, int fileIndex, int imageType, Rect rect, int sourceWidth, String resId, int srcWidth, int srcHeight) {
        this.this$1 = this$1;
        this.val$fileIndex = fileIndex;
        this.val$imageType = imageType;
        this.val$rect = rect;
        this.val$sourceWidth = sourceWidth;
        this.val$resId = resId;
        this.val$srcWidth = srcWidth;
        this.val$srcHeight = srcHeight;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The sixth argument to addImageView is the fixed value 500. The other values pass
            // through unchanged, and the caller has already built rect as origin plus width and
            // height.
            this.this$1.this$0.addImageView(this.val$fileIndex, this.val$imageType, this.val$rect, this.val$sourceWidth, this.val$resId, 500, this.val$srcWidth, this.val$srcHeight);
        }
    }
}
