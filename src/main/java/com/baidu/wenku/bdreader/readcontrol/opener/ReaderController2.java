/*
 * Chooses a book loader and a matching reader controller for a WenkuBook, then starts loading the
 * book, keeping the pair in ReaderGlobals for reuse. openBook and reopenBook lock the singleton's
 * monitor and check whether ReaderGlobals holds a consistent loader/controller pair. They call
 * prepareReader when no pair exists, and prepareReader relies on createReader to pick the loader
 * from extension, page count, type, flow type and reader flags. Each method of the outer class
 * first offers the call to the static Interceptable $ic and uses its result when that result is
 * non-null. The single instance is built lazily by the nested holder class.
 */
package com.baidu.wenku.bdreader.readcontrol.opener;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.bookimport.BookLoader;
import com.baidu.wenku.bdreader.bookimport.DocPageImporter;
import com.baidu.wenku.bdreader.bookimport.EpubImporter;
import com.baidu.wenku.bdreader.bookimport.HtmlImporter;
import com.baidu.wenku.bdreader.bookimport.RecommendOnlyFlowLoader;
import com.baidu.wenku.bdreader.bookimport.RecommendPageLoader;
import com.baidu.wenku.bdreader.bookimport.RecommendPageLoader2;
import com.baidu.wenku.bdreader.bookimport.RtcsAssetImporter;
import com.baidu.wenku.bdreader.bookimport.RtcsPageImporter;
import com.baidu.wenku.bdreader.bookimport.TxtBookLoader;
import com.baidu.wenku.bdreader.readcontrol.bdef.controller.BdefReaderController;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.epub.local.EpubReaderControl;
import com.baidu.wenku.bdreader.readcontrol.menu.bookmark.ReaderBookmarkMenu;
import com.baidu.wenku.bdreader.readcontrol.txt.control.TxtReadControl;
import com.baidu.wenku.bdreader.readcontrol.menu.action.BookPageController;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The constructor is private and only InstanceHolder calls it, so getInstance is the only way to
 * reach openBook and reopenBook.
 */
public class ReaderController2 {
    /**
     * Static interceptor checked at the top of each method; when it is null, or its result is
     * null, the method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static ReaderController2 getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (ReaderController2) result.objValue;
            }
        }
        // The holder's instance can be null when the holder's static initializer was told to skip
        // creating it.
        return InstanceHolder.getInstance();
    }

    /**
     * When an interceptor is present it is asked first; if it sets bit 1 of the context flag, it
     * runs the initialization body with this as thisArg and the constructor returns early.
     * Otherwise the constructor does nothing.
     */
    private ReaderController2() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns what the loader's loadBook reports, or false when no loader/controller pair can be
     * set up. When ReaderGlobals.initialized is true, it tears everything down and builds a new
     * pair locally. Otherwise it reuses or rebuilds the pair stored in ReaderGlobals. Both paths
     * end at the same loadBook call.
     */
    public boolean openBook(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, context, wenkuBook);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Holding the instance monitor keeps openBook and reopenBook from building or releasing
        // ReaderGlobals state at the same time.
        synchronized (this) {
            BookLoader docManager;
            BaseReaderController readControl;
            // In this branch the loader is built directly rather than through prepareReader. If
            // createReader returns null, no instanceof check matches and the last branch returns
            // false.
            // Set when the book's flow type changed between the two info answers.
            if (ReaderGlobals.initialized) {
                // Always start from scratch; the new reader is not stored in ReaderGlobals
                ReaderGlobals.release();
                // Drops Glide's in-memory image cache before the new book loads; prepareReader
                // does the same on the other path.
                Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
                WenkuBookQueue.getInstance().replaceBook(wenkuBook);
                // mRealPageNum is seeded from mPageNum before loading; the non-initialized path
                // does the same right after replaceBook.
                wenkuBook.mRealPageNum = wenkuBook.mPageNum;
                String extension = wenkuBook.getExtension();
                // The txt, epub, html and htm extensions force mImportType to 6 before
                // createReader runs. For any other extension the existing value is kept and later
                // decides the active flag for RecommendPageLoader.
                if (extension.equals("txt")) {
                    wenkuBook.mImportType = 6;
                } else if (extension.equals("epub")) {
                    wenkuBook.mImportType = 6;
                } else if (extension.equals("html") || extension.equals("htm")) {
                    wenkuBook.mImportType = 6;
                }
                docManager = createReader(context, wenkuBook);
                // active starts true and is turned off for txt, epub and html books, and for
                // RecommendPageLoader books whose mImportType is 7, 8 or 9. This gives the same
                // result as prepareReader, which starts from false and turns it on.
                boolean active = true;
                if (docManager instanceof TxtBookLoader) {
                    readControl = TxtReadControl.getInstance();
                    readControl.setStartLabel(wenkuBook.mPath);
                    active = false;
                } else if (docManager instanceof EpubImporter) {
                    readControl = EpubReaderControl.getInstance();
                    readControl.setStartLabel(wenkuBook.mPath);
                    active = false;
                } else if (!(docManager instanceof HtmlImporter)) {
                    if (docManager instanceof DocPageImporter) {
                        readControl = new BdefReaderController();
                        // Local page loaders get a start label under the book's own path, e.g.
                        // mPath "/sd/book" gives "/sd/book" plus the separator plus "bdef".
                        readControl.setStartLabel(wenkuBook.mPath + File.separator + "bdef");
                    } else if (docManager instanceof RecommendPageLoader) {
                        // Remote loaders first create a per-book subdirectory named by mWkId, then
                        // get an end label made of the reader directory for that type, the
                        // separator and mWkId.
                        StorageUtils.createSubDir("bdef", wenkuBook.mWkId);
                        if (wenkuBook.mImportType == 7 || wenkuBook.mImportType == 8 || wenkuBook.mImportType == 9) {
                            active = false;
                        }
                        readControl = new BdefReaderController();
                        readControl.setEndLabel(ReaderSettings.getReaderDirByType("bdef") + File.separator + wenkuBook.mWkId);
                    } else if (docManager instanceof RecommendPageLoader2) {
                        readControl = new BookPageController();
                        readControl.setStartLabel(wenkuBook.mPath + File.separator + "xreader");
                    } else if (docManager instanceof RecommendOnlyFlowLoader) {
                        StorageUtils.createSubDir("xreader", wenkuBook.mWkId);
                        readControl = new BookPageController();
                        readControl.setEndLabel(ReaderSettings.getReaderDirByType("xreader") + File.separator + wenkuBook.mWkId);
                    } else if (docManager instanceof RtcsPageImporter) {
                        readControl = new BdefReaderController();
                        readControl.setStartLabel(wenkuBook.mPath + File.separator + "rtcs");
                    } else {
                        if (!(docManager instanceof RtcsAssetImporter)) {
                            return false;
                        }
                        StorageUtils.createSubDir("rtcs", wenkuBook.mWkId);
                        readControl = new BdefReaderController();
                        readControl.setEndLabel(ReaderSettings.getReaderDirByType("rtcs") + File.separator + wenkuBook.mWkId);
                    }
                } else {
                    readControl = ReaderBookmarkMenu.getInstance();
                    readControl.setStartLabel(wenkuBook.mPath);
                    active = false;
                }
                // Stored so that the loadBook call below reads it back through
                // ReaderGlobals.isActive(), as the other path does.
                ReaderGlobals.setActive(active);
            } else {
                // The stored pair must be both set or both null; a half-set pair is released so
                // that prepareReader rebuilds it.
                BookLoader currentDocManager = ReaderGlobals.getDocManager();
                BaseReaderController currentReadControl = ReaderGlobals.getReadControl();
                if (currentDocManager != null && currentReadControl == null || currentDocManager == null && currentReadControl != null) {
                    ReaderGlobals.release();
                    currentDocManager = null;
                    currentReadControl = null;
                }
                // When the layout UI has a listener that is no longer alive, the method fails
                // without releasing anything. If a book is still open in the UI, that book is
                // finished and the stored pair dropped, so the new book always gets a fresh pair.
                if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                    if (!LayoutFacade.getInstance().getUiStore().uiController.isListenerAlive()) {
                        return false;
                    }
                    if (LayoutFacade.getInstance().getUiStore().isBookOpen()) {
                        LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                        ReaderGlobals.release();
                        currentDocManager = null;
                        currentReadControl = null;
                    }
                }
                // prepareReader runs only when there is no stored pair; if it fails, anything left
                // in ReaderGlobals is released before returning false.
                if (currentDocManager == null && currentReadControl == null && !prepareReader(context, wenkuBook)) {
                    ReaderGlobals.release();
                    return false;
                }
                WenkuBookQueue.getInstance().replaceBook(wenkuBook);
                wenkuBook.mRealPageNum = wenkuBook.mPageNum;
                // Read back from ReaderGlobals because prepareReader stores the new pair there
                // instead of returning it.
                docManager = ReaderGlobals.getDocManager();
                readControl = ReaderGlobals.getReadControl();
            }
            // Loading starts only when both objects are present; the active flag comes from
            // ReaderGlobals on both paths.
            if (docManager != null && readControl != null) {
                return docManager.loadBook(context, wenkuBook, ReaderGlobals.isActive(), readControl);
            }
            return false;
        }
    }

    /**
     * Reopens wenkuBook with the stored pair, building one through prepareReader if needed, and
     * calls the loader's openBook rather than loadBook. A non-null interceptor result skips the
     * whole body.
     */
    public void reopenBook(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, context, wenkuBook) == null) {
            synchronized (this) {
                BookLoader docManager = ReaderGlobals.getDocManager();
                BaseReaderController readControl = ReaderGlobals.getReadControl();
                // Same both-or-neither rule as openBook: a half-set pair is released.
                if ((docManager == null && readControl != null) || (docManager != null && readControl == null)) {
                    ReaderGlobals.release();
                    docManager = null;
                    readControl = null;
                }
                // After that check, a non-null docManager means the whole pair exists; otherwise
                // prepareReader must succeed. The getters are called again because prepareReader
                // only stores its pair in ReaderGlobals.
                if (docManager != null || readControl != null || prepareReader(context, wenkuBook)) {
                    ReaderGlobals.getDocManager().openBook(context, wenkuBook, ReaderGlobals.getReadControl());
                    return;
                }
                // Reached only when prepareReader failed; clears whatever ReaderGlobals still
                // holds.
                ReaderGlobals.release();
            }
        }
    }

    /**
     * Builds a loader and controller for wenkuBook and stores them, with the active flag, in
     * ReaderGlobals. It returns false without storing anything when createReader gives null or an
     * unknown loader type. It never releases existing state, so callers release on failure.
     */
    private boolean prepareReader(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65539, this, context, wenkuBook);
            if (result != null) {
                return result.booleanValue;
            }
        }
        Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
        String extension = wenkuBook.getExtension();
        if (extension.equals("txt")) {
            wenkuBook.mImportType = 6;
        } else if (extension.equals("epub")) {
            wenkuBook.mImportType = 6;
        } else if (extension.equals("html") || extension.equals("htm")) {
            wenkuBook.mImportType = 6;
        }
        BookLoader createReader = createReader(context, wenkuBook);
        // active stays false for the txt, epub and html controllers and for RecommendPageLoader
        // books with mImportType 7, 8 or 9; every other loader sets it to true.
        boolean active = false;
        if (createReader == null) {
            return false;
        }
        BaseReaderController bookPageController;
        if (createReader instanceof TxtBookLoader) {
            bookPageController = TxtReadControl.getInstance();
            bookPageController.setStartLabel(wenkuBook.mPath);
        } else if (createReader instanceof EpubImporter) {
            bookPageController = EpubReaderControl.getInstance();
            bookPageController.setStartLabel(wenkuBook.mPath);
        } else if (createReader instanceof HtmlImporter) {
            // HTML books use the ReaderBookmarkMenu singleton as controller, just as openBook
            // does.
            bookPageController = ReaderBookmarkMenu.getInstance();
            bookPageController.setStartLabel(wenkuBook.mPath);
        } else if (createReader instanceof DocPageImporter) {
            bookPageController = new BdefReaderController();
            bookPageController.setStartLabel(wenkuBook.mPath + File.separator + "bdef");
            active = true;
        } else if (createReader instanceof RecommendPageLoader) {
            StorageUtils.createSubDir("bdef", wenkuBook.mWkId);
            if (wenkuBook.mImportType != 7 && wenkuBook.mImportType != 8 && wenkuBook.mImportType != 9) {
                active = true;
            }
            bookPageController = new BdefReaderController();
            bookPageController.setEndLabel(ReaderSettings.getReaderDirByType("bdef") + File.separator + wenkuBook.mWkId);
        } else {
            if (createReader instanceof RecommendPageLoader2) {
                bookPageController = new BookPageController();
                bookPageController.setStartLabel(wenkuBook.mPath + File.separator + "xreader");
            } else if (createReader instanceof RecommendOnlyFlowLoader) {
                StorageUtils.createSubDir("xreader", wenkuBook.mWkId);
                bookPageController = new BookPageController();
                bookPageController.setEndLabel(ReaderSettings.getReaderDirByType("xreader") + File.separator + wenkuBook.mWkId);
            } else if (createReader instanceof RtcsPageImporter) {
                bookPageController = new BdefReaderController();
                bookPageController.setStartLabel(wenkuBook.mPath + File.separator + "rtcs");
            } else {
                if (!(createReader instanceof RtcsAssetImporter)) {
                    return false;
                }
                StorageUtils.createSubDir("rtcs", wenkuBook.mWkId);
                bookPageController = new BdefReaderController();
                bookPageController.setEndLabel(ReaderSettings.getReaderDirByType("rtcs") + File.separator + wenkuBook.mWkId);
            }
            // Set after the inner chain, so all four loader types handled there are marked active.
            active = true;
        }
        ReaderGlobals.setDocManager(createReader);
        ReaderGlobals.setReadControl(bookPageController);
        ReaderGlobals.setActive(active);
        return true;
    }

    /**
     * Picks a loader by extension first; for other formats the choice depends on mType, the
     * XReader flags, mFlowType and mPath. Returns null when either argument is null or when a book
     * of another format has fewer than one page.
     */
    private BookLoader createReader(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65540, this, context, wenkuBook);
            if (result != null) {
                return (BookLoader) result.objValue;
            }
        }
        BookLoader bookLoader;
        BookLoader bookLoader2;
        if (wenkuBook == null || context == null) {
            return null;
        }
        String extension = wenkuBook.getExtension();
        if (extension.equals("txt")) {
            bookLoader2 = new TxtBookLoader();
        } else if (extension.equals("epub")) {
            bookLoader2 = new EpubImporter();
        } else if (extension.equals("html") || extension.equals("htm")) {
            bookLoader2 = new HtmlImporter();
        } else {
            // e.g. mPageNum 0 on a book of another format returns null, and both callers then
            // return false.
            if (wenkuBook.mPageNum < 1) {
                return null;
            }
            // z holds only for XReader books that are not flow-only; when true, it selects
            // RecommendPageLoader2 or RecommendOnlyFlowLoader whatever mFlowType is.
            boolean z = wenkuBook.mbXReader && !wenkuBook.mOnlyFlow;
            if (wenkuBook.mType == 0) {
                if (z) {
                    bookLoader2 = new RecommendPageLoader2();
                } else {
                    // Worked case: mType 0, z false and mFlowType 1 give RtcsPageImporter; any
                    // other mFlowType gives DocPageImporter.
                    bookLoader = wenkuBook.mFlowType == 1 ? new RtcsPageImporter() : new DocPageImporter();
                    bookLoader2 = bookLoader;
                }
            } else if (wenkuBook.mType == 1) {
                if (z) {
                    bookLoader2 = new RecommendOnlyFlowLoader();
                } else {
                    bookLoader2 = wenkuBook.mFlowType == 1 ? new RtcsAssetImporter() : new RecommendPageLoader();
                }
            } else if (TextUtils.isEmpty(wenkuBook.mPath)) {
                bookLoader2 = z ? new RecommendOnlyFlowLoader() : new RecommendPageLoader();
            } else {
                bookLoader = z ? new RecommendPageLoader2() : new DocPageImporter();
                bookLoader2 = bookLoader;
            }
        }
        return bookLoader2;
    }

    /**
     * Lazy holder: its static block runs on the first call to its getInstance, so the singleton is
     * created only then.
     */
    private static class InstanceHolder {
        public static ReaderController2 instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                // When the class-init interceptor returns a result, its interceptor becomes this
                // holder's $ic. If bit 1 of the result flags is set, post-init runs and the block
                // breaks before creating the instance, leaving getInstance to return null.
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-231814392,
                            "Lcom/baidu/wenku/bdreader/readcontrol/c/a$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-231814392, "Lcom/baidu/wenku/bdreader/readcontrol/c/a$a;");
                            break init;
                        }
                    }
                }
                // The only place a ReaderController2 is constructed.
                instance = new ReaderController2();
            }
        }

        public static ReaderController2 getInstance() {
            return instance;
        }
    }
}
