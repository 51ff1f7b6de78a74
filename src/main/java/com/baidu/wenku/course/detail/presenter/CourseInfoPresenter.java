/*
 * Loads the details of one course through the model and forwards the outcome to a course data
 * view. Success delivers the parsed entity, and failure forwards the error code.
 */
package com.baidu.wenku.course.detail.presenter;

import com.baidu.wenku.course.detail.callback.CourseDataView;
import com.baidu.wenku.course.detail.model.CourseDetailModel;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class CourseInfoPresenter {
    public CourseDataView view;
    public CourseDetailModel model;

    public CourseInfoPresenter(CourseDataView courseDataView) {
        this.view = courseDataView;
        this.model = new CourseDetailModel();
    }

    public void loadCourseInfo(String courseId) {
        this.model.loadCourseInfo(courseId, new ResultCallback() {
            @Override
            public void onSuccess(int what, Object object) {
                // A null result, or one of another type, is dropped without telling the view.
                if (object != null && (object instanceof CourseInfoEntity)) {
                    CourseInfoPresenter.this.view.loadCourseData((CourseInfoEntity) object);
                }
            }

            @Override
            public void onError(int what, Object object) {
                // The error code from the model is passed on unchanged, and only while a view is
                // set.
                if (CourseInfoPresenter.this.view != null) {
                    CourseInfoPresenter.this.view.loadCourseDataFail(what);
                }
            }
        });
    }
}
