/*
 * Models a fastjson-parsed task response: an outer status with numeric code and message, and a
 * data block with a status of its own.
 */
package com.baidu.student.main.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class TaskStatusEntity : Serializable {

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
         * This inner status is a plain string, unlike the outer StatusBean.
         */
        @JSONField(name = "status")
        var status: String? = null

    }
}
