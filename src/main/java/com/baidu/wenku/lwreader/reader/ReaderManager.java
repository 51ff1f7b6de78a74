/*
 * Chooses a local or remote loader for a book, pairs it with a page controller delegate, and opens
 * the book through the pair. One shared instance serializes loadBook calls on itself. The current
 * loader and delegate live in static LoaderRegistry state, which loadBook reads, releases and
 * refills through prepareReader. createLoader picks the loader kind from the book's type and path.
 */
package com.baidu.wenku.lwreader.reader;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.lwreader.loader.BaseBookLoader;
import com.baidu.wenku.lwreader.loader.LoaderRegistry;
import com.baidu.wenku.lwreader.loader.LocalBookLoader2;
import com.baidu.wenku.lwreader.loader.RemoteBookLoader;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Singleton reader manager that opens books.
 */
public class ReaderManager {

    private ReaderManager() {
    }

    /**
     * The holder class creates the single instance when it is first loaded, on the first call
     * here.
     */
    public static ReaderManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        public static ReaderManager instance = new ReaderManager();

        public static ReaderManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns true only when a loader and a delegate both exist and the loader's openBook
     * succeeds; every early exit returns false.
     */
    public boolean loadBook(Context context, WenkuBook book) {
        synchronized (this) {
            BaseBookLoader loader;
            LwReaderBaseDelegate delegate;
            // When paused, the registry is emptied and a fresh pair is built in locals without
            // being registered, yet the open below still reads LoaderRegistry.isReady().
            if (LoaderRegistry.paused) { // paused: must be re-created
                LoaderRegistry.release();
                Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
                WenkuBookQueue.getInstance().replaceBook(book);
                book.mRealPageNum = book.mPageNum;
                // A null loader (no book, no context, or fewer than one page) matches neither
                // branch and reaches the false return.
                loader = createLoader(context, book);
                if (loader instanceof LocalBookLoader2) {
                    delegate = new LwPageController();
                    delegate.setStartHint(book.mPath + File.separator + "xreader");
                } else if (loader instanceof RemoteBookLoader) {
                    StorageUtils.createSubDir("xreader", book.mWkId);
                    delegate = new LwPageController();
                    delegate.setEndHint(ReaderSettings.getReaderDirByType("xreader") + File.separator + book.mWkId);
                } else {
                    return false;
                }
            } else { // not paused: get latest instance
                loader = LoaderRegistry.getLoader();
                delegate = LoaderRegistry.getListener();
                // A registry holding only one of the two is treated as empty, so prepareReader
                // rebuilds both.
                if ((null != loader && null == delegate) ||
                        (null == loader && null != delegate)) {
                    LoaderRegistry.release();
                    loader = null;
                    delegate = null;
                }
                // A layout listener that is no longer alive stops loading; if it is alive with a
                // book open, that book is finished and the registry is cleared so a new pair is
                // prepared.
                if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                    if (!LayoutFacade.getInstance().getUiStore().uiController.isListenerAlive()) {
                        return false;
                    } else {
                        if (LayoutFacade.getInstance().getUiStore().isBookOpen()) {
                            LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                            LoaderRegistry.release();
                            loader = null;
                            delegate = null;
                        }
                    }
                }
                if (null == loader && null == delegate) {
                    // On failure the registry is released again before returning false.
                    if (!prepareReader(context, book)) {
                        LoaderRegistry.release();
                        return false;
                    }
                }
                WenkuBookQueue.getInstance().replaceBook(book);
                book.mRealPageNum = book.mPageNum;
                loader = LoaderRegistry.getLoader();
                delegate = LoaderRegistry.getListener();
            }
            boolean success = null != loader && null != delegate &&
                    loader.openBook(context, book, LoaderRegistry.isReady(), delegate);
            return success;
        }
    }

    /**
     * A local loader's delegate gets a start hint of the book path joined with xreader; for a
     * remote loader, createSubDir is called with xreader and mWkId, and the end hint is the
     * xreader reader directory joined with mWkId. The pair is registered and marked ready only
     * after both exist.
     */
    private boolean prepareReader(Context context, WenkuBook book) {
        Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
        BaseBookLoader loader = createLoader(context, book);
        if (null == loader) {
            return false;
        }
        LwReaderBaseDelegate delegate;
        if (loader instanceof LocalBookLoader2) {
            delegate = new LwPageController();
            delegate.setStartHint(book.mPath + File.separator + "xreader");
        } else if (loader instanceof RemoteBookLoader) {
            StorageUtils.createSubDir("xreader", book.mWkId);
            delegate = new LwPageController();
            delegate.setEndHint(ReaderSettings.getReaderDirByType("xreader") + File.separator + book.mWkId);
        } else {
            return false;
        }
        LoaderRegistry.setLoader(loader);
        LoaderRegistry.setListener(delegate);
        LoaderRegistry.setReady(true);
        return true;
    }

    /**
     * Type 0 gives a local loader and type 1 a remote one; other types fall back on the path, so
     * type 2 with an empty path gives a remote loader and type 2 with a path gives a local one.
     */
    private BaseBookLoader createLoader(Context context, WenkuBook book) {
        if (null == book || null == context) {
            return null;
        }
        if (book.mPageNum < 1) {
            return null;
        }
        BaseBookLoader loader;
        if (book.mType == 0) {
            loader = new LocalBookLoader2();
        } else if (book.mType == 1) {
            loader = new RemoteBookLoader();
        } else if (TextUtils.isEmpty(book.mPath)) {
            loader = new RemoteBookLoader();
        } else {
            loader = new LocalBookLoader2();
        }
        return loader;
    }

}
