/*
 * Loads the image at a URL and reports the result through ImageCallback.
 */
package com.baidu.bdtask.framework.image

interface ImageLoader2 {
    fun load(url: String, callback: ImageCallback)
}
