package com.baidu.student.learn.entity

import java.io.Serializable

/**
 * 学习列表的一项。type 决定卡片样式和点击时发出的值：1 到 4 发 contentId，0 和 5 发 title。
 */
data class LearnItemEntity(var type: Int = 0) : Serializable {
    var title: String = ""
    var contentId: String? = null
    var docType: Int? = null
    var progress: Int = 0
    var errorCount: Int = 0
    var isComplete: Boolean = false
    var insertedTime: Long = 0
    var option: String? = null
    var viewCount: String? = null
    var thumbImg: String? = null
    var teacher: String? = null
    var platformName: String? = null
}
