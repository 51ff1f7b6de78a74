/*
 * Runnable that adds one message string, captured when the runnable is created, to the shared
 * SearchHistory instance obtained through SearchHistory.COMPANION.getInstance(). this$0 is stored
 * but not read in run(), so the run does not touch the fragment.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.history.SearchHistory;

public class CommonHadesH5Fragment$15 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;
    public String val$msg;

    public CommonHadesH5Fragment$15(CommonHadesH5Fragment commonHadesH5Fragment, String str) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = commonHadesH5Fragment;
            os[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonHadesH5Fragment;
        this.val$msg = str;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The string is passed on unchecked; how empty or duplicate messages are treated is
            // decided inside addHistory.
            SearchHistory.COMPANION.getInstance().addHistory(this.val$msg);
        }
    }
}
