/*
 * Loads a user's answers in pages of 18 through AnswerRepository and reports the results to an
 * AnswerListView. loadFirstPage attaches a SearchRefreshCallback and loadNextPage attaches a
 * LoadMoreCallback. Those callbacks post tasks to the UI thread, and the tasks read this
 * presenter's answers and view through the static accessors. updateAnswers replaces the held
 * answers and then requests their details, and MarkReadCallback delivers that result to the view.
 * loadFirstPage should run first, because only it resets pageIndex to 0.
 */
package com.baidu.wenku.findanswer.myanswer.presenter;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.myanswer.view.protocol.AnswerListView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AnswerListPresenter {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * Read and then cleared by RefreshSuccessTask, which first removes from a fresh first page any
    * entry already held here.
    */
   public List<AnswerSearchItemEntity> answers;
   /**
    * Zero-based page number sent with each request; 0 after loadFirstPage, one higher after each
    * loadNextPage.
    */
   public int pageIndex;
   public AnswerListView view;

   public AnswerListPresenter(AnswerListView view) {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{view};
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if ((flag & 1) != 0) {
            int interceptFlag = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }

      this.pageIndex = 0;
      this.answers = new ArrayList<>();
      this.view = view;
   }

   // Accessors used by the callback and task classes.
   public static List getAnswers(AnswerListPresenter presenter) {
      return presenter.answers;
   }

   public static AnswerListView getView(AnswerListPresenter presenter) {
      return presenter.view;
   }

   public void loadFirstPage(String query) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048579, this, query) == null) {
         this.pageIndex = 0;
         String uid = ServiceLocator.getInstance().getAccountService().getUid();
         // With an empty uid no request is sent, and the view gets the not-logged-in state.
         if (!TextUtils.isEmpty(uid)) {
            AnswerRepository.getInstance().searchAnswers(query, uid, this.pageIndex, 18, new SearchRefreshCallback(this));
         } else {
            AnswerListView answerListView = this.view;
            if (answerListView != null) {
               answerListView.onLoadNoLoginData();
            }

         }
      }
   }

   public void loadNextPage(String query) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048578, this, query) == null) {
         // Advanced before the request is made and not lowered if the request fails, so the next
         // call asks for the page after this one.
         ++this.pageIndex;
         String uid = ServiceLocator.getInstance().getAccountService().getUid();
         if (!TextUtils.isEmpty(uid)) {
            AnswerRepository.getInstance().searchAnswers(query, uid, this.pageIndex, 18, new LoadMoreCallback(this));
         } else {
            AnswerListView answerListView = this.view;
            if (answerListView != null) {
               answerListView.onLoadFail();
            }

         }
      }
   }

   public void onSearchResult(List<AnswerSearchItemEntity> list) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048576, this, list) == null) {
         // A null result leaves the held answers and the view unchanged.
         if (list != null) {
            this.updateAnswers(list, false);
         }

      }
   }

   /**
    * The held answers always keep every element; dropLast only removes the last element from the
    * detail request, so 5 items with dropLast give a request for the first 4. A list passed with
    * dropLast true must not be empty, since subList(0, -1) throws. An empty uid sends no request.
    */
   public void updateAnswers(List<AnswerSearchItemEntity> list, boolean dropLast) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeLZ(1048577, this, list, dropLast) == null) {
         this.answers.clear();
         this.answers.addAll(list);
         List<AnswerSearchItemEntity> requestList = new ArrayList<>();
         if (dropLast) {
            requestList.addAll(list.subList(0, list.size() - 1));
         } else {
            requestList.addAll(list);
         }

         String uid = ServiceLocator.getInstance().getAccountService().getUid();
         if (!TextUtils.isEmpty(uid)) {
            AnswerRepository.getInstance().loadSearchDetailsPaged(requestList, uid, new MarkReadCallback(this, list));
         }
      }
   }
}
