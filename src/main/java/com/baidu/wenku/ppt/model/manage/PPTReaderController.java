/*
 * Connects a PPT reader screen to the shared reader services. The constructor builds a history
 * listener that records reading progress. initState registers three callbacks, for core input, the
 * menu and the bookmark catalog, with the layout facade and the reader book service, then applies
 * the stored night mode and page background. Progress saving and bookmarks share one position
 * string built from the reader view's current index. Progress and bookmark writes run as
 * TaskExecutor2 tasks. release nulls the two views, and from then on the callbacks that check for
 * null do nothing.
 */
package com.baidu.wenku.ppt.model.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.ppt.model.protocol.IReaderHistoryEventListener;
import com.baidu.wenku.ppt.view.contract.PptContract;
import com.baidu.wenku.ppt.view.activity.ImageReaderActivity;
import com.baidu.wenku.pptdownload.PptDownloadManager;
import com.baidu.wenku.reader.R;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformbusinesscomponent.listener.BookmarkListenerHolder;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.ErrorMessages;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * One instance serves one opened book. The views it drives can be dropped by release while the
 * book stays referenced.
 */
public class PPTReaderController {

    /**
     * Created in the constructor and public, so callers can query and update the stored progress
     * for this book without going through the controller.
     */
    public IReaderHistoryEventListener historyListener;

    /**
     * onActivityDestroy picks a permission-check route by this value: 1, 2 and 4 each have a
     * route, and 0 matches none of the branches.
     */
    private int fromType = 0;

    private PptContract.PptPageView dataSource;
    private PptContract.PptActivityView readerView;
    private WenkuBook book;
    /**
     * Holds the HistoryModel that the last updateProgress task loaded or created.
     */
    private HistoryModel history;

    public PPTReaderController(PptContract.PptPageView dataSource, PptContract.PptActivityView readerView, WenkuBook book) {
        historyListener = new IReaderHistoryEventListener() {
            @Override
            public ProgressInfo getProgressInfo() {
                // Looks up progress by both document id and local path, so the same id with a
                // different path is a separate record.
                return BusinessServiceHub.getInstance().getReaderBookService().queryProgress(book.mWkId, book.mPath);
            }

            @Override
            public void updateProgress(final float progress) {
                // The position is computed on the calling thread, before the task is queued, so it
                // reflects the page shown at call time and does not depend on readerView surviving
                // until the task runs.
                final String position = buildPosition();
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Inside this listener, book is the constructor parameter and not the
                            // field, so the value passed at construction is captured. Without an
                            // id no history can be keyed, so nothing is saved.
                            if (book == null || TextUtils.isEmpty(book.mWkId)) {
                                return;
                            }
                            // existed is carried through to saveProgress, which then chooses
                            // update for a found record and insert for a new one.
                            HistoryModel found = BusinessServiceHub.getInstance().getReaderBookService().getHistory(book.mWkId, book.mPath);
                            final boolean existed;

                            if (found == null) {
                                found = new HistoryModel(book);
                                existed = false;
                            } else {
                                existed = true;
                            }
                            final HistoryModel current = found;
                            history = current;

                            Map<String, String> param = new HashMap<String, String>();
                            // The map is keyed by the document id, and its value is the current
                            // time in whole seconds; for example, 12345678 ms becomes "12345".
                            param.put(book.mWkId, String.valueOf(System.currentTimeMillis() / 1000));
                            // Both outcomes save the progress, so a failed remote call never loses
                            // local progress. Only mCloudSync differs: 1 after success and 0 after
                            // an error.
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().setParamsBaseListenerMapNotes(param, new ParamsBaseListener() {
                                @Override
                                public void onSuccess(int statusCode, Object result) {
                                    current.mCloudSync = 1;
                                    saveProgress(current, progress, existed, position);
                                }

                                @Override
                                public void onError(int code, Object exception) {
                                    current.mCloudSync = 0;
                                    saveProgress(current, progress, existed, position);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception thrown while looking up history or starting the remote
                            // call is printed and dropped, and no progress is saved for that
                            // update.
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // The fields are assigned after the listener exists. That is fine because the listener
        // only reads them later, when its methods run.
        this.dataSource = dataSource;
        this.readerView = readerView;
        this.book = book;
    }

    /**
     * Call after construction. Listeners are registered before the theme is applied, and the theme
     * is taken from the preferences, not from ReaderFlags.
     */
    public void initState() {
        initListener();

        // A missing preference gives background index 0, and that same index is passed to the
        // header view below.
        int pageBackground = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
        if (readerView != null) {
            // With night_mod set, the black page colour is used and the stored background index is
            // ignored for the page. It is still used for the header.
            if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("night_mod", false)) {
                readerView.toChangeBackground(R.color.reader_page_background_black);
                readerView.refreshNightMode(true);
            } else {
                readerView.toChangeBackground(ReaderThemeResources.getPageBackgroundColor(pageBackground));
                readerView.refreshNightMode(false);
            }
        }
        // The root view is a static that may not exist yet. When it is null, only the page
        // background is updated.
        if (BookReaderManager.sRootView != null) {
            BookReaderManager.sRootView.resetHeaderViewInfo(pageBackground);
        }
    }

    /**
     * Only the two view references are cleared. The listeners registered in initListener stay
     * registered with the services, and book is kept.
     */
    public void release() {
        readerView = null;
        dataSource = null;
    }

    /**
     * Each call creates new listener instances and hands them to the layout facade and the reader
     * book service.
     */
    private void initListener() {
        PPTCoreInputListener coreInputListener = new PPTCoreInputListener();
        LayoutFacade.getInstance().setCoreListener(coreInputListener);

        PPTNormalMenuListener baseNormalMenuListener = new PPTNormalMenuListener();
        BusinessServiceHub.getInstance().getReaderBookService().setMenuCommonListener(baseNormalMenuListener);

        BookmarkListener bookmarkListener = new BookmarkListener();
        BusinessServiceHub.getInstance().getReaderBookService().setBookMarkCatalogListener(bookmarkListener);
    }

    /**
     * Forwards the flag to showMask. Every call in this file passes false.
     */
    private void applyBookmarkSync(boolean isBookmarkSync) {
        BusinessServiceHub.getInstance().getReaderBookService().showMask(isBookmarkSync);
    }

    /**
     * The progress text is fixed at "100%" whatever the real progress is. Only the position from
     * buildPosition tells bookmarks apart, so it needs a non-null book.
     */
    private BookMark createBookmark() {
        String markPosition = buildPosition();
        BookMark mark = BusinessServiceHub.getInstance().getReaderBookService().createBookMark(book.mWkId, "100%", "[图片]", markPosition);
        mark.mPath = book.mPath;
        return mark;
    }

    /**
     * Format is "page:pageCount:0:0" with a 1-based page. Evaluation runs left to right, so the
     * integer addition happens before string concatenation. Index 4 of a 20-page book gives
     * "5:20:0:0". Without a reader view the page falls back to 1, giving "1:20:0:0".
     */
    private String buildPosition() {
        return readerView == null ? 1 + ":" + book.mPageNum + ":0:0" :
                readerView.getCurrentIndex() + 1 + ":" + book.mPageNum + ":0:0";
    }

    /**
     * Runs on a separate task. The history record and the ProgressInfo get the same progress and
     * position, so both stores agree. The progress is stored as String.valueOf(float); for
     * example, 0.5f becomes "0.5".
     */
    private void saveProgress(final HistoryModel history, final float progress, final boolean existed,
                              final String position) {
        TaskExecutor2.executeTask(new Runnable() {

            @Override
            public void run() {
                if (history == null || book == null || TextUtils.isEmpty(book.mWkId)) {
                    return;
                }
                history.mProgress = String.valueOf(progress);
                history.mPosition = position;
                // existed comes from whether getHistory found a record, which keeps one history
                // row per id and path pair.
                if (existed) {
                    BusinessServiceHub.getInstance().getReaderBookService().updateHistory(book.mWkId, book.mPath, history);
                } else {
                    BusinessServiceHub.getInstance().getReaderBookService().insertHistory(history);
                }

                ProgressInfo info = new ProgressInfo();
                info.mPercentage = String.valueOf(progress);
                info.mPosition = position;
                info.mWKId = book.mWkId;
                info.mTitle = book.mTitle;
                info.mPath = book.mPath;
                info.mType = book.mType;

                // This is written after the history row, and it carries title and type as well,
                // copied from the current book.
                BusinessServiceHub.getInstance().getReaderBookService().saveProgress(info);
            }
        });
    }

    /**
     * Does nothing once the view is released or has no activity, because the toast needs an
     * activity context.
     */
    private void showCollectErrorToast(final int errorCode) {
        if (readerView == null || readerView.getActivity() == null) {
            return;
        }
        // A code with no mapped message, or one mapped to an empty string, falls back to the
        // generic try-again text.
        String errorMsg = ErrorMessages.errorMessages.get(errorCode);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.collect_fail_try_again);
        }
        WenkuToast.showShort(readerView.getActivity(), errorMsg);
    }

    /**
     * Most methods are empty or return fixed values. Only the activity create, destroy and resume
     * callbacks do any work.
     */
    private class PPTCoreInputListener implements OnCoreInputListener {

        @Override
        public void onPageEntity(PageEntity pageEntity) {
        }

        @Override
        public int[] getPageBounds() {
            // Returns a zero-size bounds pair, and getPageMargins below returns an empty array
            // rather than null.
            return new int[]{0, 0};
        }

        @Override
        public int[] getPageMargins() {
            return new int[0];
        }

        @Override
        public String getFontName() {
            return null;
        }

        @Override
        public int getTextColor() {
            return 0;
        }

        @Override
        public void setFonts(String[] fontList) {
        }

        @Override
        public void onLayoutChanged(int fontSize, int pageHeight, int pageWidth, int leftMargin, int rightMargin,
                                    int topMargin, boolean isUseCSSStyle) {
        }

        @Override
        public void onNightModeChanged() {
        }

        @Override
        public void onPageChanged(int pageIndex) {
        }

        /**
         * Runs once per activity creation. It reports a page view to the statistics service,
         * records the document's id, title, extension and source with the CTJ manager, opens the
         * main tab for the document and sends a view event.
         */
        @Override
        public void onActivityCreated(Activity activity) {
            StatisticsApi.onEventByResId("read_page", com.baidu.wenku.pptmodule.R.string.stat_read_page);

            CtjManager.getInstance().addAct("read_page",
                    "act_id", 50298,
                    "wkst_refer", WKConfig.getInstance().svChannel,
                    "doc_id", book.mWkId,
                    "doc_title", book.mTitle,
                    "doc_type", book.mExtName,
                    "fr", book.mFr
            );

            // The extra events are sent only while document reading is intercepted or
            // ads are enabled. The "6161" view event below is sent every time.
            if (BusinessServiceHub.getInstance().getReaderBookService().isAutoBuy()) {
                CtjManager.getInstance().addAct("50574");
            }
            if (WKConfig.getInstance().isAdEnabled()) {
                CtjManager.getInstance().addAct("50577");

                // This event differs from the one below only in passing "selectDoc" as its third
                // argument instead of null. Both mark test papers "yes" when isTestPaper equals 1
                // and "no" otherwise.
                EventTracker.INSTANCE.createEvent("docDeatil", "view", "selectDoc")
                        .addExtras(new Pair<>("shijuan", book.isTestPaper == 1 ? "yes" : "no"))
                        .onEvent("6161");
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(book.mWkId);

            EventTracker.INSTANCE.createEvent("docDeatil", "view", null)
                    .addExtras(new Pair<>("shijuan", book.isTestPaper == 1 ? "yes" : "no"))
                    .onEvent("6161");
        }

        @Override
        public void onActivityDestroy(Activity pActivity) {
            // The backup cleared here is the one restored in onActivityResume, so a destroyed
            // reader leaves no saved state behind.
            ConfigState.clearBackup();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();

            // Each known fromType value opens a different deep link through the permission check,
            // and it uses the activity that is being destroyed.
            if (fromType == 1) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(pActivity, "bdwkst://student/operation?tab=-1&type=100");
            } else if (fromType == 4) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(pActivity, "bdwkst://student/operation?type=103&is_need_login=true");
            } else if (fromType == 2) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(pActivity, "bdwkst://student/operation?type=102");
            }
            // Asks the page view for its progress only if release has not yet cleared it.
            if (dataSource != null) {
                dataSource.getProgress();
            }
        }

        @Override
        public void onActivityPause(Activity activity) {

        }

        @Override
        public void onActivityResume(Activity activity) {
            // The order matters: restore the backup, increment stateFlag, set currentExtra, then
            // send the event and set the state. For id "abc", currentExtra becomes "doc_id=abc".
            BusinessServiceHub.getInstance().getReaderBookService().onActivityResume();

            ConfigState.restoreBackup();
            ConfigState.stateFlag++;
            ConfigState.currentExtra = "doc_id=" + book.mWkId;
            ConfigState.onEvent("6319阅读页-ppt");
            ConfigState.setState("doc", ConfigState.currentExtra);
        }

        @Override
        public void onPageLoaded() {
        }

        @Override
        public void onPageRefresh() {
        }

        @Override
        public void onTextChanged(String pageText, int pageIndex, int pageSize, int textCount,
                                  String[] textsInfo, int textSize) {
        }

        @Override
        public void onTextSelected(String pageText, int pageIndex, int pageSize, int textCount,
                                   String[] textsInfo, int textSize) {
        }

        @Override
        public String getPageText(int pageIndex, String[] textsInfo, boolean fromSelection) throws Exception {
            // Returns empty text for every page, so nothing is extracted from the slides.
            return "";
        }

        @Override
        public String getSelection(int pageIndex, String[] textsInfo, boolean fromSelection)
                throws Exception {
            return "";
        }

        @Override
        public boolean handleCommand(int pageIndex, String command) {
            // Returning false reports every command as not handled. onKeyUp below does the same
            // for keys.
            return false;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * Bookmarks here use read type 1, and the same value is passed when saving and checking them.
     */
    private class BookmarkListener extends BookmarkListenerHolder.BookmarkCatalogAdapter {
        @Override
        public void onBookPositionSelected(BookMark bookMark) {
            BusinessServiceHub.getInstance().getReaderBookService().hideMenu();
            if (readerView != null) {
                // Bookmark positions are 1-based, as built by buildPosition, and gotoPage takes a
                // 0-based index, so position 5 opens index 4.
                readerView.gotoPage(bookMark.getPagePosition() - 1);
            }
        }

        @Override
        public void onBookmarkDelete(BookMark bookMark) {
            BusinessServiceHub.getInstance().getReaderBookService().deleteBookMark(bookMark);
        }

        @Override
        public List<BookMark> updateBookMark() {
            // Returns the bookmarks for this id and path pair with read type 1, matching
            // saveBookMark(..., 1) in isBackHandled.
            return BusinessServiceHub.getInstance().getReaderBookService().getBookMarksByReadType(book.mWkId, book.mPath, 1);
        }

        @Override
        public boolean onCheckBookmark(WKBookmark startPosition, WKBookmark endPosition) {
            // The start and end arguments are ignored. The check is made only for the current
            // page's position string.
            String markPosition = buildPosition();
            return BusinessServiceHub.getInstance().getReaderBookService().hasBookMark(book.mWkId, book.mPath, markPosition, 1);
        }
    }

    /**
     * Several method names don't match what they do here. Each method below is described by its
     * code.
     */
    class PPTNormalMenuListener implements BDReaderMenuInterface.NormalMenuListener {

        /**
         * Set to true when a popup is opened. After that it follows the popup's visibility, and
         * onReset clears the mask only while it is true.
         */
        private boolean busy = false;

        @Override
        public void onSourceDocToggle(boolean isSourceDoc, Context context) {
            // Without a login, and with an activity available, this opens login with request code
            // 25 and stops. Without an activity it goes on to the network check instead.
            if (!ServiceLocator.getInstance().getAccountService().isLogin() && readerView != null && readerView.getActivity() != null) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(readerView.getActivity(), 25);
                return;
            }
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.pptmodule.R.string.network_not_available);
                return;
            }

            // true calls loadOnlineDetail and, on success, shows the collected message and sets
            // the collected button. false calls loadOnlineTag and, on success, clears the button.
            if (isSourceDoc) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                    @Override
                    public void onSuccess(BasicErrorModel result) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.collect_success));
                        BusinessServiceHub.getInstance().getReaderBookService().setHaveCollectedButton(true);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Add failures show the code-mapped message. Remove failures below always
                        // show one fixed message.
                        showCollectErrorToast(errCode);
                    }
                });
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                    @Override
                    public void onSuccess(BasicErrorModel result) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.del_collect_success));
                        BusinessServiceHub.getInstance().getReaderBookService().setHaveCollectedButton(false);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.del_collect_fail));
                    }

                });
            }
        }

        @Override
        public boolean canHandleBack(Context context) {
            // Finishes the activity and reports the back press as handled. After release it
            // returns false, and the caller handles back itself.
            if (readerView != null && readerView.getActivity() != null) {
                readerView.getActivity().finish();
                return true;
            }
            return false;
        }


        @Override
        public void onShareClick(Context context) {
            if (readerView != null && readerView.getActivity() != null) {
                // busy is set before the popup opens, so an onReset that arrives before any
                // visibility change still clears the mask.
                busy = true;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context, 4, book, new ShareActions() {
                    @Override
                    public void onReset() {
                        if (busy) {
                            applyBookmarkSync(false);
                        }
                    }

                    @Override
                    public void onVisibilityChanged(boolean isShow, boolean isBack) {
                        // Going back clears the mask whatever busy is, and busy then follows
                        // isShow.
                        if (isBack) {
                            applyBookmarkSync(false);
                        }
                        busy = isShow;
                    }
                }, false);
            }
        }

        @Override
        public void onSearchClick(Context context) {
            if (readerView != null && readerView.getActivity() != null) {
                // This is the same popup flow as onShareClick, but with popup type 5.
                busy = true;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context, 5, book, new ShareActions() {
                    @Override
                    public void onReset() {
                        if (busy) {
                            applyBookmarkSync(false);
                        }
                    }

                    @Override
                    public void onVisibilityChanged(boolean isShow, boolean isBack) {
                        if (isBack) {
                            applyBookmarkSync(false);
                        }
                        busy = isShow;
                    }
                }, false);
            }
        }

        @Override
        public void onProgressChanging(int progress) {
            // Without a page data source there is no page count, so neither the hint nor the page
            // can be updated.
            if (dataSource == null) {
                return;
            }
            // The hint shows a whole percent; for example, progress 5000 is shown as 50.
            BusinessServiceHub.getInstance().getReaderBookService().setReadHintProgressText(ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.progress_string, progress / 100));
            // progress runs from 0 to 10000 over the whole document
            int gotoPosition = dataSource.getDataSize() * progress / 10000 - 1;
            // Integer division maps the range onto pages. With 20 pages, progress 5000 gives
            // 20*5000/10000-1 = 9, progress 10000 gives 19, the last page, and progress 0 gives
            // -1, which is clamped to 0.
            if (gotoPosition < 0) {
                gotoPosition = 0;
            }

            LogUtils2.d("PPTReaderController", "onProgressChanging:" + progress + ":gotoPosition:" + gotoPosition);
            readerView.gotoPage(gotoPosition);
        }

        @Override
        public void openActivity(Activity activity) {
            // Checks are made in order, network and then login, and each failure clears the mask
            // and stops before any download starts.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                applyBookmarkSync(false);
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.pptmodule.R.string.network_not_available);
                return;
            }

            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                applyBookmarkSync(false);
                // Login uses request code 50 and the reader view's activity, while the download
                // below uses the activity passed in.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(readerView.getActivity(), 50);
                return;
            }

            // Success does nothing here, and only errors clear the mask and show the failure
            // toast.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(activity, book, new ParamsBaseListener() {

                @Override
                public void onSuccess(int statusCode, Object result) {
                }

                @Override
                public void onError(int code, Object exception) {
                    applyBookmarkSync(false);
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.pptmodule.R.string.source_doc_get_info_fail);
                }
            });
        }

        @Override
        public void setFullScreen(boolean isNightMode) {
            // Sets night mode through both the static ReaderFlags and the reader book service
            // before redrawing, so other readers of the flag see the same state.
            ReaderFlags.isNightMode = isNightMode;
            BusinessServiceHub.getInstance().getReaderBookService().setNightMode(isNightMode);

            // The stored background index is read even in night mode, because the header is reset
            // with it in both cases.
            int pageBackground = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
            if (readerView != null) {
                if (isNightMode) {
                    readerView.toChangeBackground(R.color.reader_page_background_black);
                } else {
                    readerView.toChangeBackground(ReaderThemeResources.getPageBackgroundColor(pageBackground));
                }
                readerView.refreshNightMode(isNightMode);
            }
            if (BookReaderManager.sRootView == null) {
                return;
            }
            BookReaderManager.sRootView.resetHeaderViewInfo(pageBackground);
        }

        @Override
        public void onFontSizeChange(int progress, Context context) {
        }

        @Override
        public void toChangeBackground(int pageBackgroundInt) {
            // Does nothing after release, so the preference is also left unchanged in that state.
            if (readerView != null) {
                int pageBackground = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
                // Choosing the already stored background returns early, with no write or redraw.
                if (pageBackgroundInt == pageBackground) {
                    return;
                }

                // The preference is written before the view changes, so initState and
                // setFullScreen pick up the new index next time.
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("page_background", pageBackgroundInt);
                readerView.toChangeBackground(ReaderThemeResources.getPageBackgroundColor(pageBackgroundInt));
                if (BookReaderManager.sRootView == null) {
                    return;
                }
                BookReaderManager.sRootView.resetHeaderViewInfo(pageBackgroundInt);
            }
        }

        @Override
        public void onNoteClick(Context context) {
            // The order is a local file first, which needs no network or login, then network,
            // login with request code 26, the abnormal-account check and finally the download.
            LogUtils2.d("PPTReaderController", "onDownloadSourceDocClick..");
            if (readerView == null || readerView.getActivity() == null) {
                return;
            }
            final File docFile = findLocalDoc();
            if (docFile != null) {
                applyBookmarkSync(false);
                BusinessServiceHub.getInstance().getReaderBookService().openFile(docFile.getPath(), context);
                return;
            } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                applyBookmarkSync(false);
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.pptmodule.R.string.network_not_available);
                return;
            }

            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                applyBookmarkSync(false);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(readerView.getActivity(), 26);
                return;
            }

            // An account counts as abnormal only when the info object exists and isAbnormalAccount
            // equals 1. Its tip is shown in a dialog instead of downloading.
            if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
                new AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
                applyBookmarkSync(false);
                return;
            }

            // This uses the Context passed in, not the reader activity. Success does nothing here,
            // and errors clear the mask.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(context,
                    book, new ParamsBaseListener() {

                        @Override
                        public void onSuccess(int statusCode, Object result) {
                        }

                        @Override
                        public void onError(int code, Object exception) {
                            applyBookmarkSync(false);
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.pptmodule.R.string.source_doc_get_info_fail);
                        }
                    });
        }

        @Override
        public boolean canSendSourceDoc(Context context) {
            // Always allows sending, with no login, network or file check.
            return true;
        }

        /**
         * Adds a bookmark at the current page when isAdd is true and removes it otherwise, and
         * always reports the event as handled.
         */
        @Override
        public boolean isBackHandled(boolean isAdd) {
            LogUtils2.d("PPTReaderController", "onOperateBookmarkClick...");
            if (isAdd) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        if (readerView == null) {
                            return;
                        }

                        // createBookmark runs inside the task, so the position is read when the
                        // task runs, after the readerView check, not when the menu item was
                        // tapped.
                        BusinessServiceHub.getInstance().getReaderBookService().saveBookMark(createBookmark(), 1);
                    }
                });
                // The success toast is shown right away, before the background save has run or
                // finished.
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.wenku.pptmodule.R.string.add_bookmark_success));
            } else {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        if (readerView == null) {
                            return;
                        }
                        // Builds a BookMark for the current page, the same way as when adding, and
                        // passes it to deleteBookMark.
                        BusinessServiceHub.getInstance().getReaderBookService().deleteBookMark(createBookmark());
                    }
                });
            }
            return true;
        }

        @Override
        public void onCloseMenu() {
            // Runs before the dataSource check, so it happens even after release.
            resetImageReader();
            if (dataSource == null) {
                return;
            }

            Intent localIntent = new Intent(ServiceLocator.getInstance().getAppService().getAppContext(), ImageReaderActivity.class);
            // The page URL list is handed over through a static field on the activity, not as an
            // intent extra.
            ImageReaderActivity.passThroughList = dataSource.getPageUrls();
            if (BookReaderManager.sRootView != null) {
                int currentPosition = BookReaderManager.sRootView.getCurrentPptPageNum();
                // The start position is added only when it falls inside the URL list. A page
                // number of -1, or one past the list, leaves the extra out.
                if (currentPosition >= 0 && currentPosition < ImageReaderActivity.passThroughList.size()) {
                    localIntent.putExtra("initialize_position", currentPosition);
                }
            }
            // The activity is started from the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK for a start from a non-Activity context.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ServiceLocator.getInstance().getAppService().getAppContext().startActivity(localIntent);
            // The fade animation is applied to the reader activity, which needs readerView to
            // still be set at this point.
            readerView.getActivity().overridePendingTransition(com.baidu.wenku.pptmodule.R.anim.fade_in, com.baidu.wenku.pptmodule.R.anim.fade_out);
        }

        @Override
        public void onMenuDismiss(Context context) {
        }

        @Override
        public void onSettingsClick(Context context) {
            // mCacheSource is reset to 0 before the download starts, so the download sees the
            // reset value.
            book.mCacheSource = 0;

            PptDownloadManager.getInstance().download(readerView.getActivity(), book, false, true);

            // The caching button is set as soon as the download is requested, not when it
            // completes.
            BusinessServiceHub.getInstance().getReaderBookService().setCachingButton(true);
        }
    }

    /**
     * Looks in the download folder for a file named after the document's title and id.
     */
    private File findLocalDoc() {
        // Returns the first directory entry whose name contains the title, a dash and either the
        // wkId or the copy doc id. With title "Deck" and id "a1", "Deck-a1.pptx" matches. A
        // missing or unreadable directory, or no match, gives null.
        String targetDirPath = ReaderSettings.originalDownloadDir + "/";
        File downloadDir = new File(targetDirPath);
        File targetFile = null;
        if (downloadDir.isDirectory()) {
            File[] file = downloadDir.listFiles();
            if (file != null) {
                for (File file1 : file) {
                    String fileName = file1.getName();
                    if (fileName.contains(book.mTitle + "-" + book.mWkId) || fileName.contains(book.mTitle + "-" + book.mCopyDocId)) {
                        targetFile = file1;
                    }
                    if (targetFile != null) {
                        break;
                    }
                }
            }
        }
        return targetFile;
    }

    public static void resetImageReader() {
    }

}
