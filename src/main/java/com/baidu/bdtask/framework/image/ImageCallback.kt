/*
 * Receives the result of an image load: a bitmap, or an error.
 */
package com.baidu.bdtask.framework.image

import android.graphics.Bitmap

interface ImageCallback {
    fun onLoaded(bitmap: Bitmap)
    fun onError()
}
