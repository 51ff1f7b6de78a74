/*
 * Runs an online class catalog screen: a collapsible header with cover, title, platform, teachers
 * and an optional linked document, above a list of catalog entries and a "continue watching" bar.
 * initViews wires the views, registers this screen for events 98, 99 and 100 and for login
 * callbacks, and then calls load, which asks FavoritePresenter for read progress. That presenter
 * is built with this activity as its view, and the AnswerDetailView methods updateAnswerInfo,
 * updateAnswerCatalog and onLoadingFail are where the screen is filled or switched to the error
 * view. The shared state is answerEntity, which only updateAnswerInfo sets, and isCollected, which
 * decides whether a favorite tap adds or removes. Every handler registered in initViews is removed
 * again in onDestroy.
 */
package com.baidu.wenku.onlineclass.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.bdtask.TaskManager;
import com.baidu.taskcomponent.taskdialog.TaskDialogManager;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.view.adapter.AnswerCalalogAdapter;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.onlineclass.detail.favorite.FavoritePresenter;
import com.baidu.wenku.onlineclass.detail.CatalogSyncRequest;
import com.baidu.wenku.onlineclass.detail.entity.OLOlineClassCatalogEntity;
import com.baidu.wenku.onlineclass.detail.widget.OLClassCatalogDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.material.appbar.AppBarLayout;

import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * 网课目录界面
 */
public class OnlineClassCatalogActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler,
        AnswerDetailView, OnItemClickListener, ILoginListener,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Tag used both for debug logging and as the key passed to the fast-click check in onClick.
     */
    private static final String TAG = OnlineClassCatalogActivity.class.getSimpleName();
    /**
     * Comes from the "bookId" extra. While it is empty, the resume bar and catalog item taps do
     * nothing. It is also sent with the read progress request and to the detail screen.
     */
    private String mBookId;
    /**
     * Comes from the "from" extra, defaulting to 0, and is forwarded unchanged to
     * OnlineClassDetailActivity.
     */
    private int fromType = 0;
    private RecyclerView mRecyclerView;
    private View backButton;
    private WKTextView titleView;
    private ImageView bookIcon;
    private ImageView collectionButton;
    private ImageView collectionBar;
    private TextView exerciseNameView, exerciseGradeView, exerciseReaderView;
    private TextView bookNameView;
    private TextView publisherNameView;
    private TextView authorNameView;
    /**
     * Stays null until updateAnswerInfo runs. Event 98, sharing and openBook check it for null
     * before use.
     */
    private AnswerItemEntity answerEntity;
    private FavoritePresenter catalogPresenter;
    private AnswerCalalogAdapter catalogAdapter;
    private LinearLayoutManager layoutManager;
    private View exerciseLayout;
    private NetworkErrorView networkErrorView;
    /**
     * Picks add or remove when a favorite icon is tapped. It is changed only in updateAnswerInfo,
     * addAnswerToMyList and removeAnswerToMyList.
     */
    private boolean isCollected;
    private RelativeLayout rootLayout;
    private AppBarLayout appBarLayout;
    private View mTopView;
    private View historyBottomBar;
    private TextView historyCatalogView;
    private View shareBar;
    private View toolbarContent;
    /**
     * Starts as null, so the first offset callback always goes through a state transition branch.
     */
    private CollapsingToolbarLayoutState collapsingState;
    /**
     * Converts 50dp to pixels through the application context, for example 150px at density 3. The
     * header counts as collapsed once it is within this distance of its full scroll range.
     */
    private int collapseThreshold = DeviceInfoUtils.dp2px(App.getInstance().app, 50.0f);

    /**
     * Three header states. onOffsetChanged swaps the toolbar content and the collection button
     * only when entering or leaving COLLAPSED.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Opens the screen with no extras. FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts,
     * because Android requires it when starting an activity from outside an activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OnlineClassCatalogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mBookId = intent.getStringExtra("bookId");
        fromType = intent.getIntExtra("from", 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.olclass_catalog_activity;
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.answer_catalog_root);
        backButton = findViewById(R.id.backbutton);
        titleView = findViewById(R.id.title);
        exerciseLayout = findViewById(R.id.answer_exercise_rl);
        exerciseNameView = (TextView) findViewById(R.id.answer_exercise_name_tv);
        exerciseGradeView = (TextView) findViewById(R.id.answer_exercise_grade_tv);
        exerciseReaderView = (TextView) findViewById(R.id.answer_exercise_reader_tv);

        shareBar = findViewById(R.id.answer_bar_share);
        collectionButton = (ImageView) findViewById(R.id.answer_btn_collection);
        collectionBar = (ImageView) findViewById(R.id.answer_bar_collection);
        mTopView = findViewById(R.id.answer_catalog_top_desc);
        bookIcon = (ImageView) findViewById(R.id.answer_book_icon);
        bookNameView = findViewById(R.id.answer_book_name_tv);
        publisherNameView = findViewById(R.id.publisher_name_tv);
        authorNameView = findViewById(R.id.auther_name_tv);
        historyBottomBar = findViewById(R.id.history_bottom_bar);
        historyCatalogView = findViewById(R.id.history_catolog_view);
        toolbarContent = findViewById(R.id.toolbar_rel_content);
        appBarLayout = findViewById(R.id.app_bar);

        mRecyclerView = findViewById(R.id.recycle_view);
        networkErrorView = findViewById(R.id.search_result_no_net);
        catalogPresenter = new FavoritePresenter(this);
        titleView.setText("网课详情");
        catalogAdapter = new AnswerCalalogAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        // Registers this activity with the adapter both through registPortocol and as its item
        // click listener, so taps on catalog rows arrive in onItemClick.
        catalogAdapter.registPortocol(this);
        catalogAdapter.setOnItemClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);

        backButton.setOnClickListener(this);
        exerciseLayout.setOnClickListener(this);
        shareBar.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        collectionBar.setOnClickListener(this);
        historyBottomBar.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(backButton);
        ViewClickUtils.setPressedAlpha(shareBar);
        ViewClickUtils.setPressedAlpha(collectionButton);
        ViewClickUtils.setPressedAlpha(collectionBar);
        ViewClickUtils.setPressedAlpha(historyBottomBar);

        // Event 98 carries a page number that is mapped to a resume entry. Events 99 and 100 mark
        // the class as collected or not collected. All three are unregistered in onDestroy.
        EventDispatcher.getInstance().addEventHandler(98, this);
        EventDispatcher.getInstance().addEventHandler(99, this);
        EventDispatcher.getInstance().addEventHandler(100, this);
        load();
        CtjManager.getInstance().addAct("50066");
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        setStatusBarColor(this,R.color.color_f5f5f5);

        // The hint appears only while task "435" has a state. Tapping the hint only logs act
        // 50211.
        if (isTaskDoing()){
            RelativeLayout taskHintContainer = findViewById(R.id.task_hint_container);
            CtjManager.getInstance().addAct("50209");
            TaskDialogManager.getInstance().showTaskHint(taskHintContainer, this, new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    CtjManager.getInstance().addAct("50211");
                }
            });
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 98: {
                // Event 98 is ignored unless its data is an Integer and the class info has already
                // loaded. The stored currentPage is later sent by the resume bar and passed to the
                // adapter.
                if (event.getData() != null && event.getData() instanceof Integer) {
                    if (answerEntity == null) {
                        return;
                    }
                    answerEntity.currentPage = (int) event.getData();
                    // map the current page to the catalog entry it belongs to
                    List<AnswerItemEntity.CatalogItem> list = answerEntity.mCatalogList;
                    int historyIndex = -1;
                    // The loop relies on mDirPage ascending. With entries (index 1, page 1), (2,
                    // page 10) and (3, page 20), page 15 stops at entry 3 and yields 2, page 10
                    // matches entry 2 and yields 2, and page 0 yields 0, which updateAnswerCatalog
                    // raises to 1.
                    for (AnswerItemEntity.CatalogItem catalogItem : list) {
                        if (answerEntity.currentPage < catalogItem.mDirPage) {
                            historyIndex = catalogItem.mDirIndex - 1;
                            break;
                        } else if (answerEntity.currentPage == catalogItem.mDirPage) {
                            historyIndex = catalogItem.mDirIndex;
                            break;
                        }
                    }
                    // A page past the last entry, for example 25 in the sample above, finds no
                    // stop in the loop and takes the last index, 3. An empty catalog stays at -1,
                    // which hides the resume bar.
                    if (historyIndex == -1 && !list.isEmpty() && answerEntity.currentPage > list.get(list.size() - 1).mDirPage) {
                        historyIndex = list.get(list.size() - 1).mDirIndex;
                    }
                    updateAnswerCatalog(answerEntity.mCatalogList, historyIndex);
                }
            }
            break;
            // Events 99 and 100 apply a favorite change made elsewhere, treating it as successful.
            case 99: {
                addAnswerToMyList(true);
            }
            break;
            case 100: {
                removeAnswerToMyList(true);
            }
            default:
                break;
        }
    }

    /**
     * The task counts as running when TaskManager returns a non-null state for task id "435". This
     * result gates the hint, finishing the task on a favorite, and removing the hint on destroy.
     */
    private boolean isTaskDoing(){
        boolean doing = TaskManager.INSTANCE.findTaskState(new String[]{"435"}) != null;
        LogUtils2.d(TAG, "isTaskDoing: " + doing);
        return doing;
    }

    @Override
    public void onClick(View v) {
        // Clicks that the helper reports as too fast inside the 500 window are dropped, so double
        // taps cannot open two popups or toggle a favorite twice.
        if (ViewClickUtils.isFastClick(500, TAG)) {
            return;
        }
        if (v == backButton) {
            finish();
        } else if (v == shareBar) {
            // Dims the window to half alpha while the share popup is open, and the dismiss
            // listener restores full alpha. The share fields stay empty if the entity or its
            // shareInfo is missing.
            CommonFunctionUtils.setBackgroundAlpha(this, 0.5f);
            WenkuBook wenkuBook = new WenkuBook();
            if (answerEntity != null && answerEntity.shareInfo != null) {
                wenkuBook.mTitle = answerEntity.shareInfo.title;
                wenkuBook.shareDes = answerEntity.shareInfo.des;
                wenkuBook.shareUrl = answerEntity.shareInfo.url;
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(this, wenkuBook, 13, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CommonFunctionUtils.setBackgroundAlpha(OnlineClassCatalogActivity.this, 1f);
                }
            });
            CtjManager.getInstance().addAct("50072");
        } else if (v == collectionButton || v == collectionBar) {
            // Logs act 50067 with type 1 for an add and type 0 for a remove. isCollected flips
            // only when a result comes back through addAnswerToMyList or removeAnswerToMyList.
            if (!isCollected) {
                catalogPresenter.addToFavorites(OnlineClassCatalogActivity.this, answerEntity);
                CtjManager.getInstance().addAct("50067", "act_id", "50067", "type", 1);
            } else {
                catalogPresenter.removeFromFavorites(OnlineClassCatalogActivity.this, answerEntity);
                CtjManager.getInstance().addAct("50067", "act_id", "50067", "type", 0);
            }
        } else if (v == historyBottomBar) {
            // Opens the detail screen with the book id, the from value and the page last reported
            // by event 98 as "dir_page".
            if (!TextUtils.isEmpty(mBookId)) {
                Intent intent = new Intent(this, OnlineClassDetailActivity.class);
                intent.putExtra("bookId", mBookId);
                intent.putExtra("from", fromType);
                intent.putExtra("dir_page", answerEntity.currentPage);
                startActivity(intent);
                CtjManager.getInstance().addAct("50075");
            }
        } else if (v == networkErrorView) {
            // Tapping the error view retries the same read progress request.
            load();
        } else if (v == exerciseLayout) {
            openBook();
        }

    }

    /**
     * Needs a non-empty document id, and shows a "book not exist" toast otherwise. The same toast
     * appears if the reader service returns false.
     */
    private void openBook() {
        if (answerEntity == null || answerEntity.mDocInfo == null || TextUtils.isEmpty(answerEntity.mDocInfo.mDocId)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
            return;
        }
        CtjManager.getInstance().addAct("50139");
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mWkId = answerEntity.mDocInfo.mDocId;
        // From type 10 and isFromAnswer mark where the reader was opened from.
        wenkuBook.mFromType = 10;
        wenkuBook.isFromAnswer = true;
        boolean result = BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this, wenkuBook, true);
        if (!result) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
        }
    }

    private void load() {
        // Sends the book id together with the current account uid, so progress is loaded for the
        // signed-in user.
        catalogPresenter.loadReadProgress(mBookId, ServiceLocator.getInstance().getAccountService().getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(98, this);
        EventDispatcher.getInstance().removeEventHandler(99, this);
        EventDispatcher.getInstance().removeEventHandler(100, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);

        if (isTaskDoing()){
            View hint = TaskDialogManager.getInstance().hintView;
            if (hint != null && hint.getParent() instanceof ViewGroup) {
                ((ViewGroup) hint.getParent()).removeView(hint);
            }
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onLoginSuccess(int loginAction) {
        if (loginAction == 34) {
            if (answerEntity != null && catalogPresenter != null) {
                catalogPresenter.addToFavorites(this, answerEntity);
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
    public void addAnswerToMyList(boolean success) {
        if (success) {
            isCollected = true;
            collectionButton.setImageResource(R.drawable.answer_collection_bar);
            collectionBar.setImageResource(R.drawable.answer_collection_bar);

            if (isTaskDoing()){
                TaskDialogManager.getInstance().finishTask();
            }
        }
    }

    @Override
    public void removeAnswerToMyList(boolean success) {
        if (success) {
            isCollected = false;
            collectionButton.setImageResource(R.drawable.answer_collection_fs_bar);
            collectionBar.setImageResource(R.drawable.answer_collection_fs_bar);
        }
    }

    @Override
    public void onLoadingFail() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAnswerInfo(AnswerItemEntity entity) {
        networkErrorView.setVisibility(View.GONE);
        answerEntity = entity;
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(this, answerEntity.img, 6, bookIcon);
        bookNameView.setText(entity.title);
        if (!TextUtils.isEmpty(entity.mPlatformName)) {
            publisherNameView.setVisibility(View.VISIBLE);
            publisherNameView.setText(entity.mPlatformName);
        } else {
            publisherNameView.setVisibility(View.GONE);
        }
        // One teacher is shown as is. Two or more show the first name plus a suffix. With no
        // teachers, the view is hidden.
        if (entity.teacherArr != null && entity.teacherArr.size() > 0) {
            if(entity.teacherArr.size() >= 2){
                authorNameView.setText(entity.teacherArr.get(0) + "等");
            } else {
                authorNameView.setText(entity.teacherArr.get(0));
            }
            authorNameView.setVisibility(View.VISIBLE);
        } else {
            authorNameView.setVisibility(View.GONE);
        }
        // The server's isAdd flag seeds isCollected and both icons, so later taps start from the
        // server state.
        if (entity.isAdd) {
            isCollected = true;
            collectionButton.setImageResource(R.drawable.answer_collection_bar);
            collectionBar.setImageResource(R.drawable.answer_collection_bar);
        } else {
            isCollected = false;
            collectionButton.setImageResource(R.drawable.answer_collection_fs_bar);
            collectionBar.setImageResource(R.drawable.answer_collection_fs_bar);
        }
        // The linked document row is shown only when doc info exists with a non-empty id, which is
        // the same check openBook makes.
        boolean isShowRecDoc = entity.mDocInfo != null
                && answerEntity.mDocInfo != null
                && !TextUtils.isEmpty(answerEntity.mDocInfo.mDocId);
        if (isShowRecDoc) {
            exerciseNameView.setText(answerEntity.mDocInfo.mTitle);
            exerciseGradeView.setText(answerEntity.mDocInfo.mScore + "分");
            exerciseReaderView.setText(NumberFormatUtils.formatCount(answerEntity.mDocInfo.mViewCount) + "人阅读");
        }
        exerciseLayout.setVisibility(isShowRecDoc ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAnswerCatalog(List<AnswerItemEntity.CatalogItem> catalogItems, int historyIndex) {
        if (historyIndex != -1) {
            historyBottomBar.setVisibility(View.VISIBLE);
            // Clamps the index into 1..size before reading the entry at index-1. For example, 0
            // becomes 1 and shows the first entry, and 5 with 3 entries becomes 3 and shows the
            // third.
            if (historyIndex == 0) {
                historyIndex = 1;
            }
            if (historyIndex > catalogItems.size()) {
                historyIndex = catalogItems.size();
            }
            historyCatalogView.setText("接着看：" + catalogItems.get(historyIndex - 1).mDirName);
            catalogAdapter.setShowTipMargin(true);
            CtjManager.getInstance().addAct("50074");
        } else {
            catalogAdapter.setShowTipMargin(false);
            historyBottomBar.setVisibility(View.GONE);
        }
        // Passes the clamped index (or -1) and the current page to the adapter. This reads
        // answerEntity, so updateAnswerInfo must have run first.
        catalogAdapter.setHistoryIndex(historyIndex, answerEntity.currentPage);
        catalogAdapter.refreshData(catalogItems);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Fades the top description as the header scrolls. For example, with a range of 300px, an
        // offset of -150 gives a scale of 0.5 and an alpha of 0.5.
        float scale = Math.abs(offset) / (appBarLayout.getTotalScrollRange() * 1.0f);
        mTopView.setAlpha(1 - scale);
        // Fully expanded. The toolbar content is hidden again only when coming from COLLAPSED. The
        // first callback at 0 only records EXPANDED.
        if (offset == 0) {
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    toolbarContent.setVisibility(View.GONE);
                    collectionButton.setVisibility(View.VISIBLE);
                }
                collapsingState = CollapsingToolbarLayoutState.EXPANDED;
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - collapseThreshold) {
            if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                toolbarContent.setVisibility(View.VISIBLE);
                collectionButton.setVisibility(View.GONE);
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                CtjManager.getInstance().addAct("50069");
                CtjManager.getInstance().addAct("50071");
            }
        } else if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
            if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                toolbarContent.setVisibility(View.GONE);
                collectionButton.setVisibility(View.VISIBLE);
            }
            collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
        }
    }

    @Override
    public void addOrRemove(int index, Object data) {

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (!TextUtils.isEmpty(mBookId)) {
            if (data instanceof AnswerItemEntity.CatalogItem) {
                AnswerItemEntity.CatalogItem catalogItem = (AnswerItemEntity.CatalogItem) data;
                CtjManager.getInstance().addAct("50073", "act_id", "50073", "dirName", catalogItem.mDirName);
                if (!TextUtils.isEmpty(catalogItem.mDirUrl)) {
                    if (!isFinishing() && !isDestroyed()) {
                        BusinessServiceHub.getInstance().getWenkuRouter().openTopic(this, catalogItem.mDirUrl);
                    }
                } else {
                    showCatalogDialog(this);
                }
            }
        }
    }

    /**
     * Posts CatalogSyncRequest and shows OLClassCatalogDialog with whatever it could parse. Every
     * show is guarded by isFinishing and isDestroyed, because the callback can arrive after the
     * screen has closed.
     */
    private void showCatalogDialog(Activity activity) {
        CatalogSyncRequest catalogRequest = new CatalogSyncRequest();
        HttpRequestManager.getInstance().postJsonAsync(catalogRequest.buildRequestUrl(), catalogRequest.buildJsonParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String rawData) {
                        try {
                            // A non-zero status code runs onFailure and then shows the dialog with
                            // a null entity and returns, so no data is read from that response.
                            BasicErrorModel errorModel = JSON.parseObject(rawData, BasicErrorModel.class);
                            if (errorModel.mStatus.mCode != 0) {
                                onFailure(errorModel.mStatus.mCode, "");
                                if (!OnlineClassCatalogActivity.this.isFinishing()
                                        && !OnlineClassCatalogActivity.this.isDestroyed()) {
                                    OLClassCatalogDialog catalogDialog = new OLClassCatalogDialog(activity, null);
                                    catalogDialog.show();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Extracts the data for the request's scene id. An empty result shows no
                        // dialog at all.
                        String jsonDataString = SearchResultParser.parseSearchItemData(rawData, catalogRequest.getSceneId());
                        if (!TextUtils.isEmpty(jsonDataString)) {
                            try {
                                OLOlineClassCatalogEntity catalogEntity = JSON.parseObject(jsonDataString, OLOlineClassCatalogEntity.class);
                                if (!OnlineClassCatalogActivity.this.isFinishing()
                                        && !OnlineClassCatalogActivity.this.isDestroyed()) {
                                    OLClassCatalogDialog catalogDialog = new OLClassCatalogDialog(activity, catalogEntity);
                                    catalogDialog.show();
                                }
                            } catch (Exception parseException) {
                                // Data that fails to parse still opens the dialog, but with a null
                                // entity.
                                if (!OnlineClassCatalogActivity.this.isFinishing()
                                        && !OnlineClassCatalogActivity.this.isDestroyed()) {
                                    OLClassCatalogDialog catalogDialog = new OLClassCatalogDialog(activity, null);
                                    catalogDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String rawData) {
                        super.onFailure(statusCode, rawData);
                    }
                });
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }
}
