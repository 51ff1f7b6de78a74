/*
 * Provides the vertical list layout manager for the notice list, built in NoticeFragment.initViews
 * with the fragment's context. Its only override is canScrollVertically. That method returns the
 * hook's boolean when $ic is set and gives a non-null result, and true otherwise.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NoticeFragment$3 extends LinearLayoutManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final NoticeFragment fragment;

    public NoticeFragment$3(NoticeFragment fragment2, Context context) {
        super(context);
        this.fragment = fragment2;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{fragment2, context};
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
    public boolean canScrollVertically() {
        // A null $ic and a null hook result both fall through to the default below.
        InterceptResult invokeV = $ic != null ? $ic.invokeV(1048576, this) : null;
        if (invokeV != null) {
            return invokeV.booleanValue;
        }
        // By default vertical scrolling is always allowed.
        return true;
    }
}
