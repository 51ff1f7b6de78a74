/*
 * Shows an answer book as a swipeable series of page images, with bars to collect, download, mark
 * as useful and share it. getExtraData reads the book id and start page, and initViews then builds
 * the presenter with that id, so it must run first. initViews also binds the views, registers for
 * login callbacks and starts the load. The presenter answers through the AnswerPageView callbacks:
 * getAnswerData fills photoPages and builds the pager, and setAnswerCoverInfo stores answerItem
 * and sets the button states. The pager, seek bar and page indicator stay in step through the
 * shared pageScrolling and seekBarTracking flags. Foreground time is summed between onResume and
 * onPause, and the page progress is saved in onStop and reported in onDestroy.
 */
package com.baidu.wenku.onlineclass.detail.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerLoadingView;
import com.baidu.wenku.findanswer.detail.listener.PhotoOperationListener;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.detail.photo.PhotoLoader;
import com.baidu.wenku.findanswer.detail.view.adapter.PhotoPageAdapter;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerPageView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.onlineclass.detail.favorite.AnswerDetailPresenter;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程详情页
 */
public class OnlineClassDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, AnswerPageView, ILoginListener {
    /**
     * Intent extra keys read in getExtraData: the book id, the page index to open at, and a source
     * code that defaults to 0.
     */
    public static final String BOOK_ID = "bookId";
    public static final String DIR_PAGE = "dir_page";
    public static final String FROM = "from";

    /**
     * Zero-based page to open at. It is the first pager item and the first indicator value once
     * the pages load.
     */
    public int mDirPage = 0;
    /**
     * Added to the header height in the hide animation so the header moves fully above the status
     * bar. It stays 0 below KitKat.
     */
    public int statusHeight = 0;

    public String bookId;
    /**
     * Set only by setAnswerCoverInfo and null until the presenter delivers it, which is why the
     * click and login handlers check it first.
     */
    public AnswerItemEntity answerItem;

    /**
     * The one list instance handed to every PhotoPageAdapter. getAnswerData clears and refills it
     * rather than replacing it.
     */
    public List<PhotoPageData> photoPages = new ArrayList<>();
    public PhotoPageAdapter photoPageAdapter;
    /**
     * White paint handed to PhotoLoader when a page image is reloaded from a tap.
     */
    public Paint paint = new Paint();

    public RelativeLayout headerLayout;
    public RelativeLayout loadingLayout;
    public LinearLayout footerLayout;
    public FixViewPager viewPager;
    public WKTextView pageNumView;
    public WKTextView pageNumTipsView;
    public WKTextView titleView;
    public ImageView backView;
    public View addToListView;
    public WKTextView addToListText;
    public ImageView addToListImage;
    public View downloadView;
    public WKTextView downloadTextView;
    public ImageView downloadIcon;
    public View usefulView;
    public WKTextView usefulText;
    public ImageView usefulIcon;
    public WKTextView usefulTip;
    public View usefulIconOut;
    public View usefulLayout;
    public View shareView;
    public View shareLayout;
    public View shareRoot;
    public ImageView shareCoverImage;
    public WKTextView shareCoverTitle;
    public WKTextView shareCoverPress;

    public View rootView;
    public View emptyLayout;
    public View emptyContentLayout;
    public View emptyBackView;

    public ObjectAnimator headerAnimator;
    public ObjectAnimator footerAnimator;
    /**
     * True while the user drags the pager. It stops seek bar progress changes from moving the
     * pager during a swipe.
     */
    public boolean pageScrolling = false;
    /**
     * True while the user drags the seek bar. It stops onPageSelected from writing back to the bar
     * under the finger.
     */
    public boolean seekBarTracking = false;
    public boolean isHeaderFooterMenuShow = false;
    public SeekBar seekBar;
    /**
     * Starts at -1 so the first share renders the image. Any non-zero result from ImageSaver
     * leaves it non-zero, so the next share tries again.
     */
    public int shareImageState = -1; // 为0时分享图已生成，不再重复生成
    /**
     * A local file path, not a web URL. The rendered share card is saved here and the path is
     * passed to the share popup.
     */
    public String imageUrl = ReaderSettings.wenkuStDir + File.separator + "anShare.png";

    public int fromSource = 0;
    /**
     * Milliseconds spent in the foreground, reset in getExtraData and grown on each pause.
     * startTime holds the last resume stamp.
     */
    public long readTime = 0;
    public long startTime = 0;

    /**
     * Kept so that a second tap dismisses the dialog already showing before a new one opens.
     */
    public MessageDialog removeDialog;

    public AnswerLoadingView loadingView;
    public AnswerDetailPresenter presenter;
    public View tipsLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_detail_layout;
    }

    @Override
    public void getExtraData(Intent intent) {
        bookId = intent.getStringExtra(BOOK_ID);
        fromSource = intent.getIntExtra(FROM, 0);
        mDirPage = intent.getIntExtra(DIR_PAGE, 0);

        // Sends event 64 on the app event bus with the book id as soon as the id is read.
        EventDispatcher.getInstance().sendEvent(new Event(64, bookId));

        readTime = 0;
    }

    @Override
    public void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.find_answer_detail_header);
        footerLayout = (LinearLayout) findViewById(R.id.find_answer_detail_footer);
        viewPager = (FixViewPager) findViewById(R.id.find_answer_detail_viewpager);

        rootView = findViewById(R.id.find_answer_detail_root);
        pageNumView = (WKTextView) findViewById(R.id.find_answer_detail_pager_sliding_num);
        titleView = (WKTextView) findViewById(R.id.find_answer_detail_title);
        backView = (ImageView) findViewById(R.id.find_answer_detail_back);
        addToListView = findViewById(R.id.find_answer_detail_add_to_list);
        downloadView = findViewById(R.id.find_answer_detail_download);
        // 有用
        usefulView = findViewById(R.id.find_answer_useful);
        usefulLayout = findViewById(R.id.find_answer_useful_lin);
        usefulText = findViewById(R.id.find_answer_useful_text);
        usefulIcon = findViewById(R.id.find_answer_useful_icon);
        usefulTip = findViewById(R.id.find_answer_useful_tip);
        usefulIconOut = findViewById(R.id.find_answer_useful_icon_out);

        shareView = findViewById(R.id.find_answer_detail_share);
        seekBar = (SeekBar) findViewById(R.id.find_answer_detail_seek_bar);
        pageNumTipsView = (WKTextView) findViewById(R.id.find_answer_detail_pager_sliding_num_tips);
        addToListText = (WKTextView) findViewById(R.id.find_answer_detail_add_to_list_text);
        downloadTextView = (WKTextView) findViewById(R.id.find_answer_detail_download_text);
        downloadIcon = (ImageView) findViewById(R.id.find_answer_detail_download_icon);
        addToListImage = (ImageView) findViewById(R.id.find_answer_detail_add_to_list_img);

        emptyLayout = findViewById(R.id.find_answer_detail_empty_layout);
        emptyContentLayout = findViewById(R.id.find_answer_detail_empty_cotnent_layout);
        emptyBackView = findViewById(R.id.find_answer_detail_empty_back);

        loadingLayout = (RelativeLayout) findViewById(R.id.answer_detail_loadingLayout);
        loadingView = (AnswerLoadingView) findViewById(R.id.answer_detail_loadingview);
        tipsLayout = findViewById(R.id.answer_detail_tips_layout);

        backView.setOnClickListener(onClickListener);
        addToListView.setOnClickListener(onClickListener);
        downloadView.setOnClickListener(onClickListener);
        usefulView.setOnClickListener(onClickListener);
        shareView.setOnClickListener(onClickListener);
        emptyBackView.setOnClickListener(onClickListener);
        emptyContentLayout.setOnClickListener(onClickListener);
        tipsLayout.setOnClickListener(onClickListener);
        ViewClickUtils.setPressedAlpha(downloadView);
        ViewClickUtils.setPressedAlpha(usefulView);
        ViewClickUtils.setPressedAlpha(shareView);
        // The bars start hidden. toggleHeaderFooter makes them visible and slides them in once the
        // pager has pages.
        pageNumTipsView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        initStatusHeight();
        paint.setColor(Color.WHITE);

        // bookId is already set by getExtraData, so the presenter is bound to the right book. The
        // useful state is refreshed right away.
        presenter = new AnswerDetailPresenter(this, bookId);
        presenter.refreshUsefulState(usefulIcon, usefulText, usefulTip);

        // Registered so onLoginSuccess can replay an action that needed login. It is removed again
        // in onDestroy.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        // Shows the loading view and asks the presenter. The result comes back through
        // getAnswerData or onLoadingFail.
        loadAnswerData();

        ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_show",
                "act_id", 50020, "type1", bookId);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause this adds each foreground span: a resume at 1000 ms and a pause at
        // 4000 ms add 3000 to readTime.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        readTime += System.currentTimeMillis() - startTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared image loader before the progress is saved.
        GlideImageLoader.getInstance().clear();
        if (answerItem != null && viewPager != null) {
            // The current pager item is copied into answerItem, then sent to the presenter and
            // posted as event 98.
            answerItem.currentPage = viewPager.getCurrentItem();
            if (presenter != null) {
                presenter.updateProgress(bookId, answerItem.currentPage, answerItem.totalPage);
            }
            LogUtils2.d("--------------------------更新阅读的页数currentPage："
                    + answerItem.currentPage);
            EventDispatcher.getInstance().sendEvent(new Event(98, answerItem.currentPage));
        }
        if (presenter != null) {
            // Detaches this activity from the presenter so later presenter results are not
            // delivered to a destroyed view.
            presenter.setView(null);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (answerItem != null && presenter != null) {
            // Saves whatever currentPage answerItem holds at this point, together with its total
            // page count.
            presenter.saveProgress(bookId, answerItem.currentPage, answerItem.totalPage);
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        // True only when the pager is bound and shows its first page (index 0). It is false before
        // initViews has run.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    @Override
    public void answerUseFul(AnswerUsefulData answerUsefulData) {
        if (presenter != null) {
            // The useful layout's current left coordinate is handed over before the update, so the
            // presenter has the position when it changes the icon, text and tip views.
            presenter.setUsefulLayoutLeft(usefulLayout.getLeft());
            presenter.updateUsefulView(answerUsefulData, usefulIconOut, usefulIcon, usefulText, usefulTip);
        }
    }

    /**
     * 页面点击事件处理
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view and branches on the view id.
            int id = v.getId();
            if (id == R.id.find_answer_detail_back) {
                finish();
            } else if (id == R.id.find_answer_detail_add_to_list) {
                if (answerItem != null) {
                    // isAdd picks the action: an item not yet in the list is added directly, and
                    // one already in the list needs the confirm dialog first.
                    if (!answerItem.isAdd) {
                        if (presenter != null) {
                            presenter.addAnswer(OnlineClassDetailActivity.this, answerItem);
                        }
                        ServiceLocator.getInstance().getStatisticsService().addAct(
                                "find_answer_scan_detail_remove_click", "act_id",
                                50026, "type1", bookId);
                    } else {
                        showRemoveDialog();
                        ServiceLocator.getInstance().getStatisticsService().addAct(
                                "find_answer_scan_detail_remove_click", "act_id",
                                50027, "type1", bookId);
                    }
                }
            } else if (id == R.id.find_answer_useful) {
                // Toggled only once the item is loaded and has a non-empty book id.
                if (answerItem != null && !TextUtils.isEmpty(answerItem.bookId)) {
                    presenter.toggleUseful(answerItem.bookId);
                }
            } else if (id == R.id.find_answer_detail_download) {

                if (answerItem != null && presenter != null) {
                    presenter.downloadAnswer(OnlineClassDetailActivity.this, answerItem);
                }

                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_download_click",
                        "act_id", 50024, "type1", bookId);

            } else if (id == R.id.find_answer_detail_share) {
                showShareView();
                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_share_click",
                        "act_id", 50025, "type1", bookId);
            } else if (id == R.id.find_answer_detail_empty_back) {
                finish();
            } else if (id == R.id.find_answer_detail_empty_cotnent_layout) {
                // Tapping the empty-state content retries the load, which hides the empty layout
                // again.
                loadAnswerData();
            } else if (id == R.id.answer_detail_tips_layout) {
                // Dismissing the tips stores the shown flag as true, so getAnswerData will not
                // bring them back.
                SharedPreferenceCache.getInstance(getApplicationContext())
                        .commitBoolean("find_answer_detail_tips_show",
                                true);
                setEmptyTipsVisible(false);
            }
        }
    };

    /**
     * 加载解析详情翻页数据
     */
    private void loadAnswerData() {
        // The empty layout is hidden before loading starts, so a retry after a failure shows only
        // the spinner.
        setEmptyLayoutVisible(false);

        showLoadingView(true);

        if (presenter != null) {
            // The request carries the book id and the current account uid.
            presenter.loadAnswerDetail(bookId,
                    ServiceLocator.getInstance().getAccountService().getUid());
        }
    }

    public PhotoOperationListener photoOperationListener = new PhotoOperationListener() {
        long lastTime = 0;

        @Override
        public void onPageStart(int position) {
            if (viewPager != null) {
                // Goes one page back from the pager's current item, not from position, and clamps
                // at 0: item 3 goes to 2, and item 0 stays at 0.
                int curPage = viewPager.getCurrentItem() - 1 <= 0 ? 0 : viewPager.getCurrentItem() - 1;
                viewPager.setCurrentItem(curPage);
            }

        }

        @Override
        public void onPageEnd(int position) {
            if (viewPager != null && photoPageAdapter != null) {
                // Goes one page forward and clamps at the last index: with 5 pages, item 3 goes to
                // 4 and item 4 stays at 4.
                int curPage = viewPager.getCurrentItem() + 1 >= (photoPageAdapter.getCount() - 1) ?
                        photoPageAdapter.getCount() - 1 : viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(curPage);
            }
        }

        @Override
        public void onScaleChanged(int position, float mScaleFactor, float scaleX,
                                   float scaleY) {
            // Any zoom change hides the bars so they do not cover the zoomed page.
            toggleHeaderFooter(false);
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onViewLongClick(View view, int position) {
        }

        @Override
        public void onViewClick(View view, int position) {
            // A view tagged with the integer 0 under the image tag key makes the tap reload that
            // page's image. This needs a PhotoView and a position inside the list that is a
            // content page.
            if (view.getTag(R.id.find_answer_glide_tag) instanceof Integer
                    && (Integer) view.getTag(R.id.find_answer_glide_tag) == 0) {
                if (view instanceof PhotoView && position < photoPages.size() &&
                        photoPages.get(position).isContent()) {
                    PhotoLoader.loadImage(OnlineClassDetailActivity.this, (PhotoView) view,
                            (AnswerDetailEntity.Item) photoPages.get(position).getData(), paint);
                }
            } else {
                // Any other tap toggles the bars when there are two or more pages. With one page
                // or none it closes the activity.
                if (hasMultiplePages()) {
                    if (isHeaderFooterMenuShow) {
                        toggleHeaderFooter(false);
                    } else {
                        toggleHeaderFooter(true);
                    }
                } else {
                    finish();
                }
            }
        }
    };

    private boolean hasMultiplePages() {
        // True only with two or more pages. toggleHeaderFooter does nothing otherwise, so a single
        // page never shows the bars.
        return photoPages != null && photoPages.size() > 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while the seek bar is being dragged. The maximum is reset on each selection to
        // match the list. setProgress fires onProgressChanged, which finds progress equal to the
        // current item and does nothing, so there is no loop.
        if (photoPages.size() > 0 && !seekBarTracking) {
            if (seekBar != null) {
                seekBar.setMax(photoPages.size() - 1);
                if (seekBar.getProgress() != position) {
                    seekBar.setProgress(position);
                    updatePageIndicator(position);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Image requests are paused while a swipe drags and resumed when the pager settles.
            // Only the drag start is logged.
            case ViewPager.SCROLL_STATE_DRAGGING:
                pageScrolling = true;
                pauseImageLoading();
                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_vp_page",
                        "act_id", 50021, "type", bookId);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                pageScrolling = false;
                resumeImageLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void getAnswerData(List<PhotoPageData> pageData) {
        // Replaces the page list in place and rebuilds the pager with a new adapter each time a
        // load succeeds.
        showLoadingView(false);

        if (photoPages != null) {
            photoPages.clear();
            photoPages.addAll(pageData);
            initViewPager();
        }

        // The tips show only while the stored flag is false. The flag is saved at once, so the
        // tips appear on one successful load only, including across launches.
        if (!SharedPreferenceCache.getInstance(getApplicationContext()).getBoolean
                ("find_answer_detail_tips_show", false)) {
            SharedPreferenceCache.getInstance(getApplicationContext())
                    .commitBoolean("find_answer_detail_tips_show", true);
            setEmptyTipsVisible(true);
        }
    }

    private void initViewPager() {
        if (viewPager == null)
            return;
        photoPageAdapter = new PhotoPageAdapter(this, photoPages, photoOperationListener);
        viewPager.setAdapter(photoPageAdapter);
        viewPager.addOnPageChangeListener(this);
        // Opens at mDirPage. The indicator clamps an index past the end, so 3 pages with mDirPage
        // 5 read "3/3".
        viewPager.setCurrentItem(mDirPage);
        updatePageIndicator(mDirPage);

        // The bar's maximum is the last index, so with 5 pages the progress runs from 0 to 4.
        if (photoPages != null && photoPages.size() > 0 && seekBar != null) {
            seekBar.setMax(photoPages.size() - 1);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (photoPages != null && viewPager != null) {
                    // Moves the pager only when the value differs from the current item and no
                    // pager drag is under way. Otherwise the pager's own selection callback would
                    // fight the bar.
                    if (progress != viewPager.getCurrentItem() && !pageScrolling) {
                        viewPager.setCurrentItem(progress);
                        updatePageIndicator(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While scrubbing, the large page tip shows and image loading pauses, so passing
                // pages are not fetched.
                seekBarTracking = true;
                if (pageNumTipsView != null) {
                    pageNumTipsView.setVisibility(View.VISIBLE);
                }
                pauseImageLoading();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTracking = false;
                if (pageNumTipsView != null) {
                    pageNumTipsView.setVisibility(View.GONE);
                }
                resumeImageLoading();
            }
        });
        // Slides the bars in once the pager is ready. With fewer than two pages this does nothing.
        toggleHeaderFooter(true);

    }

    @Override
    public void setAnswerCoverInfo(AnswerItemEntity entity) {
        answerItem = entity;
        if (titleView != null) {
            // The empty-string prefix makes the title text "null" rather than an exception when
            // the title is missing.
            titleView.setText("" + answerItem.title);
        }
        if (answerItem != null) {
            // Treated as downloaded when a local file exists at localPath, or when status is 0 or
            // 1. In any other case the download button stays active.
            if ((!TextUtils.isEmpty(answerItem.localPath)
                    && FileUtils2.isFileExist(answerItem.localPath))
                    || answerItem.status == 0
                    || answerItem.status == 1) {
                updateDownloadState(true);
            } else {
                updateDownloadState(false);
            }
        } else {
            updateDownloadState(false);
        }

        // updateCollectState takes "can add", so an item already in the list passes false to show
        // the collected state.
        if (answerItem != null && answerItem.isAdd) {
            updateCollectState(false);
        } else {
            updateCollectState(true);
        }

        // The presenter fills in the useful count or hides the tip view.
        presenter.setTextOrHide(usefulTip, entity.mUsefulNum);

        // The share card views are bound only after answerItem is known, because fillShareData
        // reads its image, title and press name.
        initShareViews();
    }

    @Override
    public void addAnswerToMyList(boolean success) {
        if (success) {
            // On success the button switches to the collected state. Both outcomes show a toast.
            updateCollectState(false);
            WenkuToast.showShort(OnlineClassDetailActivity.this,
                    getString(R.string.add_online_class_success));
        } else {
            WenkuToast.showShort(OnlineClassDetailActivity.this,
                    getString(R.string.add_online_class_fail));
        }
    }

    @Override
    public void removeAnswerToMyList(boolean success) {
        if (success) {
            updateCollectState(true);

            // After a removal the download button becomes active again, unless a local file still
            // exists at localPath.
            if (answerItem == null || TextUtils.isEmpty(answerItem.localPath)
                    || !FileUtils2.isFileExist(answerItem.localPath)) {
                updateDownloadState(false);
            }

            WenkuToast.showShort(OnlineClassDetailActivity.this,
                    getString(R.string.remove_answer_success));
        } else {
            WenkuToast.showShort(OnlineClassDetailActivity.this,
                    getString(R.string.remove_answer_fail));
        }
    }

    @Override
    public void onLoadingFail() {
        // Shows the empty layout, and tapping its content retries the load.
        setEmptyLayoutVisible(true);
        showLoadingView(false);
    }

    @Override
    public void downloadStart(AnswerItemEntity entity) {
        // Uses the same downloaded test as setAnswerCoverInfo. When it holds, the download button
        // is disabled and the collect button shows as collected.
        if (answerItem != null && ((!TextUtils.isEmpty(answerItem.localPath)
                && FileUtils2.isFileExist(answerItem.localPath))
                || answerItem.status == 0
                || answerItem.status == 1)) {
            updateDownloadState(true);
            updateCollectState(false);
        }
    }

    @Override
    public void downloadEnd(int status, AnswerItemEntity entity) {
        // 0：离线成功，2：存储空间不足，其余为失败
        switch (status) {
            // Storage full shows a single-button dialog whose positive listener is empty. This
            // case does not check isAdd.
            case 2:
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessageText("您的手机内存不足，无法离线\n请清理存储空间后重试", "ok", "知道了");
                messageDialog.hideNegativeBtn();
                messageDialog.setListener(new MessageDialog.PositiveClickListener() {
                    @Override
                    public void onPositiveClick() {

                    }
                });
                messageDialog.show();
                break;
            case 0:
                // Success and failure toasts show only for items in the list. Only failure resets
                // the download button.
                if (answerItem.isAdd) {
                    WenkuToast.showShort(OnlineClassDetailActivity.this, "离线成功");
                }
                break;
            default:
                if (answerItem.isAdd) {
                    WenkuToast.showShort(OnlineClassDetailActivity.this, "离线失败");
                    updateDownloadState(false);
                }
                break;
        }
    }

    private void pauseImageLoading() {
        // Glide refuses requests tied to a finishing or destroyed activity, so pause and resume
        // run only while this activity is alive.
        if (isActivityAlive()) {
            Glide.with(this).pauseRequests();
        }
    }

    private void resumeImageLoading() {
        if (isActivityAlive()) {
            Glide.with(this).resumeRequests();
        }
    }

    private boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onLoginSuccess(int event) {
        // Replays the action that needed login, chosen by event code: 34 adds, 33 downloads and 35
        // removes. Each needs a loaded item and a presenter.
        if (event == 34) {
            if (answerItem != null && presenter != null) {
                presenter.addAnswer(OnlineClassDetailActivity.this, answerItem);
            }
        } else if (event == 33) {
            if (answerItem != null && presenter != null) {
                presenter.downloadAnswer(OnlineClassDetailActivity.this, answerItem);
            }
        } else if (event == 35) {
            if (answerItem != null && presenter != null) {
                presenter.removeAnswer(OnlineClassDetailActivity.this, answerItem);
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    /**
     * Builds one-based "current/total" text and clamps past the end. At position 2 of 5 it shows
     * "3/5" with the "3" colored. The tip view gets the same text without color.
     */
    private void updatePageIndicator(int curPosition) {
        if (photoPages.size() > 0) {
            String showText = "";
            if ((curPosition + 1) > photoPages.size()) {
                showText = photoPages.size() + "/" + photoPages.size();
            } else {
                showText = (curPosition + 1) + "/" + photoPages.size();
            }

            SpannableString spannableString = new SpannableString(showText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    Color.parseColor("#1cb584"));
            spannableString.setSpan(foregroundColorSpan, 0, showText.indexOf("/"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (pageNumView != null) {
                pageNumView.setText(spannableString);
            }
            if (pageNumTipsView != null) {
                pageNumTipsView.setText(showText);
            }
        }
    }

    /**
     * 以动画显示或隐藏顶部栏和底部栏，动画进行中时直接反转
     */
    private void toggleHeaderFooter(boolean isShow) {

        // Does nothing with fewer than two pages, when the views are missing, or when the bars are
        // already in the requested state.
        if (!hasMultiplePages())
            return;

        if (headerLayout == null || footerLayout == null) {
            return;
        }

        if (isShow) {

            if (isHeaderFooterMenuShow) {
                return;
            }

            // If both animations are still running, they are reversed in place instead of
            // restarted, so a quick second tap turns the slide around without a jump.
            if (headerAnimator != null && footerAnimator != null && headerAnimator.isRunning()
                    && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = true;
                return;
            }

            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);

            // The header slides from above by its height plus the status bar: a 120 px header with
            // a 60 px bar starts at -180. The footer starts two of its own heights below.
            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY",
                    -headerLayout.getHeight() - statusHeight, 0);
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY",
                    footerLayout.getHeight() * 2, 0);
            isHeaderFooterMenuShow = true;
        } else {
            if (!isHeaderFooterMenuShow) {
                return;
            }

            if (headerAnimator != null && footerAnimator != null && headerAnimator.isRunning()
                    && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = false;
                return;
            }

            // Hiding only moves the bars off screen. Their visibility stays VISIBLE, so the show
            // path can animate them straight back.
            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", 0,
                    -headerLayout.getHeight() - statusHeight);
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", 0,
                    footerLayout.getHeight() * 2);
            isHeaderFooterMenuShow = false;
        }
        // Both bars run for 350 ms and start together, which lets the running check above treat
        // them as a pair.
        headerAnimator.setDuration(350);
        headerAnimator.start();
        footerAnimator.setDuration(350);
        footerAnimator.start();

    }

    private void initStatusHeight() {
        // The status bar height is used only from KitKat up. On older versions the offset stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = SystemUtil.getStatusBarHeight(
                    ServiceLocator.getInstance().getAppService().getAppContext());
        }
    }

    private void initShareViews() {
        shareLayout = findViewById(R.id.find_answer_detail_share_layout);
        shareRoot = findViewById(R.id.find_answer_detail_share_root);
        shareCoverImage = findViewById(R.id.find_answer_detail_share_cover_img);
        shareCoverTitle = findViewById(R.id.find_answer_detail_share_cover_title);
        shareCoverPress = findViewById(R.id.find_answer_detail_share_cover_press);
        // The card is filled as soon as its views are bound, so it is ready before the first share
        // tap.
        fillShareData(this, answerItem);
    }

    private void showShareView() {
        if (shareLayout != null) {
            // The card is made visible first. The capture and the popup run 400 ms later on the UI
            // thread, after the card has had time to lay out. Dismissing the popup hides the card
            // again.
            shareLayout.setVisibility(View.VISIBLE);
        }
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareShareImage();
                if (rootView != null) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager()
                            .showPopupMenu(OnlineClassDetailActivity.this, rootView,
                                    imageUrl, new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            if (shareLayout != null) {
                                                shareLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 10);
                }
            }
        }, 400);
    }

    private void prepareShareImage() {
        // Renders the card only until a save returns 0, after which the saved file is reused.
        if (shareImageState != 0) {
            shareImageState = prepareImage(imageUrl);
        }
    }

    public void fillShareData(Context context, AnswerItemEntity itemEntity) {
        if (itemEntity != null) {
            // Loads the cover into the card with a placeholder drawable, then sets the title and
            // press name. A null entity leaves the card unchanged.
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(
                    context, itemEntity.img,
                    context.getResources().getDrawable(R.drawable.answer_detail_cover_icon),
                    shareCoverImage, 4);
            shareCoverTitle.setText(itemEntity.title);
            shareCoverPress.setText(itemEntity.pressName);
        }
    }

    public int prepareImage(final String imgSavePath) {
        // Renders shareRoot into a file at the given path and returns ImageSaver's status code,
        // where 0 is read as done.
        return ImageSaver.saveViewAsImage(shareRoot, imgSavePath, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 1, 10103 and 10104 go to ShareManager. Every result still
        // reaches the base class afterward.
        if (requestCode == 1
                || requestCode == 10103
                || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(data, resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示隐藏整个显示结果提示
     */
    private void setEmptyLayoutVisible(boolean yes) {
        if (emptyLayout == null) {
            return;
        }
        if (yes) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示隐藏加载状态提示
     */
    private void showLoadingView(boolean yes) {
        // Needs both views. The spinner is started when shown and stopped before the layout is
        // hidden.
        if (loadingView != null && loadingLayout != null) {
            if (yes) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            } else {
                loadingView.stop();
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新收藏状态
     */
    private void updateCollectState(boolean canAdd) {
        // canAdd true shows the collect icon and the "收藏" label. false shows the other icon and
        // the "已收藏" label.
        if (addToListView != null && addToListImage != null && addToListText != null) {
            if (canAdd) {
                addToListImage
                        .setImageDrawable(getResources().getDrawable(R.drawable.find_answer_collect_icon));
                addToListText.setText("收藏");
            } else {
                addToListImage
                        .setImageDrawable(getResources().getDrawable(R.drawable.find_answer_un_collect_icon));
                addToListText.setText("已收藏");
            }
        }
    }

    /**
     * 更新离线状态
     */
    private void updateDownloadState(boolean downloaded) {
        // A downloaded state disables the button, so a second download cannot be started from it
        // until the state is reset.
        if (downloadTextView != null && downloadView != null && downloadIcon != null) {
            if (downloaded) {
                downloadTextView.setText("已离线");
                downloadView.setEnabled(false);
                downloadIcon.setImageResource(R.drawable.answer_detail_has_download_icon);
            } else {
                downloadTextView.setText("离线");
                downloadView.setEnabled(true);
                downloadIcon.setImageResource(R.drawable.find_answer_download_icon);
            }
        }
    }

    /**
     * 显示隐藏提示框
     */
    private void setEmptyTipsVisible(boolean yes) {
        if (tipsLayout == null) {
            return;
        }
        if (yes) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示删除对话框
     */
    private void showRemoveDialog() {
        // Any dialog still showing is dismissed before a new one is made, so at most one is on
        // screen.
        if (removeDialog != null && removeDialog.isShowing()) {
            removeDialog.dismiss();
        }
        removeDialog = new MessageDialog(OnlineClassDetailActivity.this);
        removeDialog.setMessageText("移出我的解析后，已离线的内容将同时删除，确定移出？", "取消", "移出");
        removeDialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
                // Confirming the dialog runs the removal through the presenter. The result arrives
                // in removeAnswerToMyList. The negative button does nothing.
                if (presenter != null && answerItem != null) {
                    presenter.removeAnswer(OnlineClassDetailActivity.this, answerItem);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
        removeDialog.show();
    }

    public String getBookId() {
        // The id read from the intent, which is null if the extra was missing.
        return bookId;
    }
}
