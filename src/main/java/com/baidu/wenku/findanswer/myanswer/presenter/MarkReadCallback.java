/*
 * Handles the detail response that AnswerListPresenter.updateAnswers requested. On success it
 * gives the full captured list to the view, then sends the list's answer ids to
 * AnswerRepository.notifyAnswersRemoved. On failure it gives the view null. The repository's
 * result object is never read; only the list captured at construction is used.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class MarkReadCallback extends AnswerInfoCallback {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * The full list passed to updateAnswers, including any last element that was left out of the
    * detail request.
    */
   public List list;
   public AnswerListPresenter presenter;

   public MarkReadCallback(AnswerListPresenter presenter, List list) {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{presenter, list};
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
      this.list = list;
   }

   @Override
   public void onFailture(int code, Object error) {
      Interceptable interceptable = $ic;
      // The view is not null-checked here, so the presenter must hold a view when this callback
      // fires.
      if (interceptable == null || interceptable.invokeIL(1048576, this, code, error) == null) {
         AnswerListPresenter.getView(this.presenter).notifyData((List)null);
      }
   }

   @Override
   public void onSuccess(int code, Object result) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeIL(1048577, this, code, result) == null) {
         List<String> answerIds = new ArrayList<>();

         for(int index = 0; index < this.list.size(); ++index) {
            // Null entries add no id but still remain in the list handed to the view.
            if (this.list.get(index) != null) {
               answerIds.add(((AnswerSearchItemEntity)this.list.get(index)).answerId);
            }
         }

         // The view is updated before the repository is told about the ids.
         AnswerListPresenter.getView(this.presenter).notifyData(this.list);
         AnswerRepository.getInstance().notifyAnswersRemoved(answerIds);
      }
   }
}
