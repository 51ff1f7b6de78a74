/*
 * Handles the two buttons of the login dialog that SearchFragmentYoung.startSearch shows when a
 * logged-out user may not search again. Each button logs a Ctj action code, and the positive
 * button also opens the user center from the fragment's activity. The static $ic hook can take
 * over the constructor and both handlers.
 */
package com.baidu.wenku.mt.main.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil;

public class SearchFragmentYoung$2 implements UnLoginSearchCountUtil.OnPositiveClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SearchFragmentYoung fragment;

    public SearchFragmentYoung$2(SearchFragmentYoung searchFragmentYoung) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{searchFragmentYoung};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When flag bit 1 is set, the hook runs the constructor body and the fragment
            // reference stays null, so the positive handler would pass a null activity.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.fragment = searchFragmentYoung;
    }

    @Override // com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil.OnPositiveClickListener
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        // The hook claims the call by returning non-null; only a null result lets the default
        // logging run.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CtjManager.getInstance().addAct("50362");
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil.OnPositiveClickListener
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The fragment's activity is read at click time, so it is null if the fragment has
            // detached since the dialog was shown.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this.fragment.getActivity());
            CtjManager.getInstance().addAct("50363");
        }
    }
}
