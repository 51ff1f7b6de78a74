/*
 * Shows one course's detail page: a header with cover, collect, share and start buttons, a
 * three-tab pager, a video player and a buy button, all filled from course info that the presenter
 * loads for the id read from the intent. initViews builds the views and fragments and starts the
 * load. loadCourseData then turns the course's video list into VideoEntity items, picks a start
 * index, passes the data to the fragments and either starts playback or sets the start button's
 * label. Buying and collecting need login, so a logged-out user's request is stored in mAction and
 * login is opened; onLoginSuccess reloads, and loadCourseData then resumes the stored action. The
 * shared PlayerManager player reports to playWatchListener, which inflates the free-end layout for
 * the current orientation, and Back in landscape rotates the player to portrait instead of
 * leaving.
 */
package com.baidu.wenku.course.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.course.R;
import com.baidu.wenku.documentreader.view.adapter.DRPagerAdapter;
import com.baidu.wenku.course.detail.callback.CourseDataView;
import com.baidu.wenku.course.detail.fragment.CourseAboutFragment;
import com.baidu.wenku.course.detail.fragment.CourseIntroductionFragment;
import com.baidu.wenku.course.detail.fragment.CourseVideoListFragment;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;
import com.baidu.wenku.course.detail.presenter.CourseInfoPresenter;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.course.detail.video.view.DefaultPlayWatchListener;
import com.baidu.wenku.course.detail.video.view.RealVideoPlayer;
import com.baidu.wenku.course.detail.video.view.VideoPlayerContainer;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.ToastCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's CourseDataView, the player's operate-click listener and a login
 * listener, so results from all three arrive as callbacks on this one instance.
 */
public class CourseDetailActivity extends BaseFragmentActivity implements CourseDataView, RealVideoPlayer.OnOperateClickListener, ILoginListener {
    /**
     * Static, so once the user confirms playback off Wi-Fi in the remind dialog, it stays allowed
     * for every later instance of this activity in the same process.
     */
    public static boolean ALLOW_4G_PLAY = false;
    // Action to resume once login has completed
    public static int ACTION_BUY = 1;
    /**
     * Set by handleCollect when logged out; loadCourseData then repeats the collect on
     * pendingCollectView.
     */
    public static int ACTION_COLLECT = 2;
    /**
     * No action is waiting on login; onLoginSuccess skips the reload in this state.
     */
    public static int ACTION_NONE = -1;
    public AppBarLayout appBarLayout;
    public TextView buyButton;
    public IndicatorView indicator;
    /**
     * Holds one of the ACTION_ values. It returns to ACTION_NONE once loadCourseData resumes the
     * action, or on logout or a failed login.
     */
    public int mAction = ACTION_NONE;
    public ImageView mCollectIv;
    /**
     * Read from the "courseId" extra; used for every load, for two of the fragments, for sharing,
     * collecting and the visit report.
     */
    public String mCourseId;
    public String mFrom;
    public VideoPlayerContainer playerContainer;
    public TextView playingCourse;
    public PlayRemindDialog remindDialog;
    public ImageView shareButton;
    public DRPagerAdapter videoAdapter;
    public ViewPager viewPager;
    /**
     * Server price divided by 100, e.g. 1990 becomes 19.9. It is set only when the buy button is
     * shown, so otherwise it keeps its earlier value, 0 at start.
     */
    public float price = 0.0f;
    /**
     * Titles line up by position with fragments: introduction, video list, about.
     */
    public List<String> tabTitles = new ArrayList();
    public List<Fragment> fragments = new ArrayList();
    public CourseIntroductionFragment introFragment = null;
    public CourseVideoListFragment videoListFragment = null;
    public ImageView headerImage = null;
    public ImageView backButton = null;
    public RelativeLayout errorLayout = null;
    public CourseInfoPresenter presenter = null;
    /**
     * -1 when the intent has no "playIndex". Any value is used only if it lies inside data and
     * that video can play.
     */
    public int mStartIndex = -1;
    public CourseInfoEntity courseInfo = null;
    /**
     * Makes the learn-card report happen once per activity instance, although loadCourseData runs
     * again after login, payment or a retry.
     */
    public boolean learnCardReported = false;
    public Handler handler = new Handler();
    /**
     * Rebuilt from the course's video list on each loadCourseData; play does nothing while it is
     * empty.
     */
    public List<VideoEntity> data = new ArrayList();
    public ImageView errorBackButton = null;
    /**
     * True from the first progress tick until the next player state change.
     */
    public boolean playing = false;
    /**
     * Registered on the shared player before each play call and removed in onDestroy. It keeps
     * mTime and playing in step with the player and manages the free-end layout.
     */
    public PlayerWatchListener playWatchListener = new DefaultPlayWatchListener() {
        @Override
        public void onVideoChanged(VideoEntity oldVideo, VideoEntity newVideo) {
            super.onVideoChanged(oldVideo, newVideo);
            // A new video clears any completion time left from the previous one.
            CourseDetailActivity.this.resetTime();
        }

        @Override
        public void onVideoPrepared(VideoEntity newVideo) {
            super.onVideoPrepared(newVideo);
            CourseDetailActivity.this.resetTime();
            // A ready video cancels the hide task that onStateChanged posted 3 s earlier, so it
            // cannot run against the new video.
            CourseDetailActivity.this.handler.removeCallbacks(CourseDetailActivity.this.hideFreeEndRunnable);
        }

        @Override
        public void onProgressUpdate(VideoEntity current, long duration) {
            super.onProgressUpdate(current, duration);
            // Any progress clears a completion time stamped by onVideoCompleted.
            if (CourseDetailActivity.this.mTime != -1) {
                CourseDetailActivity.this.resetTime();
            }
        }

        @Override
        public void onVideoCompleted(VideoEntity current) {
            super.onVideoCompleted(current);
            // Stamps the completion time; the next progress update, state change or video change
            // sets it back to -1.
            CourseDetailActivity.this.mTime = System.currentTimeMillis();
        }

        @Override
        public void onPlayProgress(VideoEntity currentVideo, long position, long duration, float percent, int bufferedPercent) {
            super.onPlayProgress(currentVideo, position, duration, percent, bufferedPercent);
            // Only the first tick changes the flag; later ticks find it already true.
            if (!CourseDetailActivity.this.playing) {
                CourseDetailActivity.this.playing = true;
            }
        }

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            ViewGroup background = (ViewGroup) CourseDetailActivity.this.findViewById(R.id.fl_business_layout);
            // Clearing first leaves only one free-end view in the business layout, however often
            // playback starts.
            background.removeAllViews();
            // The landscape layout is filled with course details and buttons; the portrait layout
            // is only inflated.
            if (CourseDetailActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View freeEndLayout = LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.view_free_end_land, background, false);
                // The id lets onConfigurationChanged find this view and swap it for the portrait
                // layout after rotation.
                freeEndLayout.setId(R.id.rl_free_end_land);
                background.addView(freeEndLayout);
                ImageView img = (ImageView) CourseDetailActivity.this.findViewById(R.id.iv_end_img);
                TextView tile = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_tile);
                TextView count = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_count);
                TextView num = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_num);
                TextView price = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_price);
                TextView buyText = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_buy);
                TextView replay = (TextView) CourseDetailActivity.this.findViewById(R.id.tv_end_replay);
                // Texts and clicks are set only when the whole course-info chain down to
                // courseSelfInfo is loaded; otherwise the inflated view keeps its layout defaults.
                if (CourseDetailActivity.this.courseInfo != null && CourseDetailActivity.this.courseInfo.mData != null && CourseDetailActivity.this.courseInfo.mData.courseInfo != null && CourseDetailActivity.this.courseInfo.mData.courseInfo.courseSelfInfo != null) {
                    CourseInfoEntity.CourseInfo.CourseSelfInfo selfInfo = CourseDetailActivity.this.courseInfo.mData.courseInfo.courseSelfInfo;
                    GlideImageLoader.getInstance().loadDrawableImageWithIndex(CourseDetailActivity.this, selfInfo.courseImgUrl, CourseDetailActivity.this.getResources().getDrawable(R.drawable.course_default_bg), img, 4);
                    tile.setText(selfInfo.courseTitle + "");
                    count.setText(selfInfo.videoCount + "节课");
                    // Play count is passed through NumberFormatUtils.formatCount before the suffix
                    // is appended.
                    num.setText(NumberFormatUtils.formatCount(selfInfo.allPlayCount) + "人已学");
                    // Uses the activity's price field, already divided by 100 in loadCourseData.
                    price.setText(CourseDetailActivity.this.price + "");
                    replay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replays the course from the player's first video.
                            PlayerManager.getPlayer().play(0);
                        }
                    });
                    buyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Buying is deferred: changeToPor rotates the screen, and
                            // onConfigurationChanged calls buy() once it sees portrait with
                            // resumeBuy set.
                            CourseDetailActivity.this.resumeBuy = true;
                            CourseDetailActivity.this.playerContainer.changeToPor();
                        }
                    });
                }
            } else {
                // The two-argument inflate attaches the portrait layout to background directly, so
                // no addView is needed.
                LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.view_free_end_por, background);
            }
        }

        @Override
        public void onStateChanged(int currentState) {
            super.onStateChanged(currentState);
            // Any state change clears the playing flag until the next progress tick sets it again.
            CourseDetailActivity.this.playing = false;
            if (CourseDetailActivity.this.mTime != -1) {
                CourseDetailActivity.this.resetTime();
            }
            // Schedules hideFreeEndRunnable after 3 s; onVideoPrepared and onDestroy cancel it.
            CourseDetailActivity.this.handler.postDelayed(CourseDetailActivity.this.hideFreeEndRunnable, 3000L);
        }

        @Override
        public boolean canContinue() {
            // The rotation is posted so it runs after this callback returns; returning true tells
            // the player to go on.
            CourseDetailActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (CourseDetailActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        CourseDetailActivity.this.playerContainer.changeToPor();
                    }
                }
            });
            return true;
        }
    };
    /**
     * -1 means unset; otherwise the wall-clock time when the last video completed.
     */
    public long mTime = -1;
    public Runnable hideFreeEndRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * The view whose collect tap waited for login; cleared after it is resumed, or on logout or a
     * failed login.
     */
    public View pendingCollectView = null;
    /**
     * Copied from the loaded course. In loadCourseData a value of 0 is treated like a paid course
     * when choosing between playing and hiding the start button.
     */
    public int courseFlag;
    /**
     * Set by the landscape free-end buy button, so buy() runs once the screen is back in portrait.
     */
    public boolean resumeBuy = false;

    private void resetTime() {
        this.mTime = -1;
    }

    @Override
    public void bindCollectData(View collectView) {
        // Leaves the view unchanged until course info with its self info has loaded.
        if (this.courseInfo != null && this.courseInfo.mData != null && this.courseInfo.mData.courseInfo != null && this.courseInfo.mData.courseInfo.courseSelfInfo != null) {
            collectView.setSelected(this.courseInfo.mData.courseInfo.courseSelfInfo.isCollected);
        }
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_course_deatil;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // Both strings are null when the extras are missing.
        this.mCourseId = intent.getStringExtra("courseId");
        this.mFrom = intent.getStringExtra("from");
        // -1 means no start video was requested.
        this.mStartIndex = intent.getIntExtra("playIndex", -1);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reports a fixed action id to CtjManager each time the views are built.
        CtjManager.getInstance().addAct("50520");
        // Paired with removeLoginListener in onDestroy.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.apl_header);
        this.playerContainer = (VideoPlayerContainer) findViewById(R.id.vpc_video_container);
        this.headerImage = (ImageView) findViewById(R.id.iv_header_img);
        this.backButton = (ImageView) findViewById(R.id.iv_header_back);
        this.mCollectIv = (ImageView) findViewById(R.id.iv_header_collect);
        this.shareButton = (ImageView) findViewById(R.id.iv_header_share);
        this.playingCourse = (TextView) findViewById(R.id.tv_header_play);
        this.buyButton = (TextView) findViewById(R.id.btn_pay);
        this.indicator = (IndicatorView) findViewById(R.id.iv_indicator);
        this.viewPager = (ViewPager) findViewById(R.id.vp_body);
        this.errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        this.errorBackButton = (ImageView) findViewById(R.id.iv_error_back);
        this.introFragment = new CourseIntroductionFragment();
        // Both list and about fragments are built from mCourseId, so the id has to be read from
        // the intent before this runs.
        this.videoListFragment = CourseVideoListFragment.newInstance(this.mCourseId);
        this.fragments.add(this.introFragment);
        this.fragments.add(this.videoListFragment);
        this.fragments.add(CourseAboutFragment.newInstance(this.mCourseId));
        this.videoAdapter = new DRPagerAdapter(getSupportFragmentManager(), this.fragments);
        // A limit of 2 keeps all three pages alive, so the fragments can receive course data while
        // off screen.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.videoAdapter);
        this.tabTitles.add("课程简介");
        this.tabTitles.add("课程列表");
        this.tabTitles.add("精品课程");
        this.indicator.setData(this.tabTitles);
        // The indicator shows tabTitles and follows the pager's page changes.
        this.indicator.bindViewPager(this.viewPager);
        // The page opens on the course-list tab, index 1.
        this.viewPager.setCurrentItem(1);
        this.presenter = new CourseInfoPresenter(this);
        // Listeners are attached before the load, so buttons are live even if the load fails.
        initEvent();
        // Without a network no request is made; -1 is not 2401, so the failure shows the
        // tap-to-retry layout.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            loadCourseDataFail(-1);
        } else {
            this.presenter.loadCourseInfo(this.mCourseId);
        }
        // Reported whether or not the course info loads.
        reportVisit();
    }

    private void reportVisit() {
        Map<String, String> map = new HashMap<>();
        // The course id is mapped to the current time in whole seconds, e.g. a clock of 12345678
        // ms gives "12345".
        map.put(this.mCourseId, String.valueOf(System.currentTimeMillis() / 1000));
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineByMap(map, null);
    }

    /**
     * Public reload that asks the presenter for the same course again.
     */
    public void loadData() {
        this.presenter.loadCourseInfo(this.mCourseId);
    }

    private void initEvent() {
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.buy();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.share();
            }
        });
        this.mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.handleCollect(v);
            }
        });
        this.playingCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds the list fragment's play listener before playback, then always starts
                // from the first video, not the index chosen in loadCourseData.
                if (CourseDetailActivity.this.videoListFragment != null) {
                    CourseDetailActivity.this.videoListFragment.bindPlayListener();
                }
                CourseDetailActivity.this.play(0);
            }
        });
        this.errorBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });
    }

    /**
     * Chooses among three paths by network: no network shows a toast, Wi-Fi plays at once, other
     * networks play only if ALLOW_4G_PLAY is set and otherwise ask through the remind dialog. Each
     * playing path registers playWatchListener on the shared player before playing.
     */
    public void play(int index) {
        // Nothing happens while the video list is null or empty, e.g. before the first successful
        // load.
        if (this.data != null && this.data.size() != 0) {
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                ToastUtils.t("请检查您的网络");
            } else if (NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext())) {
                PlayerManager.getPlayer().addWatchListener(this.playWatchListener);
                this.playerContainer.play(this.data, index);
            } else if (ALLOW_4G_PLAY) {
                // Unlike the Wi-Fi path, playing off Wi-Fi also switches to the course-list tab
                // without animation.
                this.viewPager.setCurrentItem(1, false);
                PlayerManager.getPlayer().addWatchListener(this.playWatchListener);
                this.playerContainer.play(this.data, index);
            } else {
                // The dialog is built once per activity and reused on later calls. Its listener is
                // set on every call.
                if (this.remindDialog == null) {
                    this.remindDialog = new PlayRemindDialog(this, R.style.video_remind_dialog);
                    this.remindDialog.setCanceledOnTouchOutside(false);
                }
                this.remindDialog.setOnRemindClickListener(new PlayRemindDialog.OnRemindClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming sets the static flag, so later play calls in this process
                            // skip the dialog.
                            CourseDetailActivity.ALLOW_4G_PLAY = true;
                            CourseDetailActivity.this.viewPager.setCurrentItem(1, false);
                            PlayerManager.getPlayer().addWatchListener(CourseDetailActivity.this.playWatchListener);
                            CourseDetailActivity.this.playerContainer.play(CourseDetailActivity.this.data, index);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                // A dialog already showing is dismissed and shown again, now with the new listener
                // and index.
                if (this.remindDialog.isShowing()) {
                    this.remindDialog.dismiss();
                }
                this.remindDialog.show();
            }
        }
    }

    public void share() {
        // Sharing needs loaded videoInfo and a non-empty course id; otherwise the tap does
        // nothing.
        if (this.courseInfo != null && this.courseInfo.mData != null && this.courseInfo.mData.videoInfo != null && !TextUtils.isEmpty(this.mCourseId)) {
            CourseInfoEntity.VideoInfo videoInfo = this.courseInfo.mData.videoInfo;
            WenkuBook wenkuBook = new WenkuBook();
            wenkuBook.mTitle = videoInfo.title;
            // The share link is this fixed prefix followed by the course id.
            wenkuBook.shareUrl = "https://courses.example/video/course/detail/" + this.mCourseId;
            wenkuBook.shareSmallPicUrl = videoInfo.thumbImg;
            shareBook(this, wenkuBook, 1);
        }
    }

    private void shareBook(final Activity activity, WenkuBook wenkuBook, int sourcePage) {
        // The window is dimmed while the share popup is open; both ShareActions callbacks restore
        // it.
        setDimmed(activity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, sourcePage, wenkuBook, new ShareActions() {
            @Override
            public void onReset() {
                CourseDetailActivity.this.setDimmed(activity, false);
            }

            @Override
            public void onVisibilityChanged(boolean visibility, boolean copy) {
                // Any visibility change restores full opacity, whether the popup opens or closes.
                CourseDetailActivity.this.setDimmed(activity, false);
            }
        }, true);
    }

    private void setDimmed(Activity activity, boolean dimmed) {
        if (dimmed) {
            changeBackgroundAlpha(activity, 0.4f);
        } else {
            // Alpha 1.0 is fully opaque; dimming uses 0.4.
            changeBackgroundAlpha(activity, 1.0f);
        }
    }

    private void changeBackgroundAlpha(Activity activity, float bgAlpha) {
        // A null activity is ignored, leaving the window as it was.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Works for the header's collect icon and for a collect view passed in by the player through
     * onCollectClick. A selected view counts as collected.
     */
    private void handleCollect(final View view) {
        if (view != null) {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                // The pending view is stored so loadCourseData can repeat this collect after the
                // login-triggered reload.
                this.mAction = ACTION_COLLECT;
                this.pendingCollectView = view;
                // Login opens with request code 55, the same code buy() uses.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 55);
            } else if (view.isSelected()) {
                BusinessServiceHub.getInstance().getBookDataService().fetchBookInfo(this.mCourseId, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        view.setSelected(false);
                        // When the tap came from another view, the header icon is updated as well,
                        // so both show the same state.
                        if (view != CourseDetailActivity.this.mCollectIv) {
                            CourseDetailActivity.this.mCollectIv.setSelected(false);
                        }
                        ToastUtils.t("取消成功");
                    }

                    @Override
                    public void onError(int code, Object object) {
                        ToastUtils.t("服务器异常，请稍后重试");
                    }
                });
            } else {
                BusinessServiceHub.getInstance().getBookDataService().fetchBookData(this.mCourseId, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        view.setSelected(true);
                        if (view != CourseDetailActivity.this.mCollectIv) {
                            CourseDetailActivity.this.mCollectIv.setSelected(true);
                        }
                        ToastUtils.t("收藏成功");
                    }

                    @Override
                    public void onError(int code, Object object) {
                        ToastUtils.t("服务器异常，请稍后重试");
                    }
                });
            }
        }
    }

    /**
     * Logged out, it stores ACTION_BUY and opens login; logged in with loaded course info, it
     * opens the pay screen with a bundle of course details.
     */
    public void buy() {
        try {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                this.mAction = ACTION_BUY;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 55);
            } else if (this.courseInfo != null && this.courseInfo.mData != null) {
                Bundle bundle = new Bundle();
                if (this.courseInfo.mData.courseInfo != null) {
                    CourseInfoEntity.CourseInfo.PayInfo payInfo = this.courseInfo.mData.courseInfo.payInfo;
                    // Uses the discount price when isSetDiscount is true, otherwise the list
                    // price.
                    bundle.putFloat("course_price", payInfo.isSetDiscount ? payInfo.courseDiscountPrice : payInfo.coursePrice);
                    bundle.putString("course_title", this.courseInfo.mData.courseInfo.courseSelfInfo.courseTitle);
                    bundle.putString("course_img", this.courseInfo.mData.courseInfo.courseSelfInfo.courseImgUrl);
                    // The lesson count here is the size of the video list, not videoCount.
                    bundle.putString("course_all_count", this.courseInfo.mData.courseInfo.videoList.size() + "节课");
                    bundle.putInt("allPlayCount", this.courseInfo.mData.courseInfo.courseSelfInfo.allPlayCount);
                }
                if (this.courseInfo.mData.videoInfo != null) {
                    bundle.putString("course_id", this.courseInfo.mData.videoInfo.courseStrId);
                }
                // Results come back through PayListener; each outcome shows a long toast.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openCoursePay(this, bundle, new PayListener() {
                    @Override
                    public void onPaySuccess() {
                        ToastCompat.makeText(CourseDetailActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        CourseDetailActivity.this.buyButton.setVisibility(View.GONE);
                        // After payment the buy button is hidden and the course reloaded, so the
                        // videos are rebuilt as paid.
                        CourseDetailActivity.this.presenter.loadCourseInfo(CourseDetailActivity.this.mCourseId);
                    }

                    @Override
                    public void onPayFailed() {
                        ToastCompat.makeText(CourseDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void payCancel() {
                        ToastCompat.makeText(CourseDetailActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadCourseData(final CourseInfoEntity courseInfo) {
        CourseInfoEntity.CourseInfo.PayInfo payInfo;
        if (courseInfo != null) {
            this.courseInfo = courseInfo;
            // Course info without payInfo is handled as a failed load with code -1, which shows
            // the retry layout.
            if (courseInfo.mData == null || courseInfo.mData.courseInfo == null || courseInfo.mData.courseInfo.payInfo == null) {
                payInfo = null;
            } else {
                payInfo = courseInfo.mData.courseInfo.payInfo;
            }
            if (payInfo == null) {
                loadCourseDataFail(-1);
                return;
            }
            if (this.courseInfo != null && this.courseInfo.mData != null && this.courseInfo.mData.courseInfo != null && this.courseInfo.mData.courseInfo.courseSelfInfo != null) {
                this.shareButton.setVisibility(View.VISIBLE);
                this.mCollectIv.setVisibility(View.VISIBLE);
                this.playingCourse.setVisibility(View.VISIBLE);
                CourseInfoEntity.CourseInfo.CourseSelfInfo selfInfo = this.courseInfo.mData.courseInfo.courseSelfInfo;
                Glide.with(this).load(selfInfo.courseImgUrl).into(this.headerImage);
                this.mCollectIv.setSelected(selfInfo.isCollected);
                this.courseFlag = selfInfo.courseFlag;
                // The buy button is hidden for the course creator or a paid course. Otherwise the
                // price is divided by 100: a discount price of 990 gives 9.9 and the label "¥9.9
                // 立即购买".
                if (selfInfo.isCreatorSelf) {
                    this.buyButton.setVisibility(View.GONE);
                } else if (payInfo.isPaid) {
                    this.buyButton.setVisibility(View.GONE);
                } else {
                    if (payInfo.isSetDiscount) {
                        this.price = payInfo.courseDiscountPrice / 100.0f;
                    } else {
                        this.price = payInfo.coursePrice / 100.0f;
                    }
                    this.buyButton.setVisibility(View.VISIBLE);
                    this.buyButton.setText("¥" + this.price + "  立即购买");
                }
                boolean isPaid = payInfo != null ? payInfo.isPaid : false;
                // The creator counts as paid for playback.
                if (selfInfo.isCreatorSelf) {
                    isPaid = true;
                }
                List<CourseInfoEntity.CourseInfo.CourseVideoInfo> videoList = courseInfo.mData.courseInfo.videoList;
                this.data.clear();
                if (videoList != null && videoList.size() > 0) {
                    for (CourseInfoEntity.CourseInfo.CourseVideoInfo video : videoList) {
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setUrl(video.sourceUrl);
                        videoEntity.setWkId(video.videoHstrId);
                        videoEntity.setMediaTitle(video.videoTitle);
                        videoEntity.setDuration(video.durationDisplay);
                        // For a paid course each video gets free-view flag 0; otherwise the
                        // server's flag is kept.
                        if (isPaid) {
                            videoEntity.setFreeViewFlag(0);
                        } else {
                            videoEntity.setFreeViewFlag(video.freeViewFlag);
                        }
                        videoEntity.setPaid(isPaid);
                        this.data.add(videoEntity);
                    }
                    // The shared player's current index, -1 when it holds no current video.
                    int index = PlayerManager.getPlayer().getCurrentIndex();
                    boolean flag = false;
                    // Only with no current video is the first playable video searched. E.g. if
                    // videos 0 and 1 can't play and video 2 can, index becomes 2 and flag true; if
                    // none can play, index stays -1 and flag false.
                    if (index == -1) {
                        int i = 0;
                        while (true) {
                            if (i < this.data.size()) {
                                if (!this.data.get(i).canPlay()) {
                                    i++;
                                } else {
                                    index = i;
                                    flag = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // A requested start index overrides the search only if it is in range and
                    // playable, e.g. mStartIndex 4 of 5 playable videos gives index 4.
                    if (this.mStartIndex >= 0 && this.mStartIndex < this.data.size() && this.data.get(this.mStartIndex).canPlay()) {
                        index = this.mStartIndex;
                        flag = true;
                    }
                    // Stops and releases the shared player before the new data is shown or played.
                    jumpOtherCourse();
                    if (this.introFragment != null) {
                        this.introFragment.setCourseData(courseInfo);
                    }
                    if (this.videoListFragment != null) {
                        this.videoListFragment.setCourseData(courseInfo);
                    }
                    // Off Wi-Fi nothing plays on its own; the start button's label shows whether
                    // the full course or only a trial can be watched.
                    if (!NetworkUtils2.isWifiConnected(this)) {
                        if (selfInfo.courseFlag == 0 || isPaid) {
                            this.playingCourse.setText("开始学习");
                        } else if (flag) {
                            this.playingCourse.setText("试看");
                        } else {
                            this.playingCourse.setVisibility(View.GONE);
                        }
                    } else if (selfInfo.courseFlag == 0 || isPaid) {
                        play(index);
                    } else if (flag) {
                        play(index);
                    } else {
                        this.playingCourse.setVisibility(View.GONE);
                    }
                }
                // The stored action runs only once: buying is skipped if the fresh data shows the
                // course already paid.
                if (this.mAction == ACTION_BUY) {
                    this.mAction = ACTION_NONE;
                    if (!isPaid) {
                        buy();
                    }
                } else if (this.mAction == ACTION_COLLECT) {
                    this.mAction = ACTION_NONE;
                    // The collect is repeated only if the fresh data shows the course not yet
                    // collected.
                    if (!selfInfo.isCollected) {
                        handleCollect(this.pendingCollectView);
                    }
                    this.pendingCollectView = null;
                }
                // The learn card carries the course id, title, lesson count, cover image and
                // formatted view count.
                if (!this.learnCardReported) {
                    this.learnCardReported = true;
                    HomeLearnCardEntity entity = new HomeLearnCardEntity();
                    entity.mId = this.mCourseId;
                    entity.mFileType = 2;
                    entity.mTitle = selfInfo.courseTitle;
                    entity.mCourseNum = selfInfo.videoCount + "";
                    entity.mImgUrl = selfInfo.courseImgUrl;
                    entity.mViewCount = NumberFormatUtils.formatViewCount(selfInfo.allPlayCount);
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(2, entity);
                }
            }
        }
    }

    @Override
    public void loadCourseDataFail(int errorCode) {
        if (errorCode == 2401) {
            this.errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The retry view goes into the start button's parent, expected to be a RelativeLayout, at
        // child index 1.
        final RelativeLayout background = (RelativeLayout) this.playingCourse.getParent();
        final View netErrorLayout = LayoutInflater.from(this).inflate(R.layout.view_net_error, background, false);
        netErrorLayout.setId(R.id.rl_net_error);
        background.addView(netErrorLayout, 1);
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping removes the retry view and reloads the same course.
                background.removeView(netErrorLayout);
                CourseDetailActivity.this.presenter.loadCourseInfo(CourseDetailActivity.this.mCourseId);
            }
        });
        // Posted to the UI thread, so the fragments are cleared with null course data there.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CourseDetailActivity.this.introFragment != null) {
                    CourseDetailActivity.this.introFragment.setCourseData(null);
                }
                if (CourseDetailActivity.this.videoListFragment != null) {
                    CourseDetailActivity.this.videoListFragment.setCourseData(null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape the player returns to portrait and the activity stays open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.playerContainer.changeToPor();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in landscape, so the activity is not
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.playerContainer.changeToPor();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareClick() {
        share();
    }

    @Override
    public void onCollectClick(View v) {
        handleCollect(v);
    }

    @Override
    public void onPause() {
        // The player is paused only while a real player view is in the layout.
        if (findViewById(R.id.fl_real_player) != null) {
            PlayerManager.getPlayer().pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the login listener, the player watch listener, the remind dialog and the pending
        // hide task before the activity is destroyed.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        PlayerManager.getPlayer().removeWatchListener(this.playWatchListener);
        if (this.remindDialog != null) {
            if (this.remindDialog.isShowing()) {
                this.remindDialog.dismiss();
            }
            this.remindDialog = null;
        }
        this.handler.removeCallbacks(this.hideFreeEndRunnable);
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(int source) {
        // A login not started by buy() or handleCollect() causes no reload.
        if (this.mAction == ACTION_NONE) {
            return;
        }
        // The reload leads to loadCourseData, which runs the stored action.
        this.presenter.loadCourseInfo(this.mCourseId);
    }

    @Override
    public void onLogoutSuccess() {
        // A logout drops any action that was waiting on login.
        this.mAction = ACTION_NONE;
        this.pendingCollectView = null;
    }

    @Override
    public void onLoginFailed() {
        this.mAction = ACTION_NONE;
        this.pendingCollectView = null;
    }

    public void jumpOtherCourse() {
        // Nothing is done unless a real player view exists in the layout.
        if (findViewById(R.id.fl_real_player) == null) {
            return;
        }
        PlayerManager.getPlayer().stop();
        PlayerManager.getPlayer().release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On return to portrait the landscape free-end view, found by the id set in
            // onPlayStart, is replaced by the portrait layout in the same parent.
            View freeEndLandLayout = findViewById(R.id.rl_free_end_land);
            if (freeEndLandLayout != null) {
                ViewGroup background = (ViewGroup) freeEndLandLayout.getParent();
                background.removeView(freeEndLandLayout);
                LayoutInflater.from(this).inflate(R.layout.view_free_end_por, background);
            }
        }
        // Resumes a purchase started from the landscape free-end buy button, once the rotation is
        // done.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && this.resumeBuy) {
            this.resumeBuy = false;
            buy();
        }
    }

    /**
     * Callbacks passed to openCoursePay: success, failure or cancellation of the course payment.
     */
    public interface PayListener {
        void onPayFailed();

        void onPaySuccess();

        void payCancel();
    }
}
