/*
 * Static helpers that work on lists of Integer ids, ComponentName values and a Context. The class
 * also holds defaultMode, maxRetries and a shared Random. Every method passes null in place of
 * this, first to the Titan interceptor in $ic and then, if that declines by returning null, to
 * A9eda2cb652d232570ea9038b95897db015ec0993 with a fixed negative key. Results come back as int,
 * boolean, String, ComponentName or ArrayList, matching the interceptor's typed result fields. The
 * static initializer sets $ic and random, so both depend on what the clinit interceptor reports.
 */
package com.baidu.android.pushservice.ach.componentstate;

import android.content.ComponentName;
import android.content.Context;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;
import java.util.Random;

public class ComponentStateHelper {
  public static int defaultMode = 1;
  
  public static int maxRetries = 4;
  
  /**
   * Stays null when the static-initializer interceptor reports bit 1 in its flags, because the
   * labelled break then skips its creation. Readers of this field must allow for that case.
   */
  public static Random random;
  
  public static Interceptable $ic;
  
  public transient FieldHolder $fh;
  
  static {
    // A registered Titan patch may take over the static initializer.
    ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
    clinit: {
      if (interceptable != null) {
        InterceptResult result = interceptable.invokeClinit(378965942, "Lcom/baidu/android/pushservice/ach/j/c/a;");
        if (result != null) {
          Interceptable interceptor = result.interceptor;
          if (interceptor != null) {
            $ic = interceptor;
          }
          if ((result.flags & 1) != 0) {
            interceptable.invokePostClinit(378965942, "Lcom/baidu/android/pushservice/ach/j/c/a;");
            // Leaving the labelled block here is what skips creating random after the
            // post-initialization hook has run.
            break clinit;
          }
        }
      }
      // Reached when no clinit interceptor is registered, when it returns null, or when bit 1 of
      // its flags is clear.
      random = new Random();
    }
  }
  
  public static int countEnabled(ArrayList<Integer> ids) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null result's intValue is returned as the count. Otherwise i computes it from the
      // same list.
      InterceptResult result = interceptable.invokeL(65537, null, ids);
      if (result != null) {
        return result.intValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.i(-16023, null, ids);
  }
  
  public static ComponentName getComponent(Context context, int index) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // The index goes unboxed to the interceptor and boxed to l. The returned object is cast to
      // ComponentName either way.
      InterceptResult result = interceptable.invokeLI(65538, null, context, index);
      if (result != null) {
        return (ComponentName)result.objValue;
      }
    }
    return (ComponentName)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16018, null, context, Integer.valueOf(index));
  }
  
  public static ArrayList<Integer> subList(ArrayList<Integer> ids, int start, int end) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // Both bounds go through unchecked in this class; any range rule is left to the interceptor
      // or the forwarded call.
      InterceptResult result = interceptable.invokeLII(65539, null, ids, start, end);
      if (result != null) {
        return (ArrayList<Integer>)result.objValue;
      }
    }
    return (ArrayList<Integer>)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16017, null, ids, Integer.valueOf(start), Integer.valueOf(end));
  }
  
  public static void clearState(Context context) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(65540, null, context) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16020, null, context);
    }
  }
  
  public static void setComponentState(Context context, ComponentName componentName, boolean enabled) {
    Interceptable interceptable = $ic;
    // The enabled flag uses the boolean-typed hook invokeLLZ and is boxed with Boolean.valueOf for
    // the forwarded call.
    if (interceptable == null || interceptable.invokeLLZ(65541, null, context, componentName, enabled) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16019, null, context, componentName, Boolean.valueOf(enabled));
    }
  }
  
  public static void disableByName(Context context, String name) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeLL(65542, null, context, name) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16110, null, context, name);
    }
  }
  
  public static void applyRange(Context context, ArrayList<Integer> ids, int start, int end) {
    Interceptable interceptable = $ic;
    // A null from invokeLLII is the only case that reaches the forwarded call with the list and
    // both bounds boxed.
    if (interceptable == null || interceptable.invokeLLII(65543, null, context, ids, start, end) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16109, null, context, ids, Integer.valueOf(start), Integer.valueOf(end));
    }
  }
  
  /**
   * Takes a raw ArrayList, unlike the sibling methods that take ArrayList<Integer>. The id is
   * boxed before forwarding.
   */
  public static void addId(ArrayList ids, int id) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeLI(65544, null, ids, id) == null) {
      A9eda2cb652d232570ea9038b95897db015ec0993.v(-16112, null, ids, Integer.valueOf(id));
    }
  }
  
  public static boolean hasId(Context context, ArrayList<Integer> ids, int id) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // The Context, the list and the id all reach the interceptor. A non-null result answers
      // through booleanValue.
      InterceptResult result = interceptable.invokeLLI(65545, null, context, ids, id);
      if (result != null) {
        return result.booleanValue;
      }
    }
    return A9eda2cb652d232570ea9038b95897db015ec0993.z(-16111, null, context, ids, Integer.valueOf(id));
  }
  
  public static String getTag(Context context) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65546, null, context);
      if (result != null) {
        // The result is cast to String, so a non-String objValue would fail here with
        // ClassCastException.
        return (String)result.objValue;
      }
    }
    return (String)A9eda2cb652d232570ea9038b95897db015ec0993.l(-16106, null, context);
  }
}
