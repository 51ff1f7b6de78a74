/*
 * Takes the result of a first-page search from AnswerListPresenter.loadFirstPage and hands it to
 * TaskExecutor2 as a task. A failure posts a RefreshFailureTask. A success posts a
 * RefreshSuccessTask with the list, the page index and the total count; the code and the top card
 * are dropped. It matches LoadMoreCallback except for which tasks it posts.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class SearchRefreshCallback extends AnswerSearchCallback {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * The presenter that sent the request; the posted tasks read its answers and view through this
    * field.
    */
   public AnswerListPresenter presenter;

   public SearchRefreshCallback(AnswerListPresenter presenter) {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{presenter};
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if ((flag & 1) != 0) {
            int interceptFlag = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }

      this.presenter = presenter;
   }

   /**
    * The error code and error object are not passed on; the view only learns that loading failed.
    */
   @Override
   public void onFailture(int code, Object error) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeIL(1048576, this, code, error) == null) {
         TaskExecutor2.runTaskOnUiThread(new RefreshFailureTask(this));
      }
   }

   /**
    * The top card returned with the results is not used.
    */
   @Override
   public void onSuccess(int code, int pageIndex, int totalCount, List<AnswerSearchItemEntity> list, AnswerTopCardEntity topCard) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{code, pageIndex, totalCount, list, topCard}) == null) {
         TaskExecutor2.runTaskOnUiThread(new RefreshSuccessTask(this, list, pageIndex, totalCount));
      }
   }
}
