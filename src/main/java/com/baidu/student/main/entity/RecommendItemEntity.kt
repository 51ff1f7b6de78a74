/*
 * Serializable record of one recommended item, filled by fastjson. The three type constants are
 * also the values MainTabPagerAdapter assigns to its tabs.
 */
package com.baidu.student.main.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class RecommendItemEntity : Serializable {
    companion object {
        const val ENTITY_TYPE_DOC = 1
        const val ENTITY_TYPE_TEXTBOOK = 2
        const val ENTITY_TYPE_ONLINE = 3
    }

    var recommendType: Int = ENTITY_TYPE_DOC

    var docId: String = ""
    var img: String? = null
    var teacher: String? = null
    var platformName: String? = null

    /**
     * Maps the JSON key isTestPaper to an Int, which stays 0 when the key is absent.
     */
    @field:JSONField(name = "isTestPaper")
    var testPaper = 0
    var title: String? = null
    var type: Int? = null
    var viewCount: String? = null
}
