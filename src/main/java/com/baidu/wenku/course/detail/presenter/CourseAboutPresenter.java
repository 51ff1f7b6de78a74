/*
 * Loads the related courses for one course and hands their video list to the view. The model
 * performs the fetch and reports back through a ResultCallback, and only a successful result
 * reaches the view.
 */
package com.baidu.wenku.course.detail.presenter;

import com.baidu.wenku.course.detail.callback.CourseAboutView;
import com.baidu.wenku.course.detail.model.CourseDetailModel;
import com.baidu.wenku.course.detail.model.entity.CourseAboutInfo;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class CourseAboutPresenter {
    public CourseAboutView view;
    public CourseDetailModel model;

    public CourseAboutPresenter(CourseAboutView view2) {
        this.view = view2;
        this.model = new CourseDetailModel();
    }

    public void loadCourseAbout(String courseId) {
        this.model.loadCourseAbout(courseId, new ResultCallback() {
            @Override
            public void onSuccess(int code, Object object) {
                CourseAboutInfo aboutInfo;
                // The view is called only when the result is a CourseAboutInfo whose data and
                // video list are both present. Anything else, including errors, leaves the view
                // untouched.
                if (object != null && (object instanceof CourseAboutInfo) && (aboutInfo = (CourseAboutInfo) object) != null && aboutInfo.mData != null && aboutInfo.mData.mVideos != null) {
                    CourseAboutPresenter.this.view.loadCourseAboutData(aboutInfo.mData.mVideos);
                }
            }

            @Override
            public void onError(int what, Object obj) {
            }
        });
    }
}
