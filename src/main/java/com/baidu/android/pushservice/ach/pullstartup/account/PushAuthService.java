/*
 * An Android Service overriding onBind, onCreate and onStartCommand. Each callback first goes to
 * the Titan Interceptable in $ic, and a null result sends it on to
 * A9eda2cb652d232570ea9038b95897db015ec0993 with its own negative key. The framework calls
 * onCreate before onStartCommand, so both pass through the same interceptor check in that order.
 */
package com.baidu.android.pushservice.ach.pullstartup.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PushAuthService extends Service {
  public static Interceptable $ic;
  
  public transient FieldHolder $fh;
  
  public PushAuthService() {
    super();
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      // With bit 1 set, the interceptor runs the constructor body for this instance and the method
      // returns.
      if ((flag & 1) != 0) {
        int i = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(1048576, this, intent);
      if (result != null) {
        return (IBinder)result.objValue;
      }
    }
    return (IBinder)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16126, this, intent);
  }
  
  @Override
  public void onCreate() {
    Interceptable interceptable = $ic;
    // invokeV handles calls without arguments; when it returns null, null is forwarded as the
    // argument.
    if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16125, this, null);
    }
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null result's intValue is what the framework receives as the start mode.
      InterceptResult result = interceptable.invokeLII(1048578, this, intent, flags, startId);
      if (result != null) {
        return result.intValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.i(-16128, this, intent, Integer.valueOf(flags), Integer.valueOf(startId));
  }
}
