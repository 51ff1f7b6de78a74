/*
 * Reads and writes string values by string key; read can return null.
 */
package com.baidu.bdtask.framework.storage

interface KeyValueStore {
    fun read(key: String): String?

    fun write(key: String, value: String)
}
