/*
 * Handles the reader's normal menu actions for the book held by a BookPageController: back
 * handling with bookmarking, brightness and re-layout changes, sharing, caching, opening the
 * source document and toggling it online. Most actions check network availability through
 * NetworkUtils2 and login state through the account service. When a check fails they hide the
 * controller's mask and show a toast or open login. Asynchronous outcomes go to helper listeners
 * built with this instance, and the inProgress flag, raised when a share popup opens, is exposed
 * through static accessors. Each method first offers the call to the static $ic interceptor, whose
 * non-null result replaces the body.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoAdapter;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReaderMenuListener implements BDReaderMenuInterface.NormalMenuListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BookPageController controller;
    /**
     * Starts false. In this class only onSearchClick and onShareClick set it to true, and
     * setInProgress is the only other way shown to change it.
     */
    public boolean inProgress;

    public ReaderMenuListener(BookPageController bookPageController) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{bookPageController};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.controller = bookPageController;
        this.inProgress = false;
    }

    /**
     * These static accessors let code holding a listener read or change its inProgress.
     * setInProgress returns the value it stored, so it can be used inline as a condition.
     */
    public static boolean isInProgress(ReaderMenuListener listener) {
        return listener.inProgress;
    }

    public static boolean setInProgress(ReaderMenuListener listener, boolean inProgress) {
        listener.inProgress = inProgress;
        return inProgress;
    }

    @Override
    public boolean isBackHandled(boolean fromMenu) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeZ(1048579, this, fromMenu);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A back press from the menu only adds a bookmark, while any other back press also starts
        // a download. Both paths record the same statistic with an empty first argument, which
        // needs controller.mBook to be non-null, and both return the controller's boolean.
        if (fromMenu) {
            boolean canSend = this.controller.addBookmark();
            this.controller.recordStat("", this.controller.mBook.mWkId, this.controller.mBook.mTitle);
            return canSend;
        }
        boolean call = this.controller.addBookmarkAndDownload();
        this.controller.recordStat("", this.controller.mBook.mWkId, this.controller.mBook.mTitle);
        return call;
    }

    @Override
    public boolean canHandleBack(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048585, this, context);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Whether back can be handled is exactly the result of refreshing the reader view.
        return this.controller.refreshReaderView();
    }

    @Override
    public void onMenuDismiss(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, context) == null) {
            Intent intent = new Intent(context, FontListManagerActivity.class);
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void toChangeBackground(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Background and progress changes are handled only by an installed interceptor.
            // Without one, this callback and onProgressChanging return having done nothing.
            interceptable.invokeI(1048590, this, i);
        }
    }

    @Override
    public void onCloseMenu() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048576, this);
        }
    }

    @Override
    public void onSourceDocToggle(boolean z, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048577, this, z, context) == null) {
            // A logged-in user, or a null context, goes on to the network check. A logged-out user
            // with a context is sent to login instead, and the context is cast to Activity there,
            // so it must be one.
            if (ServiceLocator.getInstance().getAccountService().isLogin() || context == null) {
                if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    // With a network available, z picks the request: true loads the online detail
                    // with a DocInfoLoadListener holding the context, and false loads the online
                    // tag with a CollectDeleteResultListener.
                    if (z) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(this.controller.mBook.mWkId, new DocInfoLoadListener(this, context));
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(this.controller.mBook.mWkId, new CollectDeleteResultListener(this));
                    }
                } else {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                }
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 25);
            }
        }
    }

    @Override
    public void openActivity(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, activity) == null) {
            // Checks run in this order: network, then login, then download. Each failing check
            // hides the mask before showing the toast or the login screen, while the download path
            // leaves the mask untouched.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                this.controller.setMaskVisible(false);
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(activity, this.controller.mBook, new DocInfoFailListener(this));
            } else {
                this.controller.setMaskVisible(false);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 50);
            }
        }
    }

    @Override
    public void onSettingsClick(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, context) == null) {
            if (context != null) {
                // Off Wi-Fi and over the traffic limit, ask before caching
                if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext()) && !NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext()) && !BusinessServiceHub.getInstance().getWenkuBusinessManager().isTypeSupported(this.controller.mBook.mSize)) {
                    // The prompt joins the book title, an empty string, the size formatted by
                    // ApkFileUtils and a fixed question. ShareButtonClickListener is built with
                    // this listener and the context, which must be an Activity here.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showOnlineDialog((Activity) context, this.controller.mBook.mTitle + "" + ApkFileUtils.formatFileSize(this.controller.mBook.mSize) + "流量，是否要离线?", new ShareButtonClickListener(this, context));
                } else {
                    // This branch is reached when there is no network, when Wi-Fi is connected, or
                    // when isTypeSupported accepts the size. For example, on Wi-Fi a book of any
                    // size is cached at once with no prompt.
                    this.controller.cacheBook(this.controller.mBook, context);
                }
            }
        }
    }

    @Override
    public boolean canSendSourceDoc(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048584, this, context);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Without an interceptor, sending the source document is always allowed.
        return true;
    }

    @Override
    public void setFullScreen(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, z) == null) {
            // Entering full screen sets brightness 50 through BDReaderMenuManager, and leaving it
            // sets 100.
            if (z) {
                BDReaderMenuManager.getInstance().toChangeBrightness(50);
            } else {
                BDReaderMenuManager.getInstance().toChangeBrightness(100);
            }
        }
    }

    @Override
    public void onSearchClick(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, context) == null) {
            if (context != null) {
                // The flag is raised before the popup is shown, so it is already true by the time
                // the popup or its ShareStatusAltListener runs.
                this.inProgress = true;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context, 5, this.controller.mBook, new ShareStatusAltListener(this), false);
            }
        }
    }

    @Override
    public void onShareClick(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, context) == null) {
            if (context != null) {
                this.inProgress = true;
                // Follows the same flow as onSearchClick, but passes 4 instead of 5 and uses a
                // ShareStatusListener. The trailing false is passed in both.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context, 4, this.controller.mBook, new ShareStatusListener(this), false);
            }
        }
    }

    @Override
    public void onFontSizeChange(int i, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048588, this, i, context) == null) {
            if (context != null) {
                // Marks a book as opened on the static flag, turns off mbXReader and stores a user
                // composing type of "0" for this wkId before the book is prepared again.
                ReaderController2.isBookOpened = true;
                this.controller.mBook.mbXReader = false;
                List<SQLOperator> arrayList = new ArrayList<>();
                arrayList.add(BookComposingInfoAdapter.userComposingTypeProperty.ba("0"));
                ComposingInfoDao.getInstance().saveComposingInfo(arrayList, this.controller.mBook.mWkId);
                // The page count is set before prepareDownloadForRead sees the book. Flow type 1
                // takes mRtcsPageCount and any other flow type takes mRealPageNum; for example,
                // mFlowType 1 with mRtcsPageCount 120 sets mPageNum to 120.
                if (this.controller.mBook.mFlowType == 1) {
                    this.controller.mBook.mPageNum = this.controller.mBook.mRtcsPageCount;
                } else {
                    this.controller.mBook.mPageNum = this.controller.mBook.mRealPageNum;
                }
                WenkuBookManager.getInstance().prepareDownloadForRead(context, this.controller.mBook);
            }
        }
    }

    @Override
    public void onNoteClick(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, context) == null) {
            if (context != null) {
                // A local copy takes priority over any network or login state and is opened
                // straight from its path with WpsFileOpener.
                File bookDir = this.controller.findLocalBookFile();
                if (bookDir != null) {
                    this.controller.setMaskVisible(false);
                    WpsFileOpener.openFile(bookDir.getPath(), context);
                } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    this.controller.setMaskVisible(false);
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    this.controller.setMaskVisible(false);
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 26);
                } else {
                    // A download starts only when no abnormal-account info is cached or its
                    // isAbnormalAccount is not 1. A value of 1 shows the stored tip in
                    // AbnormalAccountDialog and hides the mask instead.
                    if (WKConfig.getInstance().abnormalAccountInfo == null || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(context, this.controller.mBook, new DocInfoSuccessListener(this));
                    } else {
                        new AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
                        this.controller.setMaskVisible(false);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanging(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048589, this, i);
        }
    }
}
