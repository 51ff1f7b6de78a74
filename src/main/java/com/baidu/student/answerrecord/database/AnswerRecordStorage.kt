/*
 * Copies answer images into an answer_record folder under the app's external files directory,
 * deletes single files, and wipes that folder, through one lazily created instance held by a
 * private holder object. saveImage and deleteRecordDir build the same folder path from
 * getExternalDir. Each operation catches exceptions: saving reports failure as null, and deletions
 * just return.
 */
package com.baidu.student.answerrecord.database

import com.baidu.wenku.uniformcomponent.utils.StorageUtils
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import java.io.File

/**
 * 答题记录存储管理器，负责 SD 卡文件操作
 */
class AnswerRecordStorage private constructor() {

    companion object {
        val instance: AnswerRecordStorage
            get() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = AnswerRecordStorage()
    }

    suspend fun saveImage(path: String): String? {
        return try {
            // Check storage space
            if (path.isEmpty() || StorageUtils.getAvailableStorage() <= 500 * 1024 * 1024) {
                return null
            }

            val dir = getExternalDir()
            if (dir.isNullOrEmpty()) return null
            val answerDir = "${dir}${File.separator}answer_record"
            val directory = File(answerDir)
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val sourceFile = File(path)
            if (!sourceFile.exists()) return null

            // The name is the current millisecond time, so two saves in the same millisecond share
            // a name and overwrite=true keeps only the later copy.
            val destFile = File(answerDir, "${System.currentTimeMillis()}.jpg")
            sourceFile.copyTo(destFile, overwrite = true)
            // The absolute path of the copy is what a caller can later hand to deleteFile.
            destFile.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    suspend fun deleteFile(path: String?) {
        try {
            if (path.isNullOrEmpty()) return
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    suspend fun deleteRecordDir() {
        try {
            val dir = getExternalDir()
            if (dir.isNullOrEmpty()) return
            val answerDir = "${dir}${File.separator}answer_record"
            val directory = File(answerDir)
            if (directory.exists()) {
                // Removes every saved image at once, including the folder itself.
                directory.deleteRecursively()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun getExternalDir(): String? {
        return try {
            // Yields null when there is no context or no external files directory, which makes the
            // callers return without doing anything.
            ServiceLocator.getInstance().appService.appContext?.getExternalFilesDir(null)?.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
