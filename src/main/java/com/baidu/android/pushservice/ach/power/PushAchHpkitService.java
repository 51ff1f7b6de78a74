/*
 * A service built on BaseAchService that overrides its start-command, bind, start, stop and
 * should-handle hooks and adds a final handleIntent. Each method gives the Titan Interceptable in
 * $ic the first chance to handle the call. If no interceptor is installed, or it returns null, the
 * call goes to A9eda2cb652d232570ea9038b95897db015ec0993 with a fixed negative key. No code in
 * this class assigns $ic.
 */
package com.baidu.android.pushservice.ach.power;

import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.manageach.components.BaseAchService;
import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PushAchHpkitService extends BaseAchService {
  public static Interceptable $ic;
  
  public transient FieldHolder $fh;
  
  public PushAchHpkitService() {
    // The superclass constructor always runs first. Only the rest of the body can be replaced by
    // the interceptor.
    super();
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      // When bit 1 of the flag is set, the interceptor runs the constructor body for this instance
      // and the method returns at once.
      if ((flag & 1) != 0) {
        int i = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
  }
  
  @Override
  public int handleStartCommand(Intent intent, int flags, int startId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // The intent and both ints reach the interceptor. A non-null result's intValue becomes the
      // value returned to the service framework.
      InterceptResult result = interceptable.invokeLII(1048576, this, intent, flags, startId);
      if (result != null) {
        return result.intValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.i(-16101, this, intent, Integer.valueOf(flags), Integer.valueOf(startId));
  }
  
  @Override
  public IBinder handleBind(Intent intent) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(1048577, this, intent);
      if (result != null) {
        return (IBinder)result.objValue;
      }
    }
    // A non-null interceptor result is cast to IBinder. Otherwise l produces the binder for the
    // same intent.
    return (IBinder)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16104, this, intent);
  }
  
  @Override
  public void startAch() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
      // Methods without arguments forward null as the argument.
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16103, this, null);
    }
  }
  
  @Override
  public void stopAch() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16098, this, null);
    }
  }
  
  @Override
  public boolean shouldHandle(Intent intent) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null result answers through booleanValue. Otherwise z decides for the given intent.
      InterceptResult result = interceptable.invokeL(1048580, this, intent);
      if (result != null) {
        return result.booleanValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.z(-16097, this, intent);
  }
  
  public final void handleIntent(Intent intent) {
    Interceptable interceptable = $ic;
    // handleIntent is final, so subclasses cannot change this dispatch; only the interceptor or
    // the forwarded call decides what happens.
    if (interceptable == null || interceptable.invokeL(1048581, this, intent) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16100, this, intent);
    }
  }
}
