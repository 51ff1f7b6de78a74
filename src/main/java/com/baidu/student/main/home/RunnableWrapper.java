/*
 * Adapts a MainPresenter to Runnable so a posted task calls the presenter's deferred-run handler
 * for the presenter given at construction.
 */
package com.baidu.student.main.home;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class RunnableWrapper implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public final MainPresenter presenter;

   public RunnableWrapper(final MainPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      // Titan hotfix hook; a patch may run instead.
      Interceptable interceptable = $ic;
      // A non-null result means the patch handled the call, so the presenter is not invoked.
      if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
         MainPresenter.handleDeferredRun(presenter);
      }
   }
}
