/*
 * Serves the book-data and video-provider contracts with course features. Open requests launch
 * CourseDetailActivity with the id and source as extras, and data requests are forwarded to the
 * CourseRepository singleton. Video requests create or update a VideoPlayFragment from a
 * VideoEntity built out of the given strings. Fragment updates act only on VideoPlayFragment
 * instances and do nothing for any other fragment.
 */
package com.baidu.wenku.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.course.data.CourseRepository;
import com.baidu.wenku.course.detail.fragment.VideoPlayFragment;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.uniformbusinesscomponent.BookDataService;
import com.baidu.wenku.uniformbusinesscomponent.VideoProvider;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 课程启动入口
 */
public class CourseLauncher implements BookDataService, VideoProvider {

    /**
     * Passes the book id as courseId. A context that is not an Activity has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is added before starting.
     */
    @Override
    public void openBookDetail(Context context, String bookId, String fromSource) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", bookId);
        intent.putExtra("from", fromSource);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch as openBookDetail, with the index added as playIndex for the detail screen.
     */
    @Override
    public void openReader(Context context, String bookId, String fromSource, int index) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", bookId);
        intent.putExtra("from", fromSource);
        intent.putExtra("playIndex", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts a single collect-data request and reports its outcome to the listener; nothing stays
     * registered afterwards.
     */
    @Override
    public void registerDataListener(IBasicDataLoadListener listener) {
        CourseRepository.getInstance().fetchCollectData(listener);
    }

    /**
     * The book calls map to course requests that differ only in the flag passed to
     * CourseCollectRequest: 1 here and 0 for fetchBookInfo. The callback receives only a status
     * code, never parsed data.
     */
    @Override
    public void fetchBookData(String bookId, ResultCallback callback) {
        CourseRepository.getInstance().fetchCourseDetail(bookId, callback);
    }

    @Override
    public void fetchBookInfo(String bookId, ResultCallback callback) {
        CourseRepository.getInstance().fetchCourseSummary(bookId, callback);
    }

    /**
     * 资讯视频详情页的播放器：课程的播放页，播放一个视频
     */
    @Override
    public Fragment createVideoFragment(Activity activity, String title, String videoUrl, String id, String shareUrl,
                                        String desc, String image, String isCollect) {
        // Each call builds a new fragment around a fresh entity, so no state is shared between
        // fragments created here.
        return VideoPlayFragment.newInstance(buildVideoEntity(title, videoUrl, id, shareUrl, desc, image, isCollect));
    }

    @Override
    public void updateVideoFragment(Fragment fragment, String title, String videoUrl, String id, String shareUrl,
                                    String desc, String image, String isCollect) {
        // Non-course fragments are ignored, so any fragment may be passed without a type check at
        // the call site.
        if (fragment instanceof VideoPlayFragment) {
            ((VideoPlayFragment) fragment).setPlayIndexVideo(
                    buildVideoEntity(title, videoUrl, id, shareUrl, desc, image, isCollect));
        }
    }

    @Override
    public void setCollectState(Fragment fragment, String isCollect) {
        if (fragment instanceof VideoPlayFragment) {
            ((VideoPlayFragment) fragment).setTopViewUi(isCollect);
        }
    }

    @Override
    public void exitFullScreen(Fragment fragment) {
        if (fragment instanceof VideoPlayFragment) {
            ((VideoPlayFragment) fragment).setVideoChangeToPor();
        }
    }

    /**
     * Copies the strings as given, with no checks. The image fills both the cover URL and mImage,
     * and the collect state stays a string.
     */
    private VideoEntity buildVideoEntity(String title, String videoUrl, String id, String shareUrl,
                                         String desc, String image, String isCollect) {
        VideoEntity entity = new VideoEntity();
        entity.setId(id);
        entity.setMediaTitle(title);
        entity.setUrl(videoUrl);
        entity.setCoverUrl(image);
        entity.mShareUrl = shareUrl;
        entity.mDesc = desc;
        entity.mImage = image;
        entity.collect = isCollect;
        return entity;
    }
}
