/*
 * Handles clicks on the fragment's search result rows. A row click whose data is an
 * AnswerSearchItemEntity opens that item's online catalog, records an action code and sends a
 * tracking event carrying the item id. An add request with action 0 stores the item as the
 * fragment's pending item and asks the presenter to collect it. The fragment keeps that pending
 * item so it can retry after a login with request code 36, and clears it once collection succeeds.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.ubc.databinding.EventTracker;

import kotlin.Pair;

public class OlclassSearchFragment$3 implements OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    public OlclassSearchFragment$3(OlclassSearchFragment olclassSearchFragment) {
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

    @Override // com.baidu.wenku.findanswer.main.protocol.OnItemClickListener
    public void onItemClick(View view, int position, Object data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048577, this, view, position, data) == null) {
            // Data that is null or not an AnswerSearchItemEntity is ignored, with no navigation
            // and no tracking.
            if (data != null && (data instanceof AnswerSearchItemEntity)) {
                BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(this.this$0.getActivity(), ((AnswerSearchItemEntity) data).answerId, 3);
                CtjManager.getInstance().addAct("50064");
                // Tracking runs after navigation and inside a try block, so a failure while
                // building or sending the event is only printed and never reaches the click
                // dispatcher.
                try {
                    EventTracker.INSTANCE.createEvent("online", "clk", null).addExtras(new Pair<>("onlineId", ((AnswerSearchItemEntity) data).answerId)).onEvent("6162");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.baidu.wenku.findanswer.main.protocol.OnItemClickListener
    public void addOrRemove(int action, Object data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, action, data) == null) {
            // Only action 0 is handled; any other action value, and any data of another type, does
            // nothing.
            if (action == 0 && data != null && (data instanceof AnswerSearchItemEntity)) {
                // The item is stored before the presenter check, so it stays pending even when no
                // presenter exists yet; onLoginSuccess reads it back from there.
                OlclassSearchFragment.setPendingItem(this.this$0, (AnswerSearchItemEntity) data);
                if (OlclassSearchFragment.getPresenter(this.this$0) != null) {
                    OlclassSearchFragment.getPresenter(this.this$0).collectAnswer(this.this$0.getActivity(), OlclassSearchFragment.getPendingItem(this.this$0));
                    CtjManager.getInstance().addAct("50065", "act_id", "50065", "type", "1");
                }
            }
        }
    }
}
