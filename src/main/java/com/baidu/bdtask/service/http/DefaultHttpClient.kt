package com.baidu.bdtask.service.http

import android.graphics.BitmapFactory
import com.baidu.bdtask.framework.image.ImageCallback
import com.baidu.bdtask.framework.image.ImageLoader2
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The config's image loader when the host gives none: fetches the url on its own thread and
 * decodes it; any failure ends in onError.
 */
class DefaultHttpClient : ImageLoader2 {
    private val executor = Executors.newSingleThreadExecutor()

    override fun load(url: String, callback: ImageCallback) {
        executor.execute {
            val bitmap = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) callback.onLoaded(bitmap) else callback.onError()
        }
    }
}
