/*
 * Hands a chapter list and a book to the reader. loadPages first pushes the data into the
 * controller, then reads the controller's night-mode and layout-ready flags, then asks the shared
 * BookReaderManager to open the book with them. Both the constructor and loadPages consult the
 * static $ic interceptor first. loadPages runs its own body only when $ic is null or its
 * invokeCommon call returns null.
 */
package com.baidu.wenku.bdreader.readcontrol.pageload;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;

import java.util.ArrayList;

public class PageLoadControl extends ReaderControl {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PageLoadControl() {
        super();
        // Titan hotfix hook: lets a patch take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }

    public void loadPages(Context context, ArrayList<ChapterEntry> arrayList, WKBook wKBook, int i, int i2, boolean reload, BaseReaderController controller) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{context, arrayList, wKBook, Integer.valueOf(i), Integer.valueOf(i2), Boolean.valueOf(reload), controller}) == null) {
            // setData must come before the flag reads and openBook so the controller already holds
            // this list and book when they run; the last two arguments are fixed at 0 and 2 here.
            controller.setData(arrayList, wKBook, null, 0, 2);
            boolean isNight = controller.isNightMode();
            boolean isLayoutCatalog = controller.isLayoutReady();
            // i and i2 pass through unchanged. The two empty strings and the false/true pair are
            // constants, and reload fills the slot right after them.
            BookReaderManager.getInstance().openBook(context, arrayList, wKBook, i, i2, "", "", false, true, reload, isNight, isLayoutCatalog, controller);
        }
    }
}
