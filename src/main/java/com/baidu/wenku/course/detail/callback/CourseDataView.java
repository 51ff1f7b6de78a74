/*
 * Callback that receives a loaded CourseInfoEntity, or an int code when loading fails.
 */
package com.baidu.wenku.course.detail.callback;

import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;

public interface CourseDataView {
    void loadCourseData(CourseInfoEntity courseInfoEntity);

    void loadCourseDataFail(int code);
}
