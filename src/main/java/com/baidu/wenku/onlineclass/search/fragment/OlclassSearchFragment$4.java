/*
 * Retry handler for the fragment's network error view. When the fragment's keyword is non-empty,
 * it restores the filter manager's backed-up defaults. It then asks the presenter to search again
 * with a request built from the keyword and those filters. An empty or null keyword makes the
 * click do nothing.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OlclassSearchFragment$4 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    public OlclassSearchFragment$4(OlclassSearchFragment olclassSearchFragment) {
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

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            if (!TextUtils.isEmpty(OlclassSearchFragment.getKeyWord(this.this$0))) {
                // Restoring comes first because buildRequestFor starts from the filter manager's
                // current params, so the retry searches with default filters, the same steps
                // onFirstLoadX takes.
                if (OlclassSearchFragment.getFilterShowManager(this.this$0) != null) {
                    OlclassSearchFragment.getFilterShowManager(this.this$0).restoreBackupDefaults();
                }
                OlclassSearchFragment.getPresenter(this.this$0).search(OlclassSearchFragment.buildRequestFor(this.this$0, OlclassSearchFragment.getKeyWord(this.this$0)));
            }
        }
    }
}
