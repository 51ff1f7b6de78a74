/*
 * Takes the result of a load-more search from AnswerListPresenter.loadNextPage and hands it to
 * TaskExecutor2 as a task. A failure posts a LoadMoreFailureTask. A success posts a
 * LoadMoreSuccessTask that carries the list, the page index and the total count; the code and the
 * top card are not passed on. Both tasks reach the view through the presenter field, which links
 * each result to the presenter that sent the request.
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

public class LoadMoreCallback extends AnswerSearchCallback {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * The posted tasks read this as callback.presenter to find the view.
    */
   public AnswerListPresenter presenter;

   public LoadMoreCallback(AnswerListPresenter presenter) {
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
    * Both the error code and the error object are dropped; the view only learns that the load
    * failed.
    */
   @Override
   public void onFailture(int code, Object error) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeIL(1048576, this, code, error) == null) {
         TaskExecutor2.runTaskOnUiThread(new LoadMoreFailureTask(this));
      }
   }

   /**
    * The page index and total count passed on come from this response, not from the presenter's
    * own counter.
    */
   @Override
   public void onSuccess(int code, int pageIndex, int totalCount, List<AnswerSearchItemEntity> list, AnswerTopCardEntity topCard) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{code, pageIndex, totalCount, list, topCard}) == null) {
         TaskExecutor2.runTaskOnUiThread(new LoadMoreSuccessTask(this, list, pageIndex, totalCount));
      }
   }
}
