/*
 * Builds the mini-program API dispatcher and fills it with action handlers. regActions creates one
 * UnitedSchemeSwanAppDispatcher and attaches it to the caller's main dispatcher under the
 * "swanAPI" key. It then lets the host extension runtime register its actions first, and registers
 * each built-in action, constructing every handler with that same dispatcher. Two debug-only
 * actions are added only when the static DEBUG flag is true at call time. A static interceptor
 * slot, filled during class initialization, can take over the constructor and regActions before
 * their own bodies run.
 */
package com.baidu.swan.apps.scheme;

import com.baidu.searchbox.unitedscheme.UnitedSchemeDispatcher;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.action.address.ChooseAddressAction;
import com.baidu.swan.apps.action.invoice.ChooseInvoiceAction;
import com.baidu.swan.apps.ad.RewardedVideoAdAction;
import com.baidu.swan.apps.adlanding.OpenAdLandingPageAction;
import com.baidu.swan.apps.ai.AigRequestAction;
import com.baidu.swan.apps.ai.CloudDownloadAction;
import com.baidu.swan.apps.ai.CloudGetURLAction;
import com.baidu.swan.apps.ai.CloudRequestAction;
import com.baidu.swan.apps.ai.CloudUploadAction;
import com.baidu.swan.apps.barcode.ScanCodeAction;
import com.baidu.swan.apps.camera.action.CameraInsertAction;
import com.baidu.swan.apps.camera.action.CameraRemoveAction;
import com.baidu.swan.apps.camera.action.CameraStartRecordAction;
import com.baidu.swan.apps.camera.action.CameraStopRecordAction;
import com.baidu.swan.apps.camera.action.CameraTakePhotoAction;
import com.baidu.swan.apps.camera.action.CameraUpdateAction;
import com.baidu.swan.apps.canvas.action.CanvasDrawAction;
import com.baidu.swan.apps.canvas.action.CanvasGetImageDataAction;
import com.baidu.swan.apps.canvas.action.CanvasInsertAction;
import com.baidu.swan.apps.canvas.action.CanvasMeasureTextAction;
import com.baidu.swan.apps.canvas.action.CanvasPutImageDataAction;
import com.baidu.swan.apps.canvas.action.CanvasRemoveAction;
import com.baidu.swan.apps.canvas.action.CanvasToTempFilePath;
import com.baidu.swan.apps.canvas.action.CanvasUpdateAction;
import com.baidu.swan.apps.component.components.button.SwanAppButtonComponentAction;
import com.baidu.swan.apps.component.components.coverview.action.CoverViewComponentAction;
import com.baidu.swan.apps.component.components.coverview.action.ImageCoverViewComponentAction;
import com.baidu.swan.apps.console.debugger.remotedebug.RemoteDebugAction;
import com.baidu.swan.apps.console.property.SwanAppPropertyLogAction;
import com.baidu.swan.apps.contact.action.ReadContactsAction;
import com.baidu.swan.apps.contact.action.SetPhoneContactAction;
import com.baidu.swan.apps.core.console.ConsoleAction;
import com.baidu.swan.apps.extcore.actions.SwanAppPublishThreadAction;
import com.baidu.swan.apps.form.GetFormIdAction;
import com.baidu.swan.apps.inlinewidget.swanapi.AddComponentToFullScreenSyncAction;
import com.baidu.swan.apps.inlinewidget.swanapi.RemoveComponentFromFullScreenSyncAction;
import com.baidu.swan.apps.input.CloseInputAction;
import com.baidu.swan.apps.input.OpenInputAction;
import com.baidu.swan.apps.input.UpdateInputAction;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.map.MapAction;
import com.baidu.swan.apps.media.audio.action.AudioBGPlayerAction;
import com.baidu.swan.apps.media.audio.action.AudioPlayerAction;
import com.baidu.swan.apps.media.chooser.action.ChooseAlbumAction;
import com.baidu.swan.apps.media.chooser.action.ChooseImageAction;
import com.baidu.swan.apps.media.chooser.action.ChooseVideoAction;
import com.baidu.swan.apps.media.video.action.VideoPlayerAction;
import com.baidu.swan.apps.media.vrvideo.action.VrVideoPlayerAction;
import com.baidu.swan.apps.menu.SwanMenuAction;
import com.baidu.swan.apps.network.NetworkStatusChangeAction;
import com.baidu.swan.apps.page.action.PostPageInfoAction;
import com.baidu.swan.apps.scheme.actions.ApplyUpdateAction;
import com.baidu.swan.apps.scheme.actions.ConfirmCloseAction;
import com.baidu.swan.apps.scheme.actions.GetAppInfoSyncAction;
import com.baidu.swan.apps.scheme.actions.IsLoginSyncAction;
import com.baidu.swan.apps.scheme.actions.OpenAdAppAction;
import com.baidu.swan.apps.scheme.actions.OpenAppAction;
import com.baidu.swan.apps.scheme.actions.PageScrollToAction;
import com.baidu.swan.apps.scheme.actions.PageTransitionAction;
import com.baidu.swan.apps.scheme.actions.PreloadSubPackageAction;
import com.baidu.swan.apps.scheme.actions.ShareAction;
import com.baidu.swan.apps.scheme.actions.background.SetBackgroundColorAction;
import com.baidu.swan.apps.scheme.actions.background.SetBackgroundTextStyle;
import com.baidu.swan.apps.scheme.actions.favorite.AddFavoriteAction;
import com.baidu.swan.apps.scheme.actions.favorite.CheckIsFavoriteAction;
import com.baidu.swan.apps.scheme.actions.favorite.DeleteFavoriteAction;
import com.baidu.swan.apps.scheme.actions.favorite.GetFavoritesAction;
import com.baidu.swan.apps.scheme.actions.favorite.MoveFavoriteToTopAction;
import com.baidu.swan.apps.scheme.actions.favorite.ShowFavoriteGuideAction;
import com.baidu.swan.apps.scheme.actions.history.GetSwanHistoryAction;
import com.baidu.swan.apps.scheme.actions.history.RMSwanHistoryAction;
import com.baidu.swan.apps.scheme.actions.interaction.HideLoadingAction;
import com.baidu.swan.apps.scheme.actions.interaction.ShowLoadingAction;
import com.baidu.swan.apps.scheme.actions.location.GetLocationAction;
import com.baidu.swan.apps.scheme.actions.menu.GetMenuButtonBoundingAction;
import com.baidu.swan.apps.scheme.actions.navigationbar.HideNavigationBarLoadingAction;
import com.baidu.swan.apps.scheme.actions.navigationbar.SetNavigationBarColorAction;
import com.baidu.swan.apps.scheme.actions.navigationbar.SetNavigationBarTitleAction;
import com.baidu.swan.apps.scheme.actions.navigationbar.ShowNavigationBarLoadingAction;
import com.baidu.swan.apps.scheme.actions.pulldownrefresh.StartPullDownRefreshAction;
import com.baidu.swan.apps.scheme.actions.pulldownrefresh.StopPullDownRefreshAction;
import com.baidu.swan.apps.scheme.actions.route.ExitAction;
import com.baidu.swan.apps.scheme.actions.route.NavigateBackAction;
import com.baidu.swan.apps.scheme.actions.route.NavigateToAction;
import com.baidu.swan.apps.scheme.actions.route.NavigateToSmartProgramAction;
import com.baidu.swan.apps.scheme.actions.route.ReLaunchAction;
import com.baidu.swan.apps.scheme.actions.route.RedirectToAction;
import com.baidu.swan.apps.scheme.actions.route.SwitchTabAction;
import com.baidu.swan.apps.scheme.actions.screenshot.ScreenshotAction;
import com.baidu.swan.apps.scheme.actions.www.InsertWebViewAction;
import com.baidu.swan.apps.scheme.actions.www.RemoveWebViewAction;
import com.baidu.swan.apps.scheme.actions.www.UpdateWebViewAction;
import com.baidu.swan.apps.storage.actions.GetFileInfoAction;
import com.baidu.swan.apps.storage.actions.GetSavedFileInfoAction;
import com.baidu.swan.apps.storage.actions.GetSavedFileListAction;
import com.baidu.swan.apps.storage.actions.RemoveSavedFileAction;
import com.baidu.swan.apps.storage.actions.SaveFileAction;
import com.baidu.swan.apps.system.brightness.actions.BrightnessAction;
import com.baidu.swan.apps.system.memory.action.MemoryWarningAction;
import com.baidu.swan.apps.system.vibrate.actions.LongVibrateAction;
import com.baidu.swan.apps.system.vibrate.actions.ShortVibrateAction;
import com.baidu.swan.apps.tabbar.action.CloseTabBarAction;
import com.baidu.swan.apps.tabbar.action.CloseTabBarBadgeAction;
import com.baidu.swan.apps.tabbar.action.CloseTabBarRedDotAction;
import com.baidu.swan.apps.tabbar.action.OpenTabBarAction;
import com.baidu.swan.apps.tabbar.action.OpenTabBarRedDotAction;
import com.baidu.swan.apps.tabbar.action.SetTabBarBadgeAction;
import com.baidu.swan.apps.tabbar.action.SetTabBarItemAction;
import com.baidu.swan.apps.tabbar.action.SetTabBarStyleAction;
import com.baidu.swan.apps.textarea.action.CloseTextAreaAction;
import com.baidu.swan.apps.textarea.action.OpenTextAreaAction;
import com.baidu.swan.apps.textarea.action.UpdateTextAreaAction;
import com.baidu.swan.apps.view.lottie.SwanAppAnimateViewAction;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 注册 swanApp 相关 Action Scheme
 */
public final class SwanAppActionBinding {
    /**
     * Copied from SwanAppLibConfig.DEBUG during class initialization unless the interceptor
     * requests post-initialization instead. regActions reads it each time it runs to decide
     * whether the debug-only actions are registered.
     */
    public static boolean DEBUG;
    /**
     * Interceptor for this class, set during static initialization from the result returned by the
     * class-init interceptor storage. When it is null, the constructor and regActions run only
     * their own bodies.
     */
    public static Interceptable $ic;
    /**
     * Per-instance holder for the interception runtime; nothing in this class reads or writes it,
     * and being transient it is left out of Java serialization.
     */
    public transient FieldHolder $fh;

    static {
        // The storage's interceptor is consulted once, with this class's descriptor. If it returns
        // a result, that result's interceptor becomes $ic when it is non-null, and flag bit 1
        // decides the rest. With flags 1 or 3, the post-init call replaces the DEBUG assignment,
        // so DEBUG keeps Java's default false unless that call sets it. With flags 0 or 2, DEBUG
        // is copied from SwanAppLibConfig.DEBUG.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1905895071,
                    "Lcom/baidu/swan/apps/scheme/SwanAppActionBinding;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1905895071, "Lcom/baidu/swan/apps/scheme/SwanAppActionBinding;");
                } else {
                    DEBUG = SwanAppLibConfig.DEBUG;
                }
            } else {
                // A null result means no $ic is installed, so the class runs as plain code and
                // DEBUG mirrors the library flag.
                DEBUG = SwanAppLibConfig.DEBUG;
            }
        } else {
            // The outcome is the same when no class-init interceptor storage exists: $ic stays
            // null and DEBUG is copied from the library config.
            DEBUG = SwanAppLibConfig.DEBUG;
        }
    }

    /**
     * The constructor has no body of its own. When $ic is set, the interceptor is first told about
     * the construction through a fresh InitContext. If the interceptor sets flag bit 1, this
     * instance is handed over as thisArg, the interceptor runs the init body, and the constructor
     * returns. With $ic null or bit 1 clear, nothing else happens.
     */
    public SwanAppActionBinding() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * 注册 swanApp 相关 Action Scheme
     *
     * @param dispatcher Scheme 总路由
     * @return Swan App 分发器
     */
    public static UnitedSchemeSwanAppDispatcher regActions(UnitedSchemeDispatcher dispatcher) {
        // When $ic returns a non-null result, its objValue is returned as the dispatcher and none
        // of the registration below runs. In that case the caller's dispatcher gets no "swanAPI"
        // sub-dispatcher from this call. A null result falls through to the normal path.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, null, dispatcher);
            if (result != null) {
                return (UnitedSchemeSwanAppDispatcher) result.objValue;
            }
        }
        // Each call builds a new dispatcher and new action instances, and nothing here guards
        // against repeated calls. A null dispatcher argument throws NullPointerException at
        // addSubDispatcher, before any action is registered. The sub-dispatcher is attached before
        // it is filled, and host extension actions are registered ahead of every built-in action
        // below.
        UnitedSchemeSwanAppDispatcher swanAppDispatcher = new UnitedSchemeSwanAppDispatcher();
        // 把 SwanAppDispatcher 加入到总路由的 dispatcher 中
        dispatcher.addSubDispatcher("swanAPI", swanAppDispatcher);

        // 注册宿主扩展的 js 接口
        SwanAppRuntime.getExtensionRuntime().regActions(swanAppDispatcher);

        // route 相关
        swanAppDispatcher.regAction(new NavigateToAction(swanAppDispatcher));
        // Every handler receives the same swanAppDispatcher in its constructor, so all of them
        // share the instance that this method attaches and returns.
        swanAppDispatcher.regAction(new NavigateBackAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SwitchTabAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RedirectToAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ReLaunchAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ExitAction(swanAppDispatcher));

        // navigation bar 相关
        swanAppDispatcher.regAction(new SetNavigationBarTitleAction(swanAppDispatcher));
        // Navigation bar title, color and loading-indicator actions are independent objects; their
        // registration order here has no dependency between them in the shown code.
        swanAppDispatcher.regAction(new SetNavigationBarColorAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new HideNavigationBarLoadingAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ShowNavigationBarLoadingAction(swanAppDispatcher));

        // Pull To Refresh 相关
        swanAppDispatcher.regAction(new StopPullDownRefreshAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new StartPullDownRefreshAction(swanAppDispatcher));

        // WebView 相关
        swanAppDispatcher.regAction(new InsertWebViewAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new UpdateWebViewAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RemoveWebViewAction(swanAppDispatcher));

        // 提供 SwanAPI 同步API
        swanAppDispatcher.regAction(new GetAppInfoSyncAction(swanAppDispatcher));

        // location 相关
        swanAppDispatcher.regAction(new GetLocationAction(swanAppDispatcher));

        // These cover the canvas element's lifecycle and drawing. The canvas image-data read and
        // write actions are registered separately further down, after ApplyUpdateAction and
        // OpenAppAction.
        swanAppDispatcher.regAction(new CanvasInsertAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasRemoveAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasUpdateAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasDrawAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasMeasureTextAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasToTempFilePath(swanAppDispatcher));

        // 音视频播放器
        swanAppDispatcher.regAction(new AudioPlayerAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new AudioBGPlayerAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new VideoPlayerAction(swanAppDispatcher));

        // debug相关
        swanAppDispatcher.regAction(new ConsoleAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RemoteDebugAction(swanAppDispatcher));

        // 文件相关
        swanAppDispatcher.regAction(new SaveFileAction(swanAppDispatcher));
        // These extend file storage beyond saving to info lookup, listing and removal of saved
        // files. GetFileInfoAction, from the same storage package, is registered later, after the
        // album group.
        swanAppDispatcher.regAction(new GetSavedFileInfoAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new GetSavedFileListAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RemoveSavedFileAction(swanAppDispatcher));

        // 获取网络状态
        swanAppDispatcher.regAction(new NetworkStatusChangeAction(swanAppDispatcher));

        // input
        swanAppDispatcher.regAction(new OpenInputAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloseInputAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new UpdateInputAction(swanAppDispatcher));

        // TabBar
        swanAppDispatcher.regAction(new CloseTabBarAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloseTabBarBadgeAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloseTabBarRedDotAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new OpenTabBarAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new OpenTabBarRedDotAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SetTabBarBadgeAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SetTabBarItemAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SetTabBarStyleAction(swanAppDispatcher));

        // 地图相关
        swanAppDispatcher.regAction(new MapAction(swanAppDispatcher));

        // Camera相关
        swanAppDispatcher.regAction(new CameraInsertAction(swanAppDispatcher));
        // The camera handlers follow the order insert, update, remove, then photo capture and
        // recording start and stop. Each is a separate action object sharing the dispatcher.
        swanAppDispatcher.regAction(new CameraUpdateAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CameraRemoveAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CameraTakePhotoAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CameraStartRecordAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CameraStopRecordAction(swanAppDispatcher));

        //CoverView相关
        swanAppDispatcher.regAction(new CoverViewComponentAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ImageCoverViewComponentAction(swanAppDispatcher));

        // FormId相关
        swanAppDispatcher.regAction(new GetFormIdAction(swanAppDispatcher));

        // 发票相关
        swanAppDispatcher.regAction(new ChooseInvoiceAction(swanAppDispatcher));

        // 地址相关
        swanAppDispatcher.regAction(new ChooseAddressAction(swanAppDispatcher));

        // 振动相关
        swanAppDispatcher.regAction(new LongVibrateAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ShortVibrateAction(swanAppDispatcher));
        //屏幕亮度相关
        swanAppDispatcher.regAction(new BrightnessAction(swanAppDispatcher));
        //lottie动画相关
        swanAppDispatcher.regAction(new SwanAppAnimateViewAction(swanAppDispatcher));

        // Barcode scanning is registered on its own, between the animation action and the album
        // group.
        swanAppDispatcher.regAction(new ScanCodeAction(swanAppDispatcher));

        // 相册相关
        swanAppDispatcher.regAction(new ChooseImageAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ChooseVideoAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ChooseAlbumAction(swanAppDispatcher));

        //获取文件详情相关
        swanAppDispatcher.regAction(new GetFileInfoAction(swanAppDispatcher));
        // 添加手机联系人
        swanAppDispatcher.regAction(new SetPhoneContactAction(swanAppDispatcher));

        //原生输入框相关
        swanAppDispatcher.regAction(new OpenTextAreaAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloseTextAreaAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new UpdateTextAreaAction(swanAppDispatcher));

        // 内存警告
        swanAppDispatcher.regAction(new MemoryWarningAction(swanAppDispatcher));

        // interaction
        swanAppDispatcher.regAction(new ShowLoadingAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new HideLoadingAction(swanAppDispatcher));

        // 滑动页面
        swanAppDispatcher.regAction(new PageScrollToAction(swanAppDispatcher));

        // This reads the static DEBUG field at call time, not a value captured at class load.
        // Changing DEBUG before regActions runs therefore changes whether the screenshot and
        // property-log actions exist on the returned dispatcher. With DEBUG false these two calls
        // are skipped and every other registration is unaffected.
        if (DEBUG) {
            //截屏，这个功能仅仅用来调试用，不在常规渠道提供
            swanAppDispatcher.regAction(new ScreenshotAction(swanAppDispatcher));
            // Udc
            swanAppDispatcher.regAction(new SwanAppPropertyLogAction(swanAppDispatcher));
        }

        // Subpackage preloading is registered for every build, outside the DEBUG block.
        swanAppDispatcher.regAction(new PreloadSubPackageAction(swanAppDispatcher));

        // The synchronous login check is registered unconditionally, next to the synchronous
        // app-info action registered earlier.
        swanAppDispatcher.regAction(new IsLoginSyncAction(swanAppDispatcher));

        // ApplyUpdateAction, OpenAppAction and the canvas image-data read and write actions are
        // registered together here rather than with the other canvas actions above.
        swanAppDispatcher.regAction(new ApplyUpdateAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new OpenAppAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasGetImageDataAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CanvasPutImageDataAction(swanAppDispatcher));

        // The native button component action is followed by the favorites group.
        swanAppDispatcher.regAction(new SwanAppButtonComponentAction(swanAppDispatcher));
        // 收藏
        swanAppDispatcher.regAction(new AddFavoriteAction(swanAppDispatcher));
        // These cover favorite add, delete, list, check and move-to-top. ShowFavoriteGuideAction
        // is registered later, after the menu button bounding action.
        swanAppDispatcher.regAction(new DeleteFavoriteAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new GetFavoritesAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CheckIsFavoriteAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new MoveFavoriteToTopAction(swanAppDispatcher));

        //智能小程序跳转
        swanAppDispatcher.regAction(new NavigateToSmartProgramAction(swanAppDispatcher));

        //广告落地页
        swanAppDispatcher.regAction(new OpenAdLandingPageAction(swanAppDispatcher));
        //发布新动态
        swanAppDispatcher.regAction(new SwanAppPublishThreadAction(swanAppDispatcher));

        //修改背景色、文字样式
        swanAppDispatcher.regAction(new SetBackgroundColorAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SetBackgroundTextStyle(swanAppDispatcher));
        // 菜单按钮相关
        swanAppDispatcher.regAction(new GetMenuButtonBoundingAction(swanAppDispatcher));
        //收藏引导气泡
        swanAppDispatcher.regAction(new ShowFavoriteGuideAction(swanAppDispatcher));

        // ShareAction, ConfirmCloseAction, SwanMenuAction and OpenAdAppAction are each registered
        // unconditionally with the shared dispatcher.
        swanAppDispatcher.regAction(new ShareAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new ConfirmCloseAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new SwanMenuAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new OpenAdAppAction(swanAppDispatcher));

        // This pair moves an inline component into and out of full-screen mode; both are
        // synchronous actions.
        swanAppDispatcher.regAction(new AddComponentToFullScreenSyncAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RemoveComponentFromFullScreenSyncAction(swanAppDispatcher));

        // GetSwanHistoryAction and RMSwanHistoryAction are registered as a pair.
        swanAppDispatcher.regAction(new GetSwanHistoryAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new RMSwanHistoryAction(swanAppDispatcher));

        // VR 视频播放器
        swanAppDispatcher.regAction(new VrVideoPlayerAction(swanAppDispatcher));
        // The rewarded video ad action is registered right after the VR video player, outside any
        // group comment.
        swanAppDispatcher.regAction(new RewardedVideoAdAction(swanAppDispatcher));

        // The page transition action is registered on its own.
        swanAppDispatcher.regAction(new PageTransitionAction(swanAppDispatcher));

        // 读取手机联系人
        swanAppDispatcher.regAction(new ReadContactsAction(swanAppDispatcher));

        // 向宿主发送页面信息
        swanAppDispatcher.regAction(new PostPageInfoAction(swanAppDispatcher));

        // AIG 请求接口
        swanAppDispatcher.regAction(new AigRequestAction(swanAppDispatcher));
        //云开发能力注册相关
        swanAppDispatcher.regAction(new CloudRequestAction(swanAppDispatcher));
        // These complete the cloud group after CloudRequestAction with download, upload and URL
        // lookup, all built with the same dispatcher.
        swanAppDispatcher.regAction(new CloudDownloadAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloudUploadAction(swanAppDispatcher));
        swanAppDispatcher.regAction(new CloudGetURLAction(swanAppDispatcher));

        // Returns the same instance that was passed to addSubDispatcher, now holding the extension
        // actions plus every built-in action registered above.
        return swanAppDispatcher;
    }
}
