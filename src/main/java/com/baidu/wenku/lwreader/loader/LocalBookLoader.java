/*
 * Loads books stored on the device and leaves loadPages to subclasses. canLoad succeeds only when
 * every page's JSON file exists under the reader's storage root. It passes the global storageRoot
 * and the page count that openBook has just set from the trial page count.
 */
package com.baidu.wenku.lwreader.loader;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;

public abstract class LocalBookLoader
    extends BaseBookLoader
{
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  public LocalBookLoader() {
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

  @Override
  public boolean canLoad(WenkuBook paramWenkuBook) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, paramWenkuBook) ) != null) {
      return invokeL.booleanValue;
    }
    return hasAllPageFiles(ReaderGlobals.storageRoot, paramWenkuBook.mPageNum);
  }

  public static boolean hasAllPageFiles(String paramString, int paramInt) {
    InterceptResult invokeLI;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLI = interceptable.invokeLI(65537, (Object)null, paramString, paramInt) ) != null) {
      return invokeLI.booleanValue;
    }
    // Counts existing files named 1.json through N.json in the directory and succeeds only if all
    // N exist. For example, with N = 3 and 2.json missing, the count is 2 and the result is false.
    // With N = 0 the loop is skipped and the result is true. Any negative N gives false.
    int i = 0;
    for (int j = 1; j <= paramInt; j++) {
      if (FileUtils2.isFileExist(new File(paramString + File.separator + j + ".json"))) {
        i++;
      }
    }
    return i == paramInt;
  }
}
