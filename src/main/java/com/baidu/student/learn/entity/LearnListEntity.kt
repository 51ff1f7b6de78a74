package com.baidu.student.learn.entity

import java.io.Serializable

/**
 * 学习页列表接口返回：最近学习记录和推荐
 */
class LearnListEntity : Serializable {
    var data: DataEntity? = null

    class DataEntity : Serializable {
        var historyList: List<LearnItemEntity>? = null
        var recommendList: RecommendEntity = RecommendEntity()
    }

    class RecommendEntity : Serializable {
        var list: List<RecommendItemEntity>? = null
    }
}
