/*
 * Loads books fetched over the network and leaves loadPages to subclasses. canLoad succeeds only
 * when the device reports an active network that is both connected and available. The check uses
 * the global application context that BaseBookLoader.openBook stores before it calls canLoad.
 */
package com.baidu.wenku.lwreader.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public abstract class NetworkBookLoader extends BaseBookLoader
{
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  public NetworkBookLoader()
  {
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
  public boolean canLoad(WenkuBook book) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, book) ) != null) {
      return invokeL.booleanValue;
    }
    // ReaderGlobals.mApplicationContext is assigned in openBook ahead of this call. Calling
    // canLoad outside that sequence relies on an earlier assignment.
    return isNetworkAvailable(ReaderGlobals.mApplicationContext);
  }

  public boolean isNetworkAvailable(Context context) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, context) ) != null) {
      return invokeL.booleanValue;
    }
    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    NetworkInfo networkInfo = null;
    try {
      networkInfo = connectivityManager.getActiveNetworkInfo();
    }
    // a failed lookup counts as no network
    catch (Throwable th) {}
    // A null NetworkInfo, whether from no active network or from a lookup that threw, makes the
    // result false.
    return isNetworkActive(networkInfo);
  }

  private boolean isNetworkActive(NetworkInfo networkInfo) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65537, this, networkInfo) ) != null) {
      return invokeL.booleanValue;
    }
    // All three conditions must hold. For example, a network that is available but not yet
    // connected gives false.
    return (networkInfo != null) && networkInfo.isConnected() && networkInfo.isAvailable();
  }
}
