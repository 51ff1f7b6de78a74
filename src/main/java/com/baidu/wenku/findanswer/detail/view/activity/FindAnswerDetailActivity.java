/*
 * Shows one book's answer pages in a swipeable photo pager, with a page counter, a seek bar and a
 * header and footer that slide in and out, and lets the user collect, download offline, mark as
 * useful and share the answer. initViews binds the views, creates the AnswerDetailActions
 * presenter and starts loadAnswerData. The AnswerPageView callbacks (getAnswerData,
 * setAnswerCoverInfo and the collect and download results) refill photoPages, rebuild the pager
 * and update the bottom-bar labels. The seek bar and the pager keep each other in step through the
 * isSeeking and isPageScrolling flags, and Glide loading is paused while either one is dragged.
 * The reading position is written back on stop and on destroy, and a login success with action 33,
 * 34 or 35 reruns download, collect or remove.
 */
package com.baidu.wenku.findanswer.detail.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerLoadingView;
import com.baidu.wenku.findanswer.detail.action.AnswerDetailActions;
import com.baidu.wenku.findanswer.detail.listener.PhotoOperationListener;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.detail.photo.PhotoLoader;
import com.baidu.wenku.findanswer.detail.view.adapter.PhotoPageAdapter;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerPageView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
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

import kotlin.Pair;

public class FindAnswerDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AnswerPageView, ILoginListener {
    /**
     * Intent extra keys read by getExtraData: DIR_PAGE holds the pager's starting item, BOOK_ID
     * the answer id and FROM the source page sent with the show statistics.
     */
    public static final String DIR_PAGE = "dir_page";
    public static final String BOOK_ID = "bookId";
    public static final String FROM = "from";

    /**
     * Pager item opened on the first load; initViewPager passes it to setCurrentItem, and it is
     * also sent as detailId in the view event.
     */
    public int mDirPage = 0;
    /**
     * Status bar height in pixels, added to the header's hide offset so the header slides fully
     * above the status bar; it stays 0 below KitKat.
     */
    public int statusHeight = 0;

    public RelativeLayout headerLayout;
    public LinearLayout footerLayout;

    public FixViewPager viewPager;
    public View rootView;

    public WKTextView pageNumView;
    public WKTextView titleView;
    public ImageView backButton;
    public View addToListViewTextBtn;
    public WKTextView addToListViewText;
    public ImageView addToListViewIcon;
    public View downloadViewTextBtn;
    public WKTextView downloadViewText;
    public ImageView downloadViewIcon;
    public View usefulViewTextBtn;
    public View usefulViewTextBtnLiner;
    public WKTextView usefulViewText;
    public ImageView usefulViewIcon;
    public WKTextView usefulTipView;
    public View usefulViewIconOut;
    public View shareViewTextBtn;
    public RelativeLayout loadingLayout;
    public View emptyLayout;
    public View emptyContentLayout;
    public View emptyBackView;
    public AnswerLoadingView loadingView;
    public View tipsLayout;

    /**
     * Backing list for the pager, the seek bar and the page counter. getAnswerData clears and
     * refills it in place, and its size decides whether the header and footer can be toggled.
     */
    public List<PhotoPageData> photoPages = new ArrayList<>();
    /**
     * White paint handed to PhotoLoader when a page image is reloaded on click.
     */
    public Paint paint = new Paint();
    /**
     * True from the start of a pager drag until the pager is idle; while it is set, seek bar
     * progress changes do not move the pager.
     */
    public boolean isPageScrolling = false;
    /**
     * True while the user's finger is on the seek bar.
     */
    public boolean isSeeking = false;
    public WKTextView seekBarPageNumView;
    public SeekBar seekBar;

    public String bookId;
    public AnswerDetailActions presenter;
    public AnswerItemEntity answerItem;
    public PhotoPageAdapter photoPageAdapter;
    /**
     * Source page from the FROM extra, default 0; it is used only in the show statistics.
     */
    public int fromPage = 0;

    /**
     * The slide animators started last; toggleHeaderFooter reverses them when both are still
     * running instead of starting new ones.
     */
    public ObjectAnimator headerAnimator;
    public ObjectAnimator footerAnimator;

    /**
     * Milliseconds spent in the foreground, summed over each resume and pause pair; startTime
     * holds the time of the last onResume.
     */
    public long readTime = 0L;
    public long startTime = 0L;

    /**
     * One listener shared by the back button, the bottom-bar buttons, the empty-state views and
     * the tips overlay, choosing the action by the clicked view's id.
     */
    public View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.find_answer_detail_back) {
            finish();
        } else if (v.getId() == R.id.find_answer_detail_add_to_list) {
            // Collect and remove need the cover info; until setAnswerCoverInfo has run, answerItem
            // is null and the tap does nothing, including the tracking.
            if (answerItem != null) {
                // An item not in the list is collected at once. An item already in the list goes
                // through a confirmation dialog, which warns that the offline content is deleted
                // too.
                if (!answerItem.isAdd) {
                    if (presenter != null) {
                        presenter.collectAnswer(this, answerItem);
                    }
                    ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_remove_click",
                            "act_id", 50026, "type1", bookId);
                } else {
                    showRemoveDialog();
                    ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_remove_click",
                            "act_id", 50027, "type1", bookId);
                }
                // 加入我的列表埋点
                EventTracker.instance.createEvent("detailContent", "clk", "collect").onEvent("6176");
            }
        } else if (v.getId() == R.id.find_answer_useful) {
            // Needs a non-empty bookId on the loaded item; the tracking event below fires either
            // way.
            if (answerItem != null && !TextUtils.isEmpty(answerItem.bookId)) {
                presenter.onUsefulClick(answerItem.bookId);
            }
            EventTracker.instance.createEvent("detailContent", "clk", "up").onEvent("6176");
        } else if (v.getId() == R.id.find_answer_detail_download) {
            if (answerItem != null && presenter != null) {
                presenter.onDownloadClick(this, answerItem);
            }
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_download_click", "act_id", 50024, "type1", bookId);
            // 离线按钮埋点
            EventTracker.instance.createEvent("detailContent", "clk", "update").onEvent("6176");
        } else if (v.getId() == R.id.find_answer_detail_share) {
            showShareView();
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_share_click", "act_id", 50025, "type1", bookId);
            // 分享按钮埋点
            EventTracker.instance.createEvent("detailContent", "clk", "share").onEvent("6176");
        } else if (v.getId() == R.id.find_answer_detail_empty_back) {
            finish();
        } else if (v.getId() == R.id.find_answer_detail_empty_cotnent_layout) {
            // Tapping the empty-state content retries the whole load.
            loadAnswerData();
        } else if (v.getId() == R.id.answer_detail_tips_layout) {
            // Dismissing the tips stores the shown flag, so getAnswerData will not show them
            // again.
            SharedPreferenceCache.getInstance(this.getApplicationContext()).commitBoolean("find_answer_detail_tips_show", true);
            setTipsLayoutVisible(false);
        }

    };

    /**
     * Callbacks from the photo pages: edge taps step the pager, a tap reloads an image or toggles
     * the bars, and zooming hides the bars.
     */
    public PhotoOperationListener photoOperationListener = new PhotoOperationListener() {
        private long lastTime = 0L;

        @Override
        public void onPageStart(int position) {
            // The position argument is overwritten. The target is one item before the pager's
            // current item, clamped at 0, so a current item of 0 gives -1, which is clamped to 0.
            if (viewPager != null) {
                position = viewPager.getCurrentItem() - 1;
                if (position <= 0) {
                    position = 0;
                }
                viewPager.setCurrentItem(position);
            }
        }

        @Override
        public void onPageEnd(int position) {
            // Steps one item forward and clamps at the adapter's last item: with 5 items and a
            // current item of 4, the target 5 is clamped to 4.
            if (viewPager != null && photoPageAdapter != null) {
                position = viewPager.getCurrentItem() + 1;
                if (position >= photoPageAdapter.getCount() - 1) {
                    position = photoPageAdapter.getCount() - 1;
                }
                viewPager.setCurrentItem(position);
            }
        }

        @Override
        public void onViewClick(View view, int position) {
            // A tag holding Integer 0 makes the tap reload that page's image, but only for content
            // pages within photoPages' bounds. Any other tag toggles the bars when there are two
            // or more pages, or closes the screen when there is at most one.
            Object tag = view.getTag(R.id.find_answer_glide_tag);
            if (tag instanceof Integer && ((int) tag == 0)) {
                if (view instanceof PhotoView && position < photoPages.size()) {
                    if (photoPages.get(position).isContent()) {
                        PhotoLoader.loadImage(FindAnswerDetailActivity.this, (PhotoView) view, (AnswerDetailEntity.Item) photoPages.get(position).getData(), paint);
                    }
                }
            } else if (hasMultiplePages()) {
                if (isHeaderFooterMenuShow) {
                    toggleHeaderFooter(false);
                } else {
                    toggleHeaderFooter(true);
                }
            }else{
                finish();
            }
        }

        @Override
        public void onViewLongClick(View v, int position) {

        }

        // Any zoom hides the header and footer; lastTime records when the zoom happened.
        @Override
        public void onScaleChanged(int position, float scaleFactor, float focusX, float focusY) {
            toggleHeaderFooter(false);
            lastTime = System.currentTimeMillis();
        }
    };

    /**
     * Hides the empty state and shows the loading view, then asks the presenter for the read
     * progress of this book for the current account uid. getAnswerData and onLoadingFail both hide
     * the loading view again.
     */
    private void loadAnswerData() {
        setEmptyLayoutVisible(false);
        showLoadingView(true);

        if (presenter != null) {
            presenter.loadReadProgress(bookId, ServiceLocator.getInstance().getAccountService().getUid());
        }
    }

    /**
     * Builds a fresh adapter over photoPages and wires the pager, the seek bar and the bars
     * together; it runs each time page data arrives. The seek bar's max is size - 1, so progress
     * maps one-to-one to pager items: 10 pages give progress 0 to 9.
     */
    private void initViewPager() {
        if (viewPager == null) {
            return;
        }

        photoPageAdapter = new PhotoPageAdapter(this, photoPages, photoOperationListener);
        viewPager.setAdapter(photoPageAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(mDirPage);
        // The pager keeps a page before the first (the catalog's all-chapters entry) at the first.
        updatePageNumber(viewPager.getCurrentItem());
        if (null != photoPages && photoPages.size() > 0) {
            if (seekBar != null) {
                seekBar.setMax(photoPages.size() - 1);
            }
        }
        // seekBar is used here without a null check, so initViews must have found it before page
        // data arrives.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // A setProgress call from onPageSelected passes the pager's current index, so the
            // inequality check stops it from bouncing back into the pager. A user seek moves the
            // pager unless a swipe is in progress.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滚动中
                if (null != photoPages && viewPager != null && progress != viewPager.getCurrentItem()) {
                    if (!isPageScrolling) {
                        viewPager.setCurrentItem(progress);
                        updatePageNumber(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始滚动
                isSeeking = true;
                if (seekBarPageNumView != null) {
                    seekBarPageNumView.setVisibility(View.VISIBLE);
                }
                // Glide requests are paused while the user scrubs, so the pages passed over are
                // not loaded; onStopTrackingTouch resumes them.
                pauseImageLoading();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                //结束滚动
                isSeeking = false;
                if (seekBarPageNumView != null) {
                    seekBarPageNumView.setVisibility(View.GONE);
                }
                resumeImageLoading();
            }
        });
        // The bars are shown once the pages are in place; toggleHeaderFooter ignores this call
        // when there are fewer than two pages.
        toggleHeaderFooter(true);
    }

    /**
     * 设置收藏状态
     */
    private void updateCollectState(boolean state) {
        // true shows the collect icon with "收藏", false the un-collect icon with "已收藏"; callers
        // pass false once the item is in the list.
        if (addToListViewTextBtn != null && addToListViewIcon != null && addToListViewText != null) {
            if (state) {
                addToListViewIcon.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_collect_icon));
                addToListViewText.setText("收藏");
            } else {
                addToListViewIcon.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_un_collect_icon));
                addToListViewText.setText("已收藏");
            }
        }
    }

    /**
     * 设置下载状态
     */
    private void updateDownloadState(boolean state) {
        // true labels the button "已离线" and disables it so it cannot be tapped again; false
        // restores "离线" and enables it. Both states use the same icon.
        if (downloadViewText != null && downloadViewTextBtn != null && downloadViewIcon != null) {
            if (state) {
                downloadViewText.setText("已离线");
                downloadViewTextBtn.setEnabled(false);
                downloadViewIcon.setImageResource(R.drawable.find_answer_download_icon);
            } else {
                downloadViewText.setText("离线");
                downloadViewTextBtn.setEnabled(true);
                downloadViewIcon.setImageResource(R.drawable.find_answer_download_icon);
            }
        }
    }

    private void setTipsLayoutVisible(boolean isVisible) {
        if (tipsLayout == null) {
            return;
        }
        if (isVisible) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the page list and rebuilds the pager. The tips overlay appears only on the first
     * load ever: the preference flag is committed before the overlay is shown, so later loads, in
     * any session, skip it.
     */
    @Override
    public void getAnswerData(List<PhotoPageData> data) {
        showLoadingView(false);
        if (photoPages != null) {
            photoPages.clear();
            photoPages.addAll(data);
            initViewPager();
        }
        if (!SharedPreferenceCache.getInstance(this.getApplicationContext()).getBoolean("find_answer_detail_tips_show", false)) {
            SharedPreferenceCache.getInstance(this.getApplicationContext()).commitBoolean("find_answer_detail_tips_show", true);
            setTipsLayoutVisible(true);
        }
    }

    /**
     * Sets the button states from the item. It counts as downloaded when a file exists at
     * localPath, or when status is 0 or 1, because && binds before ||. A collected item shows the
     * collected label. The method also binds the useful count and fills the share card from the
     * item.
     */
    @Override
    public void setAnswerCoverInfo(AnswerItemEntity answerItem) {
        this.answerItem = answerItem;
        if (titleView != null) {
            titleView.setText(answerItem.title + "");
        }
        if (null != this.answerItem && (!TextUtils.isEmpty(this.answerItem.localPath)
                && FileUtils2.isFileExist(this.answerItem.localPath)
                || 0 == this.answerItem.status || 1 == this.answerItem.status)) {
            updateDownloadState(true);
        } else {
            updateDownloadState(false);
        }
        if (null != this.answerItem && this.answerItem.isAdd) {
            updateCollectState(false);
        } else {
            updateCollectState(true);
        }
        presenter.bindText(usefulTipView, answerItem.mUsefulNum);
        initShareViews();
    }

    /**
     * Only a success changes the collect label; both outcomes show a toast.
     */
    @Override
    public void addAnswerToMyList(boolean isSuc) {
        if (isSuc) {
            updateCollectState(false);
            WenkuToast.showShort(this, getString(R.string.add_answer_success));
        } else {
            WenkuToast.showShort(this, getString(R.string.add_answer_fail));
        }
    }

    /**
     * After a successful removal the download label is reset, unless a file still exists at
     * localPath.
     */
    @Override
    public void removeAnswerToMyList(boolean isSuc) {
        if (isSuc) {
            updateCollectState(true);
            if (null == answerItem || TextUtils.isEmpty(answerItem.localPath)
                    || !FileUtils2.isFileExist(answerItem.localPath)) {
                updateDownloadState(false);
            }
            WenkuToast.showShort(this, getString(R.string.remove_answer_success));
        } else {
            WenkuToast.showShort(this, getString(R.string.remove_answer_fail));
        }
    }

    @Override
    public void onLoadingFail() {
        setEmptyLayoutVisible(true);
        showLoadingView(false);
    }

    /**
     * The left edge of the useful button's container is passed to the presenter before the useful
     * data is bound to the icon, text and tip views.
     */
    @Override
    public void answerUseFul(AnswerUsefulData usefulData) {
        if (null != presenter) {
            presenter.setSourceType(usefulViewTextBtnLiner.getLeft());
            presenter.bindUsefulData(usefulData, usefulViewIconOut, usefulViewIcon, usefulViewText, usefulTipView);
        }
    }

    /**
     * Result 0 means success, 2 shows an out-of-storage dialog and any other value means failure.
     * Success and failure show a toast and update the label only when the current item is in the
     * list; the check reads the field, not the argument.
     */
    @Override
    public void downloadEnd(int result, AnswerItemEntity answerItem) {
        switch (result) {
            case 0:
                if (this.answerItem.isAdd) {
                    WenkuToast.showShort(this, "离线成功");
                    updateDownloadState(true);
                }
                break;
            case 2:

                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessageText("您的手机内存不足，无法离线\n请清理存储空间后重试", "ok", "知道了");
                dialog.hideNegativeBtn();
                dialog.setListener(new MessageDialog.PositiveClickListener() {

                    @Override
                    public void onPositiveClick() {
                    }
                });
                dialog.show();
                break;
            default:
                if (this.answerItem.isAdd) {
                    WenkuToast.showShort(this, "离线失败");
                    updateDownloadState(false);
                }
                break;
        }
    }

    /**
     * If the item already counts as downloaded, by the same test as setAnswerCoverInfo, the
     * download button is re-enabled with "离线" and the collect label is set to collected.
     */
    @Override
    public void downloadStart(AnswerItemEntity answerItem) {
        if (null != this.answerItem && (!TextUtils.isEmpty(this.answerItem.localPath)
                && FileUtils2.isFileExist(this.answerItem.localPath)
                || 0 == this.answerItem.status || 1 == this.answerItem.status)) {
            updateDownloadState(false);
            updateCollectState(false);
        }
    }

    public MessageDialog messageDialog;

    /**
     * A dialog that is still showing is dismissed first, so only one is open; the positive click
     * calls removeAnswer with the current item.
     */
    private void showRemoveDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new MessageDialog(this);
        messageDialog.setMessageText("移出我的解析后，已离线的内容将同时删除，确定移出？", "取消", "移出");
        messageDialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
                if (presenter != null && answerItem != null) {
                    presenter.removeAnswer(FindAnswerDetailActivity.this, answerItem);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });

        messageDialog.show();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_detail_layout;
    }

    /**
     * Reads the book id, the source page and the start item, sends event 64 with the book id and
     * resets the foreground time counter.
     */
    @Override

    public void getExtraData(Intent extras) {
        bookId = extras.getStringExtra(BOOK_ID);
        fromPage = extras.getIntExtra(FROM, 0);
        mDirPage = extras.getIntExtra(DIR_PAGE, 0);
        EventDispatcher.getInstance().sendEvent(new Event(64, bookId));
        readTime = 0L;
    }

    /**
     * Binds the views and listeners and keeps the bars hidden until pages load. It then creates
     * the presenter with the current bookId, registers for login callbacks, which onDestroy
     * removes, and starts loading. statusHeight is read here, before any header animation uses it.
     */
    @Override
    public void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.find_answer_detail_header);
        footerLayout = (LinearLayout) findViewById(R.id.find_answer_detail_footer);
        viewPager = (FixViewPager) findViewById(R.id.find_answer_detail_viewpager);
        rootView = findViewById(R.id.find_answer_detail_root);
        pageNumView = (WKTextView) findViewById(R.id.find_answer_detail_pager_sliding_num);
        titleView = (WKTextView) findViewById(R.id.find_answer_detail_title);
        backButton = (ImageView) findViewById(R.id.find_answer_detail_back);
        addToListViewTextBtn = findViewById(R.id.find_answer_detail_add_to_list);
        downloadViewTextBtn = findViewById(R.id.find_answer_detail_download);
        usefulViewTextBtn = findViewById(R.id.find_answer_useful);
        usefulViewTextBtnLiner = findViewById(R.id.find_answer_useful_lin);
        usefulViewText = (WKTextView) findViewById(R.id.find_answer_useful_text);
        usefulViewIcon = (ImageView) findViewById(R.id.find_answer_useful_icon);
        usefulTipView = (WKTextView) findViewById(R.id.find_answer_useful_tip);
        usefulViewIconOut = findViewById(R.id.find_answer_useful_icon_out);
        shareViewTextBtn = findViewById(R.id.find_answer_detail_share);
        seekBar = (SeekBar) findViewById(R.id.find_answer_detail_seek_bar);
        seekBarPageNumView = (WKTextView) findViewById(R.id.find_answer_detail_pager_sliding_num_tips);
        addToListViewText = (WKTextView) findViewById(R.id.find_answer_detail_add_to_list_text);
        downloadViewText = (WKTextView) findViewById(R.id.find_answer_detail_download_text);
        downloadViewIcon = (ImageView) findViewById(R.id.find_answer_detail_download_icon);
        addToListViewIcon = (ImageView) findViewById(R.id.find_answer_detail_add_to_list_img);
        emptyLayout = findViewById(R.id.find_answer_detail_empty_layout);
        emptyContentLayout = findViewById(R.id.find_answer_detail_empty_cotnent_layout);
        emptyBackView = findViewById(R.id.find_answer_detail_empty_back);
        loadingLayout = (RelativeLayout) findViewById(R.id.answer_detail_loadingLayout);
        loadingView = (AnswerLoadingView) findViewById(R.id.answer_detail_loadingview);
        tipsLayout = findViewById(R.id.answer_detail_tips_layout);

        backButton.setOnClickListener(onClickListener);
        addToListViewTextBtn.setOnClickListener(onClickListener);
        downloadViewTextBtn.setOnClickListener(onClickListener);
        usefulViewTextBtn.setOnClickListener(onClickListener);
        shareViewTextBtn.setOnClickListener(onClickListener);
        emptyBackView.setOnClickListener(onClickListener);
        emptyContentLayout.setOnClickListener(onClickListener);
        tipsLayout.setOnClickListener(onClickListener);
        ViewClickUtils.setPressedAlpha(downloadViewTextBtn);
        ViewClickUtils.setPressedAlpha(usefulViewTextBtn);
        ViewClickUtils.setPressedAlpha(shareViewTextBtn);

        seekBarPageNumView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);

        initStatusHeight();

        paint.setColor(Color.WHITE);

        presenter = new AnswerDetailActions(this, bookId);
        presenter.refreshUsefulState(usefulViewIcon, usefulViewText, usefulTipView);

        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener((ILoginListener) this);
        loadAnswerData();
        //答案详情页打点
        ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_show",
                "act_id", 50020, "type1", bookId, "fromPage", fromPage);
        // 详情页展示埋点
        EventTracker.instance.createEvent("detailContent", "view", null).addExtras(
                new Pair<>("detailId", String.valueOf(mDirPage))).onEvent("6176");
    }

    /**
     * Opens a foreground span that onPause closes: a resume at 1000 ms and a pause at 6000 ms add
     * 5000 to readTime.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        readTime += (System.currentTimeMillis() - startTime);
    }


    /**
     * Clears the image loader. With cover info and a pager present, it stores the pager item as
     * the current page, updates the read progress and sends event 98 with the page and event 102
     * with a bundle of the progress fraction and the answer id. The fraction uses float division,
     * so page 3 of 12 gives 0.25. Finally the view is detached from the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GlideImageLoader.getInstance().clear();
        if (answerItem != null && viewPager != null) {
            answerItem.currentPage = viewPager.getCurrentItem();
            if (presenter != null) {
                presenter.updateReadProgress(bookId, answerItem.currentPage, answerItem.totalPage);
            }
            LogUtils2.d("----------------更新阅读的页数currentPage：" + answerItem.currentPage);
            //发送阅读进度
            EventDispatcher.getInstance().sendEvent(new Event(98, answerItem.currentPage));
            Bundle bundle = new Bundle();
            bundle.putFloat("process", answerItem.currentPage / (1.0f * answerItem.totalPage));
            bundle.putString("answerId", bookId);
            EventDispatcher.getInstance().sendEvent(new Event(102, bundle));
        }
        if (presenter != null) {
            presenter.setView(null);
        }

        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);

    }


    /**
     * saveReadProgress runs every time the screen stops, so progress is kept even when the
     * activity is not destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
        // currentPage is taken from the pager's current item before progress is saved.
        if(answerItem != null) {
            if (viewPager != null) {
                answerItem.currentPage = viewPager.getCurrentItem();
            }
            if (presenter != null) {
                presenter.saveReadProgress(bookId, answerItem.currentPage, answerItem.totalPage);
            }
        }
    }

    /**
     * Shows a 1-based "current/total" label capped at the total: with 10 pages, item 3 shows
     * "4/10" and item 12 shows "10/10". Only the part before the slash is coloured in the header
     * label; the seek bar hint gets the plain text. Nothing changes while the list is empty.
     */
    private void updatePageNumber(int currentPage) {
        if (photoPages.size() > 0) {
            String pageLabel = "";
            if ((currentPage + 1) > photoPages.size()) {
                pageLabel = photoPages.size() + "/" + photoPages.size();
            } else {
                pageLabel = (currentPage + 1) + "/" + photoPages.size();
            }

            SpannableString pageText = new SpannableString(pageLabel);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_fdd000));
            pageText.setSpan(span, 0, pageLabel.indexOf("/"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (pageNumView != null) {
                pageNumView.setText(pageText);
            }
            if (seekBarPageNumView != null) {
                seekBarPageNumView.setText(pageLabel);
            }
        }
    }

    /**
     * Whether the bars are shown or sliding in; it flips as soon as an animation starts, not when
     * it ends.
     */
    public boolean isHeaderFooterMenuShow = false;

    /**
     * Slides the header up by its height plus the status bar, and the footer down by twice its
     * height, over 350 ms each; a 120 px header with a 60 px status bar hides at -180. When both
     * previous animators are still running they are reversed in place, so a quick second toggle
     * does not jump. A call matching the current flag does nothing, and so does a call with fewer
     * than two pages or missing layouts.
     */
    private void toggleHeaderFooter(boolean show) {
        if (!hasMultiplePages()) {
            return;
        }
        if (headerLayout == null || footerLayout == null) {
            return;
        }
        if (show) {
            if (isHeaderFooterMenuShow) {
                return;
            }

            if (null != headerAnimator && footerAnimator != null && headerAnimator.isRunning() && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = true;
                return;
            }

            // The layouts start INVISIBLE from initViews, so they are made visible before the
            // first slide-in; hiding leaves them visible but moved off screen.
            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", -headerLayout.getHeight() - statusHeight, 0);
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", footerLayout.getHeight() * 2, 0);
            isHeaderFooterMenuShow = true;

        } else {
            if (!isHeaderFooterMenuShow) {
                return;
            }

            if (null != headerAnimator && footerAnimator != null && headerAnimator.isRunning() && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = false;
                return;
            }

            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", 0, -headerLayout.getHeight() - statusHeight);
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", 0, footerLayout.getHeight() * 2);
            isHeaderFooterMenuShow = false;
        }

        headerAnimator.setDuration(350);
        headerAnimator.start();
        footerAnimator.setDuration(350);
        footerAnimator.start();
    }



    /**
     * 初始化状态条高度
     */
    private void initStatusHeight() {
        // Below KitKat, statusHeight keeps its value of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        }
    }

    public View shareLayout;
    public View shareRoot;
    public ImageView shareCoverImage;
    public WKTextView shareCoverTitle;
    public WKTextView shareCoverPress;

    /**
     * Looks up the hidden share card views and fills them from answerItem; setAnswerCoverInfo
     * calls it, so the card is filled before share is tapped.
     */
    private void initShareViews() {
        shareLayout = findViewById(R.id.find_answer_detail_share_layout);
        shareRoot = findViewById(R.id.find_answer_detail_share_root);
        shareCoverImage = (ImageView) findViewById(R.id.find_answer_detail_share_cover_img);
        shareCoverTitle = (WKTextView) findViewById(R.id.find_answer_detail_share_cover_title);
        shareCoverPress = (WKTextView) findViewById(R.id.find_answer_detail_share_cover_press);

        fillShareData(this, answerItem);
    }

    /**
     * Shows the share card. After 400 ms on the UI thread it renders the card to an image and
     * opens the share popup over rootView, and the card is hidden again when the popup closes.
     */
    private void showShareView() {
        if (shareLayout != null) {
            shareLayout.setVisibility(View.VISIBLE);
        }

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureShareImage();
                if (rootView != null) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showPopupMenu(FindAnswerDetailActivity.this, rootView, imageUrl, new PopupWindow.OnDismissListener() {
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

    /**
     * File path that the share card is rendered to and that is handed to the share popup.
     */
    public String imageUrl = ReaderSettings.wenkuStDir + File.separator + "anShare.png";

    /**
     * Last result of prepareImage, -1 until the first render.
     */
    public int shareImageState = -1;

    /**
     * 确保图片已经准备
     */
    private void ensureShareImage() {
        // A result of 0 is kept; any other result makes the next share render the card again.
        if (shareImageState != 0) {
            shareImageState = prepareImage(imageUrl);
        }
    }

    /**
     * Loads the cover into shareCoverImage with a placeholder and sets the title and the
     * publisher; the share views must be looked up first, as initShareViews does.
     */
    public void fillShareData(Context context, AnswerItemEntity answerItemEntity) {
        if (null != answerItemEntity) {
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(context, answerItemEntity.img, context
                    .getResources().getDrawable(R.drawable.answer_detail_cover_icon), shareCoverImage,
                    4);
            shareCoverTitle.setText(answerItemEntity.title);
            shareCoverPress.setText(answerItemEntity.pressName);
        }
    }

    /**
     * 将分享视图保存为本地图片
     *
     * @param nativePath 图片保存路径
     * @return 结果码
     */
    public int prepareImage(String nativePath) {
        // Saves shareRoot to nativePath and returns ImageSaver's result code, which
        // ensureShareImage stores.
        return ImageSaver.saveViewAsImage(shareRoot, nativePath, 100);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the progress and the page label to the selected item. setProgress triggers
     * onProgressChanged, but with the pager's current index, so the pager is not moved again.
     */
    @Override
    public void onPageSelected(int position) {
        // Skipped while the user drags the seek bar, so the pager does not push progress back into
        // the bar mid-drag. The max set here is size - 1, matching initViewPager.
        if (photoPages.size() > 0 && !isSeeking) {
            if (null != seekBar) {
                seekBar.setMax(photoPages.size() - 1);
                if (seekBar.getProgress() != position) {
                    seekBar.setProgress(position);
                    updatePageNumber(position);
                }
            }
        }
    }

    /**
     * Dragging pauses Glide and logs a page statistic, and idle resumes loading. Settling changes
     * nothing, so loading stays paused until the pager stops.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                //滚动结束
                isPageScrolling = false;
                resumeImageLoading();
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                //正在滚动
                isPageScrolling = true;
                pauseImageLoading();
                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_vp_page",
                        "act_id", 50021, "type", bookId);
                break;
        }
    }

    /**
     * Share results for request codes 1, 10103 and 10104 are passed to ShareManager before the
     * normal handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享回调
        if (requestCode == 1
                || requestCode == 10103
                || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(data, resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only when the pager is on its first item; it is also false when the pager is missing.
     */
    @Override
    public boolean isExecuteDispatch() {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setEmptyLayoutVisible(boolean isVisible) {
        if (emptyLayout == null) {
            return;
        }
        if (isVisible) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadingView(boolean isVisible) {
        if (loadingView != null && loadingLayout != null) {
            if (isVisible) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            } else {
                loadingView.stop();
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoginFailed() {
    }

    /**
     * Reruns the action that needed a login: 34 collects, 33 downloads and 35 removes the current
     * item; other codes are ignored.
     */
    @Override
    public void onLoginSuccess(int action) {
        if (action == 34) {
            AnswerItemEntity addedEntity = answerItem;
            if (null != addedEntity && null != presenter) {
                presenter.collectAnswer(this, addedEntity);
            }

        } else if (action == 33) {
            if (null != answerItem && null != presenter) {
                presenter.onDownloadClick(this, answerItem);
            }
        } else if (action == 35) {
            if (null != answerItem && null != presenter) {
                presenter.removeAnswer(this, answerItem);
            }
        }
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Two or more pages are needed for the bars to toggle and for a page tap not to close the
     * screen.
     */
    private boolean hasMultiplePages() {
        return photoPages != null && photoPages.size() > 1;
    }

    private void pauseImageLoading() {
        if (isActivityAlive()) {
            Glide.with(this).pauseRequests();
        }
    }

    private void resumeImageLoading() {
        if (isActivityAlive()) {
            Glide.with(this).resumeRequests();
        }
    }

    /**
     * Glide.with throws on a destroyed activity, so pausing and resuming are skipped once the
     * activity is finishing or destroyed.
     */
    private boolean isActivityAlive() {
        return !(isFinishing() || isDestroyed());
    }

    public String getBookId() {
        return bookId;
    }
}
