/*
 * Adapts a MainPresenter to MessageQueue.IdleHandler so the presenter's idle work runs when the
 * looper's queue is idle. Per the IdleHandler contract, the boolean from handleIdleQueue keeps the
 * handler registered when true and removes it when false.
 */
package com.baidu.student.main.home;

import android.os.MessageQueue;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class IdleHandlerWrapper implements MessageQueue.IdleHandler {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public final MainPresenter presenter;

   public IdleHandlerWrapper(final MainPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final boolean queueIdle() {
      // Titan hotfix hook; a patch may supply the result instead.
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048576, this);
         if (result != null) {
            return result.booleanValue;
         }
      }
      return MainPresenter.handleIdleQueue(presenter);
   }
}
