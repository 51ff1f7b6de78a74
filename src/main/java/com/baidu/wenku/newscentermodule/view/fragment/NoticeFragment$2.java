/*
 * Handles clicks on the login prompt area of NoticeFragment. When the account service reports no
 * login, it opens the login page with the fragment as the result target and request code 5.
 * NoticeFragment.onActivityResult and onLoginSuccess test for that same 5 before reloading the
 * list. A click by a user who is already logged in does nothing.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NoticeFragment$2 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final NoticeFragment fragment;

    public NoticeFragment$2(NoticeFragment fragment2) {
        this.fragment = fragment2;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{fragment2};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A non-null result from the $ic hook means the hook handled the click, so the default
        // body is skipped.
        if ($ic == null || $ic.invokeL(1048576, this, view) == null) {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(this.fragment, this.fragment.getActivity(), 5);
            }
        }
    }
}
