/*
 * Callbacks the reader invokes around embedded resources. They cover clicks on code buttons,
 * links, images and galleries, the start and failure of image and gallery picture loads, and
 * mapping picture strings to other strings.
 */
package com.baidu.bdreader.ui.listener;

import android.graphics.Rect;
import android.widget.ImageView;

import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdreader.ui.BDReaderActivity;

public interface IResourceListener {
    void onCodeButtonClick(BDReaderActivity activity, int i, int j, NativeLayoutEngine cButton, Rect rect, int k, String str);

    void onGalleryClick(int i, String str);

    void onGalleryPicBefore(ImageView imageView);

    void onGalleryPicFail(ImageView imageView);

    void onHrefButtonClick(BDReaderActivity activity, String str);

    /**
     * BDReaderRootView$9 calls this with the target ImageView when a load starts, and calls
     * onImageFail if the load fails.
     */
    void onImageBefore(ImageView imageView);

    void onImageClick(String str, float f);

    void onImageFail(ImageView imageView);

    String onParseGalleryPic(String str);

    String onParseSmallPic(String str, int i);
}
