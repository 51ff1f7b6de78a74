/*
 * Models a fastjson-parsed recommendation response: a status with numeric code and message, plus a
 * data block carrying the recommended document list.
 */
package com.baidu.student.main.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class RecommendListEntity : Serializable {


    @JSONField(name = "status")
    var status: StatusBean? = null

    @JSONField(name = "data")
    var data: DataEntity? = null

    class StatusBean : Serializable {
        var code : Int = 0
        var msg : String? = null
    }

    class DataEntity : Serializable {
        /**
         * The JSON key is plural "docLists" while the Kotlin property is docList.
         */
        @JSONField(name = "docLists")
        var docList: List<RecommendItemEntity>? = null

    }
}
