/*
 * Runnable that LoadMoreCallback posts with one page of results. It appends the page to the view
 * through loadMore, then uses the response's page index and total count to tell the view when no
 * further pages remain. Unlike RefreshSuccessTask, it leaves the presenter's held answers
 * untouched.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class LoadMoreSuccessTask implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public LoadMoreCallback callback;
   /**
    * The page exactly as the repository returned it; it is given to the view unchanged and may be
    * null or empty.
    */
   public List list;
   /**
    * Taken from the search response, not from AnswerListPresenter.pageIndex.
    */
   public int pageIndex;
   public int totalCount;

   public LoadMoreSuccessTask(LoadMoreCallback callback, List list, int pageIndex, int totalCount) {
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
         if (AnswerListPresenter.getView(this.callback.presenter) != null) {
            // The page is appended even when it is empty, and the no-more-data check below still
            // runs.
            AnswerListPresenter.getView(this.callback.presenter).loadMore(this.list);
         }

         // Uses the same rule as the first page: page 2 with 50 total gives 54 >= 50, so loading
         // stops.
         if ((this.pageIndex + 1) * 18 >= this.totalCount && AnswerListPresenter.getView(this.callback.presenter) != null) {
            AnswerListPresenter.getView(this.callback.presenter).onNoMoreData();
         }

      }
   }
}
