/*
 * Callback contract through which reader code hands off resource work: resolving an image URL for
 * a chapter and drawing area, drawing a resource with the native layout engine, reacting to scale
 * changes and link taps, and hooks before and after an image fails to load.
 */
package com.baidu.wenku.bdreader.ui.listener;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;

public interface BDReaderResourceListener {
    String resolveImageSrc(String imgUrl,int chapterIndex,int flag,Rect bounds,int offsetX,int offsetY,int bufferType);
    void onDrawResource(Context context, int flag,NativeLayoutEngine engine,Rect bounds,int offsetX,String resourceId);
    void onScaleChanged(String fixUrl,float scaleX,int flag,String viewId,int offsetY);
    void onLinkAction(Context context,String linkBounds,String contentType,String delimeter,int orientationType,int showMode);
    void onImageFail(ImageView iv);
    void onImageBefore(ImageView iv);
    void onResourceRequest(Context context,String linkBounds);
}
