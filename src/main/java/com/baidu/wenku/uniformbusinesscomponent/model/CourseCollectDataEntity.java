package com.baidu.wenku.uniformbusinesscomponent.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected courses, as the course collect request returns them.
 */
public class CourseCollectDataEntity implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "list")
        public List<CourseListEntity> mList;
    }
}
