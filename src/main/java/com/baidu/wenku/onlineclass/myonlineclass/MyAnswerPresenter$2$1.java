/*
 * Appends a later page of answer search results on the UI thread by passing the list to the view's
 * loadMore, then calls onNoMoreData when this page reaches totalCount. Unlike the first-page task,
 * it neither filters against nor clears the presenter's answerList, so cached answers affect only
 * the first page.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class MyAnswerPresenter$2$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MyAnswerPresenter$2 this$1;
    public List val$list;
    public int val$pageIndex;
    /**
     * pageIndex is the value reported back by the search, not one read from the presenter's
     * pageNum.
     */
    public int val$totalCount;

    public MyAnswerPresenter$2$1(MyAnswerPresenter$2 this$1, List list, int i, int i2) {
        Interceptable interceptable = $ic;
        // When $ic is set and its returned flag has bit 1 set, the field assignments below are
        // skipped and the fields stay unassigned.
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
            if (MyAnswerPresenter.getView(this.this$1.this$0) != null) {
                // The list goes to loadMore as delivered, with no check for null or empty.
                MyAnswerPresenter.getView(this.this$1.this$0).loadMore(this.val$list);
            }
            // Same end test as the first page, with 18 per page. Page 2 with totalCount 40 gives
            // 54 >= 40, so onNoMoreData follows.
            if ((this.val$pageIndex + 1) * 18 >= this.val$totalCount && MyAnswerPresenter.getView(this.this$1.this$0) != null) {
                MyAnswerPresenter.getView(this.this$1.this$0).onNoMoreData();
            }
        }
    }
}
