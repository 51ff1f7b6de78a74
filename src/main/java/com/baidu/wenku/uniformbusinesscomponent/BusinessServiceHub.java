/*
 * Keeps one shared hub that stores a single implementation per business service interface and
 * returns it on request. Services arrive through per-type setters or through register, which fills
 * every slot whose interface the object implements. Most accessors first ask the static Titan
 * interceptor $ic; a non-null answer replaces the getter's result or stops the setter's store, and
 * otherwise the plain field is used. The hub is built lazily by the nested holder a, whose static
 * initializer the Titan runtime may also take over. The PageFragmentHost slot and the four
 * register-only slots bypass the interceptor.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Singleton registry of the business component services. Every accessor first
 * gives an installed Titan interceptor the chance to handle the call.
 */
public class BusinessServiceHub {
    /**
     * Static and shared by all callers: while null, every intercepted accessor goes straight to
     * its field; once set, it gets the first say in the constructor, getInstance and the 72
     * intercepted getters and setters.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Each public slot starts null and holds one service object; setters and register fill it, but
     * being public it can also be assigned directly, which skips the interceptor check.
     */
    public DialogPresenter dialogPresenter;
    public ExternalActionRouter externalActionRouter;
    public PermissionChecker permissionChecker;
    public LinkOpener linkOpener;
    public PageNavigator pageNavigator;
    public WenkuServiceApi wenkuServiceApi;
    public AppInitializer appInitializer;
    public BusinessCallback businessCallback;
    public FragmentNavigator fragmentNavigator;
    public WenkuBusinessManager wenkuBusinessManager;
    public ContextInitializer contextInitializer;
    public WenkuRouter wenkuRouter;
    public FragmentProvider fragmentProvider;
    public SyncTimer syncTimer;
    public ReaderLauncher readerLauncher;
    public ReaderBookService readerBookService;
    public ModeController modeController;
    public TabFragmentRouter tabFragmentRouter;
    public DocumentDataSource documentDataSource;
    public BosProtocol bosProtocol;
    public BookOperationService bookOperationService;
    public ReaderLauncher2 readerLauncher2;
    public BookFolderActions bookFolderActions;
    public AccountService accountService;
    public BookDataService bookDataService;
    public CorpusNavigator corpusNavigator;
    public BookListActions bookListActions;
    public TaskService taskService;
    public SignGiftManager signGiftManager;
    public ShareHelper shareHelper;
    public ManuscriptLauncher manuscriptLauncher;
    public ShareDialogRouter shareDialogRouter;
    public ActivityParamLauncher activityParamLauncher;
    public ActivityHandler activityHandler;
    public FolderActionHandler folderActionHandler;
    public ActionClickBinder actionClickBinder;
    public PageFragmentHost pageFragmentHost;

    /**
     * Private, so instances come only from holder a; with $ic null the constructor does nothing
     * and every slot stays null.
     */
    private BusinessServiceHub() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A fresh context per construction; invokeUnInit reports back through its flag field.
            InitContext context = TitanRuntime.newInitContext();
            // The context's thisArg is still unset here, so this call does not receive the new
            // object.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Only a set lowest bit hands the body to the interceptor; otherwise construction ends
            // normally with all slots null.
            if ((flag & 1) != 0) {
                int unusedFlag = flag & 2;
                // The new object goes into the context right before invokeInitBody receives it,
                // and the return after that call ends construction at once.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the interceptor's hub when invokeV answers, else the holder's INSTANCE; the JVM
     * initializes holder a once, on the first call that reaches it, so later fall-through calls
     * get the same object, and if that initializer was taken over, INSTANCE and this result are
     * null.
     */
    public static BusinessServiceHub getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The method is static, so null stands where the hub goes as receiver in the instance
            // accessors.
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (BusinessServiceHub) result.objValue;
            }
        }
        // Touching a here is what triggers its static block the first time; until then no hub
        // exists.
        return a.getInstance();
    }

    /**
     * Pattern of every intercepted getter: $ic is asked with this getter's id and the hub as
     * receiver, and any non-null InterceptResult ends the call with its objValue cast to the slot
     * type.
     */
    public DialogPresenter getDialogPresenter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The ids passed by the 72 intercepted accessors all differ from one another and from
            // those of the constructor and getInstance.
            InterceptResult result = interceptable.invokeV(1048625, this);
            if (result != null) {
                return (DialogPresenter) result.objValue;
            }
        }
        // Reached when $ic is null or answers null; the value is null until setDialogPresenter or
        // register stores a DialogPresenter.
        return dialogPresenter;
    }

    /**
     * Pattern of every intercepted setter; it returns void, so the caller cannot tell whether the
     * value was stored.
     */
    public void setDialogPresenter(DialogPresenter dialogPresenter) {
        Interceptable interceptable = $ic;
        // With $ic null the || short-circuits and invokeL is never made; otherwise the field is
        // written only when invokeL returns null, so a non-null answer leaves the old value in
        // place.
        if (interceptable == null || interceptable.invokeL(1048610, this, dialogPresenter) == null) {
            this.dialogPresenter = dialogPresenter;
        }
    }

    /**
     * Same order as getDialogPresenter; with $ic null and no router stored, the result is null.
     */
    public ExternalActionRouter getExternalActionRouter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048626, this);
            if (result != null) {
                return (ExternalActionRouter) result.objValue;
            }
        }
        return externalActionRouter;
    }

    /**
     * If invokeL answers, the earlier router stays and getExternalActionRouter keeps returning it
     * unless that getter is intercepted too.
     */
    public void setExternalActionRouter(ExternalActionRouter externalActionRouter) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, externalActionRouter) == null) {
            this.externalActionRouter = externalActionRouter;
        }
    }

    /**
     * When register received one object that is both a PageNavigator and a LinkOpener, this getter
     * and getLinkOpener return that same object.
     */
    public PageNavigator getPageNavigator() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048627, this);
            if (result != null) {
                return (PageNavigator) result.objValue;
            }
        }
        return pageNavigator;
    }

    /**
     * Overwrites without checking for an existing navigator; the last call that is not intercepted
     * wins.
     */
    public void setPageNavigator(PageNavigator pageNavigator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, pageNavigator) == null) {
            this.pageNavigator = pageNavigator;
        }
    }

    /**
     * No instance is created on demand, so a null return means no checker is stored and callers
     * must test before use.
     */
    public PermissionChecker getPermissionChecker() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048628, this);
            if (result != null) {
                // The cast assumes the interceptor answers with a PermissionChecker; any other
                // object type throws ClassCastException here.
                return (PermissionChecker) result.objValue;
            }
        }
        return permissionChecker;
    }

    /**
     * Passing null empties the slot when the call is not intercepted.
     */
    public void setPermissionChecker(PermissionChecker permissionChecker) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048598, this, permissionChecker) == null) {
            this.permissionChecker = permissionChecker;
        }
    }

    /**
     * Every call asks the interceptor again; its answer is never written into the field.
     */
    public LinkOpener getLinkOpener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048629, this);
            if (result != null) {
                return (LinkOpener) result.objValue;
            }
        }
        return linkOpener;
    }

    /**
     * When the interceptor answers, the passed opener is dropped; nothing in this class keeps it.
     */
    public void setLinkOpener(LinkOpener linkOpener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048601, this, linkOpener) == null) {
            this.linkOpener = linkOpener;
        }
    }

    public WenkuServiceApi getWenkuServiceApi() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Only the InterceptResult is tested for null, not its objValue, so an answer carrying
            // a null objValue returns null instead of the stored field.
            InterceptResult result = interceptable.invokeV(1048630, this);
            if (result != null) {
                return (WenkuServiceApi) result.objValue;
            }
        }
        return wenkuServiceApi;
    }

    /**
     * register reaches this setter for any object that is a WenkuServiceApi, and in the same call
     * the object also lands in every other slot it matches.
     */
    public void setWenkuServiceApi(WenkuServiceApi wenkuServiceApi) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048589, this, wenkuServiceApi) == null) {
            this.wenkuServiceApi = wenkuServiceApi;
        }
    }

    /**
     * With $ic null this is a plain field read, null until an AppInitializer is stored.
     */
    public AppInitializer getAppInitializer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048631, this);
            if (result != null) {
                return (AppInitializer) result.objValue;
            }
        }
        return appInitializer;
    }

    /**
     * A repeat call with the same object rewrites the same reference and changes nothing visible.
     */
    public void setAppInitializer(AppInitializer appInitializer) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, appInitializer) == null) {
            this.appInitializer = appInitializer;
        }
    }

    /**
     * A null result means neither the interceptor nor any setter or register call supplied a
     * BusinessCallback.
     */
    public BusinessCallback getBusinessCallback() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048632, this);
            if (result != null) {
                return (BusinessCallback) result.objValue;
            }
        }
        return businessCallback;
    }

    /**
     * Filling this slot touches no other slot, even when the object implements more interfaces;
     * only register fills several at once.
     */
    public void setBusinessCallback(BusinessCallback businessCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048604, this, businessCallback) == null) {
            this.businessCallback = businessCallback;
        }
    }

    public FragmentNavigator getFragmentNavigator() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048633, this);
            if (result != null) {
                return (FragmentNavigator) result.objValue;
            }
        }
        return fragmentNavigator;
    }

    public void setFragmentNavigator(FragmentNavigator fragmentNavigator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048597, this, fragmentNavigator) == null) {
            this.fragmentNavigator = fragmentNavigator;
        }
    }

    /**
     * Worked case with $ic null: setWenkuBusinessManager(m) then this call returns m; after
     * setWenkuBusinessManager(null) it returns null.
     */
    public WenkuBusinessManager getWenkuBusinessManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048634, this);
            if (result != null) {
                return (WenkuBusinessManager) result.objValue;
            }
        }
        return wenkuBusinessManager;
    }

    /**
     * invokeL is passed both the hub and the new manager, so the interceptor receives the value it
     * lets through or blocks.
     */
    public void setWenkuBusinessManager(WenkuBusinessManager wenkuBusinessManager) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, wenkuBusinessManager) == null) {
            this.wenkuBusinessManager = wenkuBusinessManager;
        }
    }

    public ContextInitializer getContextInitializer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048635, this);
            if (result != null) {
                return (ContextInitializer) result.objValue;
            }
        }
        return contextInitializer;
    }

    public void setContextInitializer(ContextInitializer contextInitializer) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, contextInitializer) == null) {
            this.contextInitializer = contextInitializer;
        }
    }

    /**
     * An interceptor that answers every call makes the stored router unreachable through this
     * getter, though the public field still holds it.
     */
    public WenkuRouter getWenkuRouter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048636, this);
            if (result != null) {
                return (WenkuRouter) result.objValue;
            }
        }
        return wenkuRouter;
    }

    public void setWenkuRouter(WenkuRouter wenkuRouter) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048602, this, wenkuRouter) == null) {
            this.wenkuRouter = wenkuRouter;
        }
    }

    public FragmentProvider getFragmentProvider() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048637, this);
            if (result != null) {
                return (FragmentProvider) result.objValue;
            }
        }
        return fragmentProvider;
    }

    public void setFragmentProvider(FragmentProvider fragmentProvider) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048608, this, fragmentProvider) == null) {
            this.fragmentProvider = fragmentProvider;
        }
    }

    /**
     * The interceptor is asked before the field even when a timer is stored, so a set field does
     * not guarantee that this value is returned.
     */
    public SyncTimer getSyncTimer() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048638, this);
            if (result != null) {
                return (SyncTimer) result.objValue;
            }
        }
        return syncTimer;
    }

    public void setSyncTimer(SyncTimer syncTimer) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048606, this, syncTimer) == null) {
            this.syncTimer = syncTimer;
        }
    }

    /**
     * ReaderLauncher, ReaderBookService and ReaderLauncher2 are separate slots; an object
     * implementing all three lands in each through register, while each setter fills only its own.
     */
    public ReaderLauncher getReaderLauncher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048639, this);
            if (result != null) {
                return (ReaderLauncher) result.objValue;
            }
        }
        return readerLauncher;
    }

    public void setReaderLauncher(ReaderLauncher readerLauncher) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048607, this, readerLauncher) == null) {
            this.readerLauncher = readerLauncher;
        }
    }

    public ReaderBookService getReaderBookService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048640, this);
            if (result != null) {
                return (ReaderBookService) result.objValue;
            }
        }
        return readerBookService;
    }

    public void setReaderBookService(ReaderBookService readerBookService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, readerBookService) == null) {
            this.readerBookService = readerBookService;
        }
    }

    public ModeController getModeController() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048641, this);
            if (result != null) {
                return (ModeController) result.objValue;
            }
        }
        return modeController;
    }

    public void setModeController(ModeController modeController) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, modeController) == null) {
            this.modeController = modeController;
        }
    }

    public TabFragmentRouter getTabFragmentRouter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048642, this);
            if (result != null) {
                return (TabFragmentRouter) result.objValue;
            }
        }
        return tabFragmentRouter;
    }

    /**
     * Replacing the router notifies nobody; later getTabFragmentRouter calls simply see the new
     * value.
     */
    public void setTabFragmentRouter(TabFragmentRouter tabFragmentRouter) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, tabFragmentRouter) == null) {
            this.tabFragmentRouter = tabFragmentRouter;
        }
    }

    public DocumentDataSource getDocumentDataSource() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048643, this);
            if (result != null) {
                return (DocumentDataSource) result.objValue;
            }
        }
        return documentDataSource;
    }

    public void setDocumentDataSource(DocumentDataSource documentDataSource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048609, this, documentDataSource) == null) {
            this.documentDataSource = documentDataSource;
        }
    }

    public BosProtocol getBosProtocol() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048644, this);
            if (result != null) {
                return (BosProtocol) result.objValue;
            }
        }
        return bosProtocol;
    }

    public void setBosProtocol(BosProtocol bosProtocol) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, bosProtocol) == null) {
            this.bosProtocol = bosProtocol;
        }
    }

    /**
     * Returns null when no BookOperationService is stored and the interceptor does not answer, so
     * calls such as downloadBook need a null check on the result first.
     */
    public BookOperationService getBookOperationService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048645, this);
            if (result != null) {
                return (BookOperationService) result.objValue;
            }
        }
        return bookOperationService;
    }

    public void setBookOperationService(BookOperationService bookOperationService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048590, this, bookOperationService) == null) {
            this.bookOperationService = bookOperationService;
        }
    }

    public ReaderLauncher2 getReaderLauncher2() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048646, this);
            if (result != null) {
                return (ReaderLauncher2) result.objValue;
            }
        }
        return readerLauncher2;
    }

    public void setReaderLauncher2(ReaderLauncher2 readerLauncher2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, readerLauncher2) == null) {
            this.readerLauncher2 = readerLauncher2;
        }
    }

    public BookFolderActions getBookFolderActions() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048647, this);
            if (result != null) {
                return (BookFolderActions) result.objValue;
            }
        }
        return bookFolderActions;
    }

    public void setBookFolderActions(BookFolderActions bookFolderActions) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048596, this, bookFolderActions) == null) {
            this.bookFolderActions = bookFolderActions;
        }
    }

    /**
     * register calls this for an AccountService just before it tests for BookDataService, so one
     * object can fill both slots in a single register call.
     */
    public void setAccountService(AccountService accountService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, accountService) == null) {
            this.accountService = accountService;
        }
    }

    /**
     * A non-null answer from the interceptor wins even after setAccountService has stored a
     * service.
     */
    public AccountService getAccountService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048612, this);
            if (result != null) {
                return (AccountService) result.objValue;
            }
        }
        return accountService;
    }

    public void setBookDataService(BookDataService bookDataService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, bookDataService) == null) {
            this.bookDataService = bookDataService;
        }
    }

    public BookDataService getBookDataService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048613, this);
            if (result != null) {
                return (BookDataService) result.objValue;
            }
        }
        return bookDataService;
    }

    public void setCorpusNavigator(CorpusNavigator corpusNavigator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, corpusNavigator) == null) {
            this.corpusNavigator = corpusNavigator;
        }
    }

    /**
     * Even before any navigator is stored, an answering interceptor can supply one here.
     */
    public CorpusNavigator getCorpusNavigator() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048614, this);
            if (result != null) {
                return (CorpusNavigator) result.objValue;
            }
        }
        return corpusNavigator;
    }

    public void setBookListActions(BookListActions bookListActions) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048593, this, bookListActions) == null) {
            this.bookListActions = bookListActions;
        }
    }

    public BookListActions getBookListActions() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048615, this);
            if (result != null) {
                return (BookListActions) result.objValue;
            }
        }
        return bookListActions;
    }

    /**
     * After register(x) with x implementing TaskService and ShareHelper, this and getShareHelper
     * both return x, and every other slot keeps its value.
     */
    public TaskService getTaskService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048616, this);
            if (result != null) {
                return (TaskService) result.objValue;
            }
        }
        return taskService;
    }

    public void setTaskService(TaskService taskService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, taskService) == null) {
            this.taskService = taskService;
        }
    }

    public SignGiftManager getSignGiftManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048617, this);
            if (result != null) {
                return (SignGiftManager) result.objValue;
            }
        }
        return signGiftManager;
    }

    public void setSignGiftManager(SignGiftManager signGiftManager) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048600, this, signGiftManager) == null) {
            this.signGiftManager = signGiftManager;
        }
    }

    public ShareHelper getShareHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048618, this);
            if (result != null) {
                return (ShareHelper) result.objValue;
            }
        }
        return shareHelper;
    }

    public void setShareHelper(ShareHelper shareHelper) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, shareHelper) == null) {
            this.shareHelper = shareHelper;
        }
    }

    public ManuscriptLauncher getManuscriptLauncher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048619, this);
            if (result != null) {
                return (ManuscriptLauncher) result.objValue;
            }
        }
        return manuscriptLauncher;
    }

    public void setManuscriptLauncher(ManuscriptLauncher manuscriptLauncher) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, manuscriptLauncher) == null) {
            this.manuscriptLauncher = manuscriptLauncher;
        }
    }

    /**
     * ShareDialogRouter and ShareHelper are independent slots; storing one never sets the other.
     */
    public ShareDialogRouter getShareDialogRouter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048620, this);
            if (result != null) {
                return (ShareDialogRouter) result.objValue;
            }
        }
        return shareDialogRouter;
    }

    public void setShareDialogRouter(ShareDialogRouter shareDialogRouter) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048603, this, shareDialogRouter) == null) {
            this.shareDialogRouter = shareDialogRouter;
        }
    }

    public ActivityParamLauncher getActivityParamLauncher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048621, this);
            if (result != null) {
                return (ActivityParamLauncher) result.objValue;
            }
        }
        return activityParamLauncher;
    }

    public void setActivityParamLauncher(ActivityParamLauncher activityParamLauncher) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048599, this, activityParamLauncher) == null) {
            this.activityParamLauncher = activityParamLauncher;
        }
    }

    public ActivityHandler getActivityHandler() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048622, this);
            if (result != null) {
                return (ActivityHandler) result.objValue;
            }
        }
        return activityHandler;
    }

    public void setActivityHandler(ActivityHandler activityHandler) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, activityHandler) == null) {
            this.activityHandler = activityHandler;
        }
    }

    /**
     * BookFolderActions and FolderActionHandler are independent slots; one object implementing
     * both fills each only through register or through both setters.
     */
    public FolderActionHandler getFolderActionHandler() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048623, this);
            if (result != null) {
                return (FolderActionHandler) result.objValue;
            }
        }
        return folderActionHandler;
    }

    public void setFolderActionHandler(FolderActionHandler folderActionHandler) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048605, this, folderActionHandler) == null) {
            this.folderActionHandler = folderActionHandler;
        }
    }

    /**
     * Last setter that register routes through the interceptor; every slot register checks after
     * this one is written without it.
     */
    public void setActionClickBinder(ActionClickBinder actionClickBinder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048611, this, actionClickBinder) == null) {
            this.actionClickBinder = actionClickBinder;
        }
    }

    /**
     * Last intercepted getter; getPageFragmentHost and the four register-only getters below read
     * their fields directly.
     */
    public ActionClickBinder getActionClickBinder() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048624, this);
            if (result != null) {
                return (ActionClickBinder) result.objValue;
            }
        }
        return actionClickBinder;
    }

    /**
     * Null until setPageFragmentHost stores a host.
     */
    public PageFragmentHost getPageFragmentHost() {
        // No interceptor is asked, so this always returns whatever the field holds.
        return pageFragmentHost;
    }

    /**
     * Direct write with no interceptor check; null clears the host.
     */
    public void setPageFragmentHost(PageFragmentHost pageFragmentHost) {
        this.pageFragmentHost = pageFragmentHost;
    }

    /**
     * Stores the service under every business interface that it implements, as the Application
     * does for each module at start.
     */
    public void register(Object service) {
        // Each test is a separate if, not else-if, so an object implementing several interfaces
        // fills every matching slot in one call and replaces what was there. A null argument fails
        // every instanceof and changes nothing. The first 36 slots go through their setters and
        // may be blocked by the interceptor; setPageFragmentHost and the last four assignments are
        // not.
        if (service instanceof DialogPresenter) {
            setDialogPresenter((DialogPresenter) service);
        }
        if (service instanceof ExternalActionRouter) {
            setExternalActionRouter((ExternalActionRouter) service);
        }
        if (service instanceof PageNavigator) {
            setPageNavigator((PageNavigator) service);
        }
        if (service instanceof PermissionChecker) {
            setPermissionChecker((PermissionChecker) service);
        }
        if (service instanceof LinkOpener) {
            setLinkOpener((LinkOpener) service);
        }
        if (service instanceof WenkuServiceApi) {
            setWenkuServiceApi((WenkuServiceApi) service);
        }
        if (service instanceof AppInitializer) {
            setAppInitializer((AppInitializer) service);
        }
        if (service instanceof BusinessCallback) {
            setBusinessCallback((BusinessCallback) service);
        }
        if (service instanceof FragmentNavigator) {
            setFragmentNavigator((FragmentNavigator) service);
        }
        if (service instanceof WenkuBusinessManager) {
            setWenkuBusinessManager((WenkuBusinessManager) service);
        }
        if (service instanceof ContextInitializer) {
            setContextInitializer((ContextInitializer) service);
        }
        if (service instanceof WenkuRouter) {
            setWenkuRouter((WenkuRouter) service);
        }
        if (service instanceof FragmentProvider) {
            setFragmentProvider((FragmentProvider) service);
        }
        if (service instanceof SyncTimer) {
            setSyncTimer((SyncTimer) service);
        }
        if (service instanceof ReaderLauncher) {
            setReaderLauncher((ReaderLauncher) service);
        }
        if (service instanceof ReaderBookService) {
            setReaderBookService((ReaderBookService) service);
        }
        if (service instanceof ModeController) {
            setModeController((ModeController) service);
        }
        if (service instanceof TabFragmentRouter) {
            setTabFragmentRouter((TabFragmentRouter) service);
        }
        if (service instanceof DocumentDataSource) {
            setDocumentDataSource((DocumentDataSource) service);
        }
        if (service instanceof BosProtocol) {
            setBosProtocol((BosProtocol) service);
        }
        if (service instanceof BookOperationService) {
            setBookOperationService((BookOperationService) service);
        }
        if (service instanceof ReaderLauncher2) {
            setReaderLauncher2((ReaderLauncher2) service);
        }
        if (service instanceof BookFolderActions) {
            setBookFolderActions((BookFolderActions) service);
        }
        if (service instanceof AccountService) {
            setAccountService((AccountService) service);
        }
        if (service instanceof BookDataService) {
            setBookDataService((BookDataService) service);
        }
        if (service instanceof CorpusNavigator) {
            setCorpusNavigator((CorpusNavigator) service);
        }
        if (service instanceof BookListActions) {
            setBookListActions((BookListActions) service);
        }
        if (service instanceof TaskService) {
            setTaskService((TaskService) service);
        }
        if (service instanceof SignGiftManager) {
            setSignGiftManager((SignGiftManager) service);
        }
        if (service instanceof ShareHelper) {
            setShareHelper((ShareHelper) service);
        }
        if (service instanceof ManuscriptLauncher) {
            setManuscriptLauncher((ManuscriptLauncher) service);
        }
        if (service instanceof ShareDialogRouter) {
            setShareDialogRouter((ShareDialogRouter) service);
        }
        if (service instanceof ActivityParamLauncher) {
            setActivityParamLauncher((ActivityParamLauncher) service);
        }
        if (service instanceof ActivityHandler) {
            setActivityHandler((ActivityHandler) service);
        }
        if (service instanceof FolderActionHandler) {
            setFolderActionHandler((FolderActionHandler) service);
        }
        if (service instanceof ActionClickBinder) {
            setActionClickBinder((ActionClickBinder) service);
        }
        // setPageFragmentHost has no interceptor check, so a PageFragmentHost passed here is
        // always stored.
        if (service instanceof PageFragmentHost) {
            setPageFragmentHost((PageFragmentHost) service);
        }
        // These four slots have no setter; this method is the only code here that writes them, and
        // it does so directly.
        if (service instanceof SwitchService) {
            switchService = (SwitchService) service;
        }
        if (service instanceof SyncService) {
            syncService = (SyncService) service;
        }
        if (service instanceof BookService) {
            bookService = (BookService) service;
        }
        if (service instanceof VideoProvider) {
            videoProvider = (VideoProvider) service;
        }
    }

    /**
     * Declared after register, which Java allows; like the other slots they are public and start
     * null.
     */
    public SwitchService switchService;
    public SyncService syncService;
    public BookService bookService;
    public VideoProvider videoProvider;

    /**
     * Null until a SwitchService is registered.
     */
    public SwitchService getSwitchService() {
        // Direct read with no interceptor step, the same as the three getters below.
        return switchService;
    }

    /**
     * Null until a SyncService is registered.
     */
    public SyncService getSyncService() {
        return syncService;
    }

    /**
     * Null until a BookService is registered.
     */
    public BookService getBookService() {
        return bookService;
    }

    /**
     * Null until a VideoProvider is registered.
     */
    public VideoProvider getVideoProvider() {
        return videoProvider;
    }

    /**
     * Lazy holder: its static block, and so the hub's construction, runs when getInstance first
     * reaches this class, and the JVM runs it once under its class-initialization lock.
     */
    private static class a {
        /**
         * Final and assigned exactly once in the static block; null when the Titan runtime takes
         * over that block.
         */
        public static final BusinessServiceHub INSTANCE;
        /**
         * The holder's own interceptor slot, separate from BusinessServiceHub.$ic; only the static
         * block assigns it.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            // This runs once, the first time BusinessServiceHub.getInstance reaches this holder.
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // Decides whether a hub is built; it becomes true only when the runtime answers with
            // the lowest flag bit set.
            boolean intercepted = false;
            if (interceptable != null) {
                // The string is the holder's name in JVM descriptor form; a null result leaves
                // intercepted false, and a hub is built.
                InterceptResult result = interceptable.invokeClinit(-91111515,
                        "Lcom/baidu/wenku/uniformbusinesscomponent/BusinessServiceHub$a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        // A returned interceptor is kept in the holder's $ic even when the flag
                        // bit is clear and a hub is still built.
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        // invokePostClinit runs before INSTANCE is assigned, while the holder is
                        // still being initialized.
                        interceptable.invokePostClinit(-91111515, "Lcom/baidu/wenku/uniformbusinesscomponent/BusinessServiceHub$a;");
                        intercepted = true;
                    }
                }
            }
            // When the interceptor handles class initialization, no instance is created here.
            INSTANCE = intercepted ? null : new BusinessServiceHub();
        }

        /**
         * Plain read of the value fixed by the static block, with no interceptor check.
         */
        public static BusinessServiceHub getInstance() {
            return INSTANCE;
        }
    }
}
