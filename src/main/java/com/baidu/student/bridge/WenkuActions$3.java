/*
 * Load callback that hands a book's loaded source document info to
 * SourceDocView.analyzeSourceDocData with the "trans_save" tag and the captured activity. It
 * passes the entity to the listener with code 0 only when that call returns false. A load error
 * becomes onError(0, 0), and a null listener drops both outcomes.
 */
package com.baidu.student.bridge;

import android.app.Activity;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.view.widget.SourceDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class WenkuActions$3 implements WenkuActions.DocLoadCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity val$activity;
    public WenkuBook val$book;
    public ParamsBaseListener val$listener;
    public WenkuActions this$0;

    public WenkuActions$3(WenkuActions wenkuActions, Activity activity, WenkuBook wenkuBook, ParamsBaseListener paramsBaseListener) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[4];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = activity;
            objArr[2] = wenkuBook;
            objArr[3] = paramsBaseListener;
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
        this.val$listener = paramsBaseListener;
    }

    @Override // com.baidu.student.bridge.WenkuActions.DocLoadCallback
    public void onSourceLoaded(SourceDocInfoEntity sourceDocInfoEntity) {
        Interceptable interceptable = $ic;
        // A non-null result from the patch hook means a patch handled the loaded data, and the
        // default handling below is skipped.
        if (interceptable == null || interceptable.invokeL(1048576, this, sourceDocInfoEntity) == null) {
            // The activity is stored with its own type, so no cast is needed. If
            // analyzeSourceDocData returns true, the listener gets no call for this load.
            if (!SourceDocView.analyzeSourceDocData(this.val$activity, this.val$book, sourceDocInfoEntity, "trans_save") && this.val$listener != null) {
                this.val$listener.onSuccess(0, sourceDocInfoEntity);
            }
        }
    }

    @Override // com.baidu.student.bridge.WenkuActions.DocLoadCallback
    public void onLoadError(int i, Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, exc) == null) {
            if (this.val$listener != null) {
                // Both arguments are replaced by 0, so the listener gets the same call for every
                // load error, whatever i and exc were.
                this.val$listener.onError(0, 0);
            }
        }
    }
}
