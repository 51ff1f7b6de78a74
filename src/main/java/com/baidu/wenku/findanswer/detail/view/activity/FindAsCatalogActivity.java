/*
 * Shows a textbook's answer catalog. It reads a book id from the intent, asks
 * AnswerDetailPresenter to load the entry, and fills a header and a RecyclerView from the
 * presenter's AnswerDetailView callbacks. Dispatched events report the page last viewed, which is
 * mapped to a catalog entry that drives a "continue" bar, and they also report collection changes
 * made elsewhere. Catalog clicks and that bar open FindAnswerDetailActivity at a page, while the
 * collect buttons go through the presenter, with the shared collected flag choosing add or remove.
 * Scrolling the app bar fades the header and swaps toolbar views through a three-state machine.
 */
package com.baidu.wenku.findanswer.detail.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdtask.TaskManager;
import com.baidu.taskcomponent.taskdialog.TaskDialogManager;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.action.AnswerDetailPresenter;
import com.baidu.wenku.findanswer.detail.view.adapter.AnswerCalalogAdapter;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.material.appbar.AppBarLayout;

import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;

import java.util.List;

/**
 * 解题目录
 */

public class FindAsCatalogActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler,
        AnswerDetailView, OnItemClickListener, ILoginListener, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = FindAsCatalogActivity.class.getSimpleName();
    private View backButton;
    private WKTextView titleView;
    private View shareView;
    private ImageView toolbarCollectionButton;
    private ImageView barCollectionButton;
    private View mTopView;
    private ImageView bookIcon;
    private TextView bookNameView;
    private TextView publisherView;
    private TextView authorView;
    private View historyBottomBar;
    private TextView historyCatalogView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBarLayout;
    private AnswerCalalogAdapter catalogAdapter;
    /**
     * Null until updateAnswerInfo delivers the loaded entry; share, the event 98 handler,
     * reportLearnCard and the history bar all read it afterwards.
     */
    private AnswerItemEntity answerItem;
    private AnswerDetailPresenter answerPresenter;
    /**
     * Mirrors the icon shown on both collection buttons; set together with those icons on load and
     * on every successful add or remove, and read by onClick to pick add versus remove.
     */
    private boolean collected;
    /**
     * Taken from the intent extra "bookId"; used for loading and forwarded to the detail screen,
     * which is only opened when this is non-empty.
     */
    private String mBookId;
    /**
     * Intent extra "from", 0 when absent; only passed on unchanged to FindAnswerDetailActivity.
     */
    private int sourceFrom = 0;
    private NetworkErrorView networkErrorView;
    private RelativeLayout rootLayout;
    private View toolbarContent;
    //偏移量 50dp转换为px
    private int collapseThresholdPx = DeviceInfoUtils.dp2px(App.getInstance().app, 50.0F);
    /**
     * Null until the first onOffsetChanged call, so that first call always enters a new state
     * without restoring the toolbar views.
     */
    private CollapsingToolbarLayoutState collapseState;

    /**
     * Starting an activity from a non-Activity context (such as the application) needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FindAsCatalogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mBookId = intent.getStringExtra("bookId");
        // A missing "from" extra falls back to 0.
        sourceFrom = intent.getIntExtra("from", 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.answer_catalog_activity;
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.answer_catalog_root);
        backButton = findViewById(R.id.backbutton);
        titleView = (WKTextView) findViewById(R.id.title);
        shareView = findViewById(R.id.answer_bar_share);
        toolbarCollectionButton = (ImageView) findViewById(R.id.answer_btn_collection);
        barCollectionButton = (ImageView) findViewById(R.id.answer_bar_collection);
        mTopView = findViewById(R.id.answer_catalog_top_desc);
        bookIcon = (ImageView) findViewById(R.id.answer_book_icon);
        bookNameView = (TextView) findViewById(R.id.answer_book_name_tv);
        publisherView = (TextView) findViewById(R.id.publisher_name_tv);
        authorView = (TextView) findViewById(R.id.auther_name_tv);
        historyBottomBar = findViewById(R.id.history_bottom_bar);
        historyCatalogView = (TextView) findViewById(R.id.history_catolog_view);
        toolbarContent = findViewById(R.id.toolbar_rel_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        networkErrorView = (NetworkErrorView) findViewById(R.id.search_result_no_net);
        // The presenter must exist before load() further down, which hands it the book id; its
        // results come back through this activity's AnswerDetailView methods.
        answerPresenter = new AnswerDetailPresenter(this);
        titleView.setText("教材详情");
        catalogAdapter = new AnswerCalalogAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        catalogAdapter.registPortocol(this);
        catalogAdapter.setOnItemClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        backButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        toolbarCollectionButton.setOnClickListener(this);
        barCollectionButton.setOnClickListener(this);
        historyBottomBar.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(backButton);
        ViewClickUtils.setPressedAlpha(shareView);
        ViewClickUtils.setPressedAlpha(toolbarCollectionButton);
        ViewClickUtils.setPressedAlpha(barCollectionButton);
        ViewClickUtils.setPressedAlpha(historyBottomBar);
        // Event handlers are registered before load() so page and collection events arriving
        // during loading are not missed; onDestroy removes the same three types.
        EventDispatcher.getInstance().addEventHandler(98, this);
        EventDispatcher.getInstance().addEventHandler(54, this);
        EventDispatcher.getInstance().addEventHandler(55, this);
        load();
        setStatusBarColor(this, R.color.color_f5f5f5);
        CtjManager.getInstance().addAct("50034");

        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        // The task hint is shown only while the task SDK reports task "435" in progress; its click
        // only logs a metric.
        if (isTaskDoing()) {
            RelativeLayout hintContainer = (RelativeLayout) findViewById(R.id.task_hint_container);
            CtjManager.getInstance().addAct("50209");
            TaskDialogManager.getInstance().showTaskHint(hintContainer, this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtjManager.getInstance().addAct("50211");
                }
            });
        }
    }
    private boolean isTaskDoing(){
        // The task SDK holds a state for task "435" only while that task is running.
        boolean doing = TaskManager.INSTANCE.findTaskState(new String[]{"435"}) != null;
        LogUtils2.d(TAG, "isTaskDoing: " + doing);
        return doing;
    }

    @Override
    public void onEvent(Event event) {
        // Type 98 carries the last viewed page as an Integer; types 54 and 55 reuse the collection
        // callbacks with a result of true so the icons follow changes made on other screens.
        switch (event.getType()) {
            case 98:
                if (event.getData() != null && event.getData() instanceof Integer) {
                    // Pages reported before the entry has loaded are dropped, since the catalog
                    // list lives on answerItem.
                    if (answerItem == null) {
                        return;
                    }
                    answerItem.currentPage = (Integer) event.getData();
                    //寻找该页的章节名
                    int catalogIndex = -1;
                    List<AnswerItemEntity.CatalogItem> items = answerItem.mCatalogList;
                    // The entry before the first one in list order that starts past the current page
                    // holds it: the page is the pager's (from 0), mDirPage counts from 1, as the
                    // presenter compares them. For example, with mDirPage values 5, 12, 20, pages 4 to
                    // 10 pick the first entry and page 11 the second.
                    for (AnswerItemEntity.CatalogItem item : items) {
                        if (answerItem.currentPage + 1 < item.mDirPage) {
                            catalogIndex = item.mDirIndex - 1;
                            break;
                        }
                    }
                    // A page from the last entry's first page on falls back to the last entry. With
                    // the pages above, pages 19 and 25 resolve to the third entry.
                    if (catalogIndex == -1 && !items.isEmpty() && answerItem.currentPage + 1 >= items.get(items.size() - 1).mDirPage) {
                        catalogIndex = items.get(items.size() - 1).mDirIndex;
                    }
                    // catalogIndex stays -1 when the list is empty, which hides the history bar in
                    // updateAnswerCatalog.
                    updateAnswerCatalog(answerItem.mCatalogList, catalogIndex);
                }
                break;
            case 54:
                addAnswerToMyList(true);
                break;
            case 55:
                removeAnswerToMyList(true);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks that ViewClickUtils.isFastClick reports for a 500 ms window are ignored for every
        // view below.
        if (ViewClickUtils.isFastClick(500, TAG)) {
            return;
        }
        if (view == backButton) {
            finish();
        } else if (view == shareView) {
            // Sharing needs the loaded entry; the screen behind the popup is dimmed to 0.5 alpha
            // and restored to 1 by the dismiss listener.
            if (authorView != null && answerItem != null) {
                CommonFunctionUtils.setBackgroundAlpha(this, 0.5f);
                WenkuBook sharedData = new WenkuBook();
                sharedData.shareUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/jumpdownload?fromKey=wkst223_textbook&answerId=" + answerItem.bookId;
                sharedData.mTitle = "『不挂科』" + answerItem.title;
                sharedData.shareDes = "我正在@不挂科学习『" + answerItem.title + "』";
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(this, sharedData, 19, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        CommonFunctionUtils.setBackgroundAlpha(FindAsCatalogActivity.this, 1f);
                    }
                });
            }
            // The share metric is logged even when the entry has not loaded and no popup is shown.
            CtjManager.getInstance().addAct("50035");

        } else if (view == toolbarCollectionButton || view == barCollectionButton) {
            // The collected flag changes only when the presenter calls back addAnswerToMyList or
            // removeAnswerToMyList with true, not here.
            if (!collected) {
                answerPresenter.addToCollection(this, answerItem);
                CtjManager.getInstance().addAct("50036", "act_id", "50036",
                        "type", 1);
            } else {
                answerPresenter.removeFromCollection(this, answerItem);
                CtjManager.getInstance().addAct("50036", "act_id", "50036",
                        "type", 0);
            }
        } else if (view == historyBottomBar) {
            if (!TextUtils.isEmpty(mBookId)) {
                Intent intent = new Intent(this, FindAnswerDetailActivity.class);
                intent.putExtra("bookId", mBookId);
                intent.putExtra("from", sourceFrom);
                // Opens the detail screen at the page last reported by event 98, stored on the
                // entry.
                intent.putExtra("dir_page", answerItem.currentPage);
                startActivity(intent);
                CtjManager.getInstance().addAct("50038");
            }

        } else if (view == networkErrorView) {
            // Tapping the error view retries the same load; updateAnswerInfo hides it again on
            // success.
            load();
        }
    }

    private void load() {
        // The current account uid is sent with the book id, so the loaded isAdd flag reflects this
        // user's collection.
        final String baiduUid = ServiceLocator.getInstance().getAccountService().getUid();
        answerPresenter.loadAnswerEntity(mBookId, baiduUid);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(98, this);
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        // The hint view is detached from its parent only while the task is still running, matching
        // the condition under which initViews attached it.
        if (isTaskDoing()) {
            View hint = TaskDialogManager.getInstance().hintView;
            if (hint != null && hint.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) hint.getParent()).removeView(hint);
            }
        }
    }

    @Override
    public void onLoginSuccess(int source) {
        // Only a login from source 34 continues into adding the loaded entry to the collection.
        if (source == 34) {
            if (answerItem != null && answerPresenter != null) {
                answerPresenter.addToCollection(this, answerItem);
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void addAnswerToMyList(boolean result) {
        // A false result leaves the flag and icons as they were; a true add also finishes the
        // running task when one is active.
        if (result) {
            collected = true;
            toolbarCollectionButton.setImageResource(R.drawable.answer_collection_bar);
            barCollectionButton.setImageResource(R.drawable.answer_collection_bar);
            if (isTaskDoing()) {
                TaskDialogManager.getInstance().finishTask();
            }
        }
    }

    @Override
    public void removeAnswerToMyList(boolean result) {
        if (result) {
            collected = false;
            toolbarCollectionButton.setImageResource(R.drawable.answer_collection_fs_bar);
            barCollectionButton.setImageResource(R.drawable.answer_collection_fs_bar);

        }
    }

    @Override
    public void onLoadingFail() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAnswerInfo(AnswerItemEntity answerItem) {
        networkErrorView.setVisibility(View.GONE);
        this.answerItem = answerItem;
        // Fills the header from the entry; each text view is only set when its source fields are
        // non-empty, otherwise it keeps the layout's text.
        GlideImageLoader.getInstance().loadCachedImage(this, answerItem.img, 0, bookIcon);
        bookNameView.setText(answerItem.title);
        String publisher = null;
        // Joins the two publisher fields with " / " when both are present, e.g. versionPr "A" and
        // pressName "B" give "A / B"; with one of them empty the other is used alone.
        if (!TextUtils.isEmpty(answerItem.versionPr) && !TextUtils.isEmpty(answerItem.pressName)) {
            publisher = answerItem.versionPr + " / " + answerItem.pressName;
        } else if (!TextUtils.isEmpty(answerItem.versionPr)) {
            publisher = answerItem.versionPr;
        } else if (!TextUtils.isEmpty(answerItem.pressName)) {
            publisher = answerItem.pressName;
        }

        if (!TextUtils.isEmpty(publisher)) {
            publisherView.setText(publisher);
        }

        // The uploader line needs both the nickname and the creation time; the time is reformatted
        // by DateTimeUtil.formatDashDate.
        if (!TextUtils.isEmpty(answerItem.mNickName) && !TextUtils.isEmpty(answerItem.createTime)) {
            String auther = answerItem.mNickName + "于" + DateTimeUtil.formatDashDate(answerItem.createTime) + "上传";
            authorView.setText(auther);
        }

        // The server-side isAdd flag sets the initial collected state and matching icons on both
        // buttons.
        if (answerItem.isAdd) {
            collected = true;
            toolbarCollectionButton.setImageResource(R.drawable.answer_collection_bar);
            barCollectionButton.setImageResource(R.drawable.answer_collection_bar);
        } else {
            collected = false;
            toolbarCollectionButton.setImageResource(R.drawable.answer_collection_fs_bar);
            barCollectionButton.setImageResource(R.drawable.answer_collection_fs_bar);
        }
        //增加学习卡
        reportLearnCard();

    }

    @Override
    public void updateAnswerCatalog(List<AnswerItemEntity.CatalogItem> catalogList, int currentIndex) {
        // -1 means no entry matched the last page, so the bar is hidden and the adapter gets -1
        // unchanged.
        if (currentIndex != -1) {
            historyBottomBar.setVisibility(View.VISIBLE);
            // 提示语
            int cPage = currentIndex;
            // currentIndex is clamped to 1..size and used as a 1-based position: 0 becomes 1 and
            // shows entry 0; with 5 entries, 7 becomes 5 and shows entry 4. The clamped value is
            // then passed to the adapter.
            if (currentIndex == 0) {
                cPage = 1;
            }
            if (cPage > catalogList.size()) {
                cPage = catalogList.size();
            }

            String historyTip = "接着看：" + catalogList.get(cPage - 1).mDirName;
            historyCatalogView.setText(historyTip);
            catalogAdapter.setShowTipMargin(true);
            currentIndex = cPage;
        } else {
            catalogAdapter.setShowTipMargin(false);
            historyBottomBar.setVisibility(View.GONE);
        }
        // Reads answerItem.currentPage, so this callback relies on updateAnswerInfo having stored
        // the entry first.
        catalogAdapter.setHistoryIndex(currentIndex, answerItem.currentPage);
        catalogAdapter.refreshData(catalogList);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction of the scroll range used: with a range of 300 px and an offset of -100, the
        // header alpha becomes 1 - 100/300, about 0.67.
        float startOffset = Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1f);
        mTopView.setAlpha(1 - startOffset);
        if (verticalOffset == 0) {
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                    toolbarContent.setVisibility(View.GONE);
                    toolbarCollectionButton.setVisibility(View.VISIBLE);
                }
                collapseState = CollapsingToolbarLayoutState.EXPANDED;
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - collapseThresholdPx) {
            // Each branch acts only on a state change, so views are not toggled on every scroll
            // callback.
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                toolbarContent.setVisibility(View.VISIBLE);
                toolbarCollectionButton.setVisibility(View.GONE);
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;

            }
        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {

                // The toolbar views are restored only when leaving COLLAPSED. The EXPANDED branch
                // restores them in the same way.
                if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                    toolbarContent.setVisibility(View.GONE);
                    toolbarCollectionButton.setVisibility(View.VISIBLE);
                }


                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }


    @Override
    public void onItemClick(View view, int position, Object data) {
        // Without a book id the click is ignored; otherwise the clicked row's data is a
        // CatalogItem and the detail screen opens at its mPage.
        if (!TextUtils.isEmpty(mBookId)) {

            AnswerItemEntity.CatalogItem item = (AnswerItemEntity.CatalogItem) data;
            Intent intent = new Intent(this, FindAnswerDetailActivity.class);
            intent.putExtra("bookId", mBookId);
            intent.putExtra("from", sourceFrom);
            intent.putExtra("dir_page", item.mPage);
            startActivity(intent);

            CtjManager.getInstance().addAct("50037",
                    "act_id",
                    "50037",
                    "dirName",
                    item.mDirName);

        }
    }

    @Override
    public void addOrRemove(int code, Object data) {

    }

    /**
     * 增加学习卡
     */
    private void reportLearnCard() {
        // The entry is added as a learn card only once loaded; file type 6 is used both on the
        // card and in the addLearnCard call.
        if (answerItem == null) {
            return;
        }
        HomeLearnCardEntity homeLearnCardEntity = new HomeLearnCardEntity();
        homeLearnCardEntity.mId = answerItem.bookId;
        homeLearnCardEntity.mFileType = 6;
        homeLearnCardEntity.mTitle = answerItem.title;
        homeLearnCardEntity.mImgUrl = answerItem.img;
        homeLearnCardEntity.mViewCount = answerItem.mUsefulNum;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(6, homeLearnCardEntity);
    }

    /**
     * States for the app bar collapse: EXPANDED at offset 0, COLLAPSED within the threshold of the
     * full range, INTERNEDIATE in between.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }
}
