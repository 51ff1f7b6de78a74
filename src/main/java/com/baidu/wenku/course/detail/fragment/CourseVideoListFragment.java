/*
 * Lists a course's videos in a RecyclerView and passes each tapped row's position to
 * CourseDetailActivity to play. Course data arrives through setCourseData. If it arrives before
 * initViews has built the adapter, it is stored and listed again once the views exist. An error
 * view is shown when the data or adapter is missing, and tapping it asks the activity to reload if
 * the network is up. A player watch listener, added to PlayerManager on data and taps and removed
 * in onDetach, refreshes the adapter as playback changes.
 */
package com.baidu.wenku.course.detail.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.adapter.CourseVideoAdapter;
import com.baidu.wenku.course.detail.model.request.CourseEntityRequest;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.course.detail.video.view.DefaultPlayWatchListener;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class CourseVideoListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CourseVideoAdapter videoAdapter;
    private String mCourseId;

    private View errorView;
    private float price;
    /**
     * The course handed on last, kept so a course that loads before this tab's views are made is
     * listed once initViews has made them.
     */
    private CourseInfoEntity courseData;
    /**
     * Tells a course that was handed on, even a null one, apart from none yet, so initViews
     * replays a null course too and shows the error view.
     */
    private boolean hasCourseData;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_course_video_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        errorView = mContainer.findViewById(R.id.course_error_view);
        recyclerView = (RecyclerView) mContainer.findViewById(R.id.course_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        videoAdapter = new CourseVideoAdapter(mContext);
        recyclerView.setAdapter(videoAdapter);

        errorView.setOnClickListener(mOnClickListener);
        videoAdapter.setOnVideoClickListener(new CourseVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                // Plays only inside CourseDetailActivity. The watch listener is added before play
                // so it is in place when playback starts.
                if (getActivity() instanceof CourseDetailActivity) {
                    PlayerManager.getPlayer().addWatchListener(playWatchListener);
                    ((CourseDetailActivity)getActivity()).play(position);
                }
            }
        });
        // Replays the stored course now that the adapter exists; without this a course set earlier
        // would stay unlisted.
        if (hasCourseData) {
            setCourseData(courseData);
        }
    }

    public void setCurrentPlayItem() {
        recyclerView.scrollToPosition(4);
    }


    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public void bindPlayListener() {
        PlayerManager.getPlayer().addWatchListener(playWatchListener);
    }

    public void setCourseData(CourseInfoEntity entity) {
        PlayerManager.getPlayer().addWatchListener(playWatchListener);

        // Before initViews has created the adapter, the course is kept and listed there.
        courseData = entity;
        hasCourseData = true;
        // Any missing level, or an adapter not yet built, leads to the error view; showErrorView
        // does nothing while errorView is still null. courseInfo itself is dereferenced here
        // unchecked.
        if (entity == null || entity.mData == null || entity.mData.courseInfo.videoList == null
                || videoAdapter == null) {
            showErrorView();
        } else {
            hideErrorView();
            // The discounted price wins when a discount is set: with coursePrice 10 and
            // courseDiscountPrice 6, isSetDiscount true gives price 6, false gives 10.
            if (entity.mData.courseInfo.payInfo.isSetDiscount) {
                price = entity.mData.courseInfo.payInfo.courseDiscountPrice;
            } else {
                price = entity.mData.courseInfo.payInfo.coursePrice;
            }
            videoAdapter.setPaid(entity.mData.courseInfo.payInfo.isPaid);
            videoAdapter.setData(entity.mData.courseInfo.videoList);
        }
    }

    private void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.course_error_view) {
                // With no network the tap only keeps the error view visible; no reload is tried.
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    loadData();
                } else {
                    showErrorView();
                }
            }
        }
    };


    private void loadData() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so reload is asked for only while
        // attached to a CourseDetailActivity.
        if (activity != null && activity instanceof CourseDetailActivity) {
            ((CourseDetailActivity)activity).loadData();
        }
    }

    public static CourseVideoListFragment newInstance(String courseId) {
        CourseVideoListFragment fragment = new CourseVideoListFragment();
        fragment.setCourseId(courseId);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint on; visibility changes trigger nothing here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The player is reached through a static getter, so the listener is removed here to stop
        // player events reaching this fragment's adapter after detach.
        PlayerManager.getPlayer().removeWatchListener(playWatchListener);
    }

    private void requestVideoList() {
        CourseEntityRequest request = new CourseEntityRequest(mCourseId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // The response is not used here.
            }
        });
    }

    /**
     * Each callback first runs the default behaviour, then refreshes the adapter; the adapter
     * check covers events that come before initViews. onStateChanged passes the player state, the
     * others pass -1.
     */
    private PlayerWatchListener playWatchListener = new DefaultPlayWatchListener() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);

            if (videoAdapter != null) {
                videoAdapter.refreshVideoList(state);
            }
            // Fires a course request on every state change, after the adapter refresh.
            requestVideoList();
        }

        @Override
        public void onVideoChanged(VideoEntity oldVideo, VideoEntity newVideo) {
            super.onVideoChanged(oldVideo, newVideo);
            if (videoAdapter != null) {
                videoAdapter.refreshVideoList(-1);
            }
        }

        @Override
        public boolean canContinue() {
            if (videoAdapter != null) {
                videoAdapter.refreshVideoList(-1);
            }
            return true;
        }

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            if (videoAdapter != null) {
                videoAdapter.refreshVideoList(-1);
            }
        }
    };
}
