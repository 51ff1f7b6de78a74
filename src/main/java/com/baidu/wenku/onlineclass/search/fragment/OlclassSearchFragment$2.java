/*
 * Listener for the feedback action on the fragment's empty search result view. On click it passes
 * the fragment's activity and a fixed in-app route string, which carries a feedback page address,
 * to the business manager's checkDocPermission. It then records an action code with CtjManager.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.base.view.AnswerSearchEmptyView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class OlclassSearchFragment$2 implements AnswerSearchEmptyView.OnFeedBackClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    /**
     * Stores the fragment unless a set interceptor reports that it handled construction, in which
     * case this$0 stays null.
     */
    public OlclassSearchFragment$2(OlclassSearchFragment olclassSearchFragment) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {olclassSearchFragment};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = olclassSearchFragment;
    }

    @Override // com.baidu.wenku.findanswer.base.view.AnswerSearchEmptyView.OnFeedBackClickListener
    public void onFeedBackClick() {
        Interceptable interceptable = $ic;
        // As in every method of these listeners, a set $ic interceptor that returns a non-null
        // result replaces the body; with no interceptor the body always runs.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this.this$0.getActivity(), "bdwkst://student/operation?type=5&openType=1&title=反馈&openurl=https://feedback.example/ufosdk/postview/YOUR_APP_ID/YOUR_PRODUCT_ID");
            // The action code is recorded only after checkDocPermission returns, so an exception
            // from that call skips it.
            CtjManager.getInstance().addAct("50323");
        }
    }
}
