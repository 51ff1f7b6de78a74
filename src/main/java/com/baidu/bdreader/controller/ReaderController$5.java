/*
 * Runnable that prepares the reader and opens a book. It registers the controller on
 * BDReaderActivity's static listener slots and records the notch-screen size. It installs a
 * page-cache callback while the guide key is unset, subscribes the controller to two event types,
 * and makes sure a content loader exists. Only after all of this does it store the book entity on
 * the controller and call openBook.
 */
package com.baidu.bdreader.controller;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdreader.helper.BookOpenHelper;
import com.baidu.bdreader.model.BookContentLoader;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ReaderController$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WKBook book;
    public Bundle bundle;
    public ReaderController controller;
    public Context context;
    public BookEntity entity;

    public ReaderController$5(ReaderController readerController, Context context2, BookEntity bookEntity, WKBook wKBook, Bundle bundle2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[5];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            initArgs[1] = context2;
            initArgs[2] = bookEntity;
            initArgs[3] = wKBook;
            initArgs[4] = bundle2;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // The five values are captured only when no interceptor took over construction, and run()
        // reads all of them.
        this.controller = readerController;
        this.context = context2;
        this.entity = bookEntity;
        this.book = wKBook;
        this.bundle = bundle2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BookOpenHelper.emptyText = ReaderController.class.getName();
            BDReaderActivity.setReadContentListener(this.controller);
            BDReaderActivity.setReaderEventListener(this.controller);
            BDReaderActivity.setIReaderHistroyEventListener(this.controller);
            BDReaderActivity.setIShareEventListener(this.controller);
            BDReaderActivity.setReaderGoToBuyPageListener(this.controller);
            BDReaderActivity.setReaderGoToRecommandPageListener(this.controller);
            BDReaderActivity.setReaderGoToEnginePageListener(this.controller);
            // Whether the screen has a hole is judged from the app context, while the sizes below
            // are measured with the context passed in.
            BDReaderActivity.setIsHoleScreenPhone(ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext()));
            if (BDReaderActivity.isHoleScreen) {
                int statusBarHeight = ScreenUtils2.getStatusBarHeight(this.context);
                int[] notchSize = ScreenUtils2.getNotchSize(this.context);
                // A null or empty notch array falls back to {0, 0}; with a status bar of 72 the
                // stored size is then {0, 72}.
                if (notchSize == null || notchSize.length < 1) {
                    notchSize = new int[]{0, 0};
                }
                // Only the first notch entry is used; the second slot holds the status bar height.
                BDReaderActivity.setScreenHoleSize(new int[]{notchSize[0], statusBarHeight});
            }
            // The page-cache callback is installed only while "bdreader_key_guide_show" reads
            // false, which is also the default for a missing key.
            if (!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("bdreader_key_guide_show", false)) {
                BDReaderActivity.setBDReaderCommonViewInterface(new ReaderController$5$1(this));
            }
            // Event types 60 and 61 are delivered to the controller.
            EventDispatcher.getInstance().addEventHandler(60, this.controller);
            EventDispatcher.getInstance().addEventHandler(61, this.controller);
            // An existing loader is kept, so repeated runs reuse the same one.
            if (ReaderController.contentLoaderOf(this.controller) == null) {
                ReaderController.setContentLoaderOf(this.controller, new BookContentLoader());
            }
            BDReaderActivity.setIResourceListener(ReaderController.resourceListenerOf(this.controller));
            BDReaderActivity.setIReaderMenuListener(ReaderController.menuEventListenerOf(this.controller));
            // The entity is stored before openBook, so it is already in place while the book
            // opens.
            ReaderController.setBookEntityOf(this.controller, this.entity);
            try {
                // Exceptions from openBook are printed and not rethrown, so a failed open leaves
                // all the listeners above registered.
                BDReaderActivity.openBook(this.context, this.book, this.bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
