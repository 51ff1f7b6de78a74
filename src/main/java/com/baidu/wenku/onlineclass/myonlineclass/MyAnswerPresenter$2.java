/*
 * Callback given to searchAnswers by loadNextPage for pages after the first. It has the same shape
 * as the first-page callback, but its success task appends through loadMore without touching the
 * cached answers. Both methods post their work through TaskExecutor2.runTaskOnUiThread instead of
 * calling the view directly. Each posted task keeps the arguments it needs in its own fields.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class MyAnswerPresenter$2 extends AnswerSearchCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MyAnswerPresenter this$0;

    public MyAnswerPresenter$2(MyAnswerPresenter this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(final int code, final int pageIndex, final int totalCount, final List<AnswerSearchItemEntity> list, AnswerTopCardEntity answerTopCardEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeCommon(1048577, this, new Object[]{code, pageIndex, totalCount, list, answerTopCardEntity}) == null) {
            // code and answerTopCardEntity are not forwarded; the end-of-data test in the posted
            // task uses only pageIndex and totalCount.
            TaskExecutor2.runTaskOnUiThread(new MyAnswerPresenter$2$1(this, list, pageIndex, totalCount));
        }
    }

    @Override
    public void onFailture(int code, Object object) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, code, object) == null) {
            // The failure details in code and object are discarded, so the view learns only that
            // loading failed.
            TaskExecutor2.runTaskOnUiThread(new MyAnswerPresenter$2$2(this));
        }
    }
}
