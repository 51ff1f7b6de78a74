/*
 * Runnable that SearchRefreshCallback posts with the first page of results. It removes from that
 * page any entry the presenter already holds, empties the held answers, and gives the filtered
 * page to the view through getAllMyAnswer. It then signals when no further pages remain. It
 * changes the incoming list in place.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;

import java.util.Iterator;
import java.util.List;

public class RefreshSuccessTask implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public SearchRefreshCallback callback;
   /**
    * The incoming page; entries equal to ones the presenter already holds are removed before it
    * reaches the view.
    */
   public List list;
   public int pageIndex;
   public int totalCount;

   public RefreshSuccessTask(SearchRefreshCallback callback, List list, int pageIndex, int totalCount) {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{callback, list, Integer.valueOf(pageIndex), Integer.valueOf(totalCount)};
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
      this.list = list;
      this.pageIndex = pageIndex;
      this.totalCount = totalCount;
   }

   @Override
   public void run() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // Filtering happens only when the page is non-null and the presenter holds at least one
         // answer. Otherwise the page goes to the view as received, and the held answers stay as
         // they are.
         if (this.list != null && AnswerListPresenter.getAnswers(this.callback.presenter) != null && AnswerListPresenter.getAnswers(this.callback.presenter).size() > 0) {
            Iterator iterator = ((List)AnswerListPresenter.getAnswers(this.callback.presenter)).iterator();

            while(iterator.hasNext()) {
               AnswerSearchItemEntity entity = (AnswerSearchItemEntity)iterator.next();
               // Matching uses AnswerSearchItemEntity's equals, and remove drops only the first
               // equal entry. Example: held [A, B] and incoming [B, C] leave incoming [C].
               if (this.list.contains(entity)) {
                  this.list.remove(entity);
               }
            }

            // Cleared only after the page has been filtered against it.
            AnswerListPresenter.getAnswers(this.callback.presenter).clear();
         }

         if (AnswerListPresenter.getView(this.callback.presenter) != null) {
            AnswerListPresenter.getView(this.callback.presenter).getAllMyAnswer(this.list);
         }

         // Pages count from 0, so there is no more data once (pageIndex + 1) * 18 reaches
         // totalCount. Page 0 with 18 total gives 18 and stops; page 1 with 40 total gives 36,
         // which does not.
         if ((this.pageIndex + 1) * 18 >= this.totalCount && AnswerListPresenter.getView(this.callback.presenter) != null) {
            AnswerListPresenter.getView(this.callback.presenter).onNoMoreData();
         }

      }
   }
}
