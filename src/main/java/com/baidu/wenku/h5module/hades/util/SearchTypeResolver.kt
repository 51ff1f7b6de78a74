/*
 * Maps a page type string to one of three search labels; null or unknown types get the same label
 * as "all".
 */
package com.baidu.wenku.h5module.hades.util

/**
 * 将传入的类型映射为搜索类型，未匹配的类型返回 website_search。
 */
object SearchTypeResolver {

    fun resolveSearchType(type: String?): String {
        return when (type) {
            "all" -> "website_search"
            "charactertab", "wordquestion" -> "text_search"
            "photoquestion" -> "photo_search"
            else -> "website_search"
        }
    }
}
