/*
 * Stores one byte blob in a fixed file under the app's files directory, in a bdptask/storage
 * subfolder. The factory builds that path, removes a plain file blocking the directory, creates
 * the directory and wraps the file. write replaces the file's contents and read returns them.
 * Errors are logged through Log.trace and never thrown; if setup fails, the storer holds no file,
 * so write does nothing and read returns an empty array.
 */
package com.baidu.bdtask.service.cache.storage.storer.file

import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.framework.utils.Log
import java.io.File

class FileStorer {

    companion object Factory {

        private const val TASK_CACHE_PATH = "bdptask"

        private const val TASK_STORAGE_PATH = "storage"

        private const val TASK_STORAGE_FILE_NAME = "infov1.storage"

        fun create(): FileStorer {
            var storageFile: File? = null
            try {
                // Any link in this chain may be null; a null filesDir leaves the path prefix
                // empty.
                val filesDir = TaskManager.taskService()?.environment()?.getAppContext()?.filesDir
                val storagePath = StringBuilder()
                    .append(filesDir?.absolutePath ?: "")
                    .append(File.separator)
                    .append(TASK_CACHE_PATH)
                    .append(File.separator)
                    .append(TASK_STORAGE_PATH)
                    .toString()
                val storageDirectory = File(storagePath)
                // a plain file in the directory's place is removed so the directory can be created
                if (storageDirectory.isFile) {
                    storageDirectory.delete()
                }
                if (!storageDirectory.exists()) {
                    storageDirectory.mkdirs()
                }
                storageFile = File(storagePath, TASK_STORAGE_FILE_NAME)
            } catch (e: Throwable) {
                Log.trace {
                    "can not create storageFile  by ${e.message}"
                }
            }
            // storageFile is still null here if anything above threw.
            return FileStorer(storageFile)
        }
    }

    private val file: File?

    constructor(storageFile: File?) {
        file = storageFile
    }

    fun write(data: ByteArray) {
        try {
            // writeBytes replaces the whole file, so each write keeps only the latest blob.
            file?.writeBytes(data)
        } catch (e: Throwable) {
            Log.trace {
                "can not store by ${e.message}"
            }
        }
    }

    fun read(): ByteArray {
        return file?.let {
            try {
                // A missing or zero-length file gives an empty array without reading, the same
                // result as a failure.
                if (it.isMissingOrEmpty()) {
                    ByteArray(0)
                } else {
                    it.readBytes()
                }
            } catch (e: Throwable) {
                Log.trace {
                    "can not retrieve by ${e.message}"
                }
                ByteArray(0)
            }
        } ?: ByteArray(0)
    }

    private fun File.isMissingOrEmpty() = !exists() || length() == 0L

}
