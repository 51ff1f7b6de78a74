/*
 * Shows a list of video items for one course id, loaded through CourseAboutPresenter and displayed
 * by CourseAboutAdapter. initViews builds the list and the presenter, then starts the first load,
 * or shows the error view when there is no network; tapping the error view retries. Results come
 * back through loadCourseAboutData, which needs initViews to have run first because it uses the
 * adapter created there.
 */
package com.baidu.wenku.course.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.adapter.CourseAboutAdapter;
import com.baidu.wenku.course.detail.callback.CourseAboutView;
import com.baidu.wenku.course.detail.model.entity.CourseAboutInfo;
import com.baidu.wenku.course.detail.presenter.CourseAboutPresenter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class CourseAboutFragment extends BaseFragment implements CourseAboutView {


	public String mCourseHstrId;
	public RecyclerView recyclerView;
	public View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Retries only when the network is available; otherwise the error view stays shown.
			if (v.getId() == R.id.course_error_view) {
				if (NetworkUtils2.isNetworkAvailable(getActivity())) {
					hideErrorView();
					if (coursePresenter != null) {
						coursePresenter.loadCourseAbout(mCourseHstrId);
					}
				} else {
					showErrorView();
				}
			}
		}
	};
	public View errorView;
	public CourseAboutAdapter courseAboutAdapter;
	public CourseAboutPresenter coursePresenter;
	public List<CourseAboutInfo.VideoItem> videoItems = new ArrayList<>();

	/**
	 * The id is stored through the setter and later passed to every loadCourseAbout call.
	 */
	public static CourseAboutFragment newInstance(String courseHstrId) {
		CourseAboutFragment courseOutlineFragment = new CourseAboutFragment();
		courseOutlineFragment.setCourseHstrId(courseHstrId);
		return courseOutlineFragment;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_course_about_layout;
	}

	@Override
	public void initViews() {
		super.initViews();
		errorView = mContainer.findViewById(R.id.course_error_view);
		recyclerView = (RecyclerView) mContainer.findViewById(R.id.course_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		courseAboutAdapter = new CourseAboutAdapter(mContext);
		recyclerView.setAdapter(courseAboutAdapter);
		errorView.setOnClickListener(mOnClickListener);
		// The presenter gets this fragment as its CourseAboutView, so results return through
		// loadCourseAboutData.
		coursePresenter = new CourseAboutPresenter(this);

		// Network is checked against the application context from ServiceLocator rather than
		// against the activity.
		if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
			showErrorView();
		} else {
			coursePresenter.loadCourseAbout(mCourseHstrId);
		}
	}

	private void showErrorView() {
		errorView.setVisibility(View.VISIBLE);
	}

	private void hideErrorView() {
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void setCourseHstrId(String courseHstrId) {
		mCourseHstrId = courseHstrId;
	}

	@Override
	public void loadCourseAboutData(List<CourseAboutInfo.VideoItem> videoItems) {
		courseAboutAdapter.setData(videoItems);
	}
}
