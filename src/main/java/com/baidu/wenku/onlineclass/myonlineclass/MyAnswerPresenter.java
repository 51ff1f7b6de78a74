/*
 * Drives a paged list of the user's answers shown by an AnswerListView. loadFirstPage and
 * loadNextPage ask OnlineClassRepository.searchAnswers for pages of 18, using the account uid and
 * pageNum, and their callbacks update the view on the UI thread. setAnswers stores a copy of the
 * answers in answerList and fetches extra info for them. The first page delivered after that drops
 * entries equal to that copy and then clears it.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.myanswer.view.protocol.AnswerListView;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerPresenter {
    // Set by the Titan hotfix runtime; a non-null result from it means a patch handled the call.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Index of the page last asked for, starting at 0; loadFirstPage resets it to 0 and
     * loadNextPage adds one.
     */
    public int pageNum;
    public List<AnswerSearchItemEntity> answerList;
    public AnswerListView view;

    /**
     * Static accessors that the callback and task classes use to reach answerList and view.
     */
    public static List<AnswerSearchItemEntity> getAnswerList(MyAnswerPresenter presenter) {
        return presenter.answerList;
    }

    public static AnswerListView getView(MyAnswerPresenter presenter) {
        return presenter.view;
    }

    public MyAnswerPresenter(AnswerListView answerListViewNew) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{answerListViewNew};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageNum = 0;
        this.answerList = new ArrayList();
        this.view = answerListViewNew;
    }

    /**
     * bduss is not read; the uid from the account service decides whether a request is sent, and
     * without a uid the view gets onLoadNoLoginData.
     */
    public void loadFirstPage(String bduss) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, bduss) == null) {
            this.pageNum = 0;
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            if (!TextUtils.isEmpty(uid)) {
                OnlineClassRepository.getInstance().searchAnswers(uid, this.pageNum, 18, new MyAnswerPresenter$1(this));
            } else if (this.view != null) {
                this.view.onLoadNoLoginData();
            }
        }
    }

    public void loadNextPage(String bduss) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, bduss) == null) {
            // pageNum is raised before the uid check, so it also advances when no request is sent
            // and onLoadFail is shown instead.
            this.pageNum++;
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            if (!TextUtils.isEmpty(uid)) {
                OnlineClassRepository.getInstance().searchAnswers(uid, this.pageNum, 18, new MyAnswerPresenter$2(this));
            } else if (this.view != null) {
                this.view.onLoadFail();
            }
        }
    }

    public void setAnswers(List<AnswerSearchItemEntity> answers) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, answers) == null) {
            // A null list is ignored, and answerList keeps its contents.
            if (answers != null) {
                cacheAnswers(answers, false);
            }
        }
    }

    public void cacheAnswers(List<AnswerSearchItemEntity> answers, boolean isAdd) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048577, this, answers, isAdd) == null) {
            this.answerList.clear();
            this.answerList.addAll(answers);
            List<AnswerSearchItemEntity> list = new ArrayList<>();
            // With isAdd true, the last element is left out of the fetch: 5 answers give
            // subList(0, 4), so 4 items are sent, while an empty list gives subList(0, -1), which
            // throws IndexOutOfBoundsException.
            if (isAdd) {
                list.addAll(answers.subList(0, answers.size() - 1));
            } else {
                list.addAll(answers);
            }
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            // answerList has already been replaced at this point, so it holds the new answers even
            // when there is no uid and no fetch is made.
            if (!TextUtils.isEmpty(uid)) {
                OnlineClassRepository.getInstance().fetchSearchInfoPaged(list, uid, new MyAnswerPresenter$3(this, answers));
            }
        }
    }
}
