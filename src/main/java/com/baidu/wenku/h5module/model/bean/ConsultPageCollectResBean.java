package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

/**
 * 资讯页收藏、取消收藏及收藏状态查询的返回
 */
public class ConsultPageCollectResBean extends BasicErrorModel {
    @JSONField(name = "data")
    public CollectData mData;

    public static class CollectData {
        /**
         * 1 表示操作成功（查询时表示已收藏）
         */
        @JSONField(name = "status")
        public int status;
    }
}
