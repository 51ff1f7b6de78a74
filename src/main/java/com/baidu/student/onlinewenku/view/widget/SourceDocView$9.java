/*
 * A dismiss listener for the download layer of a SourceDocView, carrying the source string the
 * layer was shown with. On dismiss it logs when the view was not closed by a user click and the
 * source is "3". It then hides the reader menu mask unless the view asks to keep it. Finally, on
 * every non-intercepted dismiss, it clears the view's source. The constructor stores the view and
 * source unless $ic takes over construction.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 展示 下载 浮层 dismiss的回调,来处理悬浮窗的蒙层
 */
public final class SourceDocView$9 implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String val$source;
    public SourceDocView sourceDocView;

    public SourceDocView$9(SourceDocView this$0, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = this$0;
            initArgs[1] = str;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.sourceDocView = this$0;
        this.val$source = str;
    }

    @Override
    public void onDismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (!this.sourceDocView.isUserClick()) {
                // The log is reached only by a non-user dismissal with source "3"; every other
                // combination skips it.
                if ("3".equals(this.val$source)) {
                    LogUtils2.d("onDismiss:..:非用户手动取消，请求放弃权限接口逻辑");
                }
            }
            // The mask is turned off only when ReaderMenuManager.instance exists and
            // shouldKeepMask is false; a null instance skips this step.
            if (!(ReaderMenuManager.instance == null || SourceDocView.shouldKeepMask(this.sourceDocView))) {
                ReaderMenuManager.instance.showMask(false);
            }
            // clearSource runs after the mask step whether or not the mask was hidden.
            this.sourceDocView.clearSource();
        }
    }
}
