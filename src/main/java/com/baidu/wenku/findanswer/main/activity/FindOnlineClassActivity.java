/*
 * Opens the online-class screen inside the shared tab container, using the same from_page tag flow
 * as the find-answer screen but with its own tag value and an OnlineClassFragment. The constructor
 * does work only if $ic is set and the InitContext flag has bit 1; then the interceptable runs the
 * init body.
 */
package com.baidu.wenku.findanswer.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.main.fragment.OnlineClassFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

public class FindOnlineClassActivity extends TabContainerFrActivity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public FindOnlineClassActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, intent) == null) {
            intent.putExtra("from_page", "findOnlineClassFragment");
            super.getExtraData(intent);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment onlineClassFragment = new OnlineClassFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from_page", "findOnlineClassFragment");
            onlineClassFragment.setArguments(bundle);
            // replace removes whatever fragment already sits in R.id.container, so repeated calls
            // leave a single fragment there, tagged with the fixed string TabContainerFrActivity.
            beginTransaction.replace(R.id.container, onlineClassFragment, "TabContainerFrActivity");
            // A state-loss-tolerant commit, so a call made after onSaveInstanceState does not
            // throw.
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
