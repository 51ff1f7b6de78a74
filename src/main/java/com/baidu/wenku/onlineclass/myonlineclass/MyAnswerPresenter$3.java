/*
 * Callback for the extra-info request that cacheAnswers sends for cached answers. It holds the
 * full answers list given to cacheAnswers, even when isAdd left the last item out of the request.
 * On success it collects the answerId of each non-null entry, gives the whole list to the view
 * through notifyData, and then posts those ids with postBookIdsEvent. On failure notifyData gets
 * null.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerPresenter$3 extends AnswerInfoCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MyAnswerPresenter this$0;
    public List val$list;

    public MyAnswerPresenter$3(MyAnswerPresenter this$0, List list) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{this$0, list};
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
        this.val$list = list;
    }

    @Override
    public void onSuccess(int status, Object object) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, status, object) == null) {
            List<String> answerIDList = new ArrayList<>();
            // Null entries add no id but stay in the list sent to notifyData, so the id list can
            // be shorter than the data list.
            for (int i = 0; i < this.val$list.size(); i++) {
                if (this.val$list.get(i) != null) {
                    answerIDList.add(((AnswerSearchItemEntity) this.val$list.get(i)).answerId);
                }
            }
            // Unlike in the search callbacks, the view is called directly here, on whichever
            // thread delivers this callback, and getView is not checked for null.
            MyAnswerPresenter.getView(this.this$0).notifyData(this.val$list);
            OnlineClassRepository.getInstance().postBookIdsEvent(answerIDList);
        }
    }

    @Override
    public void onFailture(int status, Object object) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, status, object) == null) {
            MyAnswerPresenter.getView(this.this$0).notifyData(null);
        }
    }
}
