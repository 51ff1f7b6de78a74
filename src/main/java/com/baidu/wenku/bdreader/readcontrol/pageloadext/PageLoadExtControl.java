/*
 * Follows the same load path as PageLoadControl but carries an extra reloadAll flag. loadPages
 * fills the controller, reads its night-mode and layout-ready state, then has BookReaderManager
 * open the book. The static $ic interceptor is checked first in both the constructor and
 * loadPages. The body of loadPages runs only when $ic is null or invokeCommon returns null.
 */
package com.baidu.wenku.bdreader.readcontrol.pageloadext;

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

public class PageLoadExtControl extends ReaderControl {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PageLoadExtControl() {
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

    public void loadPages(Context context, ArrayList<ChapterEntry> arrayList, WKBook wKBook, int i, int i2, boolean reload, boolean reloadAll, BaseReaderController controller) {
        Interceptable interceptable = $ic;
        // The boxed argument array mirrors the parameter order, with reloadAll placed between
        // reload and controller.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{context, arrayList, wKBook, Integer.valueOf(i), Integer.valueOf(i2), Boolean.valueOf(reload), Boolean.valueOf(reloadAll), controller}) == null) {
            // Unlike PageLoadControl, i2 rather than 0 goes in as the fourth setData argument and
            // the fifth is 4 instead of 2. setData still has to precede the reads and openBook
            // below.
            controller.setData(arrayList, wKBook, null, i2, 4);
            boolean isNight = controller.isNightMode();
            boolean isLayoutCatalog = controller.isLayoutReady();
            // After the empty strings the first constant is true, and reload and reloadAll fill
            // the next two slots, where PageLoadControl passes true and reload.
            BookReaderManager.getInstance().openBook(context, arrayList, wKBook, i, i2, "", "", true, reload, reloadAll, isNight, isLayoutCatalog, controller);
        }
    }
}
