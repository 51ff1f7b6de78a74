package com.baidu.student.learn.entity

import java.io.Serializable

/**
 * 学习页推荐的一项。itemType 0 是热搜词（router 优先，其次 title），1 是文档（docId）。
 */
data class RecommendItemEntity(var itemType: Int = 0) : Serializable {
    var title: String? = null
    var tag: String? = null
    var router: String? = null
    var docId: String? = null
    var type: Int? = null
    var viewCount: String? = null
}
