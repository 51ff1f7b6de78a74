/*
 * Acts as the reader's menu dispatcher, a lazily created singleton that turns footer, setting,
 * speech and back-key actions into calls on one of three targets: the shared business root view
 * (businessRootView), the listener registered with ReaderMenuManager, or PdfMenuManager for PDF
 * variants. Many actions first hide the more-menu if it is open and forward to the listener only
 * otherwise, so a tap while that menu shows just dismisses it. Reading-setting changes save the
 * choice in SharedPreferenceCache, then reset cached page views and either refresh the views at
 * once or queue a relayout through PageLayoutManager that moves to the UI thread. Progress methods
 * divide a slider value by 100 to get a percent and map it onto a chapter entry or a page, using
 * the static book state imported from ReaderController2.
 */
package com.baidu.wenku.bdreader.menu.manager;

import static com.baidu.bdlayout.ui.reader.ReaderController2.bookStatus;
import static com.baidu.bdlayout.ui.reader.ReaderController2.isAnimating;
import static com.baidu.bdlayout.ui.reader.ReaderController2.isAutoPlaying;
import static com.baidu.bdlayout.ui.reader.ReaderController2.mFullScreenCount;
import static com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook;
import static com.baidu.bdlayout.ui.reader.ReaderController2.totalPageCount;
import static com.baidu.wenku.bdreader.BookReaderManager.sRootView;
import static com.baidu.wenku.bdreader.ReaderMenuManager.businessRootView;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.chapter.parser.ChapterManager;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.wap.FreeDownLoadBean;
import com.baidu.wenku.bdreader.wap.FreeDownLoadFetcher;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

public class BDReaderMenuManager {
    /**
     * The single shared instance, created by getInstance on first use; it is public and static, so
     * other code can also read it directly.
     */
    public static BDReaderMenuManager mInstance;
    // 判断第三方是否有导入文件
    public static boolean isImportOutTxtByIntentFilter;
    // 判断当前是否是别人分享的文档
    public static boolean isOpenSourceDocByOther;
    public static boolean isOpenSourceDocBySelf;
    /**
     * Only setDataError changes this flag and getErrorState reports it; it starts false.
     */
    public boolean dataError = false;

    /**
     * Private, so instances come only from getInstance.
     */
    private BDReaderMenuManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BDReaderMenuManager getInstance() {
        if (mInstance == null) {
            mInstance = new BDReaderMenuManager();
        }
        return mInstance;
    }

    /**
     * 播放ppt，针对非开源文档
     */
    public void goPlayPpt() {
        // Without the root view there is no menu to close, so nothing is done. If the more-menu is
        // open, the call only hides it and the listener is not told; a second call then reaches
        // onCloseMenu.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getMenuCommonListener() != null)
                ReaderMenuManager.getInstance().getMenuCommonListener().onCloseMenu();
        }
    }

    /**
     * 播放ppt，针对开源文档
     */
    public void goPlayPptForOpenSourceDoc() {
        // Unlike goPlayPpt, hiding an open more-menu does not end the call: onCloseMenu on the
        // common listener runs in both cases.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow()) {
            businessRootView.showMoreMenu(false, 0);
        }
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null)
            ReaderMenuManager.getInstance().getMenuCommonListener().onCloseMenu();
    }

    /**
     * Follows the same back-out pattern as goPlayPpt: an open more-menu is only hidden. Otherwise
     * indicate and context go to onFontSizeChange, but only when the registered listener is a
     * NormalMenuListener, so other listener kinds ignore the call.
     */
    public void toChangeReadMode(int indicate, Context context) {
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                    // 文档类型为普通文档
                    ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
                ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onFontSizeChange(indicate, context);
        }
    }

    /**
     * 修改阅读模式，针对于开源文档
     */
    public void toChangeReadModeForOpenSourceDoc(int indicate, Context context) {
        // This variant of toChangeReadMode hides an open more-menu and still forwards indicate to
        // onFontSizeChange in the same call.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onFontSizeChange(indicate, context);
    }

    /**
     * Returns the ImportMenuListener's canImport answer; with no listener or with another listener
     * type, the result is false.
     */
    public boolean toReUploadAiDoc(Context context) {
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.ImportMenuListener)
            return ((BDReaderMenuInterface.ImportMenuListener) ReaderMenuManager.getInstance()
                    .getMenuCommonListener()).canImport(context);
        return false;
    }

    /**
     * Forwards to onSettingsClick of a NormalMenuListener; with a missing listener or another
     * listener type, nothing happens.
     */
    public void toCacheDoc(Context context) {
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onSettingsClick(context);
    }

    /**
     * 加入和移除我的文库
     */
    public void toAddToMyWenku(boolean bAdd, Context context) {
        // bAdd is passed unchanged to onSourceDocToggle, so both true and false reach the
        // listener, which decides between adding and removing.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onSourceDocToggle(bAdd, context);
    }

    /**
     * The request is delivered as onSearchClick on a NormalMenuListener and is dropped for other
     * listener kinds.
     */
    public void toShareSourceDoc(Context context) {
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onSearchClick(context);
    }

    /**
     * 开源文档同步到云盘
     */
    public void toTransNetDisk(Activity activity) {
        // Hands the activity to the listener's openActivity; nothing happens unless the listener
        // is a NormalMenuListener.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).openActivity(activity);
    }

    /**
     * 分享文档
     */
    public void toShareDoc(Context context) {
        // Forwards to onShareClick of a NormalMenuListener and does nothing otherwise.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onShareClick(context);
    }

    public boolean canSendSourceDoc(Context context) {
        // The default allows sending: with no NormalMenuListener registered the method returns
        // true, the opposite of toReUploadAiDoc's false default.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener) {
            return ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance()
                    .getMenuCommonListener()).canSendSourceDoc(context);
        }
        return true;
    }

    /**
     * 导出开源文档
     */
    public void toDownloadSourceDoc(Context context) {
        // The export request is routed to onNoteClick of a NormalMenuListener.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onNoteClick(context);
    }

    /**
     * Every branch calls callBack once when it is non-null, either at once or after the fetch
     * answers, so callers can continue in the callback without knowing which path ran. The
     * free-download state is cleared on each path that neither marks a purchase nor waits for a
     * login.
     */
    public void requestFreeDownload(final Context context, final ActionCallBack callBack, final int type) {
        // The network request is made only for a reader opened from the free-download page with a
        // logged-in account. A logged-out user gets the callback with the free-download state left
        // untouched.
        if(FreeDownLoadManager.getInstance().isFromFreeDownPage()){
            if(ServiceLocator.getInstance().getAccountService().isLogin()){
                FreeDownLoadManager.getInstance().requestFreeDown(new FreeDownLoadFetcher.ResultCallback<FreeDownLoadBean.UserUidData>(){

                    @Override
                    public void onSuccess(FreeDownLoadBean.UserUidData userUidData) {
                        // mIsNewUser chooses the outcome. A value of 1 marks the purchase with the
                        // token and the caller's type; 0 clears the state and shows the token text
                        // as a toast; any other value changes nothing. A null result or an empty
                        // token clears the state.
                        if(userUidData != null && !TextUtils.isEmpty(userUidData.mToken)){
                            if (userUidData.mIsNewUser == 1) {
                                FreeDownLoadManager.getInstance().markPurchased(userUidData.mToken,type);
                            } else if (userUidData.mIsNewUser == 0) {
                                FreeDownLoadManager.getInstance().clear();
                                WenkuToast.showShort(context, userUidData.mToken);
                            }
                        }else{
                            FreeDownLoadManager.getInstance().clear();
                        }
                        if(callBack != null){
                            callBack.call();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failed request clears the free-download state, the same as an empty
                        // answer, before the callback runs.
                        FreeDownLoadManager.getInstance().clear();
                        if(callBack != null){
                            callBack.call();
                        }
                    }
                });
            }else{
                if(callBack != null){
                    callBack.call();
                }
            }
        }else{
            FreeDownLoadManager.getInstance().clear();
            if(callBack != null){
                callBack.call();
            }
        }
    }

    public boolean toOperateBookmark(boolean bAdd) {
        // Returns true only when a common listener exists and its isBackHandled(bAdd) returns
        // true.
        return ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                ReaderMenuManager.getInstance().getMenuCommonListener().isBackHandled(bAdd);
    }

    public void toSendEmail(Context context) {
        // Forwards to onImportClick of an ImportMenuListener; other listener kinds ignore it.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.ImportMenuListener)
            ((BDReaderMenuInterface.ImportMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).onImportClick(context);
    }

    /**
     * This is the back-key handler, and true means the key is consumed. The steps run in order: an
     * open more-menu is closed first, then an open pay dialog, and only then may the free-download
     * exit dialog appear. If that dialog is shown, nothing else runs; otherwise clearOnLogout runs
     * before the listener's canHandleBack decides the result.
     */
    public boolean toFinishActivity(Context context) {
        // Without the root view there are no overlays to close, so the dialog and listener steps
        // run directly. With no listener either, the key is not consumed and clearOnLogout is
        // skipped.
        if (businessRootView == null) {
            if (ReaderMenuManager.getInstance().getMenuCommonListener() != null) {
                if (showExitDialog(context)) {
                    return true;
                }
                FreeDownLoadManager.getInstance().clearOnLogout();
                return ReaderMenuManager.getInstance().getMenuCommonListener().canHandleBack(context);
            }
            return false;
        }
        if (businessRootView.isMoreMenuShow()) {
            businessRootView.showMoreMenu(false, 0);
            return true;
        } else if (businessRootView.isPayDialogShown()) {
            businessRootView.showPayDialog(false, null);
            return true;
        } else {
            if (ReaderMenuManager.getInstance().getMenuCommonListener() != null) {
                if (showExitDialog(context)) {
                    return true;
                }
                FreeDownLoadManager.getInstance().clearOnLogout();
                return ReaderMenuManager.getInstance().getMenuCommonListener().canHandleBack(context);
            } else {
                FreeDownLoadManager.getInstance().clearOnLogout();
                return false;
            }
        }
    }

    /**
     * Slide-to-exit is refused only while the pay dialog is shown; a missing root view allows it.
     */
    public boolean canSlideExit(Context context) {
        if (businessRootView != null && businessRootView.isPayDialogShown()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the exit dialog and returns true only when four conditions hold: the context is an
     * Activity, no source file has been obtained, the reader came from the free-download page, and
     * the user is either new or not logged in. The dialog is built and wired before that last
     * check, so for a logged-in returning user it is created but never shown and the method
     * returns false.
     */
    public boolean showExitDialog(final Context context){
        if (context instanceof Activity
                && !FreeDownLoadManager.getInstance().hasSourceDocFile()
                && FreeDownLoadManager.getInstance().isFromFreeDownPage()) {
            MessageDialog dialog = FreeDownLoadManager.getInstance().createFreeDownDialog(context);
            dialog.setListener(new MessageDialog.NegativeClickListener() {
                @Override
                public void onNegativeClick() {
                    // Declining drops the free-download state and finishes the activity directly.
                    FreeDownLoadManager.getInstance().clear();
                    ((Activity)context).finish();
                }
                @Override
                public void onPositiveClick() {
                    // Accepting opens login with the same request code in both branches when the
                    // user is logged out. When logged in, a BDBookActivity routes the download
                    // through the root view (skipped if that is null), and any other Activity
                    // routes it through the reader book service.
                    if (context instanceof BDBookActivity) {
                        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                            // 登录
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 26);
                        } else if (businessRootView != null) {
                            businessRootView.loginSuccessDownloadSource();
                        }
                    } else if (context instanceof Activity) {
                        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                            // 登录
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 26);
                        } else {
                            BusinessServiceHub.getInstance().getReaderBookService().loginSuccessDownloadSource();
                        }
                    }
                }
            });
            // The wired dialog is shown for a new user regardless of login, or for a returning
            // user who is logged out.
            if (FreeDownLoadManager.getInstance().isNewUser()) {
                dialog.show();
                return true;
            } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                dialog.show();
                return true;
            }

        }
        return false;
    }

    public void toSpeech(Context context) {
        // Follows the back-out pattern: an open more-menu is only hidden; otherwise onSpeechToggle
        // is called with true.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
                ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechToggle(context, true);
        }
    }

    /**
     * Reports false when no speech listener is registered.
     */
    public boolean inSpeech() {
        if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
            return ReaderMenuManager.getInstance().getSpeechMenuListener().inSpeech();
        return false;
    }

    public void toExitListen(Context context) {
        // Same pattern, calling onSpeechStop on the speech listener.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
                ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechStop(context);
        }
    }

    public void toDownloadListen() {
        // Same pattern, calling onSpeechStart, which takes no context.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
                ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechStart();
        }
    }

    public void toPauseListen(boolean pause) {
        // Same pattern, passing pause through to setSpeechPaused.
        if (businessRootView == null)
            return;
        if (businessRootView.isMoreMenuShow())
            businessRootView.showMoreMenu(false, 0);
        else {
            if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
                ReaderMenuManager.getInstance().getSpeechMenuListener().setSpeechPaused(pause);
        }
    }

    public void toChangeSpeechSpeed(Context context, int indicate) {
        // There is no more-menu check here: a speed change goes straight to onSpeechRate whenever
        // a speech listener exists.
        if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
            ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechRate(context, indicate);
    }

    public void toChangeSpeechVolume(Context context, int indicate) {
        // A volume change goes to onSpeechVoice in the same way, without touching the more-menu.
        if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null)
            ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechVoice(context, indicate);
    }

    public int[] getFooterMenuWidthAndHeight() {
        // Returns {0, 0} when the root view is missing, so callers can read both elements without
        // a null check.
        int[] array = {0, 0};
        return businessRootView != null ? businessRootView.getFooterMenuWidthAndHeight() : array; // 防止空指针异常
    }

    /**
     * 显示或隐藏更多菜单
     */
    public void toShowMoreMenu(boolean isPdf, boolean b, int index) {
        // PDF documents use PdfMenuManager's own more-menu. For other formats the root view must
        // exist, or the call does nothing.
        if (isPdf) {
            PdfMenuManager.getInstance().showMoreMenu2(b, index);
        } else {
            if (businessRootView != null) {
                businessRootView.showMoreMenu(b, index);
            }
        }
    }

    public void showMask(boolean bShow) {
        // This and the next few show/hide setters forward to the root view and silently do nothing
        // when it is null.
        if (businessRootView != null) {
            businessRootView.showMask(bShow);
        }
    }

    public void showSettingMenu(boolean bShow) {
        if (businessRootView != null) {
            businessRootView.showSettingMenu(bShow);
        }
    }

    public void showListenMenu(boolean show, boolean b) {
        if (businessRootView != null) {
            businessRootView.showListenMenu(show, b);
        }
    }

    public void showListenDownload(boolean show,boolean b){
        if (businessRootView != null) {
            businessRootView.showListenDownload(show,b);
        }
    }

    public void setFrom(int from) {
        if (businessRootView != null) {
            businessRootView.setFrom(from);
        }
    }

    public void toChangeNight(boolean isNightMode, Activity activity) {
        // The brightness manager and ReaderFlags.isNightMode are updated first, because every
        // later step reads the flag. The day/night listener receives !isAnimating as its second
        // argument, so it learns whether pages are being redrawn now.
        BDReaderBrightnessManager.getInstance().setNightMode(ServiceLocator.getInstance().getAppService().getAppContext(), isNightMode);

        ReaderFlags.isNightMode = isNightMode;

        if (businessRootView != null)
            businessRootView.setNight(ReaderFlags.isNightMode);
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().dayNightChangeListener != null) {
            LayoutFacade.getInstance().getUiListeners().dayNightChangeListener.onDayNightChanged(ReaderFlags.isNightMode, !isAnimating);
        }
        // Pages are reset, the theme reapplied and the views refreshed only when no page animation
        // is running.
        if (!isAnimating) {
            PageViewManager.getInstance().resetPages();
            ReadTheme theme = ReaderThemeManager.getInstance().getStyle(true);
            if (theme != null) {
                // The theme's text colour is what gets stored as the background index through
                // ReaderThemeResources.
                ReaderThemeResources.setBackgroundIndex(theme.getTextColor());
            }
            BookReaderManager.getInstance().refreshReaderViews(true, activity);
        }
        // The night flag is passed to the listener's setFullScreen, and only a NormalMenuListener
        // receives it.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                // 文档类型为普通文档
                ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
            ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).setFullScreen(ReaderFlags.isNightMode);
        // The chapter cache is reloaded whatever the animation state, and before the header is
        // recoloured; the recolour then needs sRootView.
        ReaderControl.loadChapterCache();
        if (sRootView == null)
            return;
        sRootView.resetHeaderViewInfo(ReaderThemeManager.getInstance().getBackgroundColor());
    }

    /**
     * 调整字体大小
     *
     * @param indicate 字号挡位
     */
    public void toChangeFontSize(int indicate) {
        // indicate is an index, so the stored font_size is mapped back through getCurrentFontIndex
        // to compare the two. Only the upper end is clamped: with five sizes the maximum index is
        // 4, so indicate 7 becomes 4, and if 4 is already current nothing is saved or relaid out.
        final int currentFontSize = getCurrentFontIndex(getCurrentFontSize());
        int maxFontSizeIndex = getMaxFontSizeIndex();
        if (indicate > maxFontSizeIndex)
            indicate = maxFontSizeIndex;

        if (indicate == currentFontSize)
            return;
        // Both the size value from colorAt(indicate) and the raw level are stored;
        // getCurrentFontSize later reads the first of these.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putInt("font_size", ReaderThemeManager.colorAt(indicate));
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putInt("font_size_level", indicate);

        // The relayout is queued through PageLayoutManager.postTask and its work is moved to the
        // UI thread. There the pages are reset, the bookmark is updated unless mFromType is 8, and
        // the book is reopened if the UI store has a listener.
        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PageViewManager.getInstance().resetPages();
                        if (mWkBook != null && mWkBook.mFromType != 8) {
                            BookReaderManager.getInstance().updateBookmark();
                        }
                        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                            LayoutFacade.getInstance().getUiStore().uiController.reopenBook(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 调整背景色
     *
     * @param indicate 背景颜色
     */
    public void toChangeBackground(int indicate, Activity activity, int type) {
        // Type 2 hands the colour to the listener's toChangeBackground and skips all local work;
        // any other type applies the colour here.
        if (type == 2) {
            if (ReaderMenuManager.getInstance().getMenuCommonListener() != null &&
                    // 文档类型为普通文档
                    ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)
                ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).toChangeBackground(indicate);
        } else {

            // Choosing the current background returns early, with nothing saved or redrawn.
            if (indicate == ReaderThemeManager.getInstance().getBackgroundColor())
                return;

            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .putInt("page_background", indicate);
            // Here the listener always receives false for the night flag, with !isAnimating as in
            // toChangeNight.
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().dayNightChangeListener != null) {
                LayoutFacade.getInstance().getUiListeners().dayNightChangeListener.onDayNightChanged(false, !isAnimating);
            }
            // Unlike toChangeNight, this path resets pages and refreshes views even while a page
            // animation runs.
            PageViewManager.getInstance().resetPages();
            ReadTheme theme = ReaderThemeManager.getInstance().getStyle(true);
            if (theme != null) {
                ReaderThemeResources.setBackgroundIndex(theme.getTextColor());
            }
            BookReaderManager.getInstance().refreshReaderViews(true, activity);
            if (sRootView == null)
                return;
            // The header takes the chosen colour directly rather than reading it back from the
            // theme manager.
            sRootView.resetHeaderViewInfo(indicate);
        }
    }

    public void toChangeFontName(String type) {
        // The stored font_family, or its default when unset, is compared case-insensitively with
        // type. A match means no change: nothing is saved or queued.
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString("font_family", "HYQIH18030F50").equalsIgnoreCase(type)) {
            return;
        }
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("font_family", type);

        // Queues the same relayout as toChangeFontSize: pages reset, bookmark update and book
        // reopen on the UI thread.
        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PageViewManager.getInstance().resetPages();
                        if (mWkBook != null && mWkBook.mFromType != 8) {
                            BookReaderManager.getInstance().updateBookmark();
                        }

                        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                            LayoutFacade.getInstance().getUiStore().uiController.reopenBook(true);
                        }
                    }
                });
            }
        });

        // The early return also skips setPrimaryTypeface, so FontManager gets the new face only
        // when sRootView exists. The preference write and the queued relayout happen either way.
        if (sRootView == null)
            return;
        FontManager.getInstance().setPrimaryTypeface(type);
        sRootView.resetHeaderViewInfo(ReaderThemeManager.getInstance().getBackgroundColor());
    }

    public void toChangeSpace(int indicate) {
        // The stored spacing_index defaults to 0, so passing 0 before any spacing was saved
        // returns at once.
        if (indicate == SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getInt("spacing_index", 0))
            return;

        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putInt("spacing_index", indicate);
        // Queues the same relayout as the font changes.
        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PageViewManager.getInstance().resetPages();
                        if (mWkBook != null && mWkBook.mFromType != 8) {
                            BookReaderManager.getInstance().updateBookmark();
                        }
                        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                            LayoutFacade.getInstance().getUiStore().uiController.reopenBook(true);
                        }
                    }
                });
            }
        });
    }

    public void toChangeBrightness(int indicate) {
        // indicate goes unchanged to the brightness manager, together with the application
        // context.
        BDReaderBrightnessManager.getInstance().setBrightnessPercent(
                ServiceLocator.getInstance().getAppService().getAppContext(),
                indicate);
    }


    public void toChangeProgress(int indicate) {
        // The method has two modes. With book status present and no auto-play, the slider picks a
        // chapter entry, the renderer jumps to a bookmark built from it, and the method returns
        // there. Otherwise it picks one of totalPageCount pages and moves the pager to it.
        if (!isAutoPlaying && bookStatus != null) {
            int count;
            // Dictionary entries, when present, give the chapter count and the jump target;
            // otherwise ChapterManager's catalog does. count is raised to 1 when nothing is found,
            // so the upper clamp still yields index 0.
            ArrayList<ChapterEntry> dictFileInfos = bookStatus.mDictFileInfos;
            if (dictFileInfos != null && dictFileInfos.size() > 0) {
                count = dictFileInfos.size();
            } else {
                count = ChapterManager.getInstance().getChapterCount();
            }
            if (count < 1)
                count = 1;

            // indicate is divided by 100 for a percent and then scaled. For example, indicate 5000
            // with 20 chapters gives 50.0 × 20 = 1000, and 1000 / 100 = 10; indicate 10000 gives
            // 20, which is clamped to 19.
            int chapterIndex = (int) ((indicate / 100.0f) * count) / 100;
            if (chapterIndex >= count)
                chapterIndex = count - 1;

            ChapterInfoModel chapterInfo;
            if (dictFileInfos != null && dictFileInfos.size() > 0) {
                // The entry's endIndex locates the catalog chapter. A negative endIndex falls back
                // to ChapterInfoModel(0, 0), so a bookmark is still built.
                int endIndex = dictFileInfos.get(chapterIndex).endIndex;
                if (endIndex >= 0)
                    chapterInfo = ChapterManager.getInstance().getChapterInfo(endIndex);
                else
                    chapterInfo = new ChapterInfoModel(0, 0);
            } else {
                chapterInfo = ChapterManager.getInstance().getChapterInfo(chapterIndex);
            }

            // Without chapter info or a book URI no jump is possible, so the menu is toggled on
            // the UI thread instead.
            if (chapterInfo != null && mWkBook != null && mWkBook.mUri != null) {
                WKBook book = mWkBook;
                WKBookmark bookmark;
                if (dictFileInfos != null && dictFileInfos.size() > 0) {
                    // The entry's id indexes book.mFiles and also serves as the bookmark's file
                    // index.
                    String fileName = book.mFiles[dictFileInfos.get(chapterIndex).id];
                    // Chapter purchase pages are targeted at paragraph 0. Other files start one
                    // paragraph before the entry's 1-based paragraph (held in level), clamped so the first entry still maps to 0.
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith("chapterbuypage.json")) {
                        bookmark = new WKBookmark(book.mUri, dictFileInfos.get(chapterIndex).id, 0, 0);
                    } else {
                        int paraIndex = dictFileInfos.get(chapterIndex).level - 1;
                        if (paraIndex < 0)
                            paraIndex = 0;
                        bookmark = new WKBookmark(book.mUri, dictFileInfos.get(chapterIndex).id, paraIndex, 0);
                    }
                } else {
                    // In catalog mode the jump goes to the chapter's starting JSON file and
                    // paragraph.
                    bookmark = new WKBookmark(book.mUri, chapterInfo.startJsonId, chapterInfo.startParaId, 0);
                }
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    // Cached page views are recycled before the renderer jumps, as the bookmark and
                    // catalog jumps do: the jump's window counts its screens anew.
                    PageViewManager.getInstance().resetPages();
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.indexOfBookmark(bookmark);
                } else {
                    // If layout is not ready, the bookmark is dropped and the only visible effect
                    // is the menu toggle.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toggleMenu();
                        }
                    });
                }
            } else {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleMenu();
                    }
                });
            }
            return;
        }

        // The cast applies only to indicate / 100.0f, so the percent is truncated first: indicate
        // 5050 with 200 pages gives 50 × 200 / 100 = 100. The result is clamped to [0,
        // totalPageCount - 1]; with no pages the second clamp brings -1 back to 0.
        int pageId = (int) (indicate / 100.0f) * totalPageCount / 100;
        if (pageId >= totalPageCount)
            pageId = totalPageCount - 1;

        if (pageId < 0)
            pageId = 0;

        final int targetPage = pageId;
        // A false answer from the renderer toggles the menu. Either way, the pager is then moved
        // to targetPage on the UI thread.
        if (!handleProgressChangedEvent(targetPage)) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleMenu();
                }
            });
        }
        TaskExecutor2.runTaskOnUiThread(new Runnable() {

            @Override
            public void run() {
                // After the move, the bookmark icon is set from whether the new page carries a
                // bookmark.
                BookReaderManager.getInstance().setCurrentItem(targetPage);
                if (businessRootView == null)
                    return;
                if (businessRootView.checkBookmark())
                    businessRootView.setBookmark(true);
                else
                    businessRootView.setBookmark(false);
            }
        });
    }

    /**
     * 底部菜单点击屏幕跳转移动页面位置
     */
    public void toChangeProgress4P(int currentPage) {
        // PDF progress jumps are handled entirely by PdfMenuManager.
        PdfMenuManager.getInstance().toChangeProgress(currentPage);
    }

    /**
     * 拖动进度时更新提示文字
     */
    public void onProgressChanging(int percent) {
        // Updates the hint labels while the slider is dragged, using the same chapter or page
        // mapping as toChangeProgress but without moving the reader.
        if (bookStatus != null && !isAutoPlaying) {
            int count;
            String title = "";
            ArrayList<ChapterEntry> dictFileInfos = bookStatus.mDictFileInfos;
            // 词典动态转码，章节数以词典所含有的章节数为准
            if (dictFileInfos != null && dictFileInfos.size() > 0) {
                count = dictFileInfos.size();
            } else {
                // 否则以目录的章节数为准
                count = ChapterManager.getInstance().getChapterCount();
            }
            if (count < 1)
                count = 1;

            // Uses the same scaling as toChangeProgress: percent 5000 over 20 chapters gives index
            // 10, shown as chapter 11 of 20 and 11 × 100 / 20 = 55 percent.
            int pageId = (int) ((percent / 100.0f) * count / 100);
            if (pageId >= count)
                pageId = count - 1;
            ChapterInfoModel currentPageChapter = null;
            if (dictFileInfos != null && dictFileInfos.size() > 0) {
                int endIndex = dictFileInfos.get(pageId).endIndex;
                if (endIndex >= 0)
                    currentPageChapter = ChapterManager.getInstance().getChapterInfo(endIndex);
            } else {
                currentPageChapter = ChapterManager.getInstance().getChapterInfo(pageId);
            }
            // When no chapter is found, the book title is used; with no book, the title stays
            // empty.
            if (currentPageChapter != null) {
                title = currentPageChapter.title;
            } else {
                if (mWkBook != null) {
                    title = mWkBook.mTitle;
                }
            }
            int cur = pageId + 1;
            // 将当前页所在章节索引取出并显示
            float value = cur * 100.0f / count;
            if (value > 100.0f) value = 100f;

            // The values are computed before this check, so the root view is needed only for
            // display.
            if (businessRootView == null)
                return;

            businessRootView.setReadHintNameText(title);

            businessRootView.setReadHintProgessText(ServiceLocator.getInstance().getAppService().getAppContext()
                    .getString(R.string.progress_string, (int) value));

            businessRootView.setReadProgressText(ServiceLocator.getInstance().getAppService().getAppContext()
                    .getString(R.string.bdreader_footer_menu_progress_page_num, cur, count));
        } else {
            if (businessRootView == null)
                return;
            // Page mode truncates to a whole percent first: percent 5050 gives 50, and with 200
            // pages pageId is 100, shown as page 101 at 50 percent.
            int percentValue = percent / 100;
            int pageId = (totalPageCount * percentValue) / 100;
            if (pageId >= totalPageCount)
                pageId = totalPageCount - 1;
            if (pageId < 0)
                pageId = 0;
            int cur = pageId + 1;
            String title = "";
            // The chapter that holds the page names the hint; a missing or untitled chapter falls
            // back to the book title.
            ChapterInfoModel currentPageChapter = ChapterManager.getInstance().getChapterInfoModel(cur - 1);
            if (currentPageChapter != null && !TextUtils.isEmpty(currentPageChapter.title)) {
                title = currentPageChapter.title;
                businessRootView.setReadHintNameText(title);
            } else {
                title = mWkBook.mTitle;
                businessRootView.setReadHintNameText(title);
            }
            businessRootView.setReadHintProgessText(ServiceLocator.getInstance().getAppService().getAppContext()
                    .getString(R.string.bdreader_footer_menu_progress_hint, cur, percentValue));

            businessRootView.setReadProgressText(ServiceLocator.getInstance().getAppService().getAppContext()
                    .getString(R.string.bdreader_footer_menu_progress_page_num, cur, totalPageCount));
        }
    }

    /**
     * 拖动进度时更新提示文字
     */
    public void onProgressChanging4P(int percent) {
        PdfMenuManager.getInstance().onProgressChanging(percent);
    }

    public void onPageScrollToBottom() {
        // The progress bar jumps to full (1.0) at the bottom only when mFullScreenCount is above
        // 1.
        if (mFullScreenCount > 1) {
            if (businessRootView != null) {
                businessRootView.setReadProgress(1.0f, true);
            }
        }
    }

    public void toRefreshMenuFooterProgress() {
        // The refresh-view listener works out the reading progress and hands it to the footer.
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.onRefreshStarted();
        }
    }

    public void toClickMoreFont(Context context) {
        // A tap on the more-fonts entry is delivered as onMenuDismiss to any common listener.
        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null)
            ReaderMenuManager.getInstance().getMenuCommonListener().onMenuDismiss(context);
    }

    public void onCatalogPositionSelected(BookMark model, int pageIndex) {
        // Does nothing until layout is ready, and nothing for a null model. The file, paragraph
        // and word positions go into a WKBookmark with the renderer's current book URI. Pages are
        // reset before addBookmark receives it along with pageIndex.
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady())
            return;
        if (model != null) {
            WKBookmark bookMark = new WKBookmark();
            bookMark.mBookUri = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookUri();
            bookMark.mBookId = model.mWkId;
            bookMark.mFileIndex = model.getFilePosition();
            bookMark.mParagraphIndex = model.getParaPosition();
            bookMark.mWordIndex = model.getWordPosition();
            PageViewManager.getInstance().resetPages();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.addBookmark(bookMark, pageIndex);
        }

    }

    public void onBookPositionSelected(BookMark model) {
        // Works the same as onCatalogPositionSelected, except that the word index itself is passed
        // as addBookmark's second argument.
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady())
            return;
        if (model != null) {
            WKBookmark bookMark = new WKBookmark();
            bookMark.mBookUri = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookUri();
            bookMark.mBookId = model.mWkId;
            bookMark.mFileIndex = model.getFilePosition();
            bookMark.mParagraphIndex = model.getParaPosition();
            bookMark.mWordIndex = model.getWordPosition();
            PageViewManager.getInstance().resetPages();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.addBookmark(bookMark, bookMark.mWordIndex);
        }
    }

    /**
     * Shows the reading menu when it is hidden and hides it when it shows.
     */
    private void toggleMenu() {
        if (businessRootView == null)
            return;
        if (businessRootView.getMenuVisibility() == View.VISIBLE)
            businessRootView.hideMenu(true);
        else
            businessRootView.showMenu();
    }

    public void setDataError(boolean bErr) {
        dataError = bErr;
    }

    public boolean getErrorState() {
        return dataError;
    }

    /**
     * Returns true when layout is not ready, so the caller takes no fallback action. Otherwise it
     * passes on the result of the renderer's jump to the page (setPageLocked).
     */
    private boolean handleProgressChangedEvent(int pageIndex) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return LayoutFacade.getInstance().getCoreStore().layoutRenderer.setPageLocked(pageIndex, false);
        } else {
            return true;
        }
    }

    public int getCurrentFontSize() {
        // Reads font_size, with FontSizes.getFontSize(1) as the default when nothing has been
        // saved.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getInt("font_size", FontSizes.getFontSize(1));
    }

    public int getCurrentFontIndex(int fontSize) {
        // Maps a stored size back to its index with indexOfColor, the counterpart of the colorAt
        // call that toChangeFontSize uses when saving.
        return ReaderThemeManager.indexOfColor(fontSize);
    }

    public int getMaxFontSizeIndex() {
        // Returns the highest valid index, one below colorCount; with no entries it is -1.
        return ReaderThemeManager.colorCount() - 1;
    }
}
