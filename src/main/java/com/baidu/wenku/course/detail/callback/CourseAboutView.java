/*
 * Callback that receives a list of CourseAboutInfo video items to display.
 */
package com.baidu.wenku.course.detail.callback;

import com.baidu.wenku.course.detail.model.entity.CourseAboutInfo;

import java.util.List;

public interface CourseAboutView {
	void loadCourseAboutData(List<CourseAboutInfo.VideoItem> videoItems);
}
