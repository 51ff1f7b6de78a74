/*
 * Click listener that keeps the activity, book and source string given at construction. On click
 * it asks the download service proxy to download that book, then shows a short toast built from
 * the check_with_offline_doc string resource.
 */
package com.baidu.student.bridge;

import android.app.Activity;
import android.view.View;

import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import component.toolkit.utils.toast.WenkuToast;

public class WenkuActions$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity val$activity;
    public WenkuBook val$book;
    public String val$source;
    public WenkuActions this$0;

    public WenkuActions$1(WenkuActions wenkuActions, Activity activity, WenkuBook wenkuBook, String str) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[4];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = activity;
            objArr[2] = wenkuBook;
            objArr[3] = str;
            interceptable.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = wenkuActions;
        this.val$activity = activity;
        this.val$book = wenkuBook;
        this.val$source = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        // If a Titan patch is installed and invokeL returns non-null, the whole body is skipped.
        // The default download and toast run only when there is no interceptable or it returns
        // null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The type 0 and the final -1 are passed as they stand. The toast is shown as soon as
            // this call returns, whatever the download later does.
            DownloadServiceProxy.getInstance().downloadBookWithType(this.val$activity, this.val$book, this.val$source, 0, -1);
            WenkuToast.showShort(this.val$activity, this.val$activity.getString(R.string.check_with_offline_doc));
        }
    }
}
