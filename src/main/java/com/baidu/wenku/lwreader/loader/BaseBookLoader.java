/*
 * Runs the shared open sequence for reader book loaders. openBook loads fonts, fills the global
 * ReaderGlobals fields from the context and callback, and rejects unreadable books. It then sets
 * the page count to the trial page count and calls the subclass's canLoad. Because of
 * short-circuit evaluation, loadPages runs only when canLoad returns true. Subclasses supply both
 * abstract steps, and canLoad already sees the page count set just before it.
 */
package com.baidu.wenku.lwreader.loader;

import android.content.Context;

import com.baidu.common.fonts.FontManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.lwreader.callback.PageCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;

public abstract class BaseBookLoader
{
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  public BaseBookLoader()
  {
    // When an interceptor is installed and sets bit 1 of the init flag, construction is handed to
    // it. Otherwise the constructor does nothing.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext newInitContext = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, newInitContext);
      int i = newInitContext.flag;
      if ((i & 0x1) != 0) {
        int i2 = i & 0x2;
        newInitContext.thisArg = this;
        interceptable.invokeInitBody(65536, newInitContext);
        return;
      }
    }
  }

  public boolean openBook(Context paramContext, WenkuBook paramWenkuBook, boolean paramBoolean, PageCallback paramPageCallback)
  {
    InterceptResult invokeCommon;
    Interceptable interceptable = $ic;
    // A non-null interceptor result replaces the whole method, including the global setup below.
    if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048576, this, new Object[]{paramContext, paramWenkuBook, paramBoolean, paramPageCallback}) ) != null) {
      return invokeCommon.booleanValue;
    }
    com.baidu.bdlayout.font.FontManager.getInstance().loadFonts(paramContext.getFilesDir() + File.separator + "true_type_fonts", FontManager.getInstance().getNormalTypeface(), FontManager.getInstance().getBoldTypeface());
    // These globals are written before the readability check, so they change even when the method
    // then returns false. LocalBookLoader.canLoad reads the storageRoot set here.
    ReaderGlobals.mApplicationContext = paramContext.getApplicationContext();
    ReaderGlobals.storageTemp = paramPageCallback.getEndHint();
    ReaderGlobals.storageRoot = paramPageCallback.getStartHint();
    if (!paramWenkuBook.isReadable()) {
      return false;
    }
    // mPageNum must be set before canLoad, because LocalBookLoader checks one JSON file per page
    // up to this count. For example, a trial count of 3 requires 1.json, 2.json and 3.json.
    paramWenkuBook.mPageNum = paramWenkuBook.getTrialPageCount();
    return canLoad(paramWenkuBook) && loadPages(paramContext, paramWenkuBook, paramBoolean, paramPageCallback);
  }

  public abstract boolean loadPages(Context paramContext, WenkuBook paramWenkuBook, boolean paramBoolean, PageCallback paramPageCallback);

  public abstract boolean canLoad(WenkuBook paramWenkuBook);
}
