/*
 * Opens the find-answer screen inside the shared tab container. getExtraData tags the incoming
 * intent with a from_page value and passes it to the superclass. It then swaps a new
 * FindAnswerFragment into the container view, giving the fragment the same value as an argument.
 * Each body here first checks the static $ic interceptable and runs only when $ic is null or the
 * interceptable returns null.
 */
package com.baidu.wenku.findanswer.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.main.fragment.FindAnswerFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

public class FindAnswerActivity extends TabContainerFrActivity implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public FindAnswerActivity() {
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
            // The tag is written before super.getExtraData so the superclass call already sees it
            // on the intent.
            intent.putExtra("from_page", "findAnswerfragment");
            super.getExtraData(intent);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment findAnswerFragment = new FindAnswerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from_page", "findAnswerfragment");
            findAnswerFragment.setArguments(bundle);
            beginTransaction.replace(R.id.container, findAnswerFragment, "TabContainerFrActivity");
            // Commits even if the activity state was already saved, instead of throwing; the swap
            // can then be lost when the activity is restored.
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
