/*
 * A plain Android Service whose only override, onBind, returns an IBinder. That binder comes from
 * the Titan Interceptable in $ic when it gives a non-null result, and otherwise from
 * A9eda2cb652d232570ea9038b95897db015ec0993.l. No code in this class assigns $ic.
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

public class BaseSyncService extends Service {
  public static Interceptable $ic;
  
  public transient FieldHolder $fh;
  
  public BaseSyncService() {
    super();
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      // With bit 1 set, the interceptor runs the constructor body and the method returns.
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
      // A non-null result means the interceptor supplies the binder through objValue. A null
      // result sends the intent to l.
      InterceptResult result = interceptable.invokeL(1048576, this, intent);
      if (result != null) {
        return (IBinder)result.objValue;
      }
    }
    return (IBinder)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16099, this, intent);
  }
}
