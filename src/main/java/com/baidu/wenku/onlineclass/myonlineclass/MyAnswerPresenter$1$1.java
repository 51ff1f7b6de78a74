/*
 * Shows the result of a first-page answer search on the UI thread. Before the list reaches the
 * view, each entry equal to one in the presenter's answerList (filled by setAnswers) is removed,
 * and answerList is then emptied. The view then gets the whole list through getAllMyAnswer, and
 * also onNoMoreData when this page reaches totalCount.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;

import java.util.List;

/**
 * The three val$ fields carry the onSuccess arguments so that run can still use them after the
 * task is posted to the UI thread.
 */
public class MyAnswerPresenter$1$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MyAnswerPresenter$1 this$1;
    public List val$list;
    public int val$pageIndex;
    public int val$totalCount;

    public MyAnswerPresenter$1$1(MyAnswerPresenter$1 this$1, List list, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{this$1, list, i, i2};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
        this.val$list = list;
        this.val$pageIndex = i;
        this.val$totalCount = i2;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Filtering needs a non-null incoming list and a non-empty answerList; otherwise
            // answerList is kept and the list, even if null, goes to the view unfiltered.
            if (!(this.val$list == null || MyAnswerPresenter.getAnswerList(this.this$1.this$0) == null || MyAnswerPresenter.getAnswerList(this.this$1.this$0).size() <= 0)) {
                for (AnswerSearchItemEntity answer : MyAnswerPresenter.getAnswerList(this.this$1.this$0)) {
                    if (this.val$list.contains(answer)) {
                        // List.remove drops only the first element equal to answer, so if a cached
                        // answer appears twice in the page, one copy stays.
                        this.val$list.remove(answer);
                    }
                }
                MyAnswerPresenter.getAnswerList(this.this$1.this$0).clear();
            }
            if (MyAnswerPresenter.getView(this.this$1.this$0) != null) {
                MyAnswerPresenter.getView(this.this$1.this$0).getAllMyAnswer(this.val$list);
            }
            // Pages count from 0, so this is the last page when (pageIndex + 1) * 18 reaches or
            // exceeds totalCount. For example, page 0 of 18 items gives 18 >= 18.
            if ((this.val$pageIndex + 1) * 18 >= this.val$totalCount && MyAnswerPresenter.getView(this.this$1.this$0) != null) {
                MyAnswerPresenter.getView(this.this$1.this$0).onNoMoreData();
            }
        }
    }
}
