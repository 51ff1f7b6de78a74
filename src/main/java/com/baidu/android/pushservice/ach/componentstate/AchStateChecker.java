/*
 * Holds a list of integer ids and exposes four instance operations (notifyState, isActive, release
 * and isEnabledFor). Each operation first offers the call to the Titan Interceptable kept in the
 * static $ic. When no interceptor is installed, or it returns null, the arguments are forwarded
 * with a fixed negative key to A9eda2cb652d232570ea9038b95897db015ec0993. The static initializer
 * is the only code in this class that assigns $ic, so every instance shares one interceptor. The
 * order is therefore class initialization, then construction, then the operations.
 */
package com.baidu.android.pushservice.ach.componentstate;

import android.content.Context;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

public class AchStateChecker {
  public static Interceptable $ic;
  
  public transient FieldHolder $fh;
  
  public ArrayList<Integer> ids;
  
  static {
    // A registered Titan patch may take over the static initializer.
    ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
    if (interceptable != null) {
      // The id and descriptor passed here must match those given to invokePostClinit below, or the
      // two hooks will not pair up.
      InterceptResult result = interceptable.invokeClinit(378965973, "Lcom/baidu/android/pushservice/ach/j/c/b;");
      if (result != null) {
        Interceptable interceptor = result.interceptor;
        if (interceptor != null) {
          $ic = interceptor;
        }
        // $ic may already be set even when bit 1 of flags is clear; that bit only asks for the
        // post-initialization hook.
        if ((result.flags & 1) != 0) {
          interceptable.invokePostClinit(378965973, "Lcom/baidu/android/pushservice/ach/j/c/b;");
        }
      }
    }
  }
  
  public AchStateChecker() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65537, context);
      int flag = context.flag;
      // When bit 1 of context.flag is set, the interceptor runs the constructor body with this as
      // thisArg. Otherwise construction does nothing further.
      if ((flag & 1) != 0) {
        int i = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65537, context);
        return;
      }
    }
  }
  
  public final void notifyState(Context context, int state) {
    Interceptable interceptable = $ic;
    // A null result means the interceptor declined, so the forwarded call runs. Any non-null
    // result means the call was handled and nothing else happens.
    if (interceptable == null || interceptable.invokeLI(1048576, this, context, state) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16105, this, context, Integer.valueOf(state));
    }
  }
  
  public boolean isActive(Context context) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null result supplies the answer in booleanValue; only when there is none is z asked
      // for it.
      InterceptResult result = interceptable.invokeL(1048577, this, context);
      if (result != null) {
        return result.booleanValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.z(-16108, this, context);
  }
  
  public final void release(Context context) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048578, this, context) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16107, this, context);
    }
  }
  
  public boolean isEnabledFor(Context context, int id) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // The id is passed unboxed to the interceptor but boxed for the forwarded call, which takes
      // objects.
      InterceptResult result = interceptable.invokeLI(1048579, this, context, id);
      if (result != null) {
        return result.booleanValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.z(-16102, this, context, Integer.valueOf(id));
  }
}
