/*
 * Runnable that SearchRefreshCallback posts when a first-page search fails. When it runs, it calls
 * onLoadFail on the presenter's view, and it does nothing when there is no view. Load-more
 * failures reach the same onLoadFail call through LoadMoreFailureTask.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RefreshFailureTask implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public SearchRefreshCallback callback;

   public RefreshFailureTask(SearchRefreshCallback callback) {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{callback};
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if ((flag & 1) != 0) {
            int interceptFlag = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }

      this.callback = callback;
   }

   @Override
   public void run() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // The check guards against a presenter that was constructed with a null view.
         if (AnswerListPresenter.getView(this.callback.presenter) != null) {
            AnswerListPresenter.getView(this.callback.presenter).onLoadFail();
         }

      }
   }
}
