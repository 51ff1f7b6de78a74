/*
 * Dismiss listener that the fragment registers on its filter popup manager. When a popup item is
 * dismissed, it calls finishStatus on the fragment's filter bar, ignoring the index.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.onlineclass.filter.manager.SearchFilterShowManager;

public class OlclassSearchFragment$5 implements SearchFilterShowManager.OnDissMissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    /**
     * Stores the fragment unless a set interceptor reports that it handled construction, in which
     * case this$0 stays null.
     */
    public OlclassSearchFragment$5(OlclassSearchFragment olclassSearchFragment) {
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

    @Override // com.baidu.wenku.onlineclass.filter.manager.SearchFilterShowManager.OnDissMissListener
    public void onItemDismissed(int index) {
        Interceptable interceptable = $ic;
        // The filter view is used without a null check. setupFilterViews registers this listener
        // only after initViews has looked that view up, so the call relies on that order.
        if (interceptable == null || interceptable.invokeI(1048576, this, index) == null) {
            OlclassSearchFragment.getFilterView(this.this$0).finishStatus();
        }
    }
}
