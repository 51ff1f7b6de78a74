/*
 * Provides a click listener that passes a code-button tap to the activity's resource listener
 * through onCodeButtonClick, along with the activity, stored left and top, the root view's current
 * page, rect, id and data. Nothing happens unless a listener is set, the root view's context is a
 * BDReaderActivity and its screen index matches ReaderController2.mScreenIndex.
 */
package com.baidu.bdreader.ui;

import android.graphics.Rect;
import android.view.View;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$14 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public String val$data;
    public int val$id;
    public int val$left;
    public Rect val$rect;
    public int val$top;

    public BDReaderRootView$14(BDReaderRootView rootView, int left, int top, Rect rect, int id, String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView, left, top, rect, id, data};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
        this.val$left = left;
        this.val$top = top;
        this.val$rect = rect;
        this.val$id = id;
        this.val$data = data;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means it has handled the click, so the local body
        // is skipped; v is not otherwise used.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The instanceof check is what allows the later cast to BDReaderActivity; the page is
            // taken from the page state at the moment of the click.
            if (BDReaderActivity.getIResourceListener() != null && (BDReaderRootView.getReaderContext(this.this$0) instanceof BDReaderActivity) && BDReaderRootView.getScreenIndex(this.this$0) == ReaderController2.mScreenIndex) {
                BDReaderActivity.getIResourceListener().onCodeButtonClick((BDReaderActivity) BDReaderRootView.getReaderContext(this.this$0), this.val$left, this.val$top, BDReaderRootView.getPageState(this.this$0).getCurrentPage(), this.val$rect, this.val$id, this.val$data);
            }
        }
    }
}
