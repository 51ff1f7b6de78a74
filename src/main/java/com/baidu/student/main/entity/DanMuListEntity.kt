/*
 * Response wrapper for fastjson parsing. data holds the item list and status holds a code and a
 * message.
 */
package com.baidu.student.main.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class DanMuListEntity : Serializable{
    @field:JSONField(name = "data")
    var data: DataEntity? = null
    @field:JSONField(name = "status")
    var status: StatusBean? = null

    class DataEntity : Serializable{
        /**
         * The annotation maps the JSON key danmakuLists onto this differently named property. The
         * list stays null when the key is absent.
         */
        @field:JSONField(name = "danmakuLists")
        var danMuList: List<DanMuItemEntity>? = null
    }

    class StatusBean : Serializable{
        var code: Int = 0
        var msg: String? = null
    }
}
